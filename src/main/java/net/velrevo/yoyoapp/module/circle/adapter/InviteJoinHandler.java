/*
 * Receives join results on the handler's thread and passes each message to the adapter's static
 * result method. It holds the adapter only weakly, so once the adapter is collected, messages are
 * dropped.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class InviteJoinHandler extends Handler{
	
	private WeakReference<InviteJoinPrivateCircleAdapter> adapterRef;
	
	public InviteJoinHandler(InviteJoinPrivateCircleAdapter adapter){
		adapterRef=new WeakReference<InviteJoinPrivateCircleAdapter>(adapter);
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		InviteJoinPrivateCircleAdapter adapter=adapterRef.get();
		if (adapter!=null) {
			InviteJoinPrivateCircleAdapter.handleInviteResult(adapter,msg);
		}
	}
	
}
