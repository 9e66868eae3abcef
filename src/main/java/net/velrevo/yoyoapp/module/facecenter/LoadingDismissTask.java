package net.velrevo.yoyoapp.module.facecenter;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;

/**
 * Despite its name, this shows the loading hint and then requests the face items.
 */
class LoadingDismissTask
	implements Runnable
{
	final FaceQueryThread queryThread;

	LoadingDismissTask(FaceQueryThread queryThread)
	{
		this.queryThread = queryThread;
	}

	public void run()
	{
		LoadingHint.showHint(this.queryThread.activity.getContext());
		this.queryThread.activity.requestFaceItems();
	}
}
