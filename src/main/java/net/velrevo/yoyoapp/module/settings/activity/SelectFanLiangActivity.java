/*
 * Lists circles with their fan numbers, fetched page by page with a fixed type and page size, on
 * top of the list handling in CircleManageBaseActivity. It overrides resetToFirstPage and
 * loadNextPage, which reset or advance pageNo and call loadPage, whose request is answered through
 * responseHandler. It also overrides onItemClick, which opens the circle detail, and onItemAction,
 * which opens SelectFansLianghaoActivity with the row's fan-number data. A circle-update receiver
 * is registered in bindData and removed in onDestroy.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.CircleManageBaseActivity;
import net.velrevo.yoyoapp.module.circle.activity.CircleDetailActivity;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.settings.adapter.SeniorMemberFansAdapter;
import net.velrevo.yoyoapp.module.settings.entity.SeniorMemberFansNoModel;
import net.velrevo.yoyoapp.module.settings.entity.SeniorMemberFansNoModelList;
import net.velrevo.yoyoapp.util.ActivityLauncher;
import net.velrevo.yoyoapp.util.ApiRequests;

//圈粉靓号
public class SelectFanLiangActivity extends CircleManageBaseActivity {
  UserItem currentUser;
  int pageNo;
  private String username;
  List<SeniorMemberFansNoModel> fanNoList;
  TextView jingyanText;
  ResponeHandler<SeniorMemberFansNoModelList> responseHandler;
  private Bundle extras;
  private BroadcastReceiver refreshReceiver;

  /**
   * Reads the current user at construction, so a logged-in user must exist before the activity is
   * created. The username is used to build the adapter and to compare host ids.
   */
  public SelectFanLiangActivity()
  {
    this.currentUser = XmppUtils.getCurrentUser();
    this.pageNo = 1;
    this.username = this.currentUser.getUsername();
    this.fanNoList = new ArrayList();
    this.responseHandler = new FanListHandler(this);
    this.refreshReceiver = new CircleUpdateReceiver(this);
  }

  private void registerRefreshReceiver() {
    IntentFilter filter = new IntentFilter(CircleConstants.getCircleUpdateAction());
    // Registered in bindData and paired with unregisterRefreshReceiver in onDestroy.
    registerReceiver(this.refreshReceiver, filter);
  }

  private void unregisterRefreshReceiver() {
    unregisterReceiver(this.refreshReceiver);
  }

  @Override
  protected void resetToFirstPage()
  {
    super.resetToFirstPage();
    // Goes back to page 1 and reloads.
    this.pageNo = 1;
    loadPage(this.pageNo);
  }

  protected void bindData()
  {
    // setupListView runs first so getCircleListView returns the list before the header divider and
    // the adapter are set, all before the base bindData.
    setupListView();
    getCircleListView().setHeaderDividersEnabled(false);
    setCircleAdapter(new SeniorMemberFansAdapter(this, this.fanNoList, this.username));
    super.bindData();
    setTitle(getString(R.string.motionlessNumber_center));
    LoadingHint.showHint(getContext());
    // pageNo is 1 here on a fresh instance.
    loadPage(this.pageNo);
    registerRefreshReceiver();
  }

  @Override
  protected void loadNextPage()
  {
    super.loadNextPage();
    // Advances the page and then loads it. For example, from page 1 the request asks for page 2.
    this.pageNo += 1;
    loadPage(this.pageNo);
  }

  @Override
  protected void onItemClick(int position)
  {
    super.onItemClick(position);
    // position is used directly as an index into fanNoList.
    SeniorMemberFansNoModel fanNoModel = this.fanNoList.get(position);
    CircleDetailActivity.startCircleDetailWithName(this, fanNoModel.getId(), fanNoModel.getName(), 11, false);
  }

  protected void findView()
  {
    super.findView();
    this.jingyanText = ((TextView)findViewById(R.id.jingyan_text));
  }

  protected void getIntentData(Intent intent)
  {
    super.getIntentData(intent);
  }

  protected void handleRightButtonClicked(View view)
  {
    super.handleRightButtonClicked(view);
  }

  @Override
  protected void onItemAction(int position, int value)
  {
    super.onItemAction(position, value);
    // One Bundle is created lazily and reused for every action, with its keys overwritten on each
    // call.
    if (this.extras == null)
      this.extras = new Bundle();
    this.extras.putInt("isUsePrettyNo", this.fanNoList.get(position).getIsUsePrettyNo());
    // Applies only to rows that use a pretty number. If this user hosts the circle, the temporary
    // fan number is sent; otherwise the user fan number is sent.
    if (this.fanNoList.get(position).getIsUsePrettyNo() == 1)
      if (this.fanNoList.get(position).getHostId().equals(this.username))
        this.extras.putInt("userFansNo", this.fanNoList.get(position).getUserTempFansNo());
      else
        this.extras.putInt("userFansNo", this.fanNoList.get(position).getUserFansNo());
    this.extras.putString("circleId", this.fanNoList.get(position).getId());
    this.extras.putSerializable("circleItem", this.fanNoList.get(position));
    ActivityLauncher.startActivityWithBundle(this, SelectFansLianghaoActivity.class, false, this.extras);
  }

  public void loadPage(int page) {
    // Clears the base class's shared params first so nothing from an earlier request is carried
    // over. The page size is fixed at 15.
    getRequestParams().clear();
    getRequestParams().put("type", "14");
    getRequestParams().put("currentPage", new StringBuilder(String.valueOf(page)).toString());
    getRequestParams().put("pageSize", "15");
    ApiRequests.getCircleThrowPrettyFansNo(getRequestParams(), this.responseHandler);
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    setContentView(R.layout.activity_circle_basecircle_listview_yoyo);
    super.onCreate(savedInstanceState);
  }

  public void onDestroy()
  {
    // Removes the receiver added in bindData.
    unregisterRefreshReceiver();
    super.onDestroy();
  }

  public void onStop()
  {
    super.onStop();
  }

  protected void setListener()
  {
    super.setListener();
  }
}
