package net.velrevo.yoyoapp.module.facecenter;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;

/**
 * Shows the loading hint and then requests the face items.
 */
class FaceItemsRequestTask
	implements Runnable
{
	final FaceQueryThread queryThread;

	FaceItemsRequestTask(FaceQueryThread queryThread)
	{
		this.queryThread = queryThread;
	}

	public void run()
	{
		LoadingHint.showHint(this.queryThread.activity.getContext());
		this.queryThread.activity.requestFaceItems();
	}
}
