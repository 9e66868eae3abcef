/*
 * Shows the members of one circle, either as a flat pull-to-refresh list or, for search type 3, as
 * an expandable list grouped into friends and followed people, and it can search them by nickname.
 * loadMembers builds the request parameters from the current type, search mode and cursor, then
 * sends them with one of two response handlers. handleMemberResult merges each response into
 * memberList or into the friend and followed lists, switches which list container is visible, and
 * stores the next cursor or page. Paging state lives in fields shared by both paths, so resetList
 * or refreshMembers resets them when a fresh first page is wanted. A bottom menu offers the member
 * filters and is built from a string array the first time it opens.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase.Mode;
import com.example.refreshlistviewdemo.wRe.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.CircleListViewBaseActivity;
import net.velrevo.yoyoapp.module.circle.adapter.CircleMemberAdapter;
import net.velrevo.yoyoapp.module.circle.adapter.MemberAdapter;
import net.velrevo.yoyoapp.module.circle.bean.CircleMemberModel;
import net.velrevo.yoyoapp.module.circle.bean.CircleMemberModelList;
import net.velrevo.yoyoapp.module.common.LocationHelper;
import net.velrevo.yoyoapp.module.friend.activity.PersonalZoneActivity;
import net.velrevo.yoyoapp.ui.PHExpandableListView;
import net.velrevo.yoyoapp.ui.bottom_menu.BottomMenuDialog;
import net.velrevo.yoyoapp.ui.bottom_menu.BottomMenuItem;
import net.velrevo.yoyoapp.util.YoYoEnum.MemberFilterBroswerType;

/**
 * 圈子成员列表
 */
public class CircleMemberListActivity extends CircleListViewBaseActivity {

    /**
     * Backs the flat list adapter set in bindData; handleMemberResult appends each page to it and
     * clears it when a first page arrives.
     */
    protected List<CircleMemberModel> memberList = new ArrayList<CircleMemberModel>();
    /**
     * Backs the MemberAdapter that bindData gives to the search view.
     */
    List<CircleMemberModel> searchResultList = new ArrayList<CircleMemberModel>();
    /**
     * Makes loadMembers use searchHandler instead of memberListHandler, and makes
     * buildRequestParams send searchCursor instead of nextCursor; refreshMembers, loadMoreMembers
     * and resetList set it back to false.
     */
    protected boolean searchMode = false;
    protected String circleId;

    protected String searchKeyword;
    /**
     * Cursor sent as bigintTime while searching; zero means no cursor is sent.
     */
    protected long searchCursor = 0;

    /**
     * Cursor for the next non-search page, sent as bigintTime only when non-zero, so zero asks for
     * the first page.
     */
    protected long nextCursor;

    /**
     * Page number that CircleMemberListActivity2 sends in place of the current page while
     * searching.
     */
    protected int pageNumber = 1;

    /**
     * Wraps the expandable list and its own pull-to-refresh view; findView takes both of them from
     * this container.
     */
    protected PHExpandableListView expandableListContainer;
    protected PullToRefreshExpandableListView pullToRefreshView;
    protected ExpandableListView expandableListView;
    protected ListView listView;


    /**
     * Group headers for groupAdapter; each title is also the key of its members in groupMembers,
     * so the code clears and refills the two together.
     */
    protected List<String> groupTitles = new ArrayList<String>();
    protected Map<String, List<CircleMemberModel>> groupMembers = new HashMap<String, List<CircleMemberModel>>();

    /**
     * Totals shown in the group titles; they are replaced only when a first-page response arrives.
     */
    protected int friendTotal;
    protected int concernTotal;
    protected int modelType;
    /**
     * These two lists are created only once a response carries entries of that kind, so they can
     * stay null; every use checks for null first.
     */
    protected List<CircleMemberModel> friendList;
    protected List<CircleMemberModel> concernList;
    protected TextView emptyView;

    protected CircleMemberAdapter groupAdapter;
    protected String title;
    protected double latitude;
    protected double longitude;
    /**
     * 0 selects the circle-member title in bindData; any other value selects the joined-member
     * title.
     */
    protected int memberType = 0;
    protected String countType;
    /**
     * Stopped in onDestroy when set.
     */
    protected LocationHelper loadingDialog;

    /**
     * Sent as searchType: 3 gives the grouped view and also sends countType, 4 sends the location
     * and the page number. The type read back from a response decides how that response is merged.
     */
    protected int searchType = 0;

    MemberAdapter memberAdapter;
    /** The member filter in use (3: friends, 4: nearby, 5: same city ...) and its value. */
    int filterMode;
    int filterValue;
    /** Keyword search state: running, page and the time cursor of the last result. */
    boolean isSearching;
    int searchPage = 1;
    long searchLastTime;
    long lastTime;
    int friendCount;
    int concernCount;

    private int circleType;

    /**
     * Handles non-search loads; searchHandler handles keyword searches, and loadMembers picks
     * between them by searchMode.
     */
    ResponeHandler<CircleMemberModelList> memberListHandler = new CircleMemberListHandler(this);
    ResponeHandler<CircleMemberModelList> searchHandler = new CircleMemberPageHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_search_member_yoyo);
    }

    @Override
    protected void onDestroy() {
        // Stops the location helper before the base class tears the screen down.
        stopLocationHelper();
        super.onDestroy();
    }

    private void stopLocationHelper() {
        if (loadingDialog != null) loadingDialog.stop();
    }

    protected void loadMembers() {
        // Parameters are rebuilt from the fields on every call, so paging, type and keyword must
        // already be set when this runs.
        showLoading();
        buildRequestParams();
        if (searchMode) {
            YoYoClient.startRequestHadId(getRequestUrl(), getRequestParams(), searchHandler);
        } else {
            YoYoClient.startRequestHadId(getRequestUrl(), getRequestParams(), memberListHandler);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Child clicks in the grouped view; clicks in the flat list reach onItemClick instead.
        expandableListView.setOnChildClickListener(new CircleMemberItemClickListener(this));

        //以下是设置搜索回调方法
        searchView.setOnSearchClickListener(new CircleMemberSearchClickListener(this));

        searchView.setOnItemClickListener(new MemberListItemClickListener(this));

        //以下是设置上拉方法
        searchView.setOnRefreshListener(new CircleMemberListRefreshListener(this));

        // The expandable container has its own pull view, which needs its own listener apart from
        // the flat list's.
        pullToRefreshView.setOnRefreshListener(new CircleMemberExpandRefreshListener(this));
    }

    /**
     * Hook for subclasses; here the followed-people total comes from the response's concerCount.
     */
    protected void setConcernTotal(CircleMemberModelList response) {
        concernTotal = response.concerCount;
    }

    /**
     * Merges one response into the lists. The tag is read as a string map with the keys
     * searchType, currentPage and bigintTime. Example: type 3 with no bigintTime is a first page,
     * so totals are reset and every list is cleared before the friend and followed entries are
     * added.
     */
    protected void handleMemberResult(CircleMemberModelList response, Object tag) {
        onLoadFinished();
        // Bar visibility follows the current searchType field, while the merge below follows the
        // type stored in the tag.
        if (searchType == 4) {
            searchView.setSearchBarVisisbility(View.GONE);
        } else {
            searchView.setSearchBarVisisbility(View.VISIBLE);
        }
        if (response != null) {
            countType = response.countType;
            // Integer.valueOf throws if the tag has no searchType entry.
            int currentSearchType = Integer.valueOf(((HashMap<String, String>) tag).get("searchType"));
            // A first page is page 1 for type 4 and a missing cursor for every other type; only
            // then are totals replaced and lists cleared, otherwise the response is appended.
            if ((currentSearchType == 4 && "1".equals(((HashMap<String, String>) tag).get("currentPage"))) ||
                    (currentSearchType != 4 && TextUtils.isEmpty(((HashMap<String, String>) tag).get("bigintTime")))) {
                friendTotal = response.friendCount;
                setConcernTotal(response);
                memberList.clear();
                if (friendList != null) friendList.clear();
                if (concernList != null) concernList.clear();
            }
            if (currentSearchType == 3) {
                // Lists are created lazily and appended across pages; a response with no friends
                // leaves friendList as it was.
                if (friendList == null && response.getFriendList() != null && response.getFriendList().size() > 0)
                    friendList = new ArrayList<CircleMemberModel>();
                if (response.getFriendList() != null && response.getFriendList().size() > 0)
                    friendList.addAll(response.getFriendList());
                if (concernList == null && response.getConcerList() != null && response.getConcerList().size() > 0)
                    concernList = new ArrayList<CircleMemberModel>();
                if (response.getConcerList() != null && response.getConcerList().size() > 0)
                    concernList.addAll(response.getConcerList());

                // Groups are rebuilt from the accumulated lists, so titles carry the latest
                // totals; for example friendTotal 12 gives 12个好友, used both as the header and as
                // the map key.
                groupMembers.clear();
                groupTitles.clear();

                if (friendList != null && friendList.size() > 0) {
                    groupTitles.add(String.valueOf(friendTotal) + "个好友");
                    groupMembers.put(String.valueOf(friendTotal) + "个好友", friendList);
                }

                if (concernList != null && concernList.size() > 0) {
                    groupTitles.add(String.valueOf(concernTotal) + "个关注的人");

                    groupMembers.put(String.valueOf(concernTotal) + "个关注的人", concernList);
                }

                // Every group is expanded so that members show without a tap.
                for (int i = 0; i < groupTitles.size(); i++) {
                    expandableListView.expandGroup(i);
                }
                // Grouped results hide the flat list and show the expandable container.
                getPullRefreshView().setVisibility(View.GONE);
                expandableListContainer.setVisibility(View.VISIBLE);
                groupAdapter.notifyDataSetChanged();

                if (groupTitles != null && groupTitles.size() != 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                // Other types use the flat list; a response without data leaves the container
                // visibility unchanged.
                if (response.getData() != null) {
                    memberList.addAll(response.getData());
                    getPullRefreshView().setVisibility(View.VISIBLE);
                    expandableListContainer.setVisibility(View.GONE);
                }

                // With no members the search view shows its empty text; the main empty view
                // appears only for type 4.
                if (memberList != null && memberList.size() != 0) {
                    emptyView.setVisibility(View.GONE);
                    searchView.setEmptyViewVisible(View.GONE);
                } else {
                    searchView.setEmptyView("暂无相关内容");
                    searchView.setEmptyViewVisible(View.VISIBLE);

                    if (currentSearchType == 4) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                }
                getListAdapter().notifyDataSetChanged();
            }

            // Paging state for the next request: type 4 takes the page number from the tag, type 3
            // takes the cursor from the response, and other types take the bigintTime of the last
            // loaded member.
            if (currentSearchType == 4) {
                if (!TextUtils.isEmpty(((HashMap<String, String>) tag).get("currentPage"))) {
                    setCurrentPage(Integer.valueOf(((HashMap<String, String>) tag).get("currentPage")));
                    updatePaging();
                }
            } else if (currentSearchType == 3) {
                setNextCursor(response);
            } else {
                // an empty result has no last item to take the cursor from
                if (memberList.size() > 0) {
                    nextCursor = memberList.get(memberList.size() - 1).bigintTime;
                }
            }
            finishLoad();
        }
    }

    /**
     * Here a request without a bigintTime cursor counts as a first page; a subclass can decide by
     * page number instead.
     */
    public boolean hasNoCursor(HashMap<String, String> tag) {
        return TextUtils.isEmpty(tag.get("bigintTime"));
    }

    @Override
    protected void refreshMembers() {
        // Clears the search flag, the cursor and countType so the reload fetches a fresh first
        // page in normal mode.
        super.refreshMembers();
        searchMode = false;
        nextCursor = 0;
        countType = null;
        loadMembers();
    }

    /**
     * Hook; the grouped type takes its next cursor from the response rather than from the last
     * member.
     */
    protected void setNextCursor(CircleMemberModelList response) {
        nextCursor = response.bigintTime;
    }

    @Override
    protected void bindData() {
        setRefreshMode(1);
        initListView();

        // Adapters are attached before super.bindData and loadMembers, so a response always has
        // adapters to notify.
        setListAdapter(new MemberAdapter(this, memberList, circleType, memberType));
        memberAdapter = new MemberAdapter(this, searchResultList, circleType, memberType);
        searchView.setAdapter(memberAdapter);
        searchView.setHint(R.string.please_input_member_keyword);

        super.bindData();

        if (memberType == 0) {
            title = getString(R.string.circle_member2);
        } else {
            title = getString(R.string.join_member);
        }

        setTitle(title);
        setRightImage(R.drawable.titlebar_btn_filter_selector_xml);
        // groupAdapter shares groupTitles and groupMembers, so handleMemberResult only has to
        // refill them and notify.
        groupAdapter = new CircleMemberAdapter(this, groupTitles, groupMembers, circleType, memberType);
        expandableListView.setAdapter(groupAdapter);
        expandableListView.setChildIndicator(null);
        expandableListView.setGroupIndicator(null);
        // BOTH lets the grouped view be pulled from the top and from the bottom.
        pullToRefreshView.setMode(Mode.BOTH);
        listView.setBackgroundResource(R.color.appbg);
        getListContainer().setBackgroundResource(R.color.appbg);

        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        // Loading starts last, after every view and adapter exists, because handleMemberResult
        // uses all of them.
        loadMembers();

    }

    @Override
    protected void loadMoreMembers() {
        // Keeps nextCursor, so the request continues after the last loaded member.
        searchMode = false;
        loadMembers();
    }

    @Override
    public int getCount() {
        // Type 3 counts groups, and only when both titles and members exist; other types count
        // flat members.
        if (searchType == 3) {
            if (groupTitles != null && groupTitles.size() > 0 && groupMembers != null && groupMembers.size() > 0) {
                return groupTitles.size();
            }
            return 0;
        } else {
            return memberList.size();
        }
    }

    @Override
    protected void onItemClick(int position) {
        super.onItemClick(position);
        // The position indexes memberList directly.
        CircleMemberModel member = memberList.get(position);
        if (member != null) { //跳转到成员个人主页
            PersonalZoneActivity.start(this, member.getUsername());
        }
    }


    @Override
    protected void findView() {
        super.findView();
        expandableListContainer = (PHExpandableListView) findViewById(R.id.expandableListView);
        // The list and its pull view come from the container rather than from separate layout ids.
        expandableListView = expandableListContainer.getListView();
        pullToRefreshView = expandableListContainer.getPullToRefreshView();

        listView = refreshListView.getRefreshableView();
        emptyView = (TextView) findViewById(R.id.empty_view);
    }


    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // Reads getIntent() rather than the intent parameter.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            circleId = extras.getString("id");
            circleType = extras.getInt(CircleConstants.EXTRA_TYPE);
            int model = extras.getInt("model");
            // model 22 maps to 2, 32 to 3 and 12 to 1; any other value leaves modelType unchanged.
            if (model == 22) {
                modelType = 2;
            } else if (model == 32) {
                modelType = 3;
            } else if (model == 12) {
                modelType = 1;
            }
        }
        // Each screen starts with search type 0.
        searchType = 0;

    }

    @Override
    protected void handleRightButtonClicked(View v) {
        super.handleRightButtonClicked();
        showFilterMenu();
    }

    @Override
    public void onEmptyViewClicked() {
    }

    private void showFilterMenu() {
        initFilterItems();
        refreshVisibleFilterItems();
        // The dialog is created once; after that it only receives the refreshed items.
        if (filterMenu == null) {
            filterMenu = new BottomMenuDialog(this);
            filterMenu.setOnItemClickListener(new CircleMemberFilterMenuListener(this));
            filterMenu.setButtonListener(new CircleMemberDismissClickListener(this));
            filterMenu.setItems(visibleFilterItems);
        } else {
            filterMenu.updateItems(visibleFilterItems);
        }
        filterMenu.show();
    }

    private void initFilterItems() {
        // Built once. The name array must not be longer than the six icons, because each name
        // takes the icon at its own index, and each item's filter type also comes from that index.
        if (filterItems == null) {
            filterItems = new ArrayList<BottomMenuItem>();
            String[] name = this.getResources().getStringArray(R.array.member_filter_array);
            int[] drawableIds =
                    new int[]{R.drawable.quanzi_meinv, R.drawable.quanzi_shuaige, R.drawable
                            .quanzi_zhaohaoyou, R.drawable.quanzi_fujin, R.drawable.quanzi_tongcheng, R.drawable
                            .xiatan_quanbu};
            for (int i = 0; i < name.length; i++) {
                BottomMenuItem item = new BottomMenuItem();
                item.setTitle(name[i]);
                item.setIconRes(drawableIds[i]);
                item.setMemberFilterType(MemberFilterBroswerType.MemberFilterBroswerTypeEnum(i));
                filterItems.add(item);
            }

        }
    }

    private List<BottomMenuItem> filterItems;
    private List<BottomMenuItem> visibleFilterItems;
    MemberFilterBroswerType filterType = MemberFilterBroswerType.All;
    int filterIndex = 0;
    BottomMenuDialog filterMenu;

    /**
     * With filter All the menu shows every item except the last. For other filters the selected
     * item's slot is removed and the last item is put first; for example, with six items and
     * Nearby, 0,1,2,3,4 loses index 3 and becomes 5,0,1,2,4.
     */
    private void refreshVisibleFilterItems() {
        if (visibleFilterItems == null) {
            visibleFilterItems = new ArrayList<BottomMenuItem>();
        }
        visibleFilterItems.clear();
        for (int i = 0; i < filterItems.size() - 1; i++) {
            visibleFilterItems.add(filterItems.get(i));
        }
        switch (filterType) {
            case All:
                visibleFilterItems.clear();
                for (int i = 0; i < filterItems.size() - 1; i++) {
                    visibleFilterItems.add(filterItems.get(i));
                }
                break;
            case Girl:
                visibleFilterItems.set(filterType.value, filterItems.get(filterType.value));
                visibleFilterItems.remove(0);
                visibleFilterItems.add(0, filterItems.get(filterItems.size() - 1));
                break;
            case Men:
                visibleFilterItems.set(filterType.value, filterItems.get(filterType.value));
                visibleFilterItems.remove(1);
                visibleFilterItems.add(0, filterItems.get(filterItems.size() - 1));
                break;
            case FindFriend:
                visibleFilterItems.set(filterType.value, filterItems.get(filterType.value));
                visibleFilterItems.remove(2);
                visibleFilterItems.add(0, filterItems.get(filterItems.size() - 1));
                break;
            case Nearby:
                visibleFilterItems.remove(3);
                visibleFilterItems.add(0, filterItems.get(filterItems.size() - 1));
                break;
            case City:
                visibleFilterItems.remove(4);
                visibleFilterItems.add(0, filterItems.get(filterItems.size() - 1));
                break;
            default:
                break;
        }
    }

    /**
     * Empties both views and resets the keyword, cursor, page and search mode, so the next load
     * requests a first page.
     */
    final void resetList() {
        if (getListAdapter() != null) {
            memberList.clear();
            getListAdapter().notifyDataSetChanged();
        }
        if (groupAdapter != null) {
            groupTitles.clear();
            groupMembers.clear();
            groupAdapter.notifyDataSetChanged();

        }
        searchView.setEmptyView("");
        searchKeyword = null;
        nextCursor = 0;
        setCurrentPage(1);
        searchMode = false;
    }

    /** Redraws both lists after the filter or their data changed. */
    void updateViews() {
        if (getListAdapter() != null) {
            getListAdapter().notifyDataSetChanged();
        }
        if (groupAdapter != null) {
            groupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sub type 1 is used here; the subclass uses 0, and setNearbyMode uses 2.
     */
    public void setDefaultMode() {
        ((MemberAdapter) getListAdapter()).setSubType(1);
    }

    public void setNearbyMode() {
        ((MemberAdapter) getListAdapter()).setSubType(2);
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
        // Also completes the pull-to-refresh of the expandable container, so both pull views stop.
        expandableListContainer.getPullToRefreshView().onRefreshComplete();
    }

    public String getRequestUrl() {
        return ApiUrls.getCircleMemberUrl();
    }

    /**
     * circleId is sent under three keys. Type 3 adds countType, and type 4 adds the location
     * (locationX is the longitude, locationY the latitude) and the page number. A cursor is sent
     * only when non-zero, so the first request carries no bigintTime.
     */
    public void buildRequestParams() {
        getRequestParams().clear();
        getRequestParams().put("circleId", circleId);
        getRequestParams().put("topicId", circleId);
        getRequestParams().put("postId", circleId);
        getRequestParams().put("searchType", String.valueOf(searchType));
        if (searchType == 3) {
            getRequestParams().put("countType", countType);
        }

        if (searchType == 4) {
            getRequestParams().put("locationX", String.valueOf(longitude));
            getRequestParams().put("locationY", String.valueOf(latitude));
            getRequestParams().put(CircleConstants.currentPageKey(), String.valueOf(getCurrentPage()));
        }
        if (searchMode) {
            if (!TextUtils.isEmpty(searchKeyword)) getRequestParams().put("nickname", searchKeyword);
            if (searchCursor != 0)
                getRequestParams().put("bigintTime", String.valueOf(searchCursor));
        } else {
            if (nextCursor != 0) getRequestParams().put("bigintTime", String.valueOf(nextCursor));
        }
        getRequestParams().put(CircleConstants.pageSizeKey(), getPageSize());
        getRequestParams().put("type", "3");
    }
}
