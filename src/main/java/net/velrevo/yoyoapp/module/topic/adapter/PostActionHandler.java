/*
 * Handler that holds the adapter only through a weak reference and passes each message to
 * BaseTopicPostAdapter.dispatchMessage while the adapter is still reachable.
 */
package net.velrevo.yoyoapp.module.topic.adapter;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class PostActionHandler extends Handler
{
	private WeakReference<BaseTopicPostAdapter> activityRef;

	public PostActionHandler(BaseTopicPostAdapter circleCommentActivityRef) {
		this.activityRef = new WeakReference<BaseTopicPostAdapter>(circleCommentActivityRef);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		BaseTopicPostAdapter adapter = this.activityRef.get();
		// After the adapter has been collected, messages are dropped without any action.
		if (adapter != null)
			BaseTopicPostAdapter.dispatchMessage(adapter, msg);
	}
}
