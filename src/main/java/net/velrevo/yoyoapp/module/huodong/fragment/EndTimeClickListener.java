/*
 * Confirms the end time from the first creation step's end-time dialog. Without a start time it
 * closes the dialog and asks for one first. Otherwise an end time accepted by TimeValidator is
 * stored and shown, the label is emptied again if the span exceeds monthMillis, and the next
 * button is re-evaluated.
 */
package net.velrevo.yoyoapp.module.huodong.fragment;

import android.text.TextUtils;
import android.view.View;

import net.velrevo.yoyoapp.module.huodong.validation.TimeValidator;
import net.velrevo.yoyoapp.util.DateTimeUtils;
import net.velrevo.yoyoapp.util.ToastUtil;

class EndTimeClickListener implements View.OnClickListener {
    EndTimeClickListener(CreateStepOneFragment fragment){
        this.fragment = fragment;
    }
    final CreateStepOneFragment fragment;
    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(fragment.startTimeTxt.getText())) {
            fragment.endTimeDialog.dismiss();
            ToastUtil.showToast("请先选择活动开始时间");
        } else {
            long endTime = fragment.endTimeDialog.getTimeMillis();
            // A rejected end time leaves the dialog open and the stored endTime unchanged.
            if (TimeValidator.isEndAfterStart(fragment.startTime, endTime)) {
                fragment.endTime = endTime;
                fragment.endTimeTxt.setText(DateTimeUtils.formatChineseDateTime(fragment.endTime));
                // 判断结束时间-开始时间是否小于1个月
                if (fragment.endTime - fragment.startTime > fragment.monthMillis) {
                    fragment.endTimeTxt.setText("");
                    ToastUtil.showToast("结束时间不能晚于开始时间30天");
                } else {
                    fragment.endTimeDialog.dismiss();
                }
                fragment.updateNextButton();
            }
        }
    }
}
