/*
 * Lists the circles of one category page by page, ten per request, with pull-to-refresh enabled in
 * both directions. The category id and name come from intent extras. requestPage sends them to the
 * category circle list URL, and listHandler receives each page. loadFirstPage restarts at page 1,
 * loadNextPage moves on one page, and a tap opens that circle's detail screen.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.circle.CircleListViewBaseActivity;
import net.velrevo.yoyoapp.module.circle.activity.CircleDetailActivity;
import net.velrevo.yoyoapp.module.settings.adapter.CircleListAdapter;
import net.velrevo.yoyoapp.module.settings.entity.RecruitCentralityCircleClassifyCircleListItem;

public class RecruitCentralityCircleClassifyCircleListActivity extends CircleListViewBaseActivity
  implements View.OnClickListener
{
  private String categoryId;
  private String categoryName;
  /**
   * Page number of the latest request, starting at 1.
   */
  int pageIndex = 1;
  /**
   * Backing list shared by CircleListAdapter and getItemCount, so the adapter and the count read
   * the same rows.
   */
  List<RecruitCentralityCircleClassifyCircleListItem> listItems = new ArrayList();
  private ResponeHandler<RecruitCentralityCircleClassifyCircleListItem> listHandler = new CircleListHandler(this);

  @Override
  protected void loadFirstPage()
  {
    super.loadFirstPage();
    this.pageIndex = 1;
    requestPage(this.pageIndex);
  }

  @Override
  protected void bindData()
  {
    initListView();
    setAdapter(new CircleListAdapter(this, this.listItems));
    super.bindData();
    setTitle(this.categoryName);
    // Mode BOTH enables pulling at both the start and the end of the list.
    getRefreshListView().setMode(PullToRefreshBase.Mode.BOTH);
    LoadingHint.showHint(getContext());
    requestPage(this.pageIndex);
  }

  @Override
  protected void loadNextPage()
  {
    super.loadNextPage();
    // The page advances before the request, so after page 1 the next pull asks for page 2.
    this.pageIndex = (1 + this.pageIndex);
    requestPage(this.pageIndex);
  }

  @Override
  public int getItemCount()
  {
    return listItems.size();
  }

  @Override
  protected void onItemClick(int position)
  {
    super.onItemClick(position);
    RecruitCentralityCircleClassifyCircleListItem item = this.listItems.get(position);
    // The row's id and name go to the detail screen along with fixed arguments.
    CircleDetailActivity.startCircleDetailWithName(getContext(), item.getId(), item.getName(), 18, false);
  }

  public void requestPage(int page)
  {
    prepareRequest();
    HashMap params = new HashMap();
    params.put("categoryId", this.categoryId);
    params.put("type", "6");
    params.put("currentPage", page+"");
    params.put("pageSize", "10");
    YoYoClient.startRequestHadId(ApiUrls.getCategoryCircleListUrl(), params, this.listHandler);
  }

  @Override
  protected void findView()
  {
    super.findView();
  }

  @Override
  protected void getIntentData(Intent intent)
  {
    super.getIntentData(intent);
    Bundle extras = intent.getExtras();
    if (extras != null)
    {
      // Without extras these stay null, and requestPage then sends a null categoryId.
      this.categoryId = extras.getString("category_id");
      this.categoryName = extras.getString("category_name");
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_circle_basecircle_listview_yoyo);
  }

  @Override
  protected void setListener()
  {
    super.setListener();
  }
}
