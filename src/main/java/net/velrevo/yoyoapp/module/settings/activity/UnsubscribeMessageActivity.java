/*
 * Lets the user view and pick the start and end of the do-not-disturb period stored in the
 * MessageReminder from DbHelper. bindData loads the reminder before calling the base bindData,
 * then formatAntiDisturbRange copies the stored times and their parsed values into fields. Tapping
 * row 0 or row 1 opens one reusable time dialog for the start or the end. On finish, returnResult
 * puts both times and values into the result intent when both are set and differ.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.db.DbHelper;
import net.velrevo.yoyoapp.module.settings.entity.CommonSettingItem;
import net.velrevo.yoyoapp.module.settings.entity.MessageReminder;
import net.velrevo.yoyoapp.ui.areaOrDatePicker.DateDialog;
import net.velrevo.yoyoapp.ui.areaOrDatePicker.DateDialog.DateDialogType;
import net.velrevo.yoyoapp.util.DateTimeUtils;
import net.velrevo.yoyoapp.util.DisplayUtils;

/**
 * 屏蔽消息
 * 
 *
 */

public class UnsubscribeMessageActivity extends BaseSettingActivity {

    /**
     * Hold the time strings from the reminder and their values from DateTimeUtils.parseTimeOfDay.
     * The millis stay 0 until formatAntiDisturbRange finds both times.
     */
    String       startTime;
    String       endTime;
    long         startMillis = 0;
    long         endMillis   = 0;

    DateDialog   timeDialog;
    /**
     * True while the dialog edits the start time and false for the end time. onItemClick sets it
     * before showTimePicker reads it.
     */
    boolean      pickingStart;

    MessageReminder reminder;

    /**
     * 加载消息免打扰提醒
     * 
     * @see MessageReminder
     */
    private String formatAntiDisturbRange() {
        if (reminder == null) {
            return null;
        }

        String start = reminder.getAntiDisturbStartTime();
        String end = reminder.getAntiDisturbEndTime();
        // If either time is missing or empty, the fields stay as they were and null is returned.
        // bindData ignores the returned string either way.
        if (start == null || start.length() <= 0 || end == null || end.length() <= 0) {
            return null;
        }

        startTime = reminder.getAntiDisturbStartTime();
        endTime = reminder.getAntiDisturbEndTime();
        startMillis = DateTimeUtils.parseTimeOfDay(startTime);
        endMillis = DateTimeUtils.parseTimeOfDay(endTime);
        return startTime + "-" + endTime;
    }

    private void showTimePicker() {
        // The dialog and its confirm listener are created once and then reused. Each showing
        // presets the dialog to the time being edited.
        if (timeDialog == null) {
            timeDialog = new DateDialog(getContext());
            timeDialog.setDialogType(DateDialogType.Time);
            timeDialog.setConfirmListener(new UnsubscribeMessageSaveClickListener(this));

        }
        timeDialog.setTime(pickingStart ? startTime : endTime);
        timeDialog.show();

    }

    private void loadReminder() {
        reminder = DbHelper.queryMessageReminder();
    }

    private boolean isTimeUnchanged() {
        // Counts as unchanged when either time is null or both parse to the same value. Equal
        // start and end values therefore set no result data.
        return startTime == null || endTime == null || startMillis == endMillis;
    }

    private void returnResult() {
        if (!isTimeUnchanged()) {
            Intent data = new Intent();
            data.putExtra("startTime", startTime);
            data.putExtra("endTime", endTime);
            data.putExtra("startLongTime", startMillis);

            data.putExtra("endLongTime", endMillis);
            // The extras are sent with result code RESULT_CANCELED, so the caller receives that
            // code together with the times.
            setResult(RESULT_CANCELED, data);
        }

    }

    @Override
    protected void loadSettingItems() {
        // Row 1 shows the end time, and every other row, including row 0, shows the start time.
        // The reminder must be non-null when this runs.
        String[] leftItems = getResources().getStringArray(R.array.unsubscribe_message_array);
        CommonSettingItem itemOne;
        for (int i = 0, length = leftItems.length; i < length; i++) {
            itemOne = new CommonSettingItem();
            itemOne.leftResId = -1;
            itemOne.leftString = leftItems[i];
            // 右侧显示屏蔽消息的开始时间和结束时间
            if (i != 1) {
                itemOne.rightString = reminder.getAntiDisturbStartTime();
            } else {
                itemOne.rightString = reminder.getAntiDisturbEndTime();
            }
            itemOne.rightResId = R.drawable.rukou;
            settingItems.add(itemOne);
        }
    }

    @Override
    protected void onItemClick(int position) {
        super.onItemClick(position);
        // Rows other than 0 and 1 get only the base handling.
        if (position == 0) {
            pickingStart = true;
            showTimePicker();
        } else if (position == 1) {
            pickingStart = false;
            showTimePicker();
        }
    }

    @Override
    protected void initHeaderIds() {
        super.initHeaderIds();
        // Replaces any header ids set by the base class with a single id, 2.
        headerIds = new Integer[1];
        headerIds[0] = Integer.valueOf(2);
        setListPadding(DisplayUtils.dpToPx(5.0F));
    }

    @Override
    protected void bindData() {
        loadReminder();
        super.bindData();
        setTitleText(getString(R.string.not_disturb));
        formatAntiDisturbRange();
    }

    @Override
    public void finish() {
        // Placed in finish so the result is set on every exit that goes through finish, before the
        // base finish delivers it.
        returnResult();
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 加载页面布局
        setContentView(R.layout.activity_setting_common_listview_yoyo);
        // 调用基类，执行一些默认操作
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // finish runs on every back event, whether down or up, and the event is still passed
            // to the base handler afterwards.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
