package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

import net.velrevo.yoyoapp.module.settings.entity.CommonSettingItem;
import net.velrevo.yoyoapp.util.DateTimeUtils;
import net.velrevo.yoyoapp.util.ToastUtil;

class UnsubscribeMessageSaveClickListener implements View.OnClickListener {

	final UnsubscribeMessageActivity activity;

	UnsubscribeMessageSaveClickListener(UnsubscribeMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Item 0 holds the start time and item 1 the end time, chosen by pickingStart.
		CommonSettingItem item = activity.settingItems.get(activity.pickingStart ? 0: 1);
		String pickedTime = activity.timeDialog.getTimeString();
		long pickedMillis = DateTimeUtils.parseTimeOfDay(pickedTime);

		// The new value is checked before it is stored. When start equals end, only the toast is
		// shown, and the fields, reminder, list and dialog are left untouched.
		if (pickedMillis == (activity.pickingStart ? activity.endMillis : activity.startMillis)) {
			ToastUtil.showToast("结束时间和开始时间不能相同哦");
			return;
		}

		if (activity.pickingStart) {
			activity.startTime = pickedTime;
			activity.startMillis = pickedMillis;
		} else {
			activity.endMillis = pickedMillis;
			activity.endTime = pickedTime;
		}

		if (activity.pickingStart) {
			activity.reminder.setAntiDisturbStartTime(activity.startTime);
		} else {
			activity.reminder.setAntiDisturbEndTime(activity.endTime);
		}
		item.rightString = pickedTime;
		activity.refreshList();
		activity.timeDialog.dismiss();

	}

}
