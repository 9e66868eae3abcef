/*
 * Display-settings screen built on BaseSettingActivity's list. loadSettingItems adds one row for
 * each string in R.array.display_setting, and onItemClick maps rows 0 to 2 to three actions:
 * opening the chat-background picker, a purge confirmation and an empty-history confirmation. Each
 * dialog is created on first use and reused afterwards. Its buttons are wired to listener objects
 * built with this activity. requestDisplaySettings sends a request with no parameters, and the
 * reply goes to the single responseHandler instance.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.settings.entity.CommonSettingItem;
import net.velrevo.yoyoapp.ui.ConfirmDialog;
import net.velrevo.yoyoapp.util.ActivityLauncher;

/**
 * Turns off the Android lint HandlerLeak warning for this class.
 */
@SuppressLint("HandlerLeak")

public class DisplaySettingActivity extends BaseSettingActivity implements View.OnClickListener {

  /**
   * Built once per activity and shared by every requestDisplaySettings call.
   */
  private ResponeHandler<Response> responseHandler = new DisplaySettingResponseHandler(this);
  
  ConfirmDialog purgeDialog;
  
  ConfirmDialog emptyDialog;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {

    // Here the layout is set before super.onCreate, the reverse of the sibling activities; this
    // matters if the base onCreate looks up views.
    setContentView(R.layout.activity_base_listviewwithoutscroll_yoyo);
    super.onCreate(savedInstanceState);
    
    
  }

  @Override
  protected void bindData() {
    super.bindData();
    setTitleText(getString(R.string.display_setting));
  }

  @Override
  protected void findView() {
    super.findView();
    listView.setShowTopDivider(true);
    listView.setShowHeader(false);
  }

  @Override
  protected void setListener() {
    super.setListener();
  }
  
  @Override
  protected void loadSettingItems() {
    super.loadSettingItems();
    String[] arr = getResources().getStringArray(R.array.display_setting);
    for(int i = 0, size = arr.length; i < size; i ++) {
      CommonSettingItem item = new CommonSettingItem();
      item.leftString = arr[i];
      // Both ends of every row get -1 as their resource id except the right end of rows after the
      // first, which get R.drawable.rukou.
      item.leftResId = -1;
      item.rightString = "";
      item.rightResId =  i == 0 ? -1 : R.drawable.rukou;
      item.isSelected = 0;
      
      settingItems.add(item);
    }
  }
  
  @Override
  protected void onItemClick(int position) {
    super.onItemClick(position);
    // Positions follow the order of R.array.display_setting; a position above 2 does nothing.
    switch (position) {
    case 0:
      ActivityLauncher.openActivity(this, ChatBgTypeActivity.class);
      break;
    case 1:
      showPurgeDialog();
      break;
    case 2:
      showEmptyDialog();
      break;
    default:
      break;
    }
  }
  
  private void showPurgeDialog() {
    // Created only once; later calls reuse the same dialog and its listeners.
    if (purgeDialog == null) {
      purgeDialog = new ConfirmDialog(getContext());
      purgeDialog.setYesButton(getString(R.string.yes), new DisplaySettingConfirmListener(this));
      purgeDialog.setNoButton(getString(R.string.cancel), new DisplaySettingDismissListener(this));
      purgeDialog.setContent(getString(R.string.is_purge_info_red));
    }
    purgeDialog.show();
  }
  
  private void showEmptyDialog(){
    // Built on the same lazy pattern as purgeDialog, and its yes button goes to
    // ChatHistoryClearListener.
    if (emptyDialog == null) {
       emptyDialog = new ConfirmDialog(getContext());
       emptyDialog.setYesButton(getString(R.string.yes), new ChatHistoryClearListener(this));
       emptyDialog.setNoButton(getString(R.string.cancel), new DisplaySettingCancelListener(this));
       emptyDialog.setContent(getString(R.string.unable_recover_is_empty));
    }
    emptyDialog.show();
  }
  
  public void requestDisplaySettings() {
    // Passes null as the parameter map.
    YoYoClient.startRequestHadId(ApiUrls.displaySettingUrl(), null, responseHandler);
  }
}
