/*
 * Drives a Cocos scene from microphone volume. A RecordThread started in onCreate and stopped in
 * onDestroy reports volumes, which are scaled and sent to native code through pushLevel.
 * pushToCircleView stores a circle id and closes the scene, and go() later opens that circle's
 * detail screen and clears the id.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;

import net.velrevo.yoyoapp.module.circle.activity.CircleDetailActivity;

public class CocosBubbleActivity  extends CocosActivity {

	public static String JSON_DATA;

	public static String getBubbleJson() {
		hideLoadingView();
		return JSON_DATA;
	}
	
	static float BLOW_BOUNDARY = 25f;

	private RecordThread rtRecordThread;
	float BLOW_MAX = 50;
	RecordThread.RecordVolumeListener volumeListener = new RecordThread.RecordVolumeListener() {
		@Override
		public void reset() {
			pushLevel(0f);
		}

		@Override
		public void volume(float v) {
			// clamp the measured volume to 300
			if (v > 300)
				v = 300f;
			// The running maximum only grows. Level is 0.3 + 0.7·(v−25)/(max−25), so with max 50,
			// v 50 gives 1.0 and v 25 gives 0.3. Volumes under 25 give less than 0.3, and v 0
			// gives −0.4.
			BLOW_MAX = Math.max(BLOW_MAX, v);
			pushLevel((0.3f + 0.7f * ((v - BLOW_BOUNDARY) / (BLOW_MAX - BLOW_BOUNDARY))));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rtRecordThread = new RecordThread(volumeListener);
		rtRecordThread.start();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (rtRecordThread != null) {
			rtRecordThread.stopRecord();
		}
	}

	public static native void pushLevel(float level);

	private static String circle_id;

	public static  boolean pushToCircleView(String circleId) {
		circle_id = circleId;
		CocosBubbleActivity.closeCocosScene();
		// Always reports true, and the navigation itself happens later in go().
		return true;
	}
	
	@Override
	public void go() {
		super.go();
		if(circle_id != null) {
			CircleDetailActivity.startCircleDetail(instance, circle_id, 2,false);
			// Clearing the id makes each request open the detail screen once.
			circle_id = null;
		}
	}
	
}
