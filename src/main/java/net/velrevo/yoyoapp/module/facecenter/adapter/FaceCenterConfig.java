package net.velrevo.yoyoapp.module.facecenter.adapter;

import android.content.Intent;

import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.module.facecenter.model.FaceItemModel;

/**
 * State the face screens share: whether the face list or the faces themselves changed since the
 * chat panels last read them, whether the face center is in front, and the broadcast that tells
 * other screens of a change.
 */
public class FaceCenterConfig {

	public static boolean faceListChanged;
	public static boolean facesChanged;
	public static boolean isActive;

	/** Broadcasts the action, with the face concerned (if any) as the "face" extra. */
	public static void notifyAction(String action, FaceItemModel face) {
		Intent intent = new Intent(action);
		if (face != null) {
			intent.putExtra("face", face);
		}
		YoYoApplication.getInstance().sendBroadcast(intent);
	}
}
