package net.velrevo.yoyoapp.module.facecenter;

/**
 * Forwards the adapter's operate-type callback (a row selected or not) to onRowMoved, which updates the selection state.
 */
class MyFaceRowListener implements net.velrevo.yoyoapp.module.facecenter.adapter.OperateTypeListener
{
	final MyFaceActivity activity;

	MyFaceRowListener(MyFaceActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onOperateTypeChanged(int position, int operateType)
	{
		activity.onRowMoved(position, operateType);
	}
}
