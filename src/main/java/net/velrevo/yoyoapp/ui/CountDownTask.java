/*
 * Counts down a day/hour/minute/second display by one second per run. The display is held as eight
 * single-digit TextViews on a CountDownLayout. Each tick parses the digit pairs back from the
 * views, decrements the smallest nonzero unit and refills every smaller unit with its maximum (23,
 * 59, 59). It then reposts layout.tickRunnable on layout.handler after 1000 ms. Once every unit
 * reads zero, it calls the layout's finish listener and does not reschedule.
 */
package net.velrevo.yoyoapp.ui;

import net.velrevo.yoyoapp.util.DebugLog;

class CountDownTask implements Runnable{
final CountDownLayout layout;
CountDownTask(CountDownLayout layout){
this.layout=layout;
}




@Override
public void run() {
	 try {
		int day = layout.parseDigits(layout.dayTensText.getText().toString().trim(), layout.dayOnesText.getText().toString().trim());
		int minute = layout.parseDigits(layout.minuteTensText.getText().toString().trim(), layout.minuteOnesText.getText().toString().trim());
		int hour = layout.parseDigits(layout.hourTensText.getText().toString().trim(), layout.hourOnesText.getText().toString().trim());
		int second = layout.parseDigits(layout.secondTensText.getText().toString().trim(), layout.secondOnesText.getText().toString().trim());
		// Borrowing works one unit at a time. For example, 0 days 2 h 0 min 0 s becomes 1 h 59 min
		// 59 s through the hour branch, and 1 day 0 h 0 min 0 s becomes 0 days 23:59:59.
		if (second != 0) {
		    second--;
		    layout.secondTensText.setText(second / 10+"");
		    layout.secondOnesText.setText(second % 10+"");
		}else if (minute != 0) {
		    minute--;
		    layout.minuteTensText.setText(minute / 10+"");
		    layout.minuteOnesText.setText(minute % 10+"");
		    layout.secondTensText.setText("5");
		    layout.secondOnesText.setText("9");
		}else if (hour != 0) {
		    hour--;
		    layout.hourTensText.setText(hour / 10+"");
		    layout.hourOnesText.setText(hour % 10+"");
		    layout.minuteTensText.setText("5");
		    layout.minuteOnesText.setText("9");
		    layout.secondTensText.setText("5");
		    layout.secondOnesText.setText("9");
		}else if (day != 0) {
		    day--;
		    layout.dayTensText.setText(day / 10+"");
		    layout.dayOnesText.setText(day % 10+"");
		    layout.hourTensText.setText("2");
		    layout.hourOnesText.setText("3");
		    layout.minuteTensText.setText("5");
		    layout.minuteOnesText.setText("9");
		    layout.secondTensText.setText("5");
		    layout.secondOnesText.setText("9");
		}else{
		    // Returning here skips the postDelayed below, so the countdown stops for good once it
		    // finishes.
		    layout.countDownListener.onFinish();	
		    return;
		}
	    } catch (Exception e) {
		// A parse or view error is only logged, and the tick is still rescheduled below.
		DebugLog.logError(e.toString());
	    }
	    layout.handler.postDelayed(layout.tickRunnable, 1000L);
}
}
