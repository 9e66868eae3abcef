/*
 * List fragment that searches network albums. Each request carries the type, title, time, page, a
 * page size of 32 and the "album" category, and results go to AlbumListResponseHandler; pull
 * refreshes repeat the last title.
 */
package net.velrevo.yoyoapp.module.image;

import android.text.TextUtils;
import android.view.View;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase.Mode;

import java.util.HashMap;

import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.image.adapter.LocalAlbumAdapter;
import net.velrevo.yoyoapp.module.image.model.NetworkImageAlbumModelList;
import net.velrevo.yoyoapp.util.ApiRequests;

public class NetworkImageFragmentListView extends ImageFragmentListView {

	private String title;
	private String time;
	private HashMap<String, String> params = new HashMap<String, String>();

	private ResponeHandler<NetworkImageAlbumModelList> responseHandler = new AlbumListResponseHandler(this);

	@Override
	public void search(String search, String keyword, String albumId) {
		// The search argument is sent as "type", and keyword is kept so refreshes reuse it.
		this.title = keyword;
		showLoading();
		params.clear();
		params.put("type", search);
		if (!TextUtils.isEmpty(keyword)) {
			params.put("title", keyword);
		}
		if (!TextUtils.isEmpty(time)) {
			params.put("time", time);
		}
		params.put(CircleConstants.getCurrentPageKey(), page + "");
		params.put(CircleConstants.getPageSizeKey(), 32 + "");
		params.put("category", "album");
		ApiRequests.requestCached(ApiUrls.getNetworkAlbumListUrl(),params,
				responseHandler);
	}

	@Override
	protected void bindData() {
		super.bindData();
		setRefreshMode(Mode.BOTH);
		// The adapter shows the fragment's getImages() list.
		setAlbumAdapter(new LocalAlbumAdapter(getActivity(),getImages()));
	}

	@Override
	protected void onPullDownRefresh() {
		super.onPullDownRefresh();
		search("1", title, "");
	}

	@Override
	protected void onPullUpRefresh() {
		super.onPullUpRefresh();
		search("1", title, "");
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
		// Returns to page 1 and drops the title and time filters.
		page = 1;
		clearData();
		resetListState();
		title = "";
		time = "";
	}

}
