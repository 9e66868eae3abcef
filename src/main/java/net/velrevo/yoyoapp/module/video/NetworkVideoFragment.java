/*
 * One category tab of the network video search: a pull-to-refresh list that requests pages of
 * videos for its category and keyword and shows them through NetworkVideoAdapter. The activity
 * sets the category through the fragment arguments, resets paging with init or init(title) and
 * calls findVideoList. Pulling down resets the list and reloads it, and pulling up requests the
 * next page. The response handler replaces items on the first page, appends them otherwise, and
 * stores the server's pageNo, pageNumber and index for the next request. Tapping an item returns
 * it as the activity result with code 10002 and finishes the activity.
 */
package net.velrevo.yoyoapp.module.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;
import com.example.refreshlistviewdemo.wRe.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.CircleListViewBaseFragment;
import net.velrevo.yoyoapp.module.image.model.NetworkImageCategoryModel;
import net.velrevo.yoyoapp.util.StringUtils;

public class NetworkVideoFragment extends CircleListViewBaseFragment {

	/**
	 * Replaced in onCreate by the "category" argument; if arguments exist without that key the
	 * value becomes null and requests omit category.
	 */
	private String category = "newest";
	List<NetworkImageCategoryModel> categoryData = new ArrayList<NetworkImageCategoryModel>();
	List<NetworkVideoItemModel> itemData = new ArrayList<NetworkVideoItemModel>();
	/**
	 * Paging cursor sent with each request and replaced by the values in each non-empty response.
	 */
	int pageNo = 1;
	int index = 0;
	int pageNumber = 1;
	/**
	 * Keyword reused by pull-to-refresh and load-more; only init(title) sets it.
	 */
	private String title;
	private NetworkVideoInterface networkVideoInterface;

	private String url;

	@Override
	protected void bindData() {
		addCommonFooterView();
		adapter = new NetworkVideoAdapter(getActivity(), itemData);

		super.bindData();

		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		// networkVideoInterface is set only when the host is a NetworkVideoActivity2; see
		// onAttach.
		networkVideoInterface.onDataChanged(adapter);
	}

	public void findVideoList(String title) {
		setRefreshing();

		// Parameters are rebuilt on every call. For example, a first search for "cat" on the hot
		// tab sends count 20, limit 10, pageNo 1, pageNumber 1, index 0, title cat and category
		// hot; an empty title or category is left out.
		listMap.clear();
		listMap.put(CircleConstants.getCountKey(), "20");

		listMap.put("pageNo", this.pageNo + "");
		listMap.put("pageNumber", this.pageNumber + "");
		listMap.put("index", this.index + "");
		listMap.put(CircleConstants.getLimitKey(), "10");

		if (!TextUtils.isEmpty(title)) {
			listMap.put("title", title);
		}
		if (!TextUtils.isEmpty(category)) {
			listMap.put("category", category + "");
		}
		YoYoClient.startRequestHadId(ApiUrls.getVideoListUrl(), listMap, responeHandler);
	}

	@Override
	protected void findView(View view) {
		refreshListView = (RefreshListView) view.findViewById(R.id.refreshlistview);
		listView = refreshListView.getRefreshableView();
	}

	public boolean hasData() {
		return itemData != null && itemData.size() > 0;
	}

	public void init() {
		this.pageNo = 1;
		this.index = 0;
		this.pageNumber = 1;

		// Items are cleared only once bindData has created the adapter; before that, itemData is
		// left as it is.
		if (adapter != null) {
			itemData.clear();
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Unlike init(), this keeps the current items; they are replaced when a response arrives whose
	 * attachment has pageNo "1".
	 */
	public void init(String title) {
		this.title = title;
		this.pageNo = 1;
		this.index = 0;
		this.pageNumber = 1;
	}

	@Override
	protected void itemClicked(int position) {
		super.itemClicked(position);
		
	      Intent intent = new Intent();
	      intent.putExtra("isSelected", "1"); 
	  	  NetworkVideoItemModel item = itemData.get(position);
	  	  if(item!=null){
	  		// Rewrites the stored item's URLs in place before the item is returned as the result
	  		// with code 10002.
	  		item.setPlayurl(StringUtils
	  				.formatUrl(item.getPlayurl()));
	  		item.setThumbpicurl(StringUtils
	  				.formatUrl(item.getThumbpicurl()));
	  	   }
	  	
	  	intent.putExtra(CircleConstants.getVideoItemKey(), item);
	  	getActivity().setResult(10002, intent);
	  	getActivity().finish();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		 if(activity !=null){
			 try{
				 // A host activity of any other type leaves networkVideoInterface null.
				 networkVideoInterface = ((NetworkVideoActivity2) activity);
			 }
			 catch(ClassCastException e){
				 
			 }
		 }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			category = bundle.getString("category");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.refreshlistview2, container, false);
	}

	private ResponeHandler<NetworkVideoModelList> responeHandler = new ResponeHandler<NetworkVideoModelList>() {
		@Override
		public void onSuccess(NetworkVideoModelList object, Object attachment) {

			complete();
			// An empty page stops loading but leaves the list and the cursor unchanged.
			if (object == null || object.items == null || object.items.size() == 0) {
				setFooterDividersEnabled();
				return;
			}
			HashMap<String, String> map = (HashMap<String, String>) attachment;
			String categoryFlag = map.get("type");

			// Categories are merged and the activity's tabs and fragments are set up only when the
			// attachment's type is "0". initTabs and initFragments do nothing once fragments
			// exist.
			if (object.category != null && "0".equals(categoryFlag)) {
				categoryData.addAll(object.category);
				initData();
			}

			// A first-page response replaces the list instead of appending to it.
			if ("1".equals(((HashMap<String, String>) attachment).get("pageNo"))) {
				itemData.clear();
			}

			if (object.items != null) {
				itemData.addAll(object.items);
			}
			refreshAdapterAndFooter();

			NetworkVideoFragment.this.pageNo = object.pageNo;
			NetworkVideoFragment.this.pageNumber = object.pageNumber;
			NetworkVideoFragment.this.index = object.index;
			setFooterDividersEnabled();

		}

		@Override
		public void onFailure(NetworkVideoModelList response, Object attachment) {
			// A failure only stops loading; the list and the cursor stay as they were.
			complete();
		}

		@Override
		protected boolean isCancelToast() {
			return false;
		}
	};

	@Override
	protected void pullDownToRefresh() {
		super.pullDownToRefresh();
		// Resets the cursor and clears items before fetching page 1 with the stored keyword.
		init();
		findVideoList(title);
	}

	@Override
	protected void pullUpToLoadMore() {
		// Continues from the cursor saved by the last non-empty response.
		findVideoList(title);
	}

	/**
	 * 初始化数据
	 */
	final void initData() {
		// Requires the host to be a NetworkVideoActivity2; otherwise the cast throws
		// ClassCastException.
		NetworkVideoActivity2 networkVideoActivity = ((NetworkVideoActivity2) getActivity());
		networkVideoActivity.showTabPageView(View.VISIBLE);
		networkVideoActivity.initTabs(categoryData);// 初始化标签
		networkVideoActivity.initFragments();// 初始化碎片
	}

	@Override
	protected void setListener() {
		super.setListener();
	}

	 @Override
	protected int size() {
		return itemData.size();
	}
}
