/*
 * Receives action results on the handler's thread and passes each message to the adapter's static
 * result method. It holds the adapter only weakly, so once the adapter is collected, messages are
 * dropped.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ApplyJoinHandler extends Handler{
	
	private WeakReference<ApplyJoinToPrivateCircleAdapter> adapterRef;
	
	public ApplyJoinHandler(ApplyJoinToPrivateCircleAdapter adapter){
		adapterRef=new WeakReference<ApplyJoinToPrivateCircleAdapter>(adapter);
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		ApplyJoinToPrivateCircleAdapter adapter=adapterRef.get();
		if (adapter!=null) {
			ApplyJoinToPrivateCircleAdapter.handleApplyResult(adapter,msg);
		}
	}
	
}
