/*
 * Searches content within one circle and shows the results through a CircleAdapter. Submitting or
 * initialising resets the paging cursors and sends a request with the keyword, circleId and
 * cursors. SearchResultCallback routes the reply to handleCache, handleSuccess or handleFailure,
 * each ending in complete(). Paging state lives in topicTime and activityTime: zero means the
 * first page, and each network reply sets them to its own cursors for the next request.
 */
package net.velrevo.yoyoapp.module;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.CircleListViewBaseActivity;
import net.velrevo.yoyoapp.module.circle.adapter.CircleAdapter;
import net.velrevo.yoyoapp.module.circle.bean.CircleMainModel;
import net.velrevo.yoyoapp.module.circle.bean.CircleMainModelList;
import net.velrevo.yoyoapp.module.circle.bean.FindCircleByUserNameModel;
import net.velrevo.yoyoapp.ui.searchbar.SearchBar;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class SearchActivity extends CircleListViewBaseActivity {
	/**
	 * Holds the activity weakly, so a reply arriving after the activity is collected is dropped.
	 */
	private static class SearchResultCallback extends ResponeHandler<CircleMainModelList> {

		private WeakReference<SearchActivity> activityRef;

		private SearchResultCallback(SearchActivity activity) {
			activityRef = new WeakReference<SearchActivity>(activity);
		}

		@Override
		public void onSuccess(CircleMainModelList content, Object tag) {
			SearchActivity searchActivity=activityRef.get();
			if (searchActivity != null) {
				if (isCacheData(tag)) {
					searchActivity.handleCache(content);
				} else {
					searchActivity.handleSuccess(content);
				}
			}
		}

		@Override
		public void onFailure(CircleMainModelList content, Object tag) {
			SearchActivity searchActivity=activityRef.get();
			if (searchActivity != null) {
				searchActivity.handleFailure(content);
			}
		}
	}

	List<CircleMainModel> results = new ArrayList<CircleMainModel>();
	private String searchName = "";
	SearchBar searchBar;
	private boolean searchStarted = false;
	private int searchType = 0;
	private String searchText = "";
	String keyword;
	private String circleId = "";
	private int memberType;
	private int circleType;
	int activityType;
	int topicType = 1;
	long topicTime;
	long activityTime;
	int unusedPageFlag;
	int unusedTopicTimeFlag;

	private FindCircleByUserNameModel circleFilter;

	/**
	 * Builds a new CircleAdapter over results and hands it memberType, circleType and circleFilter
	 * as they stand when called.
	 */
	private void setupAdapter(int aType) {
		searchBar.setSearchHint(getString(R.string.find_huodong_title));
		setAdapter(new CircleAdapter(this, results));
		((CircleAdapter) getAdapter()).setMemberType(memberType);
		((CircleAdapter) getAdapter()).setCircleType(circleType);
		((CircleAdapter) getAdapter()).setCircleInfo(circleFilter);

	}

	/**
	 * Without this reset, a new keyword would request from the old cursors, and handleSuccess
	 * would append to the old results instead of replacing them.
	 */
	private void resetFilters() {

		topicTime = 0;
		activityTime = 0;
		activityType = 3;
		topicType = 0;

		unusedPageFlag = 0;
		unusedTopicTimeFlag = 0;

		setCurrentPage(1);
	}

	private void requestSearch() {
		if (refreshListView != null) {
			refreshListView.setRefreshing();
		}
		// Cleared first, so no key from an earlier request, such as a stale topicTime, lingers.
		getRequestParams().clear();
		getRequestParams().put("searchWord", keyword);
		getRequestParams().put("circleId", circleId);
		getRequestParams().put(CircleConstants.getPageKey(), pageValue);
		getRequestParams().put("topicType", topicType + "");
		getRequestParams().put("activityType", activityType + "");
		// Cursors go out only when non-zero, so a first page sends neither.
		if (topicTime != 0)
			getRequestParams().put("topicTime", topicTime + "");
		if (activityTime != 0)
			getRequestParams().put("activityTime", activityTime + "");
		getRequestParams().put("filterCondition", 6 + "");
		YoYoClient.startRequestHadId(ApiUrls.getCircleContent(), getRequestParams(), searchHandler);
	}

	private ResponeHandler<CircleMainModelList> searchHandler=new SearchResultCallback(this);

	/**
	 * A page of results: the first page (no paging cursors yet) replaces the list; the reply's
	 * cursors are kept for the next page.
	 */
	final void handleSuccess(CircleMainModelList content) {
		// E.g. a submit sends no cursors and the reply sets topicTime to T; the next request sends
		// topicTime=T, and its reply is appended.
		if (topicTime == 0 && activityTime == 0) {
			results.clear();
		}
		if (content != null) {
			if (content.getList() != null) {
				results.addAll(content.getList());
			}
			// The reply's values overwrite all four, so the next requestSearch continues from
			// where this page ended.
			activityType = content.activityType;
			activityTime = content.activityTime;
			topicType = content.topicType;
			topicTime = content.topicTime;
		}
		complete();
	}

	/** The cached first page is shown until the network answers. */
	final void handleCache(CircleMainModelList content) {
		// A cache reply replaces the list but leaves the cursors untouched.
		if (content != null && content.getList() != null) {
			results.clear();
			results.addAll(content.getList());
		}
		complete();
	}

	/**
	 * The list and cursors stay as they were; only complete() runs.
	 */
	final void handleFailure(CircleMainModelList content) {
		complete();
	}

	final void clearResults() {
		results.clear();
		getAdapter().notifyDataSetChanged();
	}

	public void onSearchSubmit() {
		// Reads the keyword, then resets paging and clears the results before requesting, so the
		// reply replaces the list.
		keyword = searchBar.getSearchValueEdit();
		resetFilters();
		results.clear();
		requestSearch();
	}

	@Override
	protected void initSearch() {
		super.initSearch();
		// keyword is not set here, so it is whatever was last submitted, or null on the first run.
		resetFilters();
		searchBar.initSearchBar();
		requestSearch();
	}

	@Override
	protected void bindData() {
		searchBar.setAvailableHotSearchWord(true); // 使热词有效
		initList();
		setupAdapter(searchType);
		super.bindData();
		searchBar.setSearchBarBg(R.color.hint);
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		// searchType 0 titles the screen with the play_circle string; otherwise searchName, when
		// present, prefixes the search title.
		if (searchType == 0) {
			setTitle(getString(R.string.play_circle) + " · " + getString(R.string.search));
		} else {
			if (TextUtils.isEmpty(searchName)) {
				setTitle(getString(R.string.search));
			} else {
				setTitle(searchName + " · " + getString(R.string.search));
			}

		}
		getListView().setDivider(null);
		getListView().setHeaderDividersEnabled(false);
		searchBar.showSoftWindow();

	}

	/**
	 * Keeps the keyword and cursors as they are, so the request continues from the last stored
	 * cursors rather than from page one.
	 */
	@Override
	protected void onReload() {
		super.onReload();
		searchBar.initSearchBar();
		requestSearch();
	}

	@Override
	public int getItemCount() {
		return results.size();
	}

	@Override
	protected void findView() {
		super.findView();
		searchBar = (SearchBar) findViewById(R.id.searchbar);
	}

	@Override
	protected void getIntentData(Intent intent) {
		// Extra keys, including "seach_name" as spelled, must match the starting intent;
		// circleType defaults to PRIVATE and memberType to NoMember.
		searchType = intent.getIntExtra("search_type", 0);
		circleId = intent.getStringExtra("circle_id");
		searchName = intent.getStringExtra("seach_name");
		circleType = intent.getIntExtra(CircleConstants.EXTRA_CIRCLE_TYPE, YoYoEnum.CircleType.PRIVATE.value);
		memberType = intent.getIntExtra("memberType", YoYoEnum.CircleMemberType.NoMember.value);
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			// circleFilter stays null when the intent carries no extras.
			circleFilter = (FindCircleByUserNameModel) bundle.getSerializable("circleItem");
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_searchcircle_yoyo);
	}

	@Override
	public void onDestroy() {
		searchBar.hideSoftKeyboard();
		super.onDestroy();

	}

	@Override
	protected void onPause() {
		super.onPause();
		if (null != searchBar)
			searchBar.hideSoftKeyboard();

	}

	@Override
	protected void setListener() {
		super.setListener();
		// Six search bar events, each handled by a callback object built around this activity.
		searchBar.setBackPressListener(new BackPressCallback(this));
		searchBar.setDeleteListener(new DeleteCallback(this));
		searchBar.setSearchListener(new SearchCallback(this));
		searchBar.setOnSoftKeySearchListener(new SoftKeySearchCallback(this));
		searchBar.setOnItemClickListener(new ItemClickCallback(this));
		searchBar.setOnTextChanged(new TextChangedCallback(this));
	}
}
