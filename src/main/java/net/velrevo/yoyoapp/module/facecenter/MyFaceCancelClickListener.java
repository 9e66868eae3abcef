/*
 * Dismisses MyFaceActivity's delete confirmation dialog when its cancel button is pressed, leaving
 * the selection and edit mode unchanged.
 */
package net.velrevo.yoyoapp.module.facecenter;

import android.view.View;

class MyFaceCancelClickListener
	implements View.OnClickListener
{
 
	final MyFaceActivity activity;
 
	MyFaceCancelClickListener(MyFaceActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		this.activity.confirmDialog.dismiss();
	}
}
