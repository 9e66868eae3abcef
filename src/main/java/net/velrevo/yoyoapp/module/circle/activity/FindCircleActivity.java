/*
 * Shows circle categories as a fully expanded list with a search bar above it, in two modes chosen
 * by the FROM_TYPE_KEY extra. With fromType 1, the default, a private-circle group built on the
 * device comes first, categories come from requestCircleCategories and the title is find circle.
 * Any other value leaves out that group, calls getCircleCategory and uses the recruit-manage
 * title. Server categories reach showCategories through categoryHandler, and searchCircles sends
 * the current search word and page, with results coming back through CircleSearchHandler. Closing
 * the screen broadcasts a circle change if the shared flag was set.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;
import com.example.refreshlistviewdemo.wRe.PullToRefreshBase.Mode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.ResultDesc;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.CircleExpandableListViewBaseActivity;
import net.velrevo.yoyoapp.module.circle.adapter.CircleGroupAdapter;
import net.velrevo.yoyoapp.module.circle.bean.CircleCategoryModel;
import net.velrevo.yoyoapp.module.circle.bean.CircleCategoryModelList;
import net.velrevo.yoyoapp.module.circle.bean.CircleChildrenCategoryModel;
import net.velrevo.yoyoapp.module.settings.adapter.CircleListAdapter;
import net.velrevo.yoyoapp.module.settings.entity.RecruitCentralityCircleClassifyCircleListItem;
import net.velrevo.yoyoapp.util.ApiRequests;
import net.velrevo.yoyoapp.util.BroadcastUtil;
import net.velrevo.yoyoapp.util.ToastUtil;

public class FindCircleActivity extends CircleExpandableListViewBaseActivity implements View.OnClickListener {
    List<RecruitCentralityCircleClassifyCircleListItem> recruitItems = new ArrayList<RecruitCentralityCircleClassifyCircleListItem>();
    /**
     * Backing list handed to CircleGroupAdapter in bindData; the private group, when added, comes
     * first, and server groups are appended after it.
     */
    List<CircleCategoryModel> categories = new ArrayList<CircleCategoryModel>();
    /**
     * Built on the first addPrivateCategory call and reused on later calls.
     */
    CircleCategoryModel privateCategory;
    CircleListAdapter categoryAdapter;
    /**
     * Reused for category requests and cleared before each one.
     */
    private HashMap<String, String> requestParams = new HashMap<String, String>();
    private HashMap<String, String> cacheParams = new HashMap<String, String>();
    String searchWord;
    private boolean hasLoaded = false;
    /**
     * Stays 1 unless the intent carries another value; the right title button opens another
     * instance with 6.
     */
    int fromType = 1;

    /**
     * Opens this screen in the given mode; 1 gives the find circle list.
     */
    public static void start(Context context, int fromtype) {
        Intent intent = new Intent(context, FindCircleActivity.class);
        intent.putExtra("FROM_TYPE_KEY", fromtype);

        context.startActivity(intent);
    }

    /**
     * Both paths hide the loading hint that requestCategories showed. A null response or null data
     * list is ignored, and a failure shows the no-network toast only when isCache is false.
     */
    ResponeHandler<CircleCategoryModelList> categoryHandler = new ResponeHandler<CircleCategoryModelList>() {
        @Override
        public void onHandleData(CircleCategoryModelList circleCategoryModels) {
            LoadingHint.hideHint();
            if (circleCategoryModels != null && circleCategoryModels.getData() != null) {

                showCategories(circleCategoryModels);
            }
        }

        @Override
        public void onHandleFailure(ResultDesc exp, boolean isCache) {
            LoadingHint.hideHint();

            if (!isCache) {
                ToastUtil.showToast(getString(R.string.no_network_tips));
            }
        }
    };

    /**
     * Appends only categories with at least one child: server groups A with 2 children, B with 0
     * and C with 1 add A and C after whatever categories already holds. The adapter is then
     * reloaded, every group is expanded and the adapter is notified.
     */
    void showCategories(CircleCategoryModelList responeData) {
        for (int i = 0; i < responeData.getData().size(); i++) {
            if (responeData.getData().get(i).getChildrenCategory().size() > 0) {
                categories.add(responeData.getData().get(i));
            }
        }
        ((CircleGroupAdapter) getExpandableAdapter()).loadGroups(categories);

        for (int i = 0; i < getExpandableAdapter().getGroupCount(); i++) {
            getExpandableListView().expandGroup(i);
        }

        getExpandableAdapter().notifyDataSetChanged();
    }

    private void loadCategories() {
        // The value 2 is passed as it stands.
        setTitleBarType(2);
        if (fromType == 1) {
            addPrivateCategory();
        }
    }

    /**
     * Builds one child for each entry of find_circle_private_array and takes its icon from icons
     * by the same index. The array may therefore hold at most three entries, or icons[i] throws
     * ArrayIndexOutOfBoundsException.
     */
    final void addPrivateCategory() {

        if (privateCategory == null) {
            privateCategory = new CircleCategoryModel();
            privateCategory.name = "我的私人圈";
            List<CircleChildrenCategoryModel> childrenCategories = new ArrayList<CircleChildrenCategoryModel>();
            privateCategory.setChildrenCategory(childrenCategories);
            String[] privateCategoryArray = getResources().getStringArray(R.array.find_circle_private_array);
            int[] icons = { R.drawable.sirenquan_yaoqing, R.drawable.sirenquan_haoyou, R.drawable.sirenquan_wo };
            for (int i = 0; i < privateCategoryArray.length; i++) {
                CircleChildrenCategoryModel item = new CircleChildrenCategoryModel();
                item.name = privateCategoryArray[i];
                // The icon resource id is carried as a string
                item.iconUrl = icons[i] + "";
                childrenCategories.add(item);
            }
        }
        categories.add(privateCategory);
    }

    private void requestCategories() {
        LoadingHint.showHint(this);

        requestParams.clear();
        // Level 0 is requested from both endpoints.
        requestParams.put("level", "0");

        if (this.fromType == 1) {
            ApiRequests.requestCircleCategories(requestParams, categoryHandler);
        } else {
            ApiRequests.getCircleCategory(requestParams, categoryHandler);
        }

    }

    /**
     * Order matters: the private group is added before the adapter is built so it shows first,
     * initSearchBar runs before searchBar is used, and the request goes out last so the response
     * finds the adapter in place. Pull to refresh is turned off for the category list itself.
     */
    @Override
    protected void bindData() {
        loadCategories();
        initSearchBar();
        if (fromType == 1) {
            setTitle(getString(R.string.find_circle));
        } else {
            setTitle(getString(R.string.recruit_circle_manage));
        }

        searchBar.setHint(R.string.please_input_circle_keyword);
        setAdapter(new CircleGroupAdapter(this, categories, fromType));
        super.bindData();
        getRefreshListView().setMode(Mode.DISABLED);
        requestCategories();
    }

    @Override
    protected void findView() {
        super.findView();
    }

    @Override
    protected void getIntentData(Intent intent) {

        super.getIntentData(intent);

        // Defaults to 1 when the extra is missing.
        this.fromType = intent.getIntExtra("FROM_TYPE_KEY", 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_base_search_expandablelistview_yoyo);
    }

    @Override
    protected void setListener() {
        super.setListener();

        if (searchBar != null) {
            searchBar.setOnClearButtonListener(new SearchClearListener(this));
            searchBar.setOnDismissListener(new SearchDismissListener(this));
            searchBar.setOnSearchClickListener(new SearchClickListener(this));
            searchBar.setOnItemClickListener(new SearchItemClickListener(this));
            searchBar.setOnRefreshListener(new SearchRefreshListener(this));
            // The search results list can be pulled from both its start and its end.
            searchBar.refreshListView.setMode(Mode.BOTH);
            searchBar.setOnRefreshListener(refreshListener);

        }
    }

    /**
     * Page number sent with each search; it starts at 1.
     */
    int currentPage = 1;

    private ResponeHandler<RecruitCentralityCircleClassifyCircleListItem> searchHandler = new CircleSearchHandler(this);

    /**
     * Shows the refreshing indicator before sending. A local map keeps the requestParams field for
     * categories untouched; the page size is fixed at 20, and type carries fromType.
     */
    public void searchCircles() {
        searchBar.refreshListView.setRefreshing();
        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("searchWord", searchWord);
        requestParams.put("type", String.valueOf(fromType));
        requestParams.put("currentPage", String.valueOf(currentPage));
        requestParams.put("pageSize", String.valueOf(20));
        YoYoClient.startRequestHadId(ApiUrls.getSearchCircleUrl(), requestParams, searchHandler);
    }

    @Override
    protected void handleRightTextButtonClicked() {
        super.handleRightTextButtonClicked();

        // Opens another instance in mode 6, which leaves out the private group, uses
        // getCircleCategory and shows the recruit-manage title.
        start(this, 6);
    }

    @Override
    public void onDestroy() {

        // The shared flag is cleared before broadcasting, so the change is announced once and a
        // later screen checking the flag does not send it again.
        if (CircleConstants.circleChanged) {
            CircleConstants.circleChanged = false;
            BroadcastUtil.sendBroadcast(FindCircleActivity.this, CircleConstants.getCircleChangedAction());
        }
        super.onDestroy();
    }

    /**
     * An empty list needs no action on this screen.
     */
    @Override
    public void onListEmpty() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Created along with the activity; setListener installs it on the search results list.
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new SearchRefreshListener(this);
}
