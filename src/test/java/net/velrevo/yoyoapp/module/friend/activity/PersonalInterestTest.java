package net.velrevo.yoyoapp.module.friend.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.util.ActivityLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J11: the own interest labels page shows the labels the server holds for me; a label of another kind is added. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInterestTest {

	private StandIns standIns;

	@Before
	public void startStandIns() throws Exception {
		standIns = StandIns.start();
	}

	@After
	public void stopStandIns() {
		standIns.stop();
	}

	private static Map<String, Object> label(String id, String name) {
		Map<String, Object> label = new LinkedHashMap<String, Object>();
		label.put("id", id);
		label.put("name", name);
		return label;
	}

	@Test
	public void ownInterestPageShowsMyLabels() throws Exception {
		standIns.backend.seed("user", label("41", "摄影"));
		standIns.backend.seed("user", label("42", "登山"));
		MainActivity main = standIns.startLoggedIn("alice", "secret1");

		ActivityLauncher.openActivity(main, PersonalInterestActivity.class);
		Activity screen = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(screen), screen instanceof PersonalInterestActivity);
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(screen).containsAll(Arrays.asList("摄影", "登山"))));

		// a label of another kind is added: its kind, then the label itself
		Map<String, Object> outdoors = label("40", "户外");
		outdoors.put("userId", "0");
		standIns.backend.seed("user", outdoors);
		Map<String, Object> hiking = label("43", "徒步");
		hiking.put("userId", "0");
		hiking.put("parentId", "40");
		standIns.backend.seed("user", hiking);
		screen.findViewById(R.id.personal_interest_add_btn).performClick();
		Activity kinds = StandIns.nextScreen(15000);
		GridView grid = (GridView) kinds.findViewById(R.id.first_class_interest_grid);
		assertTrue(StandIns.runUntil(15000, () -> StandIns.viewWithText(grid, "户外") != null));
		View kind = StandIns.viewWithText(grid, "户外");
		grid.performItemClick(kind, grid.getPositionForView(kind), 0);
		Activity labels = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(labels), labels instanceof SecondClassInterestActivity);
		assertTrue(StandIns.texts(labels).toString(), StandIns.runUntil(15000, () -> StandIns.viewWithText(labels.getWindow().getDecorView(), "徒步") != null));
		StandIns.viewWithText(labels.getWindow().getDecorView(), "徒步").performClick();
		assertTrue(StandIns.runUntil(15000, () -> standIns.backend.records("user").stream()
				.anyMatch(r -> "user-addUserLabelBind".equals(r.get("action")) && "43".equals(r.get("labelId")))));
	}
}
