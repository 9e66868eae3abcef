/*
 * Shows the user's saved collections and lets them select several and delete them. The right text
 * button drives editMode: when it is 0, a click turns on select mode; when it is 1, a click either
 * deletes or leaves select mode. Replies to the list request go to collectionHandler;
 * dispatchResult sends empty results straight to handleResult and hands others to
 * CollectionFilterThread. handleResult then clears the list on page 1, appends the new items and
 * records the page. Deleting confirms through a dialog and sends the chosen ids to the delete URL.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.CircleListViewBaseActivity;
import net.velrevo.yoyoapp.module.topic.adapter.CollectionAdapter;
import net.velrevo.yoyoapp.module.topic.bean.CollectionModel;
import net.velrevo.yoyoapp.module.topic.bean.CollectionModelList;
import net.velrevo.yoyoapp.ui.ConfirmDialog;
import net.velrevo.yoyoapp.ui.mytextview.EmojiTextLayout;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.ToastUtil;

/**
 * 我的收藏
 */
@SuppressLint("HandlerLeak")
public class MeCollectActivity extends CircleListViewBaseActivity implements View.OnClickListener {

	ConfirmDialog deleteDialog;
	List<CollectionModel> collections = new ArrayList<CollectionModel>();
	/**
	 * 0 means normal browsing and 1 means select mode; exitEditMode returns it to 0.
	 */
	private int editMode = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_basecircle_listview_yoyo);
	}
	
	@Override
	protected void setListener() {
		super.setListener();
		getListAdapter().setOnCircleManageClickInterface(new CollectItemCheckListener(this));
	}

	@Override
	protected void bindData() {
		// The list view and adapter are set up before super.bindData runs.
		initListView();
		getListView().setHeaderDividersEnabled(false);
		setListAdapter(new CollectionAdapter(this, collections));
		super.bindData();
		setTitle(getString(R.string.mine_collect));
		setRightBtnText(getString(R.string.delete));
		requestCollections();
	}

	@Override
	protected void handleRightTextButtonClicked() {
		super.handleRightTextButtonClicked();
		// The first click enters select mode and changes the button to the complete text; a click
		// while in select mode goes to onDeleteClicked.
		if (editMode == 0) {
			editMode = 1;
			setRightBtnText(getString(R.string.complete));
			((CollectionAdapter)getListAdapter()).setSelectMode(1);
		} else {
			onDeleteClicked();
		}
		getListAdapter().notifyDataSetChanged();
	}
	
	final void exitEditMode() {
		editMode = 0;
		setRightBtnText(getString(R.string.delete));
		((CollectionAdapter)getListAdapter()).setSelectMode(0);
	}

	@Override
	protected void onPullDownRefresh() {
		super.onPullDownRefresh();	
		requestCollections();
	}
	
	protected void handleResult(List<CollectionModel> successModels, Object otherData) {
		stopLoading();
		// otherData is cast to a HashMap that must hold the page under currentPageKey as a number
		// string, because Integer.valueOf parses it below; page "1" replaces the list and any
		// other page appends to it.
		String page = ((HashMap<String, String>)otherData).get(CircleConstants.currentPageKey());
		if ("1".equals(page)) {
			collections.clear();
		}
		if (successModels != null) {
			collections.addAll(successModels);
		}
		refreshList();
		setCurrentPage(Integer.valueOf(page).intValue());
		onLoadComplete();
	}
	
	public void requestCollections() {
		startLoading();
		// The shared request params are cleared first so only the page and page-size keys are
		// sent.
		getRequestParams().clear();
		getRequestParams().put(CircleConstants.currentPageKey(), getCurrentPage() + "");
		getRequestParams().put(CircleConstants.pageSizeKey(), 10 + "");
		YoYoClient.startRequestHadId(ApiUrls.getCollectionListUrl(), getRequestParams(), collectionHandler);
	}
	
	protected void dispatchResult(List<CollectionModel> successModels, Object otherData) {
		// Null or empty results skip the filter thread and are handled at once.
		if (successModels == null || successModels.size() == 0) {
			handleResult(successModels, otherData);
		} else {
			new CollectionFilterThread(this, successModels, otherData).start();
		}
	}
	
	private ResponeHandler<CollectionModelList> collectionHandler = new CollectionListHandler(this);

	@Override
	protected void onPullUpRefresh() {
		requestCollections();
	}

	@Override
	public int getDataSize() {
		return collections.size();
	}

	/**
	 * An item counts as chosen when getIsChoose() returns 1; the scan stops at the first match.
	 */
	private boolean hasSelected(){
		boolean hasSelected = false;
		for(int i = 0; i < collections.size(); i++){
			if(collections.get(i).getIsChoose() == 1){
				hasSelected = true;
				break;
			}
		}
		return hasSelected;
	}

	/**
	 * Joins the ids of chosen items with commas. For items a (chosen), b (not chosen) and c
	 * (chosen), the loop over a and b gives "a,", and the last-item check adds "c", giving "a,c".
	 * With c not chosen and a and b chosen, the result is "a,b,", and the comma is then trimmed to
	 * "a,b". An empty list gives "".
	 */
	private String getSelectedIds(){
		String ids = "";
		for(int i = 0; i < collections.size() - 1; i++){
			if(collections.get(i).getIsChoose() == 1){
				ids += collections.get(i).getId() + ",";
			}
		}
		if(collections.size() > 0){
			if(collections.get(collections.size() - 1).getIsChoose() == 1){
				ids += collections.get(collections.size() - 1).getId();
			}
		}
		if(ids.endsWith(",")){
			ids = ids.substring(0, ids.length() - 1);
		}
		return ids;
	}

	/**
	 * Sends the joined ids as objectId; each call builds a new CollectionRefreshHandler for the
	 * reply.
	 */
	public void deleteSelected(){
		LoadingHint.showHint(this);
		Map<String, String> params = new HashMap<String, String>();
		String idsString = getSelectedIds();
		params.put("objectId", idsString);
		YoYoClient.startRequestHadId(ApiUrls.getDeleteCollectionUrl(), params, new CollectionRefreshHandler(this));
	}

	final void removeSelected(){
		// The index moves on only when no item is removed, because remove shifts the next item
		// into the same position. For items [x chosen, y chosen, z not chosen], x and y are
		// removed in turn at index 0, and then z is kept.
		for(int i = 0; i < collections.size();){
			if(collections.get(i).getIsChoose() == 1){
				collections.remove(i);
			}else{
				i++;
			}
		}
	}

	/**
	 * Fills contents with the text of each collection in the same order, then lays the strings out
	 * at 18 text size. The width is the screen's short side minus 80dp, and the line limit is
	 * Integer.MAX_VALUE.
	 */
	void layoutContents(List<String> contents, List<CollectionModel> collections){
		contents.clear();
		int len = collections.size();
		for (int i = 0; i < len; ++i) {
			contents.add(collections.get(i).getContent().getTxt());
		}

		EmojiTextLayout.layoutList(getContext(), contents, 18.0f, DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPx(80.0f), Integer.MAX_VALUE);
	}

	private void onDeleteClicked() {
		// With nothing chosen, a click leaves select mode and shows a toast instead of asking for
		// confirmation.
		if (!hasSelected()) {
			exitEditMode();
			refreshList();
			ToastUtil.showToast("请选择要删除的内容");
		} else {
			// The dialog is built on first use and reused afterwards.
			if (deleteDialog == null) {
				deleteDialog = new ConfirmDialog(this);
				deleteDialog.setNoButton(getString(R.string.cancel), new MeCollectDismissListener(this));
				deleteDialog.setYesButton(getString(R.string.affirm), new MeCollectConfirmListener(this));
				deleteDialog.setContent(getString(R.string.is_del_collect_data));
			}
			deleteDialog.show();
		}
	}

	@Override
	protected void findView() {
		super.findView();
	}
}
