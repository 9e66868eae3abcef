/*
 * Confirm button of the delete dialog: closes the dialog, then starts deleting the faces currently
 * selected in MyFaceActivity's adapter.
 */
package net.velrevo.yoyoapp.module.facecenter;

import android.view.View;

class MyFaceConfirmClickListener
	implements View.OnClickListener
{
 
	final MyFaceActivity activity;
 
	MyFaceConfirmClickListener(MyFaceActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.confirmDialog.dismiss();
		activity.deleteSelectedFaces();
	}
}
