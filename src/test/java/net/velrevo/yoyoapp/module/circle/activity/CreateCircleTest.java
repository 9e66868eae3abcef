package net.velrevo.yoyoapp.module.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.bean.CircleDetailModel;
import net.velrevo.yoyoapp.util.ActivityLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J30: step 3 of creating a circle uploads the picked portrait and poster and submits the circle. */
@RunWith(RobolectricTestRunner.class)
public class CreateCircleTest {

	private StandIns standIns;

	@Before
	public void startStandIns() throws Exception {
		standIns = StandIns.start();
	}

	@After
	public void stopStandIns() {
		standIns.stop();
	}

	private static String picture(String name) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getAbsolutePath();
	}

	@Test
	public void completingStep3CreatesTheCircleOnTheServer() throws Exception {
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		CircleDetailModel circle = new CircleDetailModel();
		circle.name = "Harbour Walkers";
		circle.description = "We walk along the harbour every Sunday morning";
		circle.categoryId = "12";
		circle.categoryNameTwo = "Sailing";
		circle.portraitUrl = picture("portrait.png");
		circle.posterUrl = picture("poster.png");
		// the bundle step 2's goToStep3 hands on
		Bundle bundle = new Bundle();
		bundle.putInt(CircleConstants.CIRCLE_TYPE, 1);
		bundle.putSerializable("circleItem", circle);
		bundle.putInt("FROM_TYPE_KEY", 1);
		ActivityLauncher.startActivityWithBundle(main, CreateCircleStep3Activity.class, false, bundle);
		Activity step3 = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(step3), step3 instanceof CreateCircleStep3Activity);

		step3.findViewById(R.id.complete_create_textview).performClick();
		assertTrue(StandIns.runUntil(20000, () -> !standIns.backend.records("circle").isEmpty()));
		Map<String, Object> created = standIns.backend.records("circle").get(0);
		assertEquals(created.toString(), "Harbour Walkers", created.get("name"));
		assertTrue(created.toString(), String.valueOf(created.get("portraitUrl")).startsWith("http://"));
	}
}
