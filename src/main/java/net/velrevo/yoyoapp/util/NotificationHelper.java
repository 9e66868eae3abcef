/*
 * Builds message notifications and alerts from the user's reminder settings, all held in static
 * state. computeNotifyKey picks a message's room id or user name as its key, and returns null to
 * suppress it under the global switch, the per-contact setting or quiet hours. It also sets the
 * canSound, canVibrate and canReceiveNewMsg flags that notifyIfNeeded and showMessageNotification
 * then read. So getNotifyKey must come before notifyIfNeeded for a message, and it also creates
 * the NotificationManager that notifyIfNeeded uses. Unread counts per key feed the summary text,
 * and they are cleared when paused.
 */
package net.velrevo.yoyoapp.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.text.TextUtils;
import android.widget.RemoteViews;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.db.ChatSettingsDb;
import net.velrevo.yoyoapp.common.db.DbHelper;
import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.utils.ChatMessageUtil;
import net.velrevo.yoyoapp.module.friend.utils.ChatUtils;
import net.velrevo.yoyoapp.module.settings.entity.MessageReminder;

public class NotificationHelper {
    /**
     * Bare notification posted under id 10 only to carry the vibration for an alert.
     */
    private static Notification messageNotification;
    /**
     * Built once and reused for the chat notification under id 1, and updated on each new message.
     */
    private static Notification chatNotification;
    private static SoundPool soundPool;
    private static int notifySoundId;
    private static boolean isPaused;
    private static NotificationManager notificationManager;
    /**
     * Vibration pattern: no initial delay, then 200 ms of vibration.
     */
    private static long[] vibratePattern = {0,200};
    /**
     * Key used when computeNotifyKey gets a null message.
     */
    private static String defaultKey = "";
    private static MessageReminder reminder;
    /**
     * Per-key switch loaded from the chat settings database; null until it is loaded and after
     * resetSettings.
     */
    private static HashMap<String, Boolean> userNotifySettings;
    private static String antiDisturbStartTime;
    private static String antiDisturbEndTime;
    private static boolean canSound;
    private static boolean canVibrate;
    private static boolean canReceiveNewMsg;
    /**
     * Unread messages per conversation key; guarded by locking on the map itself.
     */
    private static HashMap<String, Integer> unreadCounts = new HashMap<String, Integer>();
    private static PendingIntent contentPendingIntent;
    private static RemoteViews remoteViews;//自定义notification
    /**
     * The first number is how many conversations have unread messages, and the second is their
     * total unread count.
     */
    private static String summaryFormat = "%d个联系人给你发来%d条消息";//通知栏信息格式
    private static CharSequence  text = null;
    private static CharSequence  title;
    private static CharSequence  tickerText = null;

    public static String getNotifyKey(ChatMessage message) {
        return computeNotifyKey(message);
    }

    public static void playSound() {
    	loadSound();
    	// Full volume on both channels, priority 0, no looping, and normal playback rate.
    	soundPool.play(notifySoundId, 1, 1, 0, 0, 1);
    }


    public static void notifyIfNeeded(String notifyKey) {
    	if (notifyKey != null)
        {
    		// Sound needs both the computed flag and ChatUtils.isNeedNotify, while vibration
    		// depends only on the computed flag.
    		notifyWithAlerts(canSound && ChatUtils.isNeedNotify(notifyKey), canVibrate);
    	}
    }
    
    /**
     * Pausing clears all unread counts and removes the chat notification; unpausing only clears
     * the flag.
     */
    public static void setPaused(boolean p) {
    	isPaused = p;
    	if (isPaused) {
			clearNotifications();
    	}
    }
    
    private static void notifyWithAlerts(boolean makeSound, boolean makeVibrate) {
		if(messageNotification == null){
			messageNotification = new Notification();
		}
    	// Clearing defaults means only the vibration set below applies, and sound is played
    	// separately through the SoundPool.
    	messageNotification.defaults = 0;
    	messageNotification.vibrate = makeVibrate ? vibratePattern : null;
    	if(makeSound){
            playSound();
    	}
        notificationManager.notify(10, messageNotification);
    	
	}

    /**
     * Creates a one-stream pool on the system stream and loads the sound only once; a sound id of
     * 0 means it is not loaded yet.
     */
    public static void loadSound() {
        if(soundPool == null){
            soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
        }
        if (notifySoundId == 0) {
            notifySoundId = soundPool.load(YoYoApplication.getInstance(), R.raw.msg_notify, 1);
        }
    }
    
    /**
     * Empty keys are skipped; otherwise a missing key starts at 0, so the first message for a key
     * stores 1.
     */
    private static void incrementUnread(String key) {
        if(!TextUtils.isEmpty(key))
        {
            synchronized (unreadCounts){
                try {
                    Integer count = unreadCounts.get(key);
                    if (count == null) {
                        count = 0;
                    }
                    ++count;
                    unreadCounts.put(key, count);
                } catch (Exception e) {
                    unreadCounts.put(key, Integer.valueOf(1));
                }
            }
        }

	}

    /**
     * The notification appears only when the key is non-null and non-empty, new messages are
     * allowed, and the helper is not paused.
     */
    public static void showMessageNotification(ChatMessage message){
        // Also recomputes the permission flags checked just below.
        String notifyKey = computeNotifyKey(message);
    	if(notifyKey != null){
            if(canReceiveNewMsg && !isPaused)
            {
                if(!TextUtils.isEmpty(notifyKey)){
                    incrementUnread(notifyKey);
                    // The notification's icon, auto-cancel flag, custom layout and tap intent are
                    // set only the first time.
                    if(chatNotification == null){

                        chatNotification = new Notification();
                        chatNotification.flags |= Notification.FLAG_AUTO_CANCEL;
                        chatNotification.icon = R.drawable.xiaoxitixing;
                        chatNotification.tickerText = YoYoApplication.getInstance().getString(R.string.app_name);

                        remoteViews = new RemoteViews(YoYoApplication.getInstance().getPackageName(), R.layout.notification_view_yoyo);
                        // Tapping the notification opens this package's launch activity.
                        Intent intent = YoYoApplication.getInstance().getPackageManager().getLaunchIntentForPackage(YoYoApplication.getInstance().getPackageName());
                        contentPendingIntent = PendingIntent.getActivity(YoYoApplication.getInstance(), 0,intent, 0);
                        chatNotification.contentIntent = contentPendingIntent;//点击通知栏时触发的事件
                        chatNotification.contentView = remoteViews;//自定义的通知内容；
                    }

                    chatNotification.when = System.currentTimeMillis();//创建当前时间
                    // With more than one conversation the text becomes a summary; for example,
                    // keys with 3 and 1 unread give a count of 2 conversations and 4 messages.
                    if(unreadCounts.size() > 1){
                        title = YoYoApplication.getInstance().getString(R.string.app_name);
                        text = String.format(summaryFormat, unreadCounts.size(),totalUnreadCount());
                        tickerText = text;
                    }else {
                        // A single conversation shows its room name for group chats, or the
                        // sender's nickname otherwise.
                        title = message.isGroupChat()?message.getRoomName() : message.getNickName();
                        text =  ChatMessageUtil.getText(message);
                        // The ticker for a one-to-one chat is prefixed with "nickname:", while a
                        // group chat's ticker is the text alone.
                        tickerText = message.isGroupChat()?text: String.format("%s:%s", message.getNickName(),text);
                    }
                    chatNotification.tickerText = tickerText;

                    remoteViews.setTextViewText(R.id.notification_title, title);
                    remoteViews.setTextViewText(R.id.notification_msg, text);
                    remoteViews.setTextViewText(R.id.notification_time, DateTimeUtils.formatRelativeDay(message.getTime()));
                    // Always posted under id 1, so each new message replaces the previous chat
                    // notification.
                    notificationManager.notify(1, chatNotification);
                }

            }
	    	
    	}
	}

    /**
     * Returns the room id, or the user name when the room id is null, or null when the message
     * must not notify; it also resets and recomputes the shared flags on every call.
     */
    private static String computeNotifyKey(ChatMessage message) {
        String notifyKey = defaultKey;
    	if (null != message) {
            notifyKey = message.getRoomId();
            if(notifyKey == null){
                notifyKey = message.getUserName();
            }
        }

        ensureNotificationManager();
        if(reminder == null){
            loadReminder();
        }

        // Starts from everything allowed, so values left over from an earlier message do not carry
        // over.
        canSound = true;
        canVibrate = true;
        canReceiveNewMsg = true;
        antiDisturbStartTime = null;
        antiDisturbEndTime = null;

        if (reminder != null) {
            // With new messages switched off globally the method returns at once, leaving the
            // flags at their reset values.
            if (!reminder.isRecNewMsg()) {
                return null;
            }
            canSound = reminder.isCanSound();
            canVibrate = reminder.isCanVibrate();
            antiDisturbStartTime = reminder.getAntiDisturbStartTime();
            antiDisturbEndTime = reminder.getAntiDisturbEndTime();
            canReceiveNewMsg = reminder.isRecNewMsg();
        }

        if(userNotifySettings == null){
            loadUserSettings();
        }

        // A false per-key setting turns off all three flags, while true keeps the global values.
        if(userNotifySettings != null && userNotifySettings.containsKey(notifyKey)){
            boolean b = userNotifySettings.get(notifyKey);
            canSound = (canSound)? b:false;
            canVibrate = (canVibrate)? b:false;
            canReceiveNewMsg = (!canReceiveNewMsg) ? false : b;;
        }

        if(reminder != null && reminder.isCanReminderTime()
                && antiDisturbStartTime != null && antiDisturbEndTime != null){

            long startLong = reminder.getStartLongTime();
            long endLong = reminder.getEndLongTime();
            long currentLong = DateTimeUtils.parseCurrentTimeOfDay();

            // A window with end after start covers the range [start, end] inclusive.
            if(endLong > startLong && (currentLong >= startLong && currentLong <= endLong)){
                notifyKey = null;
            }
            else if(endLong < startLong && (currentLong >= startLong || currentLong <= endLong)){
                notifyKey = null;
            }
        }
        return notifyKey;
    }

    public static void loadReminder(){
        reminder = DbHelper.queryMessageReminder();
    }

    public static void loadUserSettings(){
        userNotifySettings = ChatSettingsDb.queryAllUserMessageNotify();
    }

    /**
     * May return null before the first load or after resetSettings.
     */
    public static HashMap<String, Boolean> getUserNotifySettings(){
        return userNotifySettings;
    }

    /**
     * Takes the lock so that clearing does not overlap incrementUnread or totalUnreadCount.
     */
    public static void clearNotifications(){
        synchronized (unreadCounts) {
            unreadCounts.clear();
        }
        ensureNotificationManager();
        notificationManager.cancel(1);
    }

    /**
     * Drops both cached settings so the next computeNotifyKey reloads them from the database; call
     * it after the user changes these settings.
     */
    public static void resetSettings(){
        reminder = null;
        userNotifySettings = null;
    }

    /**
     * Sums the counts under the lock and returns what has been added so far if iteration throws.
     */
    private static int totalUnreadCount() {
        int unreadTotal = 0;
        synchronized (unreadCounts) {
            try {
                Iterator<Map.Entry<String,Integer>> it = unreadCounts.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Integer> entry = it.next();
                    unreadTotal += entry.getValue().intValue();
                }
            }
            catch (Exception e) {}
        }
        return unreadTotal;
    }

    private static void ensureNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) YoYoApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }
}
