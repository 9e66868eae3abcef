/*
 * Gesture listener that decides whether MyScrollView keeps scrolling, returning
 * scrollView.scrollEnabled as whether the scroll was handled.
 */
package net.velrevo.yoyoapp.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import net.velrevo.yoyoapp.util.DebugLog;
import net.velrevo.yoyoapp.util.DisplayUtils;

class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
	final MyScrollView scrollView;
	ScrollGestureListener(MyScrollView scrollView){
		this.scrollView = scrollView;
	}
	
	 @Override
     public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
         if (scrollView.scrollEnabled) {
             // While enabled, a step under 10 dp, e.g. 4 dp, turns scrolling off; this listener
             // never turns it back on once it is false.
             if (Math.abs(distanceY) >= DisplayUtils.dpToPxFloat(10)) {
            	 scrollView.scrollEnabled = true;
             } else {
            	 scrollView.scrollEnabled = false;
             }

         }
         DebugLog.logDebug("MyScrollView","onScroll "+ distanceY+"  "+ distanceX+"  "+scrollView.scrollEnabled);
         return scrollView.scrollEnabled;
     }
};
