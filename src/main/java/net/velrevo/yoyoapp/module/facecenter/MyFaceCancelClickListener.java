package net.velrevo.yoyoapp.module.facecenter;

import android.view.View;

/**
 * Closes the delete dialog without deleting anything.
 */
class MyFaceCancelClickListener
	implements View.OnClickListener
{
 
	final MyFaceActivity activity;
 
	MyFaceCancelClickListener(MyFaceActivity paramMyFaceActivity)
	{
		this.activity = paramMyFaceActivity;
	}

	public void onClick(View paramView)
	{
		this.activity.confirmDialog.dismiss();
	}
}
