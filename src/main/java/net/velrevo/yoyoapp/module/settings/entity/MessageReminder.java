package net.velrevo.yoyoapp.module.settings.entity;

import java.io.Serializable;

import net.velrevo.yoyoapp.util.DateTimeUtils;

/**
 * The message reminder settings of the current user: receive new messages, sound, vibrate, and a
 * do-not-disturb period given as "HH:mm" start and end times.
 */
public class MessageReminder implements Serializable {

	private static final long serialVersionUID = 1L;
	private boolean recNewMsg;
	private boolean canSound;
	private boolean canVibrate;
	private boolean canReminderTime;
	private String antiDisturbStartTime;
	private String antiDisturbEndTime;

	/** The flags are 1 for on, anything else for off. */
	public MessageReminder(int recNewMsg, int canSound, int canVibrate, int canReminderTime,
			String antiDisturbStartTime, String antiDisturbEndTime) {
		this.recNewMsg = recNewMsg == 1;
		this.canSound = canSound == 1;
		this.canVibrate = canVibrate == 1;
		this.canReminderTime = canReminderTime == 1;
		this.antiDisturbStartTime = antiDisturbStartTime;
		this.antiDisturbEndTime = antiDisturbEndTime;
	}

	public boolean isRecNewMsg() {
		return recNewMsg;
	}

	public void setRecNewMsg(boolean recNewMsg) {
		this.recNewMsg = recNewMsg;
	}

	public boolean isCanSound() {
		return canSound;
	}

	public int getCanSound() {
		return canSound ? 1 : 0;
	}

	public void setCanSound(boolean canSound) {
		this.canSound = canSound;
	}

	public boolean isCanVibrate() {
		return canVibrate;
	}

	public int getCanVibrate() {
		return canVibrate ? 1 : 0;
	}

	public void setCanVibrate(boolean canVibrate) {
		this.canVibrate = canVibrate;
	}

	public boolean isCanReminderTime() {
		return canReminderTime;
	}

	public void setCanReminderTime(boolean canReminderTime) {
		this.canReminderTime = canReminderTime;
	}

	public String getAntiDisturbStartTime() {
		return antiDisturbStartTime;
	}

	public void setAntiDisturbStartTime(String antiDisturbStartTime) {
		this.antiDisturbStartTime = antiDisturbStartTime;
	}

	public String getAntiDisturbEndTime() {
		return antiDisturbEndTime;
	}

	public void setAntiDisturbEndTime(String antiDisturbEndTime) {
		this.antiDisturbEndTime = antiDisturbEndTime;
	}

	/** The start of the quiet period as a time of day, comparable with parseCurrentTimeOfDay. */
	public long getStartLongTime() {
		return DateTimeUtils.parseTimeOfDay(antiDisturbStartTime);
	}

	public long getEndLongTime() {
		return DateTimeUtils.parseTimeOfDay(antiDisturbEndTime);
	}
}
