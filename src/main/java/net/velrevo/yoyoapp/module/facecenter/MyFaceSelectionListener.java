/*
 * Keeps MyFaceActivity's downloaded count and selection state in step with the adapter's item
 * callbacks.
 */
package net.velrevo.yoyoapp.module.facecenter;

class MyFaceSelectionListener implements net.velrevo.yoyoapp.module.facecenter.adapter.ItemActionListener
{
	final MyFaceActivity activity;

	MyFaceSelectionListener(MyFaceActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int position)
	{
		// The position passed in becomes the new downloaded count, so position 4 makes the header
		// show 4.
		this.activity.downloadedCount = position;
		this.activity.dragController.setDownloadedCount(position);
		this.activity.downloadedHeader.setCatalog(position, "已下载");
		this.activity.updateTitle();
	}

	@Override
	public void onItemOperateChanged(int operatedType, int position) {
		activity.downloadedCount = activity.adapter.getDownloadedCount();
		activity.updateSelectionState();		
	}
}
