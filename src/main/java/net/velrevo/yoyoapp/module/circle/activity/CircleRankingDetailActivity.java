/*
 * Shows a paged, searchable ranking of circles for one category, or, when pageType is 12, a window
 * of circles anchored on a given circle id. launch packs the arguments into the Intent,
 * getIntentData unpacks them and picks the starting rankType, and bindData wires the adapter,
 * title and count line before firing the first list request and the count request. Paging reuses
 * loadData: onLoadMore and onRefreshTop move circleId to the last or first loaded circle and clear
 * loadCurrentCircle before requesting. The filter dialog lists the ranking titles other than the
 * one in the title, and onResume patches the membership of the last opened circle from
 * CircleDetailActivity.lastActivityResult.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.CircleListViewBaseActivity;
import net.velrevo.yoyoapp.module.circle.adapter.PublicCircleListAdapter;
import net.velrevo.yoyoapp.module.circle.bean.CircleCountModel;
import net.velrevo.yoyoapp.module.circle.bean.PublicCircleModel;
import net.velrevo.yoyoapp.module.circle.bean.PublicCircleModelList;
import net.velrevo.yoyoapp.ui.ChoiceDialog2;
import net.velrevo.yoyoapp.util.ApiRequests;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class CircleRankingDetailActivity extends CircleListViewBaseActivity {
    /**
     * Backing list shared with the adapter created in bindData; onLoadMore and onRefreshTop read
     * its first and last ids as paging anchors, and onResume indexes it by the adapter's selected
     * position.
     */
    List<PublicCircleModel> circles = new ArrayList<PublicCircleModel>();
    PublicCircleListAdapter listAdapter;
    /**
     * Ranking type sent as circleRankType and used by updateTitle and buildFilterOptions to pick
     * titles; getIntentData resets it to 4 for pageType 7 and to 1 otherwise.
     */
    int rankType = 1;
    private int selectedIndex = 0;
    String categoryId;
    private String categoryName;
    /**
     * Anchor circle for pageType 12 requests; paging overwrites it, while originCircleId keeps the
     * value passed to launch.
     */
    String circleId;
    private int circleRankCategory;

    String originCircleId;
    int pageType; // 页面分类
    String searchWord; // 搜索关键字
    String[] rankingTitles;
    /**
     * Holds -1 when started through the shorter launch overload; bindData shows the count line
     * only when this is positive.
     */
    int circleCount; // 显示圈子数量
    /**
     * Sent only for pageType 12; the first request sends 1, and onLoadMore and onRefreshTop set it
     * to 0 before they build their request.
     */
    int loadCurrentCircle = 1; // 是否加载存在的圈子：0或1
    ChoiceDialog2 filterDialog;
    private List<String> filterOptions = new ArrayList<String>(); // 筛选条件
    List<PublicCircleModel> searchResults = new ArrayList<PublicCircleModel>();
    int pageNo = 1;
    private int pageSize = 20;
    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener =
            new CircleRankingDetailRefreshListener(this);
    /**
     * Parameter map used only by loadCircles; loadData builds its request in getRequestParams()
     * instead.
     */
    private HashMap<String, String> requestParams = new HashMap<String, String>();

    @Override
    protected void setListener() {
        super.setListener();
        // When searchListView is null, none of the search, item or refresh listeners are attached.
        if (searchListView != null) {
            searchListView.setOnClearButtonListener(new ClearSearchClickListener(this));

            searchListView.setOnDismissListener(new ClearSearchDismissListener(this));

            searchListView.setOnSearchClickListener(new RankingSearchClickListener(this));

            searchListView.setOnItemClickListener(new RankingItemClickListener(this));

            // BOTH enables both pull-down and pull-up gestures, and refreshListener receives both.
            searchListView.refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            searchListView.setOnRefreshListener(refreshListener);
        }
    }

    /**
     * Handler for the request sent by loadCircles; loadData replies to loadMoreHandler instead.
     */
    ResponeHandler<PublicCircleModelList> refreshHandler =
            new PublicCircleListResponseHandler(this);

    /**
     * Fills filterOptions with the ranking titles other than the one updateTitle shows for the
     * current rankType, so the dialog only offers switching away. Example: pageType 7 with
     * rankType 4 shows title 3, and the options become titles 4, 5 and 2. Needs rankingTitles from
     * getIntentData with at least six entries for pageType 7 and three otherwise, or an index
     * throws.
     */
    final void buildFilterOptions() {
        // Cleared first so each call replaces the previous options rather than appending to them.
        filterOptions.clear();
        if (pageType == 7) {
            if (rankType == 1) {
                filterOptions.add(rankingTitles[3]);
                filterOptions.add(rankingTitles[5]);
                filterOptions.add(rankingTitles[2]);
            } else if (rankType == 3) {
                filterOptions.add(rankingTitles[3]);
                filterOptions.add(rankingTitles[4]);
                filterOptions.add(rankingTitles[5]);
            } else if (rankType == 4) {
                filterOptions.add(rankingTitles[4]);
                filterOptions.add(rankingTitles[5]);
                filterOptions.add(rankingTitles[2]);
            } else {
                filterOptions.add(rankingTitles[3]);
                filterOptions.add(rankingTitles[4]);
                filterOptions.add(rankingTitles[2]);
            }

        } else {
            if (rankType == 1) {
                filterOptions.add(rankingTitles[1]);
                filterOptions.add(rankingTitles[2]);
            } else if (rankType == 2) {
                filterOptions.add(rankingTitles[0]);
                filterOptions.add(rankingTitles[2]);
            } else {
                filterOptions.add(rankingTitles[0]);
                filterOptions.add(rankingTitles[1]);
            }
        }
    }

    /**
     * @description:跳转到该页面请调用此方法
     * @param context
     * @param circleId 请求圈子列表时用于定位当前的圈子
     * @param categoryId
     * @param categoryName
     * @param pageType 页面分类
     * @param circleRankCategory
     * @Return void
     */
    public static void launch(Context context, String circleId, String categoryId, String categoryName,
            int pageType, int circleRankCategory) {
        // Passes -1 as circleCount, which keeps bindData from showing the count line.
        launch(context, circleId, categoryId, categoryName, pageType, circleRankCategory, -1);
    }

    /**
     * @description:跳转到该页面请调用此方法
     * @param context
     * @param circleId 请求圈子列表时用于定位当前的圈子
     * @param categoryId
     * @param categoryName
     * @param pageType 页面分类
     * @param circleRankCategory
     * @param circleCount 显示圈子数量
     * @Return void
     */
    public static void launch(Context context, String circleId, String categoryId, String categoryName,
            int pageType, int circleRankCategory, int circleCount) {
        // getIntentData reads these extras back under the same keys; a missing int extra reads as
        // 0.
        Intent intent = new Intent(context, CircleRankingDetailActivity.class);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("categoryName", categoryName);
        intent.putExtra("pageType", pageType);
        intent.putExtra("circleId", circleId);
        intent.putExtra("circleRankCategory", circleRankCategory);
        intent.putExtra("circleCount", circleCount);
        context.startActivity(intent);
    }

    private int lastClickPosition = 0;

    @Override
    public void onResume() {
        super.onResume();

        // 根据圈子详情页返回的结果更新该圈子的成员状态
        lastClickPosition = ((PublicCircleListAdapter) getCircleAdapter()).getSelectedPosition();
        if (lastClickPosition < circles.size()) {
            PublicCircleModel model = circles.get(lastClickPosition);
            if (model != null) {
                // A result of 12 marks the circle as joined and 0 as left; resetting the static to
                // -1 applies each result once, so a later resume does not apply it again.
                if (CircleDetailActivity.lastActivityResult == 12) {
                    CircleDetailActivity.lastActivityResult = -1;
                    model.memberType = YoYoEnum.CircleMemberType.Member.value;
                } else if (CircleDetailActivity.lastActivityResult == 0) {
                    CircleDetailActivity.lastActivityResult = -1;

                    model.memberType = YoYoEnum.CircleMemberType.NoMember.value;
                }

                // Refreshes the rows even when no result was pending.
                getCircleAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_basecircle_listview_yoyo);

    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        Bundle bundle = intent.getExtras();
        // Without extras the fields keep their defaults, so pageType stays 0 and rankType becomes
        // 1.
        if (bundle != null) {
            categoryId = bundle.getString("categoryId");
            categoryName = bundle.getString("categoryName");
            pageType = bundle.getInt("pageType");
            circleId = bundle.getString("circleId");
            circleRankCategory = bundle.getInt("circleRankCategory");
            circleCount = bundle.getInt("circleCount");
            // Saved here because paging later overwrites circleId.
            originCircleId = circleId;
        }
        // pageType 7 starts at rankType 4, whose title is rankingTitles[3]; every other page
        // starts at 1, whose title is rankingTitles[0].
        if (pageType == 7) {
            rankType = 4;
        } else {
            rankType = 1;
        }
        rankingTitles = getStringArray(R.array.circle_ranking_array);
    }

    ResponeHandler<PublicCircleModelList> loadMoreHandler =
            new CircleRankingListResponseHandler(this);

    int rankingOffset = 0;

    /**
     * Builds and sends one list request in the shared getRequestParams() map, replying to
     * loadMoreHandler. pageTurningType is the category id for ordinary pages; for pageType 12 it
     * is the direction string ("1" from onRefreshTop, "2" otherwise), sent with circleId as anchor
     * and with loadCurrentCircle.
     */
    void loadData(String pageTurningType) {
        // The first call shows the blocking loading hint; later calls show the list's own
        // refreshing indicator.
        if (firstLoad) {
            LoadingHint.showHint(this);
        } else {
            startRefreshing();
        }
        firstLoad = false;
        // Cleared so keys from an earlier request, such as searchWord or the pageType 12 fields,
        // are not sent again.
        getRequestParams().clear();
        getRequestParams().put("type", pageType + "");
        getRequestParams().put("circleRankType", rankType + "");
        getRequestParams().put("circleRankCategory", circleRankCategory + "");
        if (!TextUtils.isEmpty(searchWord)) {
            getRequestParams().put("searchWord", searchWord);
        }
        getRequestParams().put(CircleConstants.getPageSizeKey(), getPageSize());
        getRequestParams().put(CircleConstants.getPageNoKey(), getPageNo() + "");
        if (pageType != 12) {
            getRequestParams().put("categoryId", pageTurningType);
        } else {
            getRequestParams().put("circleId", circleId);
            getRequestParams().put("circleRankPageTurningType", pageTurningType);
            getRequestParams().put("loadCurrentCircle", loadCurrentCircle + "");
        }
        ApiRequests.getCircleList(getRequestParams(), loadMoreHandler);
    }

    @Override
    public int getItemCount() {
        return circles.size();
    }

    @Override
    protected void onLoadMore() {
        // Every page request after the first sends loadCurrentCircle 0 together with the new
        // anchor.
        loadCurrentCircle = 0;
        // An empty list has no anchor, so nothing is requested.
        if (circles.size() > 0) {
            // The last loaded circle becomes the anchor; with 20 circles loaded,
            // circles.get(19).id is sent as circleId with direction "2" on pageType 12.
            circleId = circles.get(circles.size() - 1).id;

            if (pageType != 12) {
                loadData(categoryId);
            } else {
                loadData("2");
            }
        }
    }

    @Override
    protected void onRefreshTop() {
        super.onRefreshTop();
        // Mirrors onLoadMore, using the first loaded circle as anchor and direction "1".
        if (circles.size() > 0) {
            circleId = circles.get(0).id;
            loadCurrentCircle = 0;

            if (pageType != 12) {
                loadData(categoryId);
            } else {
                loadData("1");
            }

        }
    }

    boolean firstLoad = true;// 是否是第一次进入页面 ，区别加载动画 与下拉刷新功能

    ResponeHandler<CircleCountModel> countHandler = new CircleCountResponseHandler(this);

    /**
     * Requests the circle count for the category; categoryId is left out when empty, while
     * searchWord is always put, even when null.
     */
    private void loadCountData(String categoryId) {
        HashMap<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(categoryId)) {
            params.put("categoryId", categoryId);
        }
        params.put("searchWord", searchWord);
        if (pageType != 7) {
            ApiRequests.getCircleCountByCategory(params, countHandler);
        } else {
            ApiRequests.getCircleCountByCategory(params, countHandler);
        }

    }

    /**
     * Alternate full reload: starts the count request, shows the pull-down indicator, and sends a
     * list request built in requestParams to refreshHandler. For pageType 12 the categoryId field
     * is sent as circleRankPageTurningType.
     */
    public void loadCircles() {
        loadCountData(categoryId);

        // 下拉刷新数据
        searchListView.refreshListView.setRefreshing();
        requestParams.put("type", pageType + "");
        requestParams.put("circleRankType", rankType + "");
        requestParams.put("circleRankCategory", circleRankCategory + "");
        if (!TextUtils.isEmpty(searchWord)) {
            requestParams.put("searchWord", searchWord);
        }
        requestParams.put(CircleConstants.getPageSizeKey(), pageSize + "");
        requestParams.put(CircleConstants.getPageNoKey(), pageNo + "");

        if (pageType != 12) {
            requestParams.put("categoryId", categoryId);
        } else {
            requestParams.put("circleId", circleId);
            requestParams.put("circleRankPageTurningType", categoryId);
            requestParams.put("loadCurrentCircle", loadCurrentCircle + "");
        }

        ApiRequests.getCircleList(requestParams, refreshHandler);
    }


    @Override
    protected void bindData() {
        initSearchBar();
        setSearchType(2);
        searchListView.setHint(R.string.search);
        // Disabled here, then switched to BOTH below through getRefreshListView() after
        // super.bindData has run.
        searchListView.refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        // Example: circleCount 35 on pageType 7 shows "共有35个新圈子"; 0 or -1 shows nothing.
        if (circleCount > 0) {
            if (pageType == 7) {
                searchListView.setCircleRankingDetailCircleCountView("共有" + circleCount + "个新圈子");
            } else {
                searchListView.setCircleRankingDetailCircleCountView("共有" + circleCount + "个圈子");
            }
        }
        // The adapter wraps the same circles list, so changes to circles appear after
        // notifyDataSetChanged.
        setCircleAdapter(new PublicCircleListAdapter(this, circles, pageType));
        super.bindData();
        setRightImage(R.drawable.titlebar_btn_filter_selector_xml);
        updateTitle();
        getRefreshListView().setMode(PullToRefreshBase.Mode.BOTH); // 默认模式为既可以下拉刷新，也可以上拉加载

        // First request: the category id for ordinary pages, or direction "2" with the launch
        // circleId and loadCurrentCircle 1 for pageType 12.
        if (pageType != 12) {
            loadData(categoryId);
        } else {
            loadData("2");
        }
        loadCountData(categoryId);
        // Built after getIntentData has set rankType and rankingTitles.
        buildFilterOptions();
    }

    @Override
    protected void findView() {
        super.findView();
    }

    /**
     * The title is the category name plus the ranking title for rankType; rankType 1 uses
     * rankingTitles[4] on pageType 7 and [0] elsewhere, and any type other than 1 to 4 uses [5].
     */
    final void updateTitle() {
        if (rankType == 1) {
            if (pageType == 7) {
                setTitle(categoryName + " · " + rankingTitles[4]);
            } else {
                setTitle(categoryName + " · " + rankingTitles[0]);
            }

        } else if (rankType == 2) {
            setTitle(categoryName + " · " + rankingTitles[1]);
        } else if (rankType == 3) {
            setTitle(categoryName + " · " + rankingTitles[2]);
        } else if (rankType == 4) {
            setTitle(categoryName + " · " + rankingTitles[3]);
        } else {
            setTitle(categoryName + " · " + rankingTitles[5]);
        }
    }

    @Override
    protected void handleRightButtonClicked(View view) {
        // The base handler is called without the view, and the filter dialog opens afterwards in
        // every case.
        super.handleRightButtonClicked();
        showFilterDialog();
    }

    /**
     * Creates the dialog and its item listener once and reuses them; the items are reset on each
     * show, so the dialog lists whatever buildFilterOptions last produced.
     */
    private void showFilterDialog() {
        if (filterDialog == null) {
            filterDialog = new ChoiceDialog2(this);
            filterDialog.setOnItemClickListener(new RankingFilterItemClickListener(this));
        }

        filterDialog.setItems(filterOptions);
        filterDialog.show();
    }
}
