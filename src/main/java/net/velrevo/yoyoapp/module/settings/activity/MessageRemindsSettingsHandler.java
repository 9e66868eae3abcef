/*
 * Applies a saved message-reminder setting to MessageRemindsActivity once the server accepts it.
 * Success reads the parameters of the sent request and copies each one present into the activity's
 * reminder. It then updates the time-range row, redraws the list and saves the reminder. Failure
 * only hides the loading hint.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import java.util.HashMap;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;

/**
 * 消息设置结果ResponeHandler
 * 
 */
class MessageRemindsSettingsHandler extends ResponeHandler<Response> {

	final MessageRemindsActivity activity;

	MessageRemindsSettingsHandler(MessageRemindsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Response response, Object requestObj) {
		LoadingHint.hideHint();
		setCancelToast(false);
	}

	@Override
	public void onSuccess(Response response, Object requestObj) {
		LoadingHint.hideHint();
		setCancelToast(false);
		// Values come from the request that was sent, not the reply body, and a key missing from
		// it leaves that setting unchanged.
		HashMap map = getMapRequstObj(requestObj);
		String canPrompt = (String) map.get("canPrompt");
		if (canPrompt != null) {
			// Only the string 1 means true; any other non-null value turns the option off.
			activity.reminder.setRecNewMsg("1".equals(canPrompt));
			activity.refreshItems();
		}
		String canRemind = (String) map.get("canRemind");
		if (canRemind != null) {
			activity.reminder.setCanSound("1".equals(canRemind));
		}
		String canVibration = (String) map.get("canVibration");
		if (canVibration != null) {
			activity.reminder.setCanVibrate("1".equals(canVibration));
		}
		String isDistractionFree = (String) map.get("isDistractionFree");
		if (isDistractionFree != null) {
			activity.reminder.setCanReminderTime("1".equals(isDistractionFree));
			activity.refreshItems();
		}
		String beginTime = (String) map.get("[beginTime]");
		String endTime = (String) map.get("[endTime]");
		// Both times must be present. The range text, such as 22:00 - 08:00, goes on the last
		// entry of settingItems, which must exist.
		if (beginTime != null && endTime != null) {
			activity.settingItems.get(activity.settingItems.size() - 1).rightString = beginTime + " - "
					+ endTime;
			activity.reminder.setAntiDisturbStartTime(beginTime);
			activity.reminder.setAntiDisturbEndTime(endTime);
		}
		activity.adapter.notifyDataSetChanged();
		activity.saveReminder(activity.reminder);
		activity.refreshItems();
	}
}
