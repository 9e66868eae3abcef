/*
 * Eases a BounceScrollView back to zero scroll. Each message moves savedScrollY by bounceStep
 * toward zero and scrolls the content view there. It re-sends itself every 5 ms until the value is
 * zero or isBouncing is cleared.
 */
package net.velrevo.yoyoapp.ui;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler{
  final BounceScrollView scrollView;
ScrollHandler(BounceScrollView sv){
this.scrollView=sv;
}
@Override
public void handleMessage(Message msg) {
if (scrollView.savedScrollY != 0 && scrollView.isBouncing) {
	scrollView.savedScrollY -= scrollView.bounceStep;
		// Overshoot is clamped to zero. For example, a value of 7 with step 3 goes 4, then 1, then
		// -2, which is clamped to 0.
		if (scrollView.bounceStep < 0 && scrollView.savedScrollY > 0 || scrollView.bounceStep > 0
                && scrollView.savedScrollY < 0) {
			scrollView.savedScrollY = 0;
		}
         scrollView.contentView.scrollTo(0, scrollView.savedScrollY);
		sendEmptyMessageDelayed(0, 5);
	}
 }
}
