/*
 * Bottom dialog with year, month, day, hour and minute wheels for picking a date, a time or both.
 * setDate loads a Date into the selected* fields and rebuilds every wheel adapter. It detaches the
 * shared listeners before the rebuild and reattaches them after. Wheel positions are zero-based:
 * year counts from minYear, month runs 0–11, day counts from 1, and hour and minute are used
 * as-is. The string getters read those positions back. setDialogType picks which wheel groups
 * show, and updateTitle writes the current choice into the title view.
 */
package net.velrevo.yoyoapp.ui.areaOrDatePicker;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import kankan.wheel.widget.DayWeekWheelAdapter;
import kankan.wheel.widget.NumericWheelAdapter;
import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelAdapter;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.ui.ArrowWheelView;
import net.velrevo.yoyoapp.util.DisplayUtils;

public class DateDialog extends BottomDialog implements View.OnClickListener {

    public enum DateDialogType {
        All(0), Date(1), Time(2);
        private DateDialogType(int va) {
            this.value=va;
            
        }
        private int value;
        
        public int getValue() {
            return value;
        }
        
    }

    /**
     * Default year range when the dialog is not built with usingToday.
     */
    private static int MIN_YEAR = 1900;
    private static int MAX_YEAR = 2100;
    long maxMillis;
    long minMillis;

    private View timeDivider;
    private DateDialogType dialogType;
    private View yearDivider;
    private TextView titleView;
    private View dateLayout;
    private View timeLayout;
    ArrowWheelView yearWheel;
    ArrowWheelView monthWheel;
    ArrowWheelView dayWheel;
    ArrowWheelView hourWheel;
    ArrowWheelView minuteWheel;
    private Button cancelButton;
    private Button okButton;
    int selectedYear;
    /**
     * Zero-based, as Calendar.MONTH gives it. Elsewhere currentMonth is one-based.
     */
    int selectedMonth;
    int selectedDay;
    /**
     * Position of selectedYear on the year wheel, counted from minYear.
     */
    int yearIndex;
    int selectedHour;
    int selectedMinute;

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so index 0 is Sunday.
     */
    private String[] weekdayNames = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
    int minYear = MIN_YEAR;
    private int maxYear = MAX_YEAR;
    /**
     * Pattern used to parse the text from getDateTimeString back into milliseconds.
     */
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Pads wheel values to two digits, so 7 becomes "07".
     */
    DecimalFormat numberFormat = new DecimalFormat("00");

    Handler handler = new Handler();
    Runnable refreshTask = new WheelRefreshTask(this);
    /**
     * True when selectedYear equals currentYear. currentYear stays 0 unless usingToday was passed.
     */
    boolean isToday;

    private OnWheelChangedListener changeListener = new DateWheelChangedListener(this);

    OnWheelScrollListener scrollListener = new DateWheelScrollListener(this);
    private Calendar calendar;
    int currentYear;
    int currentMonth;
    int currentDay;
    boolean useToday;

    public DateDialog(Context context) {
        this(context, false);
    }

    public DateDialog(Context context, boolean usingToday) {
        this(context, usingToday, 0);
    }

    /**
     * With usingToday set, the year range becomes the 100 years ending at the current year, and
     * the current month and day are recorded. setContentView must run before initDialog, because
     * initViews looks the views up in that layout. A defaultDate of 0 means now.
     */
    public DateDialog(Context context, boolean usingToday, long defaultDate) {
        super(context);
        this.useToday = usingToday;
        if (usingToday) {
            calendar = Calendar.getInstance();
            currentYear = calendar.get(Calendar.YEAR);
            maxYear = currentYear;
            minYear = maxYear - 100;
            currentMonth = calendar.get(Calendar.MONTH) + 1;
            currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        }
        setContentView(R.layout.date_dialog_view_yoyo);
        applyBottomLayout();
        initDialog(context, defaultDate == 0 ? new Date() : new Date(defaultDate));
        updateTitle();
    }

    /**
     * Only valid after setContentView. Every later method dereferences these views.
     */
    private void initViews(Context context) {

        titleView = (TextView) findViewById(R.id.date_dialog_title_tv);
        dateLayout = findViewById(R.id.date_dialog_date_layout);
        timeLayout = findViewById(R.id.date_dialog_time_layout);
        yearWheel = (ArrowWheelView) findViewById(R.id.date_dialog_year);
        yearDivider = findViewById(R.id.date_dialog_year_divider);
        yearWheel.setWheelWidth(DisplayUtils.dpToPx(80));
        monthWheel = (ArrowWheelView) findViewById(R.id.date_dialog_month);
        monthWheel.setWheelWidth(DisplayUtils.dpToPx(60));
        dayWheel = (ArrowWheelView) findViewById(R.id.date_dialog_day);
        dayWheel.setWheelWidth(DisplayUtils.dpToPx(60));
        hourWheel = (ArrowWheelView) findViewById(R.id.date_dialog_hour);
        minuteWheel = (ArrowWheelView) findViewById(R.id.date_dialog_minute);
        timeDivider = findViewById(R.id.date_dialog_divider);
        cancelButton = (Button) findViewById(R.id.date_dialog_cancal_btn);
        okButton = (Button) findViewById(R.id.date_dialog_ok_btn);
    }

    /**
     * 初始化dialog
     * 
     * @param context
     * @param defaultDate
     */
    private void initDialog(Context context, Date defaultDate) {
        initViews(context);
        setDate(defaultDate);
        setDialogType(DateDialogType.Date);
        setCanceledOnTouchOutside(true);
    }

    /**
     * selectedItem is a zero-based wheel position, not a calendar value. Every wheel set up here
     * wraps around cyclically.
     */
    void setupWheel(ArrowWheelView wheelView, WheelAdapter adapter, String label, int selectedItem) {
        // 设置适配器
        wheelView.setWheelAdapter(adapter);
        wheelView.setCyclic(true);// 轮播
        wheelView.setLabel(label);// 设置标签
        wheelView.selectItem(selectedItem);// 设置选中项
    }

    /**
     * 注册监听事件
     * 
     * @param remove
     */
    private void setWheelListeners(boolean remove) {
        // 设置滚动/改变监听事件
        setChangeListeners(remove, yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel);

        setScrollListeners(remove, yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    private void setChangeListeners(boolean remove, ArrowWheelView... wheelArray) {
        if (wheelArray != null) {
            for (int i = 0; i < wheelArray.length; i++) {
                if (remove) {
                    wheelArray[i].removeWheelChangedListener(changeListener);
                } else {
                    wheelArray[i].addWheelChangedListener(changeListener);
                }
            }
        }
    }

    private void setScrollListeners(boolean remove, ArrowWheelView... wheelArray) {
        if (wheelArray != null) {
            for (int i = 0; i < wheelArray.length; i++) {
                if (remove) {
                    wheelArray[i].removeWheelScrollListener(scrollListener);
                } else {
                    wheelArray[i].addWheelScrollListener(scrollListener);
                }
            }
        }
    }

    /**
     * For All, the calendar is set to the 1st of the selected month and rolled selectedDay - 1
     * days to find the weekday. For example, selectedDay 15 rolls 14 days. The weekday uses the
     * selected* fields, while the date and time text are read from the wheels.
     */
    final void updateTitle() {
        if (dialogType == DateDialogType.All) {
            calendar.set(selectedYear, selectedMonth, 1);
            calendar.roll(Calendar.DAY_OF_YEAR, selectedDay - 1);
            setTitle(getDateString() + " " + getWeekdayName(calendar.getTimeInMillis()) + " " + getTimeString());
        } else if (dialogType == DateDialogType.Date) {
            setTitle(getDateString());
        } else if (dialogType == DateDialogType.Time) {
            setTitle(getTimeString());
        }
    }

    /**
     * getDateString already ends with a space, and the time is appended after one more space.
     */
    public String getDateTimeString() {
        String text2Show = getDateString() + " "
                + numberFormat.format(hourWheel.getCurrentItem() + 0) + ":"
                + numberFormat.format(minuteWheel.getCurrentItem() + 0);
        return text2Show;
    }

    public void setDateMillis(long millis) {
        setDate(new Date(millis));
    }

    /**
     * Only stores the two bounds.
     */
    public void setRange(long minMillis, long maxMillis) {
        this.minMillis = minMillis;
        this.maxMillis = maxMillis;
    }

    /**
     * Only text containing at least three dash-separated parts is parsed as yyyy-MM-dd. Any other
     * text means now. A parse failure leaves null, which setDate also treats as now.
     */
    public void setDateFromString(String date) {
        Date date2Set = null;
        if (!TextUtils.isEmpty(date) && date.contains("-") && date.split("-").length >= 3) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                date2Set = sdf.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            date2Set = new Date(System.currentTimeMillis());
        }
        setDate(date2Set);
    }

    /**
     * Listeners are detached while the adapters are rebuilt, then reattached at the end, so
     * loading a date does not fire change callbacks for each wheel. A null date means the current
     * time.
     */
    public void setDate(Date date2Set) {
        setWheelListeners(true);
        calendar = Calendar.getInstance();
        if (date2Set != null) {
            calendar.setTime(date2Set);
        }
        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = calendar.get(Calendar.MONTH);
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        selectedHour = calendar.get(Calendar.HOUR_OF_DAY);
        selectedMinute = calendar.get(Calendar.MINUTE);
        // Expects the year to fall within minYear..maxYear so the index lands on the wheel.
        yearIndex = selectedYear - minYear;

        setupWheel(yearWheel, new NumericWheelAdapter(minYear, maxYear, "%02d"), "年", yearIndex);
        setupWheel(monthWheel, new NumericWheelAdapter(1, 12, "%02d"), "月", selectedMonth);
        isToday = selectedYear == currentYear ? true : false;
        // In the current year, the day adapter gets currentDay if the month is the current one, and
        // 200 ms later WheelRefreshTask narrows the month wheel to months up to currentMonth.
        if (useToday && isToday) {
            setupWheel(dayWheel, new DayWeekWheelAdapter(selectedYear, selectedMonth, "%02d", selectedMonth == currentMonth - 1 ? currentDay : -1), "日",
                    selectedDay - 1);
            handler.postDelayed(refreshTask, 200);
        } else {
            setupWheel(dayWheel, new DayWeekWheelAdapter(selectedYear, selectedMonth, "%02d"), "日", selectedDay - 1);
        }

        // Hour and minute values equal their wheel positions because both adapters start at 0.
        setupWheel(hourWheel, new NumericWheelAdapter(0, 23, "%02d"), null, selectedHour);
        setupWheel(minuteWheel, new NumericWheelAdapter(0, 59, "%02d"), null, selectedMinute);
        setWheelListeners(false);
        updateTitle();
    }

    /**
     * All hides the year wheel but shows the date and time groups. Date shows the date group only.
     * Time hides the date group and leaves the year wheel's own visibility as it was.
     */
    public void setDialogType(DateDialogType dialogType) {
        this.dialogType = dialogType;
        if (dialogType == DateDialogType.All) {
            yearWheel.setVisibility(View.GONE);
            yearDivider.setVisibility(View.GONE);
            dateLayout.setVisibility(View.VISIBLE);
            timeDivider.setVisibility(View.VISIBLE);
            timeLayout.setVisibility(View.VISIBLE);
        } else if (dialogType == DateDialogType.Date) {
            yearWheel.setVisibility(View.VISIBLE);
            yearDivider.setVisibility(View.VISIBLE);
            dateLayout.setVisibility(View.VISIBLE);
            timeDivider.setVisibility(View.GONE);
            timeLayout.setVisibility(View.GONE);
        } else if (dialogType == DateDialogType.Time) {
            dateLayout.setVisibility(View.GONE);
            timeDivider.setVisibility(View.GONE);
            timeLayout.setVisibility(View.VISIBLE);
        }
    }

    public String getTimeString() {
        String text2Show = "";
        text2Show = numberFormat.format(hourWheel.getCurrentItem() + 0) + ":"
                + numberFormat.format(minuteWheel.getCurrentItem() + 0);
        return text2Show;
    }

    /**
     * DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting one gives the array index.
     */
    public String getWeekdayName(long time2Show) {
        Calendar dayCalendar = Calendar.getInstance();
        dayCalendar.setTimeInMillis(time2Show);
        int intWeekDay = dayCalendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (intWeekDay < 0) {
            intWeekDay = 0;
        }
        return weekdayNames[intWeekDay];
    }

    /**
     * Expects "H:m"-style text. Any parse or index error is swallowed silently. If only the minute
     * fails, the hour wheel has already been updated.
     */
    public void setTime(String time) {
        try {
            String[] timeArray = time.split(":");
            selectedHour = Integer.parseInt(timeArray[0]);
            setupWheel(hourWheel, new NumericWheelAdapter(0, 23, "%02d"), null, selectedHour);
            selectedMinute = Integer.parseInt(timeArray[1]);
            setupWheel(minuteWheel, new NumericWheelAdapter(0, 59, "%02d"), null, selectedMinute);
            setTitle(time);
        } catch (Exception e) {
        }
    }

    /**
     * Converts wheel positions back to values. For example, year index 5 with minYear 1900, month
     * index 0 and day index 8 give "1905-01-09 " with a trailing space.
     */
    public String getDateString() {
        String text2Show = "" + (yearWheel.getCurrentItem() + minYear) + "-"
                + numberFormat.format(monthWheel.getCurrentItem() + 1) + "-"
                + numberFormat.format(dayWheel.getCurrentItem() + 1) + " ";
        return text2Show;
    }

    /**
     * Returns 0 when the text cannot be parsed.
     */
    public long getTimeMillis() {
        long time = 0;
        String dateTimeString = getDateTimeString();
        try {
            time = dateTimeFormat.parse(dateTimeString).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * OK only notifies confirmListener and leaves the dialog open. Cancel notifies cancelListener
     * and then dismisses.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.date_dialog_cancal_btn:
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                dismiss();
                break;
            case R.id.date_dialog_ok_btn:
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    @Override
    public void setTitle(CharSequence titleText) {
        titleView.setText(titleText);
    }

    // ---- the same members under the names callers use ----

    public void setOnOkClickListener(View.OnClickListener l) { confirmListener = l; }
    /**
     * Each alias stores into the same confirmListener, so whichever is called last wins.
     */
    public void setOkClickListener(View.OnClickListener l) { confirmListener = l; }
    public void setOnDateSelectedListener(View.OnClickListener l) { confirmListener = l; }
}
