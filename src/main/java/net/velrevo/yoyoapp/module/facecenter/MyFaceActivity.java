/*
 * Shows the user's faces in a pull-to-refresh, drag-sortable list whose first downloadedCount rows
 * are the downloaded faces. On bind the list is filled from the shared
 * FaceCenterActivity.allFaces, which a FaceLoadThread loads first when it is empty.
 * syncFacesWithDisk removes repeated ids from it, moves faces with no folder on disk to its end
 * and sets downloadedCount; requestFaces then asks the server for a page. The title button first
 * enters edit mode, then either leaves it or, with a selection, asks for confirmation before a
 * FaceDeleteThread removes the faces. A result for request code 2 re-reads the database and moves
 * newly downloaded faces to the top.
 */
package net.velrevo.yoyoapp.module.facecenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase.Mode;
import com.example.refreshlistviewdemo.wRe.RefreshDragSortListView;
import com.mobeta.android.dslv.DragSortListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.db.FaceDb;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.TitleBarActivity;
import net.velrevo.yoyoapp.module.circle.ui.GroupItemView;
import net.velrevo.yoyoapp.module.facecenter.adapter.FaceCenterConfig;
import net.velrevo.yoyoapp.module.facecenter.model.FaceItemModel;
import net.velrevo.yoyoapp.module.facecenter.model.FaceItemModelList;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.ui.ConfirmDialog;
import net.velrevo.yoyoapp.util.AppFileUtils;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.YoYoEnum.FaceStatus;

public class MyFaceActivity extends TitleBarActivity {
	/**
	 * Set by FaceDeleteUiTask after a deletion and cleared on each bind; being static, it outlives
	 * this screen.
	 */
	public static boolean faceDeleted = false;

	DragSortListView listView;

	RefreshDragSortListView refreshListView;
	net.velrevo.yoyoapp.module.FaceDragSortController dragController;

	net.velrevo.yoyoapp.module.facecenter.adapter.MyFaceListAdapter adapter;

	/**
	 * Rows shown by the adapter; indexes below downloadedCount hold downloaded faces and the rest
	 * follow.
	 */
	java.util.List<FaceItemModel> faces = new ArrayList<>();

	GroupItemView downloadedHeader;

	/**
	 * Length of the downloaded section at the front of faces; changes reach the adapter, drag
	 * controller and header either through refreshAdapter or by direct calls.
	 */
	int downloadedCount;

	ConfirmDialog confirmDialog;

	/**
	 * 0 outside edit mode, 1 while rows can be selected for deletion.
	 */
	int editMode;
	private View noContentView;

	/**
	 * Set by updateSelectionState; decides whether the second button press deletes or only leaves
	 * edit mode.
	 */
	private boolean hasSelection = false;// 选中状态


	/**
	 * The context must be an Activity or the cast throws ClassCastException; request code 2 is the
	 * one onActivityResult handles.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, MyFaceActivity.class);
		((Activity) context).startActivityForResult(intent, 2);
	}
	/**
	 * The null adapter is the guard, so only the first call builds the list. Header and footer are
	 * added before setAdapter, which older ListView versions require.
	 */
	private void initListView(){
		if (adapter == null) {
			listView = refreshListView.getRefreshableView();
			listView.setDivider(null);

			// add header
			downloadedHeader = new GroupItemView(MyFaceActivity.this);
			downloadedHeader.setCatalogTextAppearance(R.style.a26a);
			downloadedHeader.getCatalogView().setPadding(
					DisplayUtils.dpToPx(15.0F), 0, DisplayUtils.dpToPx(15.0F), 0);
			downloadedHeader.setTag(0);
			downloadedHeader.setCatalogText("已下载");
			downloadedHeader.setClickable(true);
			listView.addHeaderView(downloadedHeader);

			// add footer
			View footerView = new View(MyFaceActivity.this);
			footerView.setClickable(true);
			footerView.setBackgroundResource(R.color.appbg);
			AbsListView.LayoutParams footerParam = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, DisplayUtils
							.dpToPx(20.0F));
			footerView.setLayoutParams(footerParam);
			listView.addFooterView(footerView);

			adapter = new net.velrevo.yoyoapp.module.facecenter.adapter.MyFaceListAdapter(
					this, downloadedCount, faces);
			adapter.setListView(listView);
			adapter.resume();

			refreshListView
					.setOnItemClickListener(new MyFaceItemClickListener(this));
			adapter.setOperateTypeListener(new MyFaceRowListener(this));
			adapter.setItemActionListener(new MyFaceSelectionListener(this));

			dragController = new net.velrevo.yoyoapp.module.FaceDragSortController(
					this, listView, adapter);
			// The adapter receives drops, while the drag controller both builds the floating view
			// and reads touches to start drags.
			listView.setDropListener(adapter);
			listView.setFloatViewManager(dragController);
			listView.setOnTouchListener(dragController);
			listView.setAdapter(adapter);

			refreshListView.setOnRefreshListener(new MyFaceRefreshListener(this));

			downloadedHeader.setCatalog(downloadedCount, "已下载");			
		}
	
		
	}
	/**
	 * Clears the right title text when nothing is downloaded, leaving nothing to press, and sets
	 * its label otherwise.
	 */
	final void updateTitle() {
		if (downloadedCount == 0) {
			titlebar.setRightText("");
		} else {
			titlebar.setRightText("删除");
		}
	}

	/**
	 * 更新选中状态
	 */
	final void updateSelectionState() {
		// Scans only the downloaded section for the first row with operateType 2, and i reaches
		// downloadedCount when none is selected. For example, with 3 downloaded and row 1
		// selected, the loop stops at 1. faces must hold at least downloadedCount rows.
		int i = 0;// 0~downloadedCount
		for (; i < downloadedCount; i++) {
			if (faces.get(i).operateType == 2) { // 2即为已选中状态
				break;
			}
		}

		if (i == downloadedCount) { // 未选中
			// The button colour shows whether the next press will delete: green with a selection,
			// white without.
			this.setRightBtnTextColor(getColor(R.color.white));
			hasSelection = false;
		} else { // 已经选中
			this.setRightBtnTextColor(getColor(R.color.green));
			hasSelection = true;
		}
	}

	/**
	 * Second press while editing: with no selection it only leaves edit mode. Otherwise it shows
	 * the confirmation dialog, built once and reused, whose confirm button calls
	 * deleteSelectedFaces.
	 */
	private void onDeleteClicked() {
		if (!hasSelection) {
			editMode = 0;
			this.setRightBtnText("删除");
			adapter.setEditMode(0);
		} else {// 有选中的表情
			if (confirmDialog == null) {
				confirmDialog = new ConfirmDialog(MyFaceActivity.this);
				confirmDialog.setNoButton(getString(R.string.cancel),
						new MyFaceCancelClickListener(this));
				confirmDialog.setYesButton(getString(R.string.affirm),
						new MyFaceConfirmClickListener(this));
				confirmDialog.setContent(getString(R.string.is_del_face_data));
			}
			confirmDialog.show();
		}
	}

	/**
	 * A null or empty selection starts no thread and leaves edit mode as it is.
	 */
	final void deleteSelectedFaces() {
		java.util.List<FaceItemModel> faceList = adapter.getSelectedFaces();
		if (faceList == null || faceList.size() == 0) {
		} else {
			deleteFaces(faceList);
		}
	}
	/**
	 * When allFaces is null or empty, the loading moves to FaceLoadThread, whose UI task then runs
	 * the same steps as the else branch; otherwise those steps run here at once.
	 */
	private void loadFaces() {
		if (FaceCenterActivity.allFaces == null || FaceCenterActivity.allFaces.size() == 0) {
			new FaceLoadThread(this).start();
		} else {
			syncFacesWithDisk();
			faces.addAll(FaceCenterActivity.allFaces);
			refreshAdapter();
			downloadedHeader.setCatalog(downloadedCount, "已下载");
			adapter.setAllFaces(FaceCenterActivity.allFaces);
			requestFaces();
		}
	}
	/**
	 * Counts rows whose isOwned equals the Downloaded value, wherever they sit in faces.
	 */
	private int countDownloaded() {
		int downloados = 0;
		int count = faces.size();

		for (int i = 0; i < count; i++) {
			FaceItemModel face = faces.get(i);

			if (face.isOwned == FaceStatus.Downloaded.value)
				downloados++;
		}
		return downloados;
	}
	/**
	 * Joins the ids of allFaces with commas and no trailing comma; for example, ids a, b, c give
	 * "a,b,c".
	 */
	private String buildDownloadIds() {

		StringBuilder builder = new StringBuilder();

		// Stops one short of the end so the last id is appended without a separator.
		for (int i = 0; i < FaceCenterActivity.allFaces.size() - 1; i++) {
			builder.append(FaceCenterActivity.allFaces.get(i).id + ",");
		}
		if (FaceCenterActivity.allFaces.size() > 0)
			builder.append(FaceCenterActivity.allFaces.get(
					FaceCenterActivity.allFaces.size() - 1).id);

		return builder.toString();
	}
	/**
	 * Makes three passes over the shared allFaces. The first removes later entries that repeat an
	 * id, the second refreshes each face's status, and the third moves faces whose folder is
	 * missing to the end. downloadedCount is set to the faces left before those are appended
	 * again. It is called from FaceLoadThread's background thread as well as the UI thread.
	 */
	public void syncFacesWithDisk() {

		for (int i = 0; i < FaceCenterActivity.allFaces.size(); i++) {
		
			FaceItemModel faceN = FaceCenterActivity.allFaces.get(i);
			// j advances only when nothing was removed, so each id keeps its first occurrence; for
			// example, ids a, b, a, a become a, b.
			for (int j = i + 1; j < FaceCenterActivity.allFaces.size();) {
			
				String laterId = FaceCenterActivity.allFaces.get(j).id;
				if (faceN.id.equals(laterId)) {
					FaceCenterActivity.allFaces.remove(j);
			
				} else {
					j++;
				}
			}
		}
		for (int i = 0; i < FaceCenterActivity.allFaces.size(); i++) {

			FaceItemModel itemModel = FaceCenterActivity.allFaces.get(i);
			// Status is worked out against the list without repeats, before the folder check below
			// can override it.
			itemModel.updateFaceStatus(FaceCenterActivity.allFaces);
		}

		List<FaceItemModel> noExit = null;
		for (int i = 0; i < FaceCenterActivity.allFaces.size();) {
			FaceItemModel item = FaceCenterActivity.allFaces.get(i);

			// The folder is the face's dirName with a leading dot under the face directory; for
			// example, dirName abc is checked as faceDir/.abc.
			String filePath = AppFileUtils.getFaceDir() + File.separator + "."
					+ item.dirName;
			File f = new File(filePath);
			if (!f.exists()) {
				item.isOwned = FaceStatus.Download.value;

				if (noExit == null)
					noExit = new ArrayList<FaceItemModel>();
				// i is not advanced after a removal because the next face shifts into slot i.
				FaceCenterActivity.allFaces.remove(item);
				noExit.add(item);
			} else {
				i++;
			}
		}

		// Counted before the set-aside faces are appended; for example, 5 faces with 2 folders
		// missing give downloadedCount 3, with the missing two at indexes 3 and 4.
		downloadedCount = FaceCenterActivity.allFaces.size();			
		if (noExit != null) {
			FaceCenterActivity.allFaces.addAll(noExit);
			}

		updateTitle();
	}

	/**
	 * Both arguments are ignored, and any row change only recomputes the selection state.
	 */
	protected void onRowMoved(int from, int to) {
		updateSelectionState();
	}

	/**
	 * Database deletes run on FaceDeleteThread, and the list then reaches FaceDeleteUiTask, which
	 * updates the views.
	 */
	public void deleteFaces(List<FaceItemModel> deletedFaces) {
		new FaceDeleteThread(this, deletedFaces).start();
	}
	/**
	 * The header is not touched here, so callers update it separately.
	 */
	public void refreshAdapter() {
		adapter.setDownloadedCount(downloadedCount);
		dragController.setDownloadedCount(downloadedCount);
	}
	
	@Override
	protected void bindData() {
		// initListView must run before loadFaces, because loadFaces and syncFacesWithDisk use the
		// adapter, header and drag controller it creates.
		super.bindData();
		setTitle("我的表情");
		setRightBtnText("删除");

		initListView();

		loadFaces();
		faceDeleted = false;
	}
	/////////////////////////////////////////////////
	//
	//	request face list
	//
	/////////////////////////////////////////////////
	int pageIndex = 1;

	private Map<String, String> requestParams;

	private ResponeHandler<FaceItemModelList> responseHandler = new MyFaceListHandler(this);
	/**
	 * Sends page pageIndex with page size 10 and the comma-joined ids of allFaces. The parameter
	 * map is created once and its entries are overwritten on each call; the reply goes to
	 * MyFaceListHandler.
	 */
	public void requestFaces() {
		refreshListView.setRefreshing();

		if (requestParams == null)
			requestParams = new HashMap<String, String>();

		requestParams.put(CircleConstants.getPageIndexKey(), pageIndex + "");
		requestParams.put(CircleConstants.getPageSizeKey(), "10");

		requestParams.put("downloadIds", buildDownloadIds());

		YoYoClient.startRequestHadId(ApiUrls.getMyFaceListUrl(),
				requestParams, responseHandler);

	}
	/**
	 * Checked and set by MyFaceRefreshListener so that a pull is skipped while this is true.
	 */
	boolean isRequesting = false;

	protected void updateEmptyView() {
		if (faces.size() == 0) {
			noContentView.setVisibility(View.VISIBLE);
			refreshListView.setVisibility(View.GONE);
		} else {
			noContentView.setVisibility(View.GONE);
			refreshListView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void findView() {
		super.findView();
		refreshListView = (RefreshDragSortListView) findViewById(R.id.face_drag_sort_listview);
		// BOTH enables pull-down refresh and pull-up load-more, which MyFaceRefreshListener
		// handles.
		refreshListView.setMode(Mode.BOTH);

		noContentView = findViewById(R.id.no_content_view); // 无内容时显示		
	}
	
	@Override
	public void finish() {
		// Each exit reports result code 2 with an empty intent, so the caller receives non-null
		// data.
		setResult(2, new Intent());
		super.finish();
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
	}

	@Override
	protected void handleRightTextButtonClicked() {
		super.handleRightTextButtonClicked();
		
		// With no downloaded faces, the press only shows a toast.
		if (downloadedCount <= 0) {
			ToastUtil.showToast("暂无可删除的表情");
		} else if (editMode == 0) {
			editMode = 1;
			setRightBtnText("完成");
			adapter.enterEditMode();
			// Raises the drag limit to the long screen side plus 20dp, beyond the screen;
			// FaceDeleteUiTask resets it to the short side minus 60dp.
			int top = DisplayUtils.getScreenLongSide()
					+ DisplayUtils.dpToPx(20.0F);
			dragController.setDragLimit(top);
		} else {
			onDeleteClicked();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 2 is handled, and only when a data intent came back.
		switch (requestCode) {
		case 2:
			if (data == null)
				return;

			// allFaces is rebuilt from the database and resynced, so statuses match the current
			// database and disk.
			FaceCenterActivity.allFaces.clear();
			FaceCenterActivity.allFaces.addAll(FaceDb.queryFaces(XmppUtils.getCurrentUserName()));
			syncFacesWithDisk();
			int count = FaceCenterActivity.allFaces.size();
			int faceCount = faces.size();
			// A listed row whose stored face is now Downloaded is marked, moved to index 0 and the
			// count is recomputed; for example, with 3 downloaded, a fourth makes downloadedCount
			// 4 and becomes row 0. faces keeps its size across the remove and add, so faceCount
			// stays valid.
			for (int i = 0; i < count; i++) {
				FaceItemModel item = FaceCenterActivity.allFaces.get(i);
				for (int j = 0; j < faceCount; j++) {
					FaceItemModel listedFace = faces.get(j);
					if (item.id.equals(listedFace.id)
							&& item.isOwned != listedFace.isOwned
							&& item.isOwned == FaceStatus.Downloaded.getValue()) {
						FaceItemModel targetItem = listedFace;
						targetItem.isOwned = FaceStatus.Downloaded.getValue();
						downloadedCount = countDownloaded();
						faces.remove(targetItem);
						faces.add(0, targetItem);
						adapter.setDownloadedCount(downloadedCount);
						dragController.setDownloadedCount(downloadedCount);
						downloadedHeader.setCatalog(downloadedCount, "已下载");
					}
				}
			}
			adapter.notifyDataSetChanged();
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_facecenter_myface_yoyo);				
	}

	@Override
	protected void onDestroy() {

		// Sends the action_refresh_chat_view notification with a null face before the activity is
		// torn down.
		FaceCenterConfig.notifyAction("action_refresh_chat_view",
				(FaceItemModel) null);
		super.onDestroy();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// The adapter pauses and resumes with the activity; initListView already resumed it once.
		adapter.pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		adapter.resume();
	}

}
