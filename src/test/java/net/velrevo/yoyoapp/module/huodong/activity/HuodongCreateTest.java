package net.velrevo.yoyoapp.module.huodong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import java.io.File;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.image.CutImageActivity;
import net.velrevo.yoyoapp.util.ImagePicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Creating a huodong in a circle, both steps, the preview and the send. */
@RunWith(RobolectricTestRunner.class)
public class HuodongCreateTest {

	private StandIns standIns;

	@Before
	public void startStandIns() throws Exception {
		standIns = StandIns.start();
	}

	@After
	public void stopStandIns() {
		standIns.stop();
	}

	@Test
	public void createSendsTheFormWithItsUploadedPoster() throws Exception {
		standIns.startLoggedIn("alice", "secret1");
		// as AddActivityHandler opens it from a circle's home page
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuodongCreateActivity.class);
		intent.putExtra("is_public_circle", 1);
		intent.putExtra("circleid", "5");
		intent.putExtra("modify_flag", false);
		intent.putExtra("circle_name", "Hikers");
		intent.putExtra("systime", System.currentTimeMillis());
		// setup() runs the activity through create, start and resume, so its views are ready to be
		// clicked.
		ActivityController<HuodongCreateActivity> controller = Robolectric.buildActivity(HuodongCreateActivity.class, intent).setup();
		HuodongCreateActivity create = controller.get();

		// With the title still empty, Next must refuse and show the minimum-length hint instead of
		// moving on.
		create.findViewById(R.id.huodong_create_next).performClick();
		assertTrue(StandIns.runUntil(3000, () -> StandIns.floatingTexts().contains("活动标题请至少输入3个字")));

		((EditText) create.findViewById(R.id.huodong_title_edit)).setText("Hill walk");
		create.findViewById(R.id.huodong_start_time_layout).performClick();
		// the time wheels' arrows lie below the date wheels: a drag up the dialog brings them into room; the hour's down
		// arrow moves the hour on, its up arrow back
		android.app.Dialog date = ShadowDialog.getLatestDialog();
		net.velrevo.yoyoapp.ui.ArrowWheelView hour = (net.velrevo.yoyoapp.ui.ArrowWheelView) date.findViewById(R.id.date_dialog_hour);
		android.view.View down = hour.findViewById(R.id.down_imageview), up = hour.findViewById(R.id.up_imageview);
		// dragUp reads the decor view's width and height, which stay zero until the dialog has
		// been laid out.
		assertTrue(StandIns.runUntil(1000, () -> date.getWindow().getDecorView().isLaidOut()));
		dragUp(date);
		assertTrue(StandIns.showsArt(down) && StandIns.showsArt(up));
		int hourShown = hour.getCurrentItem();
		down.performClick();
		// The hour wraps around: if it shows 23, the down arrow must bring it to 0.
		assertTrue(StandIns.runUntil(3000, () -> hour.getCurrentItem() == (hourShown + 1) % 24));
		up.performClick();
		assertTrue(StandIns.runUntil(3000, () -> hour.getCurrentItem() == hourShown));
		// The latest dialog is still the start-time dialog, so OK accepts the hour as it was
		// restored.
		ShadowDialog.getLatestDialog().findViewById(R.id.date_dialog_ok_btn).performClick();
		create.findViewById(R.id.huodong_end_layout).performClick();
		// The end-time dialog is accepted with its default value; the record check below needs
		// that to come after the start time.
		ShadowDialog.getLatestDialog().findViewById(R.id.date_dialog_ok_btn).performClick();
		create.findViewById(R.id.huodong_city_btn).performClick();
		// The city button starts the picker for a result; the test answers it directly with "杭州"
		// instead of running that screen.
		ShadowActivity.IntentForResult place = shadowOf(create).getNextStartedActivityForResult();
		shadowOf(create).receiveResult(place.intent, Activity.RESULT_OK, new Intent().putExtra("city", "杭州"));
		((EditText) create.findViewById(R.id.huodong_locate_edit)).setText("West Lake north gate");
		// the crop screen hands the cropped poster back as a new intent
		File poster = new File(create.getCacheDir(), "poster.jpg");
		// A real 60×80 JPEG is written to the cache so the poster has a file to upload.
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(60, 80, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", poster);
		// Request code 300 together with the crop result path is how the screen recognises a
		// cropped poster arriving as a new intent.
		controller.newIntent(new Intent().putExtra(ImagePicker.requestCodeKey, 300)
				.putExtra(CutImageActivity.getResultPathKey(), poster.getAbsolutePath()));
		create.findViewById(R.id.huodong_create_next).performClick();

		((EditText) create.findViewById(R.id.huodong_description_edit)).setText("Walk up the hill, lunch on top.");
		((EditText) create.findViewById(R.id.huodong_member_count_edit)).setText("20");
		create.findViewById(R.id.huodong_create_submit).performClick();
		// The preview screen is not started automatically here, so it is built from the intent
		// that submit started.
		Intent previewIntent = shadowOf(create).getNextStartedActivityForResult().intent;
		HuodongCreateResultActivity preview = Robolectric.buildActivity(HuodongCreateResultActivity.class, previewIntent).setup().get();
		assertTrue(StandIns.texts(preview).toString(), StandIns.texts(preview).contains("杭州West Lake north gate"));
		preview.findViewById(R.id.huodong_result_submit).performClick();
		// The preview finishes once the send has gone through, so the backend record can be read
		// after this.
		assertTrue(StandIns.runUntil(20000, preview::isFinishing));

		List<Map<String, Object>> kept = standIns.backend.records("activity");
		// Exactly one record: the first, refused Next click sent nothing.
		assertEquals(1, kept.size());
		Map<String, Object> sent = kept.get(0);
		assertEquals("activity-addActivity", sent.get("action"));
		assertEquals("5", sent.get("circleId"));
		assertEquals("Hill walk", sent.get("title"));
		assertEquals("杭州", sent.get("city"));
		assertEquals("20", sent.get("memberCount"));
		// no fee was given: the huodong is free
		assertEquals("1", sent.get("isFree"));
		// Times are sent as millisecond strings, so they are parsed before being compared.
		assertTrue(Long.parseLong((String) sent.get("endTime")) > Long.parseLong((String) sent.get("startTime")));
		assertTrue(String.valueOf(sent.get("posterUrl")), String.valueOf(sent.get("posterUrl")).startsWith("http://" + standIns.backend.getHost()));
	}

	/** A finger's drag up the dialog along its right edge (clear of its wheels), from its bottom to its top. */
	private static void dragUp(android.app.Dialog dialog) throws InterruptedException {
		// Coordinates are taken from the window's decor view so the drag covers the whole dialog.
		android.view.View root = dialog.getWindow().getDecorView();
		// A 10-pixel inset keeps every point inside the window; x runs along the right edge, clear
		// of the wheels.
		float x = root.getWidth() - 10, from = root.getHeight() - 10;
		long t = android.os.SystemClock.uptimeMillis();
		dialog.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
		for (int step = 1; step <= 10; step++) {
			// Ten moves, 50 ms apart, go linearly from the bottom to y = 10. With a height of 600,
			// from is 590, and step 5 gives 590 + (10 − 590)·5/10 = 300.
			dialog.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50 * step, android.view.MotionEvent.ACTION_MOVE, x, from + (10 - from) * step / 10, 0));
		}
		// The finger lifts 50 ms after the last move, at the same point the tenth move reached.
		dialog.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 550, android.view.MotionEvent.ACTION_UP, x, 10, 0));
		// The condition never holds, so this simply lets the dialog settle for 500 ms before the
		// arrows are checked.
		StandIns.runUntil(500, () -> false);
	}
}
