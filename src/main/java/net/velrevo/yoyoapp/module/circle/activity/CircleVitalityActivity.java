/*
 * Shows a fixed screen listing a circle's vitality, topic count and activity count, each as a
 * settings row with an icon. launch passes the three numbers as Intent extras, getIntentData reads
 * them back, and loadSettingItems turns them into rows for the list the base class manages.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.bean.CircleStaticData;
import net.velrevo.yoyoapp.module.settings.activity.BaseSettingActivity;
import net.velrevo.yoyoapp.module.settings.entity.CommonSettingItem;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;

public class CircleVitalityActivity extends BaseSettingActivity {
    private int vitality;
    private int topicNumber;
    private int activityNumber;

    /**
     * @description:入口
     * @param context
     * @param vitality
     * @param topicNumber
     * @param activityNumber
     * @Return void
     */
    public static void launch(Context context, int vitality, int topicNumber, int activityNumber) {
        Intent intent = new Intent(context, CircleVitalityActivity.class);
        intent.putExtra("vitality", vitality);
        intent.putExtra("topicNumber", topicNumber);
        intent.putExtra("activityNumber", activityNumber);
        context.startActivity(intent);
    }

    
    @Override
    public void loadSettingItems() {
        int[] ids =
                new int[] { R.drawable.quanzixiangqing_chuangjianzhe, R.drawable.quanzixiangqing_guanlituandui,
                        R.drawable.quanzixiangqing_chengyuan };
        // The loop runs over this resource array, but ids and numbers hold three entries each, so
        // the array must not have more than three names.
        String[] names = this.getResources().getStringArray(R.array.circledetail_vitality_array);
        int[] numbers = { vitality, topicNumber, activityNumber };
        int count = names.length;
        for (int i = 0; i < count; i++) {
            CommonSettingItem item = new CommonSettingItem();
            item.leftString = names[i];
            item.leftResId = ids[i];
            // Each number is shown as plain text on the right; an extra that was missing reads as
            // 0.
            item.rightString = numbers[i] + "";
            item.isSelected = 0;
            item.rightResId = -1;
            settingItems.add(item);
        }
    }

    @Override
    public void initHeaderIds() {
        headerIds = new Integer[] { 3 };
    }

    @SuppressLint("NewApi")
    @Override
    protected void bindData() {
       
        super.bindData();
        setTitle("圈子活跃度");
    }

    @Override
    protected void findView() {
        super.findView();
        // Points listView at the list in this screen's own layout after the base lookup has run.
        listView = (ListViewWithoutScroll) this.findViewById(R.id.listview);
    }
    
    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            vitality = bundle.getInt("vitality");
            topicNumber = bundle.getInt("topicNumber");
            activityNumber = bundle.getInt("activityNumber");
        }

        // CircleStaticData.init() runs on every intent read, whether or not extras were present.
        CircleStaticData.init();

    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_listviewwithoutscroll_yoyo);
    }


}
