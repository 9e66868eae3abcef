package net.velrevo.yoyoapp.module.facecenter;

/**
 * Forwards the adapter's operate-type callback (a row selected or not) to onRowMoved, which updates the selection state.
 */
class MyFaceRowListener implements net.velrevo.yoyoapp.module.facecenter.adapter.OperateTypeListener
{
	final MyFaceActivity activity;

	MyFaceRowListener(MyFaceActivity paramMyFaceActivity)
	{
		this.activity = paramMyFaceActivity;
	}

	@Override
	public void onOperateTypeChanged(int paramInt1, int paramInt2)
	{
		activity.onRowMoved(paramInt1, paramInt2);
	}
}
