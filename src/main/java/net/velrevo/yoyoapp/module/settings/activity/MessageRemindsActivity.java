/*
 * Shows the message-reminder switches and a quiet-hours time entry, built from the MessageReminder
 * read from the local database. bindData loads the reminder, builds every row into
 * allSettingItems, and refreshItems copies the rows the switches allow into the visible
 * settingItems. Tapping a switch row flips it locally and sends that one field to the
 * update-setting URL. Tapping row 4 opens UnsubscribeMessageActivity to pick a time range, and its
 * result is turned into timestamps and sent to the same URL. Both requests report to
 * requestHandler, and saveReminder writes a reminder on a background thread.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.db.DbHelper;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.settings.entity.CommonSettingItem;
import net.velrevo.yoyoapp.module.settings.entity.MessageReminder;
import net.velrevo.yoyoapp.util.DateTimeUtils;

/**
 * Settings screen for message reminders; settingItems is the visible list, rebuilt from the full
 * list allSettingItems by refreshItems.
 */
public class MessageRemindsActivity extends BaseSettingActivity
{
  /**
   * Request code for the time-range screen; onActivityResult only acts on results that come back
   * with this same value.
   */
  private final int requestCode = 100;
  MessageReminder reminder;
  /**
   * Holds every row: switches at indexes 0 to 3 and the time entry at 4. Its CommonSettingItem
   * objects are the same ones placed in settingItems, so a change made through either list is seen
   * in both.
   */
  private List<CommonSettingItem> allSettingItems = new ArrayList();
  ResponeHandler<Response> requestHandler = new MessageRemindsSettingsHandler(this);

  /**
   * Sets a visible row's state and icon together: 0 gives the off icon and any other value gives
   * the on icon. Positions index settingItems, so they must lie inside the visible list.
   */
  private void updateSwitchItem(int position, int isSelected)
  {
    this.settingItems.get(position).isSelected = isSelected;
    if (isSelected == 0)
    {
      this.settingItems.get(position).rightResId = R.drawable.kaiguang_off;
      return;
    }
    this.settingItems.get(position).rightResId = R.drawable.kaiguang_on;
  }

  /**
   * Runs MessageReminderSaveTask on a new thread, so the caller returns before the save finishes.
   */
  void saveReminder(MessageReminder messageReminder)
  {
    new Thread(new MessageReminderSaveTask(this, messageReminder)).start();
  }

  /**
   * Visible rows depend on the switches: with item 0 off, only item 0 is shown; with item 0 on and
   * item 3 off, items 0..3; with both on, all five. Expects allSettingItems to hold at least four
   * items.
   */
  final void refreshItems()
  {
    int index = 0;
    // The visible list is emptied first, so repeated calls never duplicate rows.
    this.settingItems.clear();
    if (this.allSettingItems.get(0).isSelected == 1)
    {
      // the time range entry is only shown while the quiet-hours switch is on
      if (this.allSettingItems.get(3).isSelected == 0)
      {
        // With item 0 on and item 3 off, this copies indexes 0, 1, 2 and 3 and leaves out the time
        // entry at 4.
        for (; index < 4; index++)
          this.settingItems.add(this.allSettingItems.get(index));
        return;
      }
      this.settingItems.addAll(this.allSettingItems);
    }
    else
    {
      this.settingItems.add(this.allSettingItems.get(0));
    }
  }

  /**
   * Flips the visible switch at once, before the server answers, and sends only the one changed
   * field. The key depends on the position, which matches allSettingItems because the first rows are
   * always shown in the same order.
   */
  private void toggleItem(int position)
  {
    LoadingHint.showHint(getContext());
    HashMap params = new HashMap();
    CommonSettingItem item = this.settingItems.get(position);
    // The icon is picked from the old state before isSelected flips, so the two stay in agreement:
    // a row at 0 gets the on icon and becomes 1.
    item.rightResId = item.isSelected == 0 ? R.drawable.kaiguang_on : R.drawable.kaiguang_off;
    item.isSelected = item.isSelected == 0 ? 1 : 0;
    // Any position other than 0 to 3 adds no key, and the request is still sent with an empty map.
    switch (position)
    {
    case 0:
      params.put("canPrompt", String.valueOf(item.isSelected));
      break;
    case 1:
      params.put("canRemind", String.valueOf(item.isSelected));
      break;
    case 2:
      params.put("canVibration", String.valueOf(item.isSelected));
      break;
    case 3:
      params.put("isDistractionFree", String.valueOf(item.isSelected));
      break;
    default:
      break;
    }
    // The server call comes after the local flip, and requestHandler receives the response.
    YoYoClient.startRequestHadId(ApiUrls.getUpdateSettingUrl(), params, this.requestHandler);
  }

  private void initItems()
  {
    // Titles come in row order. The last title labels the time entry and the rest label switches,
    // so R.array.message must hold five entries to fit the four-slot switches array.
    String[] titles = getResources().getStringArray(R.array.message);
    boolean[] switches = new boolean[4];
    switches[0] = this.reminder.isRecNewMsg();
    switches[1] = this.reminder.isCanSound();
    switches[2] = this.reminder.isCanVibrate();
    switches[3] = this.reminder.isCanReminderTime();
    int count = titles.length;
    for (int index = 0; index < count - 1; index++)
    {
      CommonSettingItem switchItem = new CommonSettingItem();
      switchItem.leftString = titles[index];
      if (switches[index])
      {
        switchItem.isSelected = 1;
        switchItem.rightResId = R.drawable.kaiguang_on;
      }
      else
      {
        switchItem.isSelected = 0;
        switchItem.rightResId = R.drawable.kaiguang_off;
      }
      switchItem.rightString = "";
      switchItem.leftResId = -1;
      this.allSettingItems.add(switchItem);
    }
    CommonSettingItem timeItem = new CommonSettingItem();
    timeItem.leftResId = -1;
    timeItem.leftString = titles[(count - 1)];
    timeItem.rightResId = R.drawable.rukou;
    timeItem.isSelected = 0;
    String startTime = this.reminder.getAntiDisturbStartTime();
    String endTime = this.reminder.getAntiDisturbEndTime();
    // If either bound is missing, the time entry shows no text rather than half a range.
    if ((startTime == null) || (endTime == null))
    {
      timeItem.rightString = "";
      this.allSettingItems.add(timeItem);
      return;
    }
    String currentStartTime = this.reminder.getAntiDisturbStartTime();
    String currentEndTime = this.reminder.getAntiDisturbEndTime();
    // Shows the two stored strings joined by " - ".
    timeItem.rightString = (currentStartTime + " - " + currentEndTime);
    this.allSettingItems.add(timeItem);
  }

  private void loadReminder()
  {
    // Reads the stored reminder, which initItems depends on. The row updates run only when more
    // than three rows are visible, because they write indexes 2 and 3.
    this.reminder = DbHelper.queryMessageReminder();
    if (this.settingItems.size() > 3)
    {
      updateSwitchItem(2, this.reminder.getCanSound());
      updateSwitchItem(3, this.reminder.getCanVibrate());
    }
  }

  // a time that falls on the next day is placed on the following date
  public long toTimestamp(String time, boolean sameDay)
  {
    // The time text is parsed on a fixed reference day, or on the day after it when sameDay is
    // false. Only the gap between two results matters, not the calendar date.
    String datePrefix = sameDay ? "2000-01-01 " : "2000-01-02 ";
    return DateTimeUtils.parseDateTime(datePrefix + time);
  }

  @Override
  protected void loadSettingItems()
  {
    // Rebuilds the visible rows after the base step. This needs allSettingItems already filled by
    // initItems.
    super.loadSettingItems();
    refreshItems();
  }

  @Override
  protected void onItemClick(int position)
  {
    super.onItemClick(position);
    // Row 4 is the time entry; rows 0 to 3 are switches.
    if (position == 4)
    {
      Intent intent = new Intent(getContext(), UnsubscribeMessageActivity.class);
      startActivityForResult(intent, this.requestCode);
      return;
    }
    toggleItem(position);
  }

  @Override
  protected void initHeaderIds()
  {
    super.initHeaderIds();
  }

  @Override
  protected void bindData()
  {
    this.listView.setTopSpace((int)getDimension(R.dimen.a_10));
    this.listView.setShowBottomDivider(true);
    // Order matters: loadReminder must set reminder before initItems reads it, and both must
    // finish before super.bindData runs.
    loadReminder();
    initItems();
    super.bindData();
    setTitleText(getString(R.string.news_reminds));
  }

  @Override
  public void refreshList()
  {
    super.refreshList();
  }

  @Override
  protected void onActivityResult(int code, int resultCode, Intent data)
  {
    super.onActivityResult(code, resultCode, data);
    // Results without data, or with another request code, are ignored.
    if ((code == this.requestCode) && (data != null))
    {
      String startTime = data.getStringExtra("startTime");
      String endTime = data.getStringExtra("endTime");
      long startLongTime = data.getLongExtra("startLongTime", 0L);
      long endLongTime = data.getLongExtra("endLongTime", 0L);
      // A zero from either long extra means that value is missing, and then nothing is sent.
      if ((startLongTime != 0L) && (endLongTime != 0L))
      {
        // The end goes on the next day unless the start comes before it. Example: startLongTime
        // for 22:00 is greater than endLongTime for 07:00, so 07:00 is parsed on the following day
        // and the range runs overnight.
        long endTimestamp = toTimestamp(endTime, startLongTime < endLongTime);
        long beginTimestamp = toTimestamp(startTime, true);
        LoadingHint.showHint(getContext());
        HashMap params = new HashMap();
        params.put("beginTime", String.valueOf(beginTimestamp));
        params.put("endTime", String.valueOf(endTimestamp));
        // Besides the numeric timestamps, the raw start and end strings are sent under the
        // bracketed keys.
        params.put("[beginTime]", startTime);
        params.put("[endTime]", endTime);
        YoYoClient.startRequestHadId(ApiUrls.getUpdateSettingUrl(), params, this.requestHandler);
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    setContentView(R.layout.activity_base_listviewwithoutscroll_yoyo);
    super.onCreate(savedInstanceState);
  }
}
