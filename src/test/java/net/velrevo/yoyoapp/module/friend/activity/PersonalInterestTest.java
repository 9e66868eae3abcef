package net.velrevo.yoyoapp.module.friend.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.StandInBackend;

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
		standIns.backend.seed("user-getInterestLabel", label("41", "摄影"));
		standIns.backend.seed("user-getInterestLabel", label("42", "登山"));
		standIns.backend.seed("user-getInterestLabel", label("43", "潜水"));
		StandInBackend.Account alice = standIns.backend.addAccount("alice", "secret1", "alice");
		standIns.postAs(alice, "user-addUserLabelBind", "labelId=41");
		standIns.postAs(alice, "user-addUserLabelBind", "labelId=42");
		MainActivity main = standIns.startLoggedIn("alice", "secret1");

		ActivityLauncher.openActivity(main, PersonalInterestActivity.class);
		Activity screen = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(screen), screen instanceof PersonalInterestActivity);
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(screen).containsAll(Arrays.asList("摄影", "登山"))));
		assertTrue(StandIns.texts(screen).toString(), !StandIns.texts(screen).contains("潜水"));

		// a label of another kind is added: its kind, then the label itself
		standIns.backend.seed("user-getInterestLabel", label("40", "户外"));
		Map<String, Object> hiking = label("44", "徒步");
		hiking.put("parentId", "40");
		standIns.backend.seed("user-getInterestLabelChild", hiking);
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
				.anyMatch(r -> "user-addUserLabelBind".equals(r.get("action")) && "44".equals(r.get("labelId")))));
	}
}
