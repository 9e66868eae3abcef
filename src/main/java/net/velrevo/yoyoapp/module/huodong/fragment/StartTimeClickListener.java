/*
 * Confirms the start time from the first creation step's dialog. A start time accepted by
 * TimeValidator against systemTime is stored, shown and used as the end-time dialog's date.
 */
package net.velrevo.yoyoapp.module.huodong.fragment;

import android.view.View;

import net.velrevo.yoyoapp.module.huodong.validation.TimeValidator;
import net.velrevo.yoyoapp.util.DateTimeUtils;
import net.velrevo.yoyoapp.util.ToastUtil;

class StartTimeClickListener implements View.OnClickListener {
    StartTimeClickListener(CreateStepOneFragment fragment){
        this.fragment = fragment;
    }
    final CreateStepOneFragment fragment;
    @Override
    public void onClick(View v) {
        long startTime = fragment.startTimeDialog.getTimeMillis();
        // In modify mode the loaded activity's status goes to the validator; a new activity passes
        // 1.
        if (TimeValidator.isStartTimeValid(fragment.systemTime, startTime, fragment.modifyFlag ? fragment.huodongResponse.getStatus() : 1)) {
            fragment.startTime = startTime;
            fragment.startTimeTxt.setText(DateTimeUtils.formatChineseDateTime(startTime));
            fragment.endTimeDialog.setDateMillis(fragment.startTime);
            // The dialog closes only when no end time is set (0) or the end time is later;
            // otherwise the new startTime stays stored and the dialog stays open.
            if (fragment.endTime == 0 || fragment.endTime > fragment.startTime) {
                fragment.startTimeDialog.dismiss();
                fragment.updateNextButton();
            } else {
                ToastUtil.showToast("活动开始时间请设置到活动结束时间之前");
            }
        }
    }
}
