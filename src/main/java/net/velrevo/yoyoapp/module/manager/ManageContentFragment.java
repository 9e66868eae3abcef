/*
 * Shows and pages the content list of one circle for management, plus a keyword search over the
 * same content. requestTopicList and requestSearchList each build a parameter map and send it to
 * the manage-content list URL. Replies go to circleListHandler and searchHandler respectively.
 * Each request kind keeps its own time, type and rank-count cursor fields, and a cursor of 0
 * leaves its key out. showTopicResult merges a returned page into topicList, which backs the main
 * CircleAdapter, while searchResults backs the CircleMainAdapter in the search bar. onCreate must
 * run before bindData, which reads the circle model and sends the first list request.
 */
package net.velrevo.yoyoapp.module.manager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.circle.CircleListViewBaseFragment;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.adapter.CircleAdapter;
import net.velrevo.yoyoapp.module.circle.adapter.CircleMainAdapter;
import net.velrevo.yoyoapp.module.circle.bean.CircleDetailModel;
import net.velrevo.yoyoapp.module.circle.bean.CircleMainModel;
import net.velrevo.yoyoapp.module.circle.bean.CircleMainModelList;
import net.velrevo.yoyoapp.module.circle.bean.FindCircleByUserNameModel;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class ManageContentFragment extends CircleListViewBaseFragment {
	private String circleId;
	/**
	 * Rows of the main list, passed to both adapters in bindData and rebuilt by showTopicResult.
	 */
	List<CircleMainModel> topicList = new ArrayList<CircleMainModel>();
	CircleMainAdapter contentAdapter;

	/**
	 * Page size, sent as text with every list and search request.
	 */
	private int pageSize = 10;
	/**
	 * Paging cursors for the main list; resetTopicFilters restores the initial values, and a time
	 * of 0 means that key is left out of the next request.
	 */
	int activityRankCount;
	int topicRankCount;
	long activityTime;
	long topicTime;
	int activityType = 3;
	int topicType = 1;

	/**
	 * Sent with each list request; the value 3 also adds both rank counts to the parameters.
	 */
	private int filterCondition = 1;
	private int searchFilterCondition = 6;

	List<CircleMainModel> searchResults = new ArrayList<CircleMainModel>();
	boolean isLoading = false;

	/**
	 * Cursors for search pages, kept apart from the list cursors; resetSearchFilters restores
	 * these initial values.
	 */
	int searchActivityType = 3;
	long searchActivityTime = 0;

	int searchActivityRankCount = 0;
	int searchTopicType = 0;
	long searchTopicTime = 0;
	int searchTopicRankCount = 0;

	private ResponeHandler<CircleMainModelList> circleListHandler = new ManageContentListHandler(this);

	@SuppressWarnings("unchecked")
	final void startParseTask(List<CircleMainModel> list, Object requestObj) {
		// Hands the page, together with the parameters of the request that fetched it, to a new
		// ManageContentTextThread, so the work runs off the calling thread.
		new ManageContentTextThread(this, list, requestObj).start();
	}

	@SuppressWarnings("unchecked")
	final void showTopicResult(List<CircleMainModel> list, Object requestObj) {
		complete();

		// requestObj must be the HashMap of request parameters; any other type throws
		// ClassCastException here.
		HashMap<String, String> map = (HashMap<String, String>) requestObj;
		// Neither time key means a first-page request, because requestTopicList omits both when
		// the cursors are 0. In that case the earlier rows are dropped instead of being appended
		// to.
		if (TextUtils.isEmpty(map.get("activityTime")) && TextUtils.isEmpty(map.get("topicTime"))) {
			topicList.clear();
		}
		// Rows with rankCount 0 are dropped. The index grows only when a row stays, because remove
		// shifts the next row into the same slot: ranks [0, 0, 7] remove twice at index 0 and keep
		// the 7.
		for (int index = 0; index < list.size();) {
			if (list.get(index).rankCount == 0) {
				list.remove(index);
			} else {
				index++;
			}
		}
		topicList.addAll(list);
		// Checked after merging, so a later page with no ranked rows leaves earlier rows visible
		// and shows no empty view.
		if (topicList.size() == 0) {
			searchBar.setEmptyView("暂无内容");
			updateFooterView(0);
		}

		refreshAdapterAndFooter();
	}

	private String getCircleId() {
		return circleId;
	}

	private ResponeHandler<CircleMainModelList> searchHandler = new ManageContentRefreshHandler(this);
	private int endActivityFlag = -1;
	private int tipActivityFlag = -1;
	private FindCircleByUserNameModel circleModel;
	private View footerView;

	private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new ManageContentRefreshListener(this);
	int activityCount = 0;
	int lastRequestCode = -1;

	private void restoreListMode() {
		// Pulling is allowed in both directions again before a fresh first page is loaded.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView.getRefreshableView().removeFooterView(footerView);
	}

	public void requestTopicList() {
		setRefreshing();

		Map<String, String> map = new HashMap<String, String>();
		map.put("circleId", getCircleId());
		map.put(CircleConstants.getPageSizeKey(), pageSize + "");
		map.put("topicType", topicType + "");
		map.put("activityType", activityType + "");
		// Time keys go only with a non-zero cursor. After resetTopicFilters both are absent, which
		// showTopicResult reads as a first page.
		if (topicTime != 0) {
			map.put("topicTime", String.valueOf(topicTime));
		}
		if (activityTime != 0) {
			map.put("activityTime", String.valueOf(activityTime));
		}

		// Rank counts are sent only under filter condition 3.
		if (filterCondition == 3) {
			map.put("topicRankCount", topicRankCount + "");
			map.put("activityRankCount", activityRankCount + "");
		}
		map.put("filterCondition", filterCondition + "");

		YoYoClient.startRequestHadId(ApiUrls.getManageContentListUrl(), map, circleListHandler);
	}

	public void requestSearchList() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("circleId", getCircleId());
		map.put(CircleConstants.getPageSizeKey(), pageSize + "");
		map.put("topicType", searchTopicType + "");
		map.put("activityType", searchActivityType + "");
		// The keyword is read from the search bar text at send time and may be empty.
		map.put("searchWord", searchBar.getText().toString());

		if (searchTopicTime != 0) {
			map.put("topicTime", String.valueOf(searchTopicTime));
		}
		if (searchActivityTime != 0) {
			map.put("activityTime", String.valueOf(searchActivityTime));
		}
		if (filterCondition == 3) {
			map.put("topicRankCount", searchTopicRankCount + "");
			map.put("activityRankCount", searchActivityRankCount + "");
		}
		// Search sends searchFilterCondition, 6 by default, instead of the list's filterCondition.
		map.put("filterCondition", searchFilterCondition + "");

		YoYoClient.startRequestHadId(ApiUrls.getManageContentListUrl(), map, searchHandler);
	}

	@Override
	protected void bindData() {
		// getActivity() must be a CircleManageContentActivity or this cast throws.
		addSearchBarToHeadView(((CircleManageContentActivity) getActivity()).titlebar, 1);
		addCommonFooterView();

		// Both adapters and their change listeners are set up before super.bindData() runs.
		adapter = new CircleAdapter(getActivity(), topicList);
		contentAdapter = new CircleMainAdapter(getActivity(), searchResults, topicList);

		((CircleAdapter) adapter).setChangeListener(new ManageContentMessageListener(this));
		contentAdapter.setChangeListener(new ManageContentAdapterCallback(this));

		super.bindData();

		// circleModel is null when the arguments carried no circleItem; then member type, circle
		// type and circle info stay unset on both adapters.
		if (circleModel != null) {
			((CircleAdapter) adapter).setMemberType(circleModel.memberType);
			((CircleAdapter) adapter).setCircleType(circleModel.circleType);
			((CircleAdapter) adapter).setCircleInfo(circleModel);
			((CircleAdapter) adapter).setPageType(1);

			contentAdapter.setMemberType(circleModel.memberType);
			contentAdapter.setCircleType(circleModel.circleType);
			contentAdapter.setCircleInfo(circleModel);
			contentAdapter.setPageType(1);
		}

		// The page type set inside the block above is overwritten here with the Manage value in
		// every case.
		listView.setDivider(null);
		((CircleAdapter) adapter).setPageType(YoYoEnum.PageShowModel.Manage.getValue());
		contentAdapter.setPageType(YoYoEnum.PageShowModel.Manage.getValue());

		searchBar.setAdapter(contentAdapter);
		searchBar.setHint(R.string.please_input_conten_keyword);

		// First list request; the cursors still hold their initial values, so no time keys are
		// sent.
		requestTopicList();
	}

	/**
	 * Clears the paging cursors so the next request returns the first page; topicType goes back
	 * to its initial value 1.
	 */
	public void resetTopicFilters() {
		activityTime = 0;
		topicTime = 0;
		activityType = 3;
		topicType = 1;
		topicRankCount = 0;
		activityRankCount = 0;
	}

	/**
	 * Same reset for the search cursors, except the topic type returns to 0 rather than 1.
	 */
	public void resetSearchFilters() {
		searchActivityTime = 0;
		searchTopicTime = 0;
		searchActivityType = 3;
		searchTopicType = 0;
		searchTopicRankCount = 0;
		searchActivityRankCount = 0;
	}

	/**
	 * Filled by onActivityResult from the returned intent; -1 when the extra is missing.
	 */
	public int getEndActivityFlag() {
		return endActivityFlag;
	}

	public int getTipActivityFlag() {
		return tipActivityFlag;
	}

	@Override
	protected void setListener() {
		super.setListener();
		searchBar.setOnRefreshListener(refreshListener);
		searchBar.setOnSearchClickListener(new ManageContentClickListener(this));
		searchBar.setOnSearchActivityContextListener(new ManageContentSearchContextListener(this));
	}

	@Override
	protected void findView(View contentView) {
		super.findView(contentView);
	}

	public int getLastRequestCode() {
		return lastRequestCode;
	}

	public int getActivityCount() {
		return activityCount;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// Both flags are overwritten on every result that carries data, whatever its request
			// code.
			endActivityFlag = data.getIntExtra("endActivity", -1);
			tipActivityFlag = data.getIntExtra("tipActivity", -1);
			// Rows are changed only when the endActivity extra is 0 or more.
			if (endActivityFlag > -1) {
				// 活动已结束：把对应条目标记为状态 5
				if (requestCode == 567 && resultCode == 567) {
					// Opened from the main list: the row is found by the adapter's last clicked
					// position, not by id.
					int position = ((CircleAdapter) adapter).getClickedPosition();
					topicList.get(position).status = 5;
					adapter.notifyDataSetChanged();
					return;
				}

				// Opened from the search results: the row is looked up by id in both lists, so
				// each view that holds the item shows the change.
				if (requestCode == 566 && resultCode == 567) {

					String topicId = data.getStringExtra("id");
					for (int index = 0; index < searchResults.size(); index++) {
						if (searchResults.get(index).id.equals(topicId)) {
							searchResults.get(index).status = 5;
							contentAdapter.notifyDataSetChanged();
							break;
						}
					}

					for (int index = 0; index < topicList.size(); index++) {
						if (topicList.get(index).id.equals(topicId)) {
							topicList.get(index).status = 5;
							adapter.notifyDataSetChanged();
							return;
						}
					}
					// Also reached when no id matched.
					return;
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		if (bundle != null) {
			circleId = bundle.getString("circleId");
			// circleItem must be a CircleDetailModel; it is stored in a FindCircleByUserNameModel
			// field, which CircleDetailModel therefore extends.
			circleModel = (CircleDetailModel) bundle.getSerializable("circleItem");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_base_searchbar2_listview_yoyo, container, false);
		return contentView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void pullDownToRefresh() {
		super.pullDownToRefresh();

		restoreListMode();

		// 重置筛选标准
		resetTopicFilters();

		requestTopicList();
	}

	@Override
	protected void pullUpToLoadMore() {
		super.pullUpToLoadMore();

		// Cursors are kept, so the request continues from the last page read.
		requestTopicList();
	}

}
