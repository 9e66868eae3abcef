package net.velrevo.yoyoapp.module.friend.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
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

/**
 * The own interest labels page shows the labels the server holds for me; a label deleted in edit mode is
 * unbound at the server and leaves the page; a category's page adds a label, and unbinds one taken out of its chosen
 * grid, which keeps showing it among the others; the page opened again shows neither removed label.
 */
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

	/** True once the server holds no bind of the label. */
	private boolean unbound(String labelId) {
		for (Map<String, Object> record : new ArrayList<Map<String, Object>>(standIns.backend.records("user"))) {
			if ("user-addUserLabelBind".equals(record.get("action")) && labelId.equals(record.get("labelId"))) {
				return false;
			}
		}
		return true;
	}

	/** Clicks the shown row of an AdapterView whose text is this, as a tap on it does. */
	private static void clickRow(GridView grid, String text) {
		View row = StandIns.row(grid, text);
		grid.performItemClick(row, grid.getPositionForView(row), 0);
	}

	@Test
	public void ownInterestPageShowsMyLabels() throws Exception {
		standIns.backend.seed("user-getInterestLabel", label("41", "摄影"));
		standIns.backend.seed("user-getInterestLabel", label("42", "登山"));
		standIns.backend.seed("user-getInterestLabel", label("43", "潜水"));
		StandInBackend.Account alice = standIns.backend.addAccount("alice", "secret1", "alice");
		standIns.postAs(alice, "user-addUserLabelBind", "labelId=41");
		standIns.postAs(alice, "user-addUserLabelBind", "labelId=42");
		standIns.backend.seed("user-getInterestLabel", label("40", "户外"));
		Map<String, Object> climbing = label("44", "攀岩");
		climbing.put("parentId", "40");
		standIns.backend.seed("user-getInterestLabelChild", climbing);
		Map<String, Object> hiking = label("45", "徒步");
		hiking.put("parentId", "40");
		standIns.backend.seed("user-getInterestLabelChild", hiking);
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		standIns.postAs(standIns.backend.findAccount("alice"), "user-addUserLabelBind", "labelId=44");

		ActivityLauncher.openActivity(main, PersonalInterestActivity.class);
		Activity screen = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(screen), screen instanceof PersonalInterestActivity);
		assertTrue(StandIns.headsScreen(screen.findViewById(R.id.interest_titlebar)));
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(screen).containsAll(Arrays.asList("摄影", "登山"))));
		assertTrue(StandIns.texts(screen).toString(), !StandIns.texts(screen).contains("潜水"));

		// 修改 and add have room on opening
		assertTrue(StandIns.hasRoom(screen.findViewById(R.id.personal_interest_delete_btn)) && StandIns.hasRoom(screen.findViewById(R.id.personal_interest_add_btn)));
		screen.findViewById(R.id.personal_interest_delete_btn).performClick();
		StandIns.viewWithText(screen.getWindow().getDecorView(), "摄影 ×").performClick();
		assertTrue(StandIns.runUntil(15000, () -> unbound("41")));
		// the tapped tag leaves at once, while still editing
		assertTrue(StandIns.viewWithText(screen.findViewById(R.id.interestView), "摄影 ×") == null);
		screen.findViewById(R.id.personal_interest_delete_btn).performClick();
		List<String> mine = StandIns.texts(screen.findViewById(R.id.interestView));
		assertTrue(mine.toString(), !mine.contains("摄影") && mine.contains("登山"));

		// the add button opens the categories; a category's page lists its labels over my chosen ones
		screen.findViewById(R.id.personal_interest_add_btn).performClick();
		Activity first = StandIns.nextScreen(15000);
		GridView categories = (GridView) first.findViewById(R.id.first_class_interest_grid);
		assertTrue(StandIns.runUntil(15000, () -> StandIns.viewWithText(categories, "户外") != null));
		clickRow(categories, "户外");
		Activity second = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(second), second instanceof SecondClassInterestActivity);
		View pager = second.findViewById(R.id.second_class_interest_pager);
		GridView chosen = (GridView) second.findViewById(R.id.second_class_interest_selected);
		assertTrue(StandIns.texts(second).toString(), StandIns.runUntil(15000, () -> StandIns.viewWithText(pager, "攀岩") != null
				&& StandIns.viewWithText(chosen, "攀岩") != null));
		// a label of the page is added; one taken out of the chosen grid is unbound and stays on the page with the others
		StandIns.viewWithText(pager, "徒步").performClick();
		assertTrue(StandIns.runUntil(15000, () -> new java.util.ArrayList<>(standIns.backend.records("user")).stream()
				.anyMatch(r -> "user-addUserLabelBind".equals(r.get("action")) && "45".equals(r.get("labelId")))));
		clickRow(chosen, "攀岩");
		assertTrue(StandIns.runUntil(15000, () -> unbound("44")));
		List<String> page = StandIns.texts(pager);
		assertTrue(page.toString(), page.contains("攀岩") && page.contains("徒步"));

		// the page opened again shows the labels the server keeps
		for (Activity back : Arrays.asList(second, first, screen)) {
			back.findViewById(R.id.titlebar_left_button).performClick();
		}
		ActivityLauncher.openActivity(main, PersonalInterestActivity.class);
		Activity again = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(again).toString(), StandIns.runUntil(15000, () -> StandIns.texts(again).containsAll(Arrays.asList("登山", "徒步"))));
		assertTrue(StandIns.texts(again).toString(), !StandIns.texts(again).contains("摄影") && !StandIns.texts(again).contains("攀岩"));
	}
}
