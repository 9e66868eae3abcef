/*
 * Shows a paged list of circles in a pull-to-refresh list, fetched from the circle-list API with a
 * fixed type and page size, and attaches click, search, clear, dismiss and refresh listeners in
 * setListener. findView resolves the views, bindData builds the footer and adapter over the shared
 * items list and sends the first request, and setListener wires the callbacks; bindData depends on
 * the views that findView sets, so findView must run first. Every request goes through loadList to
 * the single responseHandler. pageNo pages the unfiltered list and searchPageNo pages the searched
 * one.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;
import com.example.refreshlistviewdemo.wRe.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.settings.adapter.RecruitCircleListAdapter;
import net.velrevo.yoyoapp.module.settings.entity.RecruitCentralityCircleInterfaceOneItem;
import net.velrevo.yoyoapp.ui.PHExpandableListView;
import net.velrevo.yoyoapp.ui.Titlebar;
import net.velrevo.yoyoapp.ui.searchbar.SearchBar2;

public class RecruitCentralityCircleInterfaceOneActivity extends BaseActivity
  implements PullToRefreshBase.OnRefreshListener2<ListView>
{
  /**
   * Number of rows requested per page. It is static, so all instances share it, and both pull
   * directions pass it to loadList.
   */
  static int pageSize = 20;

  TextView emptyText;

  LinearLayout emptyLayout;

  private Titlebar titlebar;

  RefreshListView refreshListView;

  private PHExpandableListView expandableListView;

  SearchBar2 searchBar;
  RecruitCircleListAdapter listAdapter;
  private ListView listView;
  private View footerView;
  /**
   * Page requested for the unfiltered list. onPullDownToRefresh resets it to 1.
   */
  int pageNo = 1;
  /**
   * Page that loadList sends in place of its pageNo argument whenever searchWord is non-null.
   */
  int searchPageNo = 1;
  /**
   * Null means no search is active. Pulling down sets it back to null.
   */
  String searchWord = null;
  /**
   * Category value sent as the type parameter on every request.
   */
  int type = 17;

  List<RecruitCentralityCircleInterfaceOneItem> items = new ArrayList();
  List<RecruitCentralityCircleInterfaceOneItem> searchItems = new ArrayList();

  RecruitCircleListAdapter searchAdapter;
  /**
   * Receives the results of every loadList request. It is created at construction with a reference
   * to this activity.
   */
  private ResponeHandler<RecruitCentralityCircleInterfaceOneItem> responseHandler = new RecruitCircleListHandler(this);

  /**
   * Starts the screen with no extras, so it opens on page 1 of the unfiltered list.
   */
  public static void start(Context context) {
    Intent intent = new Intent(context, RecruitCentralityCircleInterfaceOneActivity.class);
    context.startActivity(intent);
  }

  public void addFooter()
  {
    // Once the footer exists it is reused and only attached again, keeping whatever height it last
    // had.
    if (this.footerView != null)
      this.listView.addFooterView(this.footerView);
    else {
      // The first call builds the footer with the a_40 dimension as its height, then
      // setFooterHeight(0) collapses it, so it takes no room until a later call gives it a height.
      AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int)getDimension(R.dimen.a_40));
      this.footerView = new View(this);
      this.footerView.setClickable(true);
      this.footerView.setLayoutParams(layoutParams);
      this.footerView.setBackgroundResource(R.drawable.bg_topic_footer_xml);
      this.listView.setFooterDividersEnabled(false);
      this.listView.addFooterView(this.footerView);
      setFooterHeight(0);
    }
  }

  public void setFooterHeight(int height)
  {
    if (this.footerView != null) {
      // The cast holds because addFooter gave the footer AbsListView.LayoutParams. The params are
      // set again so that the new height takes effect.
      AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams)this.footerView.getLayoutParams();
      layoutParams.height = height;
      this.footerView.setLayoutParams(layoutParams);
    }
  }

  public void loadList(int pageNo, int pageSize, String searchWord, int type)
  {
    Map<String, String> params = new HashMap<String, String>();
    // While a search is active the pageNo argument is ignored. For example, with searchWord x and
    // searchPageNo 3, currentPage is 3 whatever pageNo was passed.
    if (searchWord == null)
      params.put("currentPage", new StringBuilder(String.valueOf(pageNo)).toString());
    else
      params.put("currentPage", new StringBuilder(String.valueOf(this.searchPageNo)).toString());
    params.put("pageSize", new StringBuilder(String.valueOf(pageSize)).toString());
    // searchWord goes into the map even when it is null, since HashMap accepts null values.
    params.put("searchWord", searchWord);
    params.put("type", new StringBuilder(String.valueOf(type)).toString());
    YoYoClient.startRequestHadId(ApiUrls.getCircleListAll(), params, responseHandler);
  }

  protected void bindData()
  {
    super.bindData();
    // Empties the shared list before the adapter is built over it, so the first page starts from
    // an empty list.
    this.items.clear();
    this.titlebar.setTitle("圈主热招中");
    this.titlebar.setRightText("更多");
    // The layout holds both a refresh list and an expandable list, and only the refresh list is
    // used here.
    this.refreshListView.setVisibility(View.VISIBLE);
    this.expandableListView.setVisibility(View.GONE);
    this.listView = this.refreshListView.getRefreshableView();
    // The footer is added before setAdapter, which is the order that older Android list views
    // require for footers.
    addFooter();
    this.listView.setSelector(R.drawable.list_item_square_click_reflection_xml);
    this.listView.setDividerHeight(0);
    this.listAdapter = new RecruitCircleListAdapter(this, this.items, 1);
    this.listView.setAdapter(this.listAdapter);
    // BOTH enables pull-down and pull-up, which reach onPullDownToRefresh and onPullUpToRefresh
    // through the listener set in setListener.
    this.refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
    this.searchBar.setVisibility(View.VISIBLE);
    this.searchBar.setType(this.titlebar, 2);
    this.listView.setFooterDividersEnabled(false);
    // Shows the loading hint and asks for page 1 of the unfiltered list, since pageNo starts at 1
    // and searchWord at null.
    LoadingHint.showHint(getContext());
    loadList(this.pageNo, pageSize, this.searchWord, this.type);
  }

  protected void findView()
  {
    super.findView();
    this.emptyText = (TextView) findViewById(R.id.his_huodong_null_text);
    this.emptyLayout = (LinearLayout) findViewById(R.id.his_huodong_null_layout);
    this.titlebar = (Titlebar) findViewById(R.id.history_title_bar);
    this.refreshListView = (RefreshListView) findViewById(R.id.re_fragment_huodong_people_list);
    this.expandableListView = (PHExpandableListView) findViewById(R.id.fragment_huodong_people_list);
    this.searchBar = (SearchBar2) findViewById(R.id.history_search_bar_2);
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_huodong_people_yoyo);
  }

  protected void onPause()
  {
    super.onPause();
    if (this.searchBar != null)
      this.searchBar.hideSoftKeyboard();
  }

  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
  {
    // Pulling down drops any search and starts again at page 1 of the full list.
    this.searchWord = null;
    this.pageNo = 1;
    loadList(this.pageNo, pageSize, this.searchWord, this.type);
  }

  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
  {
    // Requests the page held in pageNo, or searchPageNo if a search is active. Neither counter is
    // advanced here.
    loadList(this.pageNo, pageSize, this.searchWord, this.type);
  }

  protected void setListener()
  {
    super.setListener();
    this.titlebar.setLeftButtonClickListener(new BackClickListener(this));
    this.titlebar.setRightTextClickListener(new FindCircleClickListener(this));
    // Registers this activity as the listener for both refresh directions.
    this.refreshListView.setOnRefreshListener(this);
    this.searchBar.setOnClearButtonListener(new ClearKeywordClickListener(this));
    this.searchBar.setOnSearchClickListener(new SearchClickListener(this));
    this.refreshListView.setOnItemClickListener(new RecruitCircleItemClickListener(this));
    this.searchBar.setOnItemClickListener(new SearchCircleItemClickListener(this));
    this.searchBar.setOnDismissListener(new PopupDismissListener(this));
    this.searchBar.setOnRefreshListener(new PullRefreshListener(this));
  }
}
