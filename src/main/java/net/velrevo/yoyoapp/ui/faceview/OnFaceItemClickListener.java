/*
 * Click callback from FacePanelView: emoji is set on emoji pages, and faceItem on face pages.
 */
package net.velrevo.yoyoapp.ui.faceview;

import android.view.View;

public interface OnFaceItemClickListener {
	public void onFaceItemClick(View view, int faceType, int page,
			int position, Emoji emoji, FaceItem faceItem);
}
