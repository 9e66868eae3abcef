/*
 * Runnable that saves a MessageReminder through DbHelper and then reloads reminders in
 * NotificationHelper.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import net.velrevo.yoyoapp.common.db.DbHelper;
import net.velrevo.yoyoapp.module.settings.entity.MessageReminder;
import net.velrevo.yoyoapp.util.NotificationHelper;

/**
 * 消息配置保存数据库
 * 
 */
class MessageReminderSaveTask implements Runnable {
	final MessageRemindsActivity activity;
	private final MessageReminder reminder;

	MessageReminderSaveTask(MessageRemindsActivity activity,
			MessageReminder reminder) {
		this.activity = activity;
		this.reminder = reminder;
	}

	@Override
	public void run() {
		// The update runs before loadReminder, so the reload happens after the save.
		DbHelper.updateMessageReminder(reminder);
		NotificationHelper.loadReminder();
	}
}
