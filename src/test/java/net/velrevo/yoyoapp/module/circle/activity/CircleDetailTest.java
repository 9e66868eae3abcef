package net.velrevo.yoyoapp.module.circle.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J28: a circle's home page, opened as its callers open it, shows the circle the server holds. */
@RunWith(RobolectricTestRunner.class)
public class CircleDetailTest {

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
	public void circleDetailShowsTheSeededCircle() throws Exception {
		Map<String, Object> circle = new LinkedHashMap<String, Object>();
		circle.put("id", "c7");
		circle.put("circleId", "c7");
		circle.put("name", "Harbour Walkers");
		circle.put("description", "We walk the harbour every Sunday");
		circle.put("circleType", 1);
		circle.put("topicCount", 3);
		standIns.backend.seed("circle", circle);
		MainActivity main = standIns.startLoggedIn("alice", "secret1");

		CircleDetailActivity.startCircleDetail(main, "c7", 20, false);
		Activity detail = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(detail), detail instanceof CircleDetailActivity);
		boolean shown = StandIns.runUntil(15000, () -> StandIns.texts(detail).contains("Harbour Walkers"));
		assertTrue(StandIns.texts(detail).toString(), shown);
	}
}
