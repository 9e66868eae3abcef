package net.velrevo.yoyoapp.module.circle.adapter;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Receives the replies to actions started from member rows and applies them to the adapter. Holds
 * the adapter weakly, so replies that come after it is gone are ignored.
 */
class ManageCallback extends Handler {
	private final WeakReference<CircleMemberManageAdapter> adapterRef;

	ManageCallback(CircleMemberManageAdapter adapter) {
		adapterRef = new WeakReference<CircleMemberManageAdapter>(adapter);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		CircleMemberManageAdapter adapter = adapterRef.get();
		if (adapter != null) {
			CircleMemberManageAdapter.dispatchMessage(adapter, msg);
		}
	}
}
