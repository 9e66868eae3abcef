/*
 * Assistant menu built on BaseSettingActivity's list. loadSettingItems builds one row per string
 * in R.array.find_assistant, giving each row the left icon at the same index in resIds.
 * onItemClick opens one screen per row position from 0 to 4. bindData sets the title and clears
 * the static CircleConstants.assistantEnabled flag each time it runs.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.os.Bundle;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.facecenter.FaceCenterActivity;
import net.velrevo.yoyoapp.module.huodong.activity.HuodongCenterDataActivity;
import net.velrevo.yoyoapp.module.settings.entity.CommonSettingItem;
import net.velrevo.yoyoapp.util.ActivityLauncher;

/**
 * 小助手
 */
public class FindAssistantActivity extends BaseSettingActivity {

  @Override
  public void onItemClick(int position) {
    // Positions follow the row order of R.array.find_assistant; a position above 4 does nothing.
    switch (position) {
    case 0:
      ActivityLauncher.openActivity(this, MemberIntroduceActivity.class);
      break;
    case 1:
      ActivityLauncher.openActivity(this, IntegralSeeActivity.class);
      break;
    case 2:
      ActivityLauncher.openActivity(this, SelectFanLiangActivity.class);
      break;
    case 3:
      ActivityLauncher.openActivity(this, HuodongCenterDataActivity.class);
      break;
    case 4:
      FaceCenterActivity.start(this);
      break;

    default:
      break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Unlike DisplaySettingActivity, this calls super.onCreate before setting the layout.
    setContentView(R.layout.activity_base_listviewwithoutscroll_yoyo);
  }

  @Override
  protected void bindData() {
    super.bindData();
    setTitle(getString(R.string.small_helper));
    // The shared static flag is set to false on every bindData call.
    CircleConstants.assistantEnabled = false;
  }

  @Override
  protected void findView() {
    super.findView();
  }

  @Override
  public void loadSettingItems() {
    // resIds is indexed in step with arr, so a string array with more than five entries would
    // throw ArrayIndexOutOfBoundsException.
    int[] resIds = {R.drawable.xiaozushou_huiyuan,R.drawable.xiaozushou_jifeng,R.drawable.xiaozushou_lianghao,R.drawable.quanzixiangqing_huodong,R.drawable.xiaozushou_biaoqing};
    String[] arr = getStringArray(R.array.find_assistant);
    listView.setShowDivider(true);
    for(int i =0, size = arr.length; i< size ; i++) {
      CommonSettingItem item = new CommonSettingItem();
      item.leftString = arr[i];
      item.leftResId = resIds[i];
      item.rightString = "";
      item.isSelected = 0;
      item.rightResId = R.drawable.rukou;
      settingItems.add(item);
    }
  }
}
