/*
 * Grid fragment that loads network images a page at a time through a cached API request, with
 * results handled by ImageGridResponseHandler. reset flags the activity's picked images as old.
 * markSelectedItems matches picked images to loaded items by sized thumbnail URL, and
 * mergeItemState copies state from loaded items onto newly fetched ones.
 */
package net.velrevo.yoyoapp.module.image;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase.Mode;

import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.image.model.NetworkImageCategoryModelList;
import net.velrevo.yoyoapp.module.settings.entity.AttachImageItem;
import net.velrevo.yoyoapp.util.ApiRequests;

public class NetworkImageFragmentGridView extends ImageFragmentGridView {

	private String albumId;
	String platform;
	private String title;
	String timeFilter;
	private String category;
	private HashMap<String, String> params = new HashMap<String, String>();
	boolean initialLoad = true;

	private ResponeHandler<NetworkImageCategoryModelList> responseHandler = new ImageGridResponseHandler(this);

	/**
	 * For each loaded item, the first new item whose URL is contained in the loaded URL is
	 * refilled from it; loaded items with empty URLs are skipped.
	 */
	final void mergeItemState(List<AttachImageItem> newData) {
		int loadedSize = getData().size();
		for (int i = 0; i < loadedSize; i++) {
			String loadedUrl = ((AttachImageItem) getData().get(i)).getUrl();
			for (int j = 0; j < newData.size(); j++) {
				String newUrl = newData.get(j).getUrl();
				if (!TextUtils.isEmpty(loadedUrl) && loadedUrl.contains(newUrl)) {
					newData.get(j).init((AttachImageItem) getData().get(i));
					break;
				}
			}
		}
	}

	/**
	 * Each picked image gives its list position to the first loaded item with an equal sized
	 * thumbnail URL and marks it selected, unless it is flagged old; afterwards all flags are
	 * cleared, so the next call marks everything.
	 */
	final void markSelectedItems() {
		List<AttachImageItem> list = ((NetworkImageActivity2) getActivity()).getSelectedImages();
		if (list != null) {
			int selectedLength = list.size();
			int loadedSize = getData().size();
			for (int i = 0; i < selectedLength; i++) {
				for (int j = 0; j < loadedSize; j++) {
					if (list.get(i).getThumUrlWidthSize().equals(
							((AttachImageItem) getData().get(j)).getThumUrlWidthSize())) {
						if (!list.get(i).isOld) {
							// 更新位置，以便对齐Adapter找已选。
							list.get(i).indexInSelectedImages = i;
							((AttachImageItem) getData().get(j)).indexInSelectedImages = i;
							((AttachImageItem) getData().get(j)).isSelected = 1;
						}
						break;
					}
				}
			}
			if (list != null) {
				for (int j = 0; j < selectedLength; j++) {
					list.get(j).isOld = false;
				}
			}
		}
	}

	@Override
	public void search(String searchText, String keyword, String albumId) {
		// searchText and albumId do not reach the request; keyword becomes the title filter, and
		// the parameters are rebuilt on each call with 32 items per page.
		this.showLoading();
		this.title = keyword;
		params.clear();
		if (!TextUtils.isEmpty(title)) {
			params.put("title", title);
		}
		if (!TextUtils.isEmpty(timeFilter)) {
			params.put("time", timeFilter);
		}
		if (!TextUtils.isEmpty(platform)) {
			params.put("platform", platform);
		}
		params.put(CircleConstants.getCurrentPageKey(), page + "");
		params.put(CircleConstants.getPageSizeKey(), 32 + "");
		ApiRequests.requestCached(ApiUrls.getNetworkImageListUrl(), params, responseHandler);
	}

	@Override
	public void bindData() {
		super.bindData();
		setRefreshMode(Mode.BOTH);
		getRefreshView().setOnRefreshListener(new BaseImageRefreshListener(this));
		getRefreshView().setRefreshing();
	}

	@Override
	protected void onPullDownRefresh() {
		super.onPullDownRefresh();
		// Pull-down drops the time filter but keeps the current title.
		timeFilter = "";
		search("1", title, albumId);
	}

	@Override
	protected void onPullUpRefresh() {
		super.onPullUpRefresh();
		search("1", title, albumId);
	}

	@Override
	public void findView(final View anchor) {
		super.findView(anchor);
	}

	/**
	 * Resets the search state before a new search.
	 */
	@Override
	public void reset() {
		page = 1;
		clearData();
		resetListState();
		timeFilter = "";
		albumId = "";
		platform = "";
		initialLoad = true;
		// Picked images are flagged old with no position, so the next markSelectedItems pass does
		// not mark them.
		List<AttachImageItem> list = ((NetworkImageActivity2) getActivity()).getSelectedImages();
		if (list != null) {
			for (int j = 0; j < list.size(); j++) {
				list.get(j).isOld = true;
				list.get(j).indexInSelectedImages = -1;
			}
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Missing arguments leave category and albumId null.
			category = bundle.getString("category");
			albumId = bundle.getString("id");
		}
	}

}
