/*
 * Shows privacy options: row 0 opens BlacklistActivity and shows the blacklist count, and the rows
 * after it are switches. Rows start as switches turned on. Each onResume asks for setting info
 * through settingHandler, and refreshItemStates copies settingModel values into the rows. A tap on
 * a switch flips it locally, redraws the list and sends only that field to the update-setting URL
 * through updateHandler.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.settings.entity.CommonSettingItem;
import net.velrevo.yoyoapp.module.settings.entity.PrivacySettingModel;
import net.velrevo.yoyoapp.util.ApiRequests;
import net.velrevo.yoyoapp.util.DeviceUtils;

public class PrivacySettingActivity extends BaseSettingActivity
{
  PrivacySettingModel settingModel = new PrivacySettingModel();
  private Integer[] defaultValues = { Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1) };
  /**
   * Reused for each switch update and cleared first, so each request carries a single key.
   */
  private Map<String, String> pendingParams = new HashMap();
  private HashMap<String, String> requestParams = new HashMap();
  ResponeHandler<PrivacySettingModel> settingHandler = new PrivacySettingHandler(this);
  private ResponeHandler<Response> updateHandler = new PrivacySettingResultHandler(this);

  /**
   * Reads the state that onItemClick has already flipped, so the value sent is the new one.
   * Positions 1 to 4 map to keys; any other position sends an empty map.
   */
  private void updateSetting(int position)
  {
    int isSelected = this.settingItems.get(position).isSelected;
    this.pendingParams.clear();
    switch (position)
    {
    case 1:
      this.pendingParams.put("isDisplayImpression", String.valueOf(isSelected));
      break;
    case 2:
      this.pendingParams.put("canAutoAddMobileContact", String.valueOf(isSelected));
      break;
    case 3:
      this.pendingParams.put("canAutoAddSinaContact", String.valueOf(isSelected));
      break;
    case 4:
      this.pendingParams.put("canAutoAddTencentContact", String.valueOf(isSelected));
      break;
    default:
      break;
    }
    // The list is redrawn before the request, so the new icon shows without waiting for the
    // server.
    this.adapter.notifyDataSetChanged();
    YoYoClient.startRequestHadId(ApiUrls.getUpdateSettingUrl(), this.pendingParams, this.updateHandler);
  }

  /**
   * Copies settingModel into the rows by index. Row 0 gets the blacklist count followed by
   * R.string.ren, and rows 1 to 4 take the matching model field. A row past 4 keeps its state but
   * still has its icon recomputed, and any state other than 1 shows the off icon.
   */
  final void refreshItemStates()
  {
    int count = this.settingItems.size();
    this.settingItems.get(0).rightString = (this.settingModel.blacklistCount + getString(R.string.ren));
    for (int index = 1; index < count; index++)
    {
      CommonSettingItem item = this.settingItems.get(index);
      switch (index)
      {
      case 1:
        item.isSelected = this.settingModel.isDisplayImpression;
        break;
      case 2:
        item.isSelected = this.settingModel.canAutoAddMobileContact;
        break;
      case 3:
        item.isSelected = this.settingModel.canAutoAddSinaContact;
        break;
      case 4:
        item.isSelected = this.settingModel.canAutoAddTencentContact;
        break;
      default:
        break;
      }
      if (item.isSelected == 1)
        item.rightResId = R.drawable.kaiguang_on;
      else
        item.rightResId = R.drawable.kaiguang_off;
    }
    refreshList();
  }

  @Override
  protected void loadSettingItems()
  {
    super.loadSettingItems();
    // Rows follow R.array.privacy_setting: the first title labels the blacklist entry and each
    // remaining title makes a switch.
    String[] titles = getResources().getStringArray(R.array.privacy_setting);
    CommonSettingItem blacklistItem = new CommonSettingItem();
    blacklistItem.leftString = titles[0];
    blacklistItem.leftResId = -1;
    // Starts at a zero count; refreshItemStates overwrites it with the model's count.
    blacklistItem.rightString = "0人";
    blacklistItem.rightResId = R.drawable.rukou;
    blacklistItem.isSelected = 0;
    this.settingItems.add(blacklistItem);
    int count = titles.length;
    for (int index = 1; index < count; index++)
    {
      CommonSettingItem switchItem = new CommonSettingItem();
      switchItem.leftString = titles[index];
      switchItem.leftResId = -1;
      switchItem.rightString = "";
      // Every switch starts on, so the icon branch below always picks the on icon at this point.
      switchItem.isSelected = 1;
      if (switchItem.isSelected == 1)
        switchItem.rightResId = R.drawable.kaiguang_on;
      else
        switchItem.rightResId = R.drawable.kaiguang_off;
      this.settingItems.add(switchItem);
    }
  }

  @Override
  protected void onItemClick(int position)
  {
    super.onItemClick(position);
    if (position == 0)
    {
      startActivity(new Intent(getContext(), BlacklistActivity.class));
      return;
    }
    CommonSettingItem item = this.settingItems.get(position);
    // Only 0 and 1 are flipped. Any other state is left as it is, but the update is still sent.
    if (item.isSelected == 0)
    {
      item.isSelected = 1;
      item.rightResId = R.drawable.kaiguang_on;
    }
    else if (item.isSelected == 1)
    {
      item.isSelected = 0;
      item.rightResId = R.drawable.kaiguang_off;
    }
    updateSetting(position);
  }

  @Override
  protected void initHeaderIds()
  {
    super.initHeaderIds();
  }

  @Override
  protected void bindData()
  {
    super.bindData();
    setTitleText(getString(R.string.privacy_setting));
    this.settingModel.userName = XmppUtils.getCurrentUserName();
    LoadingHint.showHint(getContext());
  }

  @Override
  public void refreshList()
  {
    super.refreshList();
  }

  public void loadSettings()
  {
    this.requestParams.clear();
    // The map is cleared first so earlier keys never carry over; only this bracketed key goes with
    // the request.
    this.requestParams.put("[isNeedCache]", "1");
    ApiRequests.getSettingInfo(this.requestParams, this.settingHandler);
  }

  @Override
  protected void findView()
  {
    super.findView();
    this.listView.setTopSpaceVisible(false);
    this.listView.setShowBottomDivider(true);
    this.listView.setDividerHeight(DeviceUtils.halfPixel);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    setContentView(R.layout.activity_base_listviewwithoutscroll_yoyo);
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // Settings are fetched on every resume, so the rows and count are reloaded after returning
    // from the blacklist screen.
    loadSettings();
  }

  @Override
  protected void onStop()
  {
    super.onStop();
  }

  @Override
  protected void setListener()
  {
    super.setListener();
  }
}
