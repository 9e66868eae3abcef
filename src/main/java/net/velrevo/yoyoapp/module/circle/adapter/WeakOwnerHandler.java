/*
 * Forwards each message to CircleAdapter.handleMessageUpdate with a null model. It holds the
 * adapter only weakly, so a pending message does not keep the adapter alive, and messages arriving
 * after it is collected are dropped.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class WeakOwnerHandler extends Handler {

	private WeakReference<CircleAdapter> pageRef;

	public WeakOwnerHandler(CircleAdapter page) {
		pageRef = new WeakReference<CircleAdapter>(page);

	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		CircleAdapter adapter = pageRef.get();
		if (adapter != null) {
			CircleAdapter.handleMessageUpdate(adapter, msg, null);
		}

	}
}
