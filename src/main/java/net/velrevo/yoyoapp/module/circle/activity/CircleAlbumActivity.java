/*
 * Shows a circle's photos as a pull-to-refresh grid, loaded 32 per page from the album list
 * endpoint and passed to CircleAlbumHandler. When manageType is not 0, tapping an item toggles its
 * selection, and the right title button opens a confirm dialog. The dialog's listeners (not shown
 * here) send getSelectedIds and then call removeDeletedAlbums. albums is shared with the adapter,
 * and selectedAlbums is shared with the delete path. deletedCount builds up until the user leaves,
 * when it is returned as the activity result under code 567.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase.Mode;
import com.example.refreshlistviewdemo.wRe.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.TitleBarActivity;
import net.velrevo.yoyoapp.module.circle.adapter.CircleAlbumAdapter;
import net.velrevo.yoyoapp.module.circle.bean.CircleAlbumModel;
import net.velrevo.yoyoapp.module.circle.bean.CircleAlbumModelList;
import net.velrevo.yoyoapp.ui.ConfirmDialog;
import net.velrevo.yoyoapp.ui.showimage.ImageInfo;
import net.velrevo.yoyoapp.ui.showimage.ShowImageWindow;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.StringUtils;
import net.velrevo.yoyoapp.util.ToastUtil;

public class CircleAlbumActivity extends TitleBarActivity implements
		View.OnClickListener {

	String circleId;
	private int manageType;
	PullToRefreshGridView refreshView;
	private GridView gridView;
	CircleAlbumAdapter albumAdapter;
	private List<CircleAlbumModel> selectedAlbums;
	ConfirmDialog deleteDialog;

	/**
	 * Paging starts at 1, and reloadFirstPage resets it to 1. loadNextPage reuses whatever value
	 * this field holds at that moment.
	 */
	int pageIndex = 1;
	List<CircleAlbumModel> albums = new ArrayList<CircleAlbumModel>();
	private ResponeHandler<CircleAlbumModelList> albumListHandler = new CircleAlbumHandler(
			this);
	ResponeHandler<Response> deleteHandler = new AlbumDeleteResponseHandler(
			this);
	private boolean hasChanged = false;
	/**
	 * Grows by one for each album removed locally during this activity's life, and is reported on
	 * exit as "deletedImagesCount".
	 */
	private int deletedCount = 0;

	/**
	 * The context is cast to Activity so the result comes back under request code 567; passing a
	 * non-Activity context throws ClassCastException.
	 */
	public static void start(Context context, String circleId, int manageType) {
		Intent intent = new Intent(context, CircleAlbumActivity.class);
		intent.putExtra("circleId", circleId);
		intent.putExtra("manageType", manageType);
		((Activity) context).startActivityForResult(intent, 567);
	}

	/**
	 * Inflates a new text view and sets it as the grid's empty view. paddingTop is in pixels and
	 * pushes the text down from the top.
	 */
	void showEmptyView(String emptyText, int style, int paddingTop) {
		TextView emptyTextView = (TextView) LayoutInflater.from(this).inflate(
				R.layout.empty_view_no_circle_content, null);
		emptyTextView.setText(emptyText);
		gridView.setEmptyView(emptyTextView);
		emptyTextView.setTextAppearance(this, style);
		emptyTextView.setPadding(0, paddingTop, 0, 0);
	}

	private void confirmDelete() {
		// Deleting with nothing selected only shows a toast. selectedAlbums stays null until the
		// first toggleSelect call.
		if (selectedAlbums == null || selectedAlbums.size() == 0) {
			ToastUtil.showToast(getString(R.string.select_deleting_pics));
			return;
		}
		// The dialog is built once and reused, so its listeners stay bound to this activity for
		// every later delete.
		if (deleteDialog == null) {
			deleteDialog = new ConfirmDialog(this);
			deleteDialog.setContent(getString(R.string.yes_no_delete));
			deleteDialog.setNoButton(getString(R.string.cancel),
					new DismissDialogClickListener(this));
			deleteDialog.setYesButton(getString(R.string.affirm),
					new DeleteAlbumClickListener(this));
		}
		deleteDialog.show();
	}

	/**
	 * Joins the selected ids with commas and no trailing comma. For example, ids 7, 9 and 12 give
	 * "7,9,12", one id gives "7", and an empty list gives "". selectedAlbums must be non-null.
	 */
	final String getSelectedIds() {
		StringBuilder ids = new StringBuilder("");
		int size = selectedAlbums.size();
		for (int i = 0; i < size - 1; i++) {
			ids.append(selectedAlbums.get(i).id + ",");
		}
		if (size > 0) {
			ids.append(selectedAlbums.get(size - 1).id);
		}
		return ids.toString();
	}

	/**
	 * Removes each selected album by id, only its first match. aSize is read before the loop and
	 * lowered on each removal, so j stays within the shrunken list.
	 */
	final void removeDeletedAlbums() {
		int size = selectedAlbums.size();
		int aSize = albums.size();
		for (int i = 0; i < size; i++) {
			String nowId = selectedAlbums.get(i).id;
			for (int j = 0; j < aSize; j++) {
				if (nowId.equals(albums.get(j).id)) {
					albums.remove(j);
					aSize--;
					deletedCount++;
					break;
				}
			}
		}
		// If the deletion emptied the grid, it reloads from page 1 instead of leaving a blank
		// view.
		if (albums.size() == 0) {
			reloadFirstPage();
		}
		albumAdapter.notifyDataSetChanged();
		hasChanged = true;
	}

	public void reloadFirstPage() {
		pageIndex = 1;
		loadAlbums();
	}

	/**
	 * Builds one ImageInfo per loaded album, so the viewer can page through all of them starting
	 * at the tapped position.
	 */
	public void previewImage(int position, View v) {
		if (albums != null) {
			ArrayList<ImageInfo> imageInfos = new ArrayList<ImageInfo>();
			CircleAlbumModel model;
			int size = albums.size();
			for (int i = 0; i < size; i++) {
				ImageInfo imageInfo = new ImageInfo();
				model = albums.get(i);
				imageInfo.thumbUrl = model.url;
				imageInfo.url = model.url;
				imageInfo.videoUrl = model.playUrl;
				imageInfo.objectId = model.userId;

				int previewImageSize = albumAdapter.getImageSize();
				// Only the text before the first "#" is sized into the cache key, using the
				// adapter's thumbnail size. A url with no "#" is used whole.
				String[] urls = model.url.split("#");
				String imageUrl = StringUtils.formatImageUrl(urls[0]);
				String cacheUrl = StringUtils.getSizedImageUrl(
						imageUrl, false, previewImageSize, previewImageSize);
				Bitmap bitmap = YoYoApplication.getInstance().getCachedBitmap(cacheUrl);
				if (bitmap == null || bitmap.isRecycled()) {
					if (urls.length > 1) {
						cacheUrl = StringUtils
								.getSizedImageUrl(imageUrl, false, previewImageSize,
										previewImageSize);
					}
				}
				imageInfo.cacheUrl = cacheUrl;

				imageInfos.add(imageInfo);
			}
			ShowImageWindow.startShowImage(v, imageInfos, position,
					4,
					DisplayUtils.dpToPx(10.0F), DisplayUtils.dpToPx(10.0F), 7);
		}
	}

	/**
	 * Flips the model's isSelected between 0 and 1 and swaps the overlay icon. It adds or removes
	 * the same model instance in selectedAlbums, so the list mirrors the flags.
	 */
	public void toggleSelect(int position, View v, CircleAlbumModel model) {
		if (model != null) {
			getTitlebar().setRightText("删除");
			if (selectedAlbums == null) {
				selectedAlbums = new ArrayList<CircleAlbumModel>();
			}
			ImageView selectView = (ImageView) v
					.findViewById(R.id.select_imageview);
			if (model.isSelected == 0) {
				model.isSelected = 1;
				selectView.setImageResource(getSelectedId());
				selectedAlbums.add(model);
			} else {
				model.isSelected = 0;
				selectView.setImageResource(getSelectingId());
				selectedAlbums.remove(model);
			}
		}
	}

	public void loadNextPage() {
		loadAlbums();
	}

	@Override
	protected void bindData() {
		super.bindData();
		// manageType 0 gives a view-only album. Any other value adds the delete button and the
		// manage title.
		if (manageType == 0) {
			setTitle(getString(R.string.photos));
		} else {
			setRightBtnText(getString(R.string.delete));
			setTitle(getString(R.string.manage_circle_album));
		}
		// Lets the grid be pulled at both ends; the listener set in setListener reacts to each
		// pull.
		refreshView.setMode(Mode.BOTH);
		albumAdapter = new CircleAlbumAdapter(getContext(), albums, false,
				manageType);
		gridView.setAdapter(albumAdapter);
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		LoadingHint.showHint(this);
		loadAlbums();
	}

	public void loadAlbums() {
		refreshView.setRefreshing();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("circleId", circleId);
		map.put(CircleConstants.getPageIndexKey(), new StringBuilder(String.valueOf(pageIndex)).toString());
		// The page size is fixed at 32 items.
		map.put(CircleConstants.getPageSizeKey(), "32");
		YoYoClient.startRequestHadId(ApiUrls.getCircleAlbumListUrl(), map, albumListHandler);
	}

	@Override
	protected void findView() {
		super.findView();
		refreshView = (PullToRefreshGridView) findViewById(R.id.abslistview);
		gridView = refreshView.getRefreshableView();
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		circleId = intent.getStringExtra("circleId");
		manageType = intent.getIntExtra("manageType", 0);
	}

	/**
	 * The result is set only once a selection list exists, and it reports how many items were
	 * deleted.
	 */
	@Override
	protected void handleLeftButtonClicked() {
		if (selectedAlbums != null) {
			Intent intent = new Intent();
			intent.putExtra("deletedImagesCount", deletedCount);
			setResult(567, intent);
		}
		super.handleLeftButtonClicked();
	}

	@Override
	protected void handleRightTextButtonClicked() {
		confirmDelete();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_album_yoyo);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs the same path as the title bar's left button so the deletion count is
		// returned, and the key event still goes on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleLeftButtonClicked();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void setListener() {
		super.setListener();
		refreshView
				.setOnRefreshListener(new CircleAlbumRefreshListener(this));
		gridView.setOnItemClickListener(new CircleAlbumItemClickListener(this));
		// albumAdapter is created in bindData, so bindData must run before setListener or this
		// call hits a null adapter.
		albumAdapter
				.setOnCircleManageClickInterface(new AlbumItemClickListener(this));
	}

}
