/*
 * Shows the remaining days, hours, minutes and seconds as two digit views each, from one layout.
 * startCountDown splits the gap between two millisecond timestamps given as strings and writes
 * each digit, or sets all to zero once the target has passed. It can post tickRunnable on handler,
 * and cancelCountDown or stopCountDown removes pending posts of it. setCountDownCallback adapts a
 * CountDownListener onto the stored finish listener.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;

/**
 * @ClassName: CountDownLayout
 * @Description: 倒计时控件
 */
public class CountDownLayout extends LinearLayout {
    private final String TAG = CountDownLayout.class.getSimpleName();
    // 十位代表的时和分
    TextView               dayTensText, hourTensText, minuteTensText, secondTensText;
    // 个位代表的时和分
    TextView               dayOnesText, hourOnesText, minuteOnesText, secondOnesText;
    OnCountDownFinishListener countDownListener;
    Runnable               tickRunnable;
    Handler                handler;
    
    public CountDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.tickRunnable = new CountDownTask(this);
        this.handler = new Handler();
        this.initViews();
    }

    public CountDownLayout(Context context) {
        super(context);
        this.tickRunnable = new CountDownTask(this);
        this.handler = new Handler();
        this.initViews();
    }

    /**
     * Joins two digit strings into a number: ("0", "7") gives 7 and ("1", "2") gives 12.
     */
    final int parseDigits(String tens, String ones) {
        if (tens.equals("0")) {
            return Integer.parseInt(ones);
        }
        return Integer.parseInt(tens + ones);
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.count_down_layout, this);
        dayTensText = (TextView) findViewById(R.id.day_middle_text);
        dayOnesText = (TextView) findViewById(R.id.day_right_text);

        hourTensText = (TextView) findViewById(R.id.hour_left_text);
        hourOnesText = (TextView) findViewById(R.id.hour_right_text);

        minuteTensText = (TextView) findViewById(R.id.minute_left_text);
        minuteOnesText = (TextView) findViewById(R.id.minute_right_text);

        secondTensText = (TextView) findViewById(R.id.second_left_text);
        secondOnesText = (TextView) findViewById(R.id.second_right_text);
    }

    private void resetViews() {
        dayTensText.setText("0");
        dayOnesText.setText("0");
        hourTensText.setText("0");
        hourOnesText.setText("0");
        minuteTensText.setText("0");
        minuteOnesText.setText("0");
        secondTensText.setText("0");
        secondOnesText.setText("0");
    }

    public void cancelCountDown() {
        // 关闭
        if (tickRunnable != null) handler.removeCallbacks(tickRunnable);
    }

    /**
     * Both strings must parse as long milliseconds; a parse failure is caught and printed, leaving
     * the digits as they were.
     */
    public void startCountDown(String targetMills, String currMills, boolean isPostTick) {
        try {
            long currLong = Long.parseLong(currMills);
            long targetLong = Long.parseLong(targetMills);
            long diff = targetLong - currLong;
            // Each unit is the total in that unit less the larger units already counted. For
            // 90061000 ms: 1 day, 25 - 24 = 1 hour, 1501 - 1440 - 60 = 1 minute, 90061 - 86400 -
            // 3600 - 60 = 1 second.
            long remainDay = diff / (1000 * 60 * 60 * 24);
            long remainHour = diff / (1000 * 60 * 60) - remainDay * 24;
            long remainMinute = diff / (1000 * 60) - remainDay * 24 * 60 - remainHour * 60;
            long remainSecond = diff / (1000) - remainDay * 24 * 60 * 60 - remainHour * 60 * 60 - remainMinute * 60;
            if (diff > 0) {
                // 120 days gives tens 12 and ones 0, so the tens view can hold two characters.
                dayTensText.setText((int) (remainDay / 10) + "");
                dayOnesText.setText((int) (remainDay % 10) + "");
                hourTensText.setText((int) (remainHour / 10) + "");
                hourOnesText.setText((int) (remainHour % 10) + "");
                minuteTensText.setText((int) (remainMinute / 10) + "");
                minuteOnesText.setText((int) (remainMinute % 10) + "");
                secondTensText.setText((int) (remainSecond / 10) + "");
                secondOnesText.setText((int) (remainSecond % 10) + "");
                // A tick is posted only while at least a whole minute remains.
                if (isPostTick && (remainDay > 0 || remainHour > 0 || remainMinute > 0)) handler.post(tickRunnable);
            } else resetViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCountDownListener(OnCountDownFinishListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    /** The callback is told (onConfirm) when the countdown reaches zero. */
    public void setCountDownCallback(final CountDownListener callback) {
        // onFinish calls the callback's onConfirm; a null callback clears the listener.
        setCountDownListener(callback == null ? null : new OnCountDownFinishListener() {
            @Override
            public void onFinish() {
                callback.onConfirm();
            }
        });
    }

    public void stopCountDown() {
        cancelCountDown();
    }

}
