/*
 * Manages the members of a public circle in an expandable list. groupNames gives the groups in
 * display order, and each group's children are looked up in groupedMembers by that name.
 * requestMemberGroups fetches member pages through memberGroupsHandler, using the base pageNumber.
 * requestSearchMembers fetches keyword results through searchMembersHandler with its own
 * searchPage. memberList backs the flat adapter shown in the search bar. initHeaderView,
 * onMemberRemoved and updateMemberCount do nothing here and are overridden by subclasses. onCreate
 * reads the circle id, member type and circle detail from the arguments before bindData uses them.
 */
package net.velrevo.yoyoapp.module.manager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.CircleExpandableListViewBaseFragment;
import net.velrevo.yoyoapp.module.circle.bean.CircleDetailModel;
import net.velrevo.yoyoapp.module.circle.bean.CircleMemberGroupsModel;
import net.velrevo.yoyoapp.module.circle.bean.CircleMemberManageModel;
import net.velrevo.yoyoapp.module.friend.activity.PersonalZoneActivity;
import net.velrevo.yoyoapp.util.ApiRequests;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class ManagePublicCircleMemberFragment extends CircleExpandableListViewBaseFragment {

	private int memberType;
	private String creatorName;
	/**
	 * Group names in display order; each must be a key of groupedMembers, or child lookups fail.
	 */
	List<String> groupNames = new ArrayList<String>();
	HashMap<String, List<CircleMemberManageModel>> groupedMembers = new HashMap<String, List<CircleMemberManageModel>>();
	List<CircleMemberManageModel> memberList = new ArrayList<CircleMemberManageModel>();

	/**
	 * This fully qualified adapter is a different class from the unqualified
	 * CircleMemberManageAdapter, which resolves in this package; it backs the search bar.
	 */
	protected net.velrevo.yoyoapp.module.circle.adapter.CircleMemberManageAdapter memberAdapter;
	protected String circleId;
	protected CircleDetailModel circleDetail;
	/**
	 * Set by onSearch and also sent as a nickname filter by requestMemberGroups, so an active
	 * keyword narrows the grouped list too.
	 */
	String searchKeyword = "";
	protected int pageSize = 1;
	/**
	 * Replaced from circleDetail in onCreate when it is present.
	 */
	protected int memberTeamCount = 1;
	int searchPage = 1;
	int totalCount;

	protected void initHeaderView() {

	}

	ResponeHandler<CircleMemberGroupsModel> memberGroupsHandler = new ManagePublicMemberLoadHandler(this);


	ResponeHandler<CircleMemberGroupsModel> searchMembersHandler = new MemberPageLoadHandler(this);



	protected View inflateContentView(LayoutInflater inflater) {
		// Inflated with a null parent.
		View contentView = inflater.inflate(R.layout.activity_circle_member_manage_yoyo, null);
		return contentView;
	}

	@Override
	protected void onChildItemClick(int groupPosition, int childPosition) {
		super.onChildItemClick(groupPosition, childPosition);
		
		// The group position picks a name, and the name picks the child list; a name with no list
		// throws NullPointerException here.
		CircleMemberManageModel model = 
                groupedMembers.get(groupNames.get(groupPosition))
            	  .get(childPosition);
        PersonalZoneActivity.start(getActivity(), model.getUsername());
	}

	@Override
	public void onSearch(View v, String searchData) {
		super.onSearch(v, searchData);
		
		// 关键字直接取输入框的值
		searchKeyword = searchBar.getText().toString();
		searchPage = 1;
		requestSearchMembers();
	}

	protected void onMemberRemoved(String id) {

	}

	@Override
	protected void bindData() {
		// Headers go in first, the search bar and then any subclass rows, then the footer and both
		// adapters; super.bindData() runs after both adapters exist.
		addSearchBarToHeadView(((CircleManageContentActivity) getActivity())
			.getTitlebar(), 1);
		initHeaderView();
		addCommonFooterView();

		setExpandableAdapter(
				new CircleMemberManageAdapter(
						getActivity(), YoYoEnum.CircleType.PUBLIC.value,
						memberType, circleId, groupNames, groupedMembers));

		memberAdapter = new net.velrevo.yoyoapp.module.circle.adapter.CircleMemberManageAdapter(getActivity(),
				YoYoEnum.CircleType.PUBLIC.value, memberType, circleId,
				memberList);
		searchBar.setAdapter(memberAdapter); 
		searchBar.setHint(R.string.please_input_member_keyword);
		super.bindData();

		// The hint shown here is hidden in onLoadFinished.
		LoadingHint.showHint(getActivity());
		requestMemberGroups();
		
		// 列表项点击使用仿系统的Reflection效果
		listView.setSelector(
				getResources().getDrawable(R.drawable.list_item_square_click_reflection_xml));
		listView.setDrawSelectorOnTop(true);

		((CircleMemberManageAdapter) getExpandableAdapter())
				.setDataChangedListener(new MemberReloadListener(this));
		
		memberAdapter.setListener(new MemberMessageHandler(this));

		searchBar.setOnSearchClickListener(new SearchClickListener(this));

		searchBar.setOnRefreshListener(new MemberRefreshListener(this));
		
		searchBar.setOnSearchActivityContextListener(new SearchContextListener(this));
	}

	/** Total of the members listed in all groups. */
	public void setTotalCount(int count) {
		totalCount = count;
	}

	public int getMemberCount() {
		return totalCount;
	}

	public int getManagerCount() {
		List<CircleMemberManageModel> managers = groupedMembers.get(getStringIfAdded(R.string.manager_group));
		// 0 when no manager group has been loaded.
		return managers == null ? 0 : managers.size();
	}

	/** Opens every member group after the groups changed. */
	public void refreshMemberTabs() {
		expandAll();
		getExpandableAdapter().notifyDataSetChanged();
	}

	public void updateMemberCount(int count) {

	}

	public void setMemberTeamCount(int count) {
		memberTeamCount = count;
	}

	@Override
	public void onRefreshStart() {

	}

	@Override
	protected void findView(View contentView) {
		super.findView(contentView);
	}

	@Override
	protected void setListener() {
		super.setListener();
		((CircleMemberManageAdapter) getExpandableAdapter())
				.setMemberActionListener(new MemberOperationListener(this));

	}

	@Override
	protected void reloadMembers() {
		super.reloadMembers();
		requestMemberGroups();
	}

	@Override
	protected void onPullUpMembers() {
		requestMemberGroups();
	}

	@Override
	protected void onLoadFinished() {
		super.onLoadFinished();
		LoadingHint.hideHint();
	}

	public String getCircleId() {
		return circleId;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getMemberTeamCount() {
		return memberTeamCount;
	}

	protected void requestMemberGroups() {

		startLoading();

		// queryParams is shared with requestSearchMembers and cleared before each use.
		queryParams.clear();
		queryParams.put("circleId", circleId);
		if (!TextUtils.isEmpty(searchKeyword)) {
			queryParams.put("nickname", searchKeyword);
		}
		queryParams.put(CircleConstants.getPageKey(), pageNumber + "");
		// Page size is fixed at "20" and the type at "1" for both member requests.
		queryParams.put(CircleConstants.getPageSizeKey(), "20");
		queryParams.put("type", "1");

		ApiRequests.getCircleMemberPage(queryParams, memberGroupsHandler);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			circleId = bundle.getString("circleId");
			memberType = bundle.getInt("memberType");
			creatorName = bundle.getString("creator_name");
			// When present, circleDetail overrides the memberType read just above and sets the
			// team count.
			circleDetail = (CircleDetailModel) bundle
					.getSerializable("circleItem");
			if (circleDetail != null) {
				memberType = circleDetail.memberType;
				memberTeamCount = circleDetail.memberTeamCount;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflateContentView(inflater);
		return contentView;
	}

	protected void requestSearchMembers() {
		searchBar.refreshListView.isRefreshing();
		queryParams.clear();
		queryParams.put("circleId", circleId);
		if (!TextUtils.isEmpty(searchKeyword)) {
			// The keyword goes under searchWord here, but under nickname in requestMemberGroups.
			queryParams.put("searchWord", searchKeyword);
		}
		// Search pages use searchPage, which onSearch resets to 1.
		queryParams.put(CircleConstants.getPageKey(), searchPage + "");
		queryParams.put(CircleConstants.getPageSizeKey(), "20");
        queryParams.put("type", "1");
		ApiRequests.getCircleMemberPage(queryParams, searchMembersHandler);

	}

	public void removeGroupTab() {
		// Removes only the first name containing the manager group text; contains also matches a
		// name with extra text around it. Only the name goes, so its members stay in
		// groupedMembers.
		for (int index = 0; index < groupNames.size(); index++) {
			String groupName = groupNames.get(index);
			if (groupName.contains(getStringIfAdded(R.string.manager_group))) {
				groupNames.remove(index);
				break;
			}
		}
	}

	public void removeApplicationTab() {
		// Same rule for the first name containing the application group text.
		for (int index = 0; index < groupNames.size(); index++) {
			String groupName = groupNames.get(index);
			if (groupName.contains(getStringIfAdded(R.string.manager_application))) {
				groupNames.remove(index);
				break;
			}
		}
	}

	public void removeMemberTab() {
		// Same rule for the first name containing the member group text.
		for (int index = 0; index < groupNames.size(); index++) {
			String groupName = groupNames.get(index);
			if (groupName.contains(getStringIfAdded(R.string.circle_member2))) {
				groupNames.remove(index);
				break;
			}
		}
	}
}
