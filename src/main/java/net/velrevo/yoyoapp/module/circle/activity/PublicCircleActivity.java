/*
 * Lists the circles of one category in an expandable list with a search view, opening a circle's
 * detail screen on tap. The "id", "name" and "pageType" extras give the category, title and type,
 * and requestCircles sends these with the base class's page to the circle-list API. searchCircles
 * uses its own parameter map and currentPage field and posts to the search URL. Changes in
 * membership come back in two ways: through onActivityResult with result code 12, and through
 * CircleDetailActivity's static lastActivityResult, which onResume reads and then resets.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.CircleExpandableListViewBaseActivity;
import net.velrevo.yoyoapp.module.circle.adapter.PublicCircleAdapter;
import net.velrevo.yoyoapp.module.circle.bean.PublicCircleModel;
import net.velrevo.yoyoapp.module.circle.bean.PublicCircleModelList;
import net.velrevo.yoyoapp.module.settings.adapter.CircleListAdapter;
import net.velrevo.yoyoapp.module.settings.entity.RecruitCentralityCircleClassifyCircleListItem;
import net.velrevo.yoyoapp.util.ApiRequests;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.YoYoEnum;

/**
 * 圈子分类
 */
public class PublicCircleActivity extends CircleExpandableListViewBaseActivity{
	
	CircleListAdapter listAdapter;
	
	/**
	 * Sent unchanged as the "searchWord" parameter by searchCircles.
	 */
	String searchWord;
	
	/**
	 * Indexed by child position in openDetail and by the "position" extra in onActivityResult, so
	 * both assume positions line up with this list.
	 */
	List<PublicCircleModel> circles = new ArrayList<PublicCircleModel>();
	
	/**
	 * The "" default is overwritten in getIntentData, and becomes null if the "id" extra is
	 * missing.
	 */
	private String categoryId = "";
	
	private String circleName = "";
	
	/**
	 * Defaults to 1 here and in getIntentData; it is sent as the "type" parameter by both the list
	 * and the search requests.
	 */
	private int pageType = 1;
	
	List<RecruitCentralityCircleClassifyCircleListItem> classifyItems = new ArrayList<RecruitCentralityCircleClassifyCircleListItem>();
	
	private PullToRefreshBase.OnRefreshListener2<ListView>  refreshListener = new PublicCircleRefreshListener(PublicCircleActivity.this);
	
	/**
	 * Paging counter for search only; requestCircles uses the base class's page instead.
	 */
	int currentPage = 1;
	
	public static void start(Context context,String categoryId, String name, int pageType) {
		Intent intent = new Intent(context, PublicCircleActivity.class);
		intent.putExtra("id", categoryId);
		intent.putExtra("name", name);
		intent.putExtra("pageType", pageType);
		context.startActivity(intent);
	}
	
	/**
	 * Search results arrive here, typed for a classify-list item, while normal page loads go to
	 * circleListHandler.
	 */
	private ResponeHandler<RecruitCentralityCircleClassifyCircleListItem> searchHandler = new PublicCircleListHandler(PublicCircleActivity.this);
	
	ResponeHandler<PublicCircleModelList> circleListHandler = new PublicCircleExpandHandler(PublicCircleActivity.this);
	
	/**
	 * 
	 *跳转到详情
	 */
	private void openDetail(int child){
		// Only the child index is used and the group is ignored; an index past the end of circles
		// throws.
		PublicCircleModel circle = circles.get(child);
		CircleDetailActivity.startCircleDetailWithName(this, circle.id,
				circle.name,17, false);
	}

     /**
      * 
      *请求圈子列表
      */
	private void requestCircles() {
		// The list view is re-initialised before every request, including pull-up loads.
		initListView();
		getRequestParams().clear();
		getRequestParams().put("categoryId", categoryId);
		getRequestParams().put("type", pageType+"");
		// Neither pull direction changes the page in this class; any reset or increment comes from
		// the base class.
		getRequestParams().put(CircleConstants.currentPageKey(), getCurrentPage()+"");
		getRequestParams().put(CircleConstants.pageSizeKey(), getPageSize());
		ApiRequests.getCircleList(getRequestParams(),circleListHandler);
	}
	
	@Override
	protected void onItemClick(int group, int child) {
		super.onItemClick(group, child);
		openDetail(child);
	}

	@Override
	protected void bindData() {
		super.initHeaderViews();
		this.setLayoutMode(2);
		searchView.setHint(R.string.search);
		this.setAdapter(new PublicCircleAdapter(PublicCircleActivity.this,pageType));
		super.bindData();
		setTitle(circleName);
		// The loading hint is shown before the first request is sent.
		LoadingHint.showHint(this);
		requestCircles();
		// Clears the static private-circle flag that PrivateCircleJoininApplyActivity checks when
		// it is destroyed.
		CircleConstants.privateCircleChanged = false;
		getExpandableListView().setDivider(null);    //去除分割线
		// The cast requires the header to sit in a RelativeLayout, otherwise it throws
		// ClassCastException.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)headerView.getLayoutParams();
		headerView.setPadding(0, 0, 0, 0);
		layoutParams.leftMargin = DisplayUtils.dpToPx(0.0F);
	}
	
	@Override
	protected void findView() {
		super.findView();
	}
	
	@Override
	public Context getContext() {
		return super.getContext();
	}
	
	@Override
	protected void getIntentData(Intent intent) {
		pageType = intent.getIntExtra("pageType",1);
		circleName = intent.getStringExtra("name");
		categoryId = intent.getStringExtra("id");
	}
	
	@Override
	protected void onPullDownRefresh() {
		super.onPullDownRefresh();
		requestCircles();
	}
	
	@Override
	protected void onPullUpRefresh() {
		requestCircles();
	}

    @Override
    public void onLoadEmpty() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	if(data != null){
			// Only result code 12 with data is handled; for example, position 3 and is_member 1
			// set circles[3].memberType to 1, with both extras defaulting to 0.
			if(resultCode == 12){
				int positon = data.getIntExtra("position", 0);
    			circles.get(positon).memberType = data.getIntExtra("is_member", 0);
    			this.getAdapter().notifyDataSetChanged();
			}
    	}
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_circle_publiccircle_yoyo);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The public-circle flag is cleared here and has no other effect.
		if(CircleConstants.publicCircleChanged){
			CircleConstants.publicCircleChanged =false;
		}
		// Only the adapter's selected circle is updated: a stored 12 makes it Member and a stored
		// 0 makes it NoMember, and both reset the static value to -1 so it is applied once. Any
		// other value leaves memberType unchanged, but the list is still refreshed.
		PublicCircleModel circle = ((PublicCircleAdapter)getAdapter()).getSelectedModel();
		if(circle != null){
			if(CircleDetailActivity.lastActivityResult == 12){
				CircleDetailActivity.lastActivityResult =-1;
				circle.memberType = YoYoEnum.CircleMemberType.Member.value;
			}else if(CircleDetailActivity.lastActivityResult == 0){
				CircleDetailActivity.lastActivityResult =-1;
				circle.memberType  = YoYoEnum.CircleMemberType.NoMember.value;
			}
			getAdapter().notifyDataSetChanged();
		}
	}

	/**
	 * 
	 *搜索圈子控件中请求搜索圈子
	 */
	public void searchCircles() {
		// Shows the search list's refreshing state before the request goes out.
		searchView.refreshListView.setRefreshing();
		// Uses a fresh map with literal "currentPage" and "pageSize" keys instead of the shared
		// request parameters and CircleConstants keys.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("searchWord",searchWord);
		params.put("categoryId",categoryId);
		params.put("type",pageType+"");
		params.put("currentPage", currentPage+"");
		params.put("pageSize", getPageSize());
		YoYoClient.startRequestHadId(ApiUrls.searchCircleUrl(), params, searchHandler);
	}
	
	@Override
	protected void setListener() {
		super.setListener();
		// Search wiring is skipped when the layout has no search view.
		if(searchView !=null){
			searchView.setOnSearchClickListener(new PublicCircleSearchClickListener(PublicCircleActivity.this));
			searchView.setOnItemClickListener(new PublicCircleItemClickListener(PublicCircleActivity.this));
			// Mode.BOTH lets the search list be pulled from the top and from the bottom.
			searchView.refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			searchView.setOnRefreshListener(refreshListener);
		}
	}

}
