package net.velrevo.yoyoapp.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler holding a weak reference to the ActivityBottomView
 * and forwarding messages to it.
 */
class BottomViewHandler extends Handler {
	/**
	 * A weak reference keeps pending messages from holding the view alive. Messages arriving after
	 * it is collected are dropped.
	 */
	private WeakReference<ActivityBottomView> viewRef;

	public BottomViewHandler(ActivityBottomView view) {
		viewRef = new WeakReference<ActivityBottomView>(view);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		ActivityBottomView view = viewRef.get();
		if (view != null) {
			ActivityBottomView.handleMessage(view, msg);
		}
	}
}
