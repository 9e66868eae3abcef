package net.velrevo.yoyoapp.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;

import java.util.LinkedHashMap;
import java.util.Map;

import com.example.refreshlistviewdemo.wRe.PullToRefreshGridView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.circle.activity.CircleDetailActivity;
import net.velrevo.yoyoapp.module.circle.activity.CreateCircleTest;
import net.velrevo.yoyoapp.module.circle.activity.JoinCircleTest;
import net.velrevo.yoyoapp.module.circle.bean.MyInterestingCircleModel;

import backend.StandInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen's four tabs each show their page; discovery shows the user's circles and opens one, and drops the last one she left on a pull-down. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

	private StandIns standIns;

	@Before
	public void startStandIns() throws Exception {
		standIns = StandIns.start();
	}

	@After
	public void stopStandIns() {
		standIns.stop();
	}

	private static Map<String, Object> circle(String id, String name) {
		Map<String, Object> circle = new LinkedHashMap<String, Object>();
		circle.put("id", id);
		circle.put("name", name);
		return circle;
	}

	@Test
	public void eachTabShowsItsPageAndDiscoveryOpensAJoinedCircle() throws Exception {
		standIns.backend.seed("circle", circle("7001", "Hiking Club"));
		standIns.backend.seed("circle", circle("7002", "Book Club"));
		MainActivity main = standIns.startLoggedIn("lily01", "secret1");
		assertTrue(main.circleFragment.isVisible());

		main.friendTab.performClick();
		assertTrue(StandIns.runUntil(3000, () -> main.chatFragment.isVisible()));
		assertFalse(main.circleFragment.isVisible());

		main.meTab.performClick();
		assertTrue(StandIns.runUntil(3000, () -> main.meFragment.isVisible()));
		assertTrue(StandIns.texts(main.meFragment.getView()).toString(), StandIns.texts(main.meFragment.getView()).contains("lily01"));

		main.discoveryTab.performClick();
		assertTrue(StandIns.runUntil(3000, () -> main.discoveryFragment.isVisible()));
		assertTrue(StandIns.runUntil(10000, () -> StandIns.texts(main.discoveryFragment.getView()).contains("Hiking Club")));
		GridView grid = ((PullToRefreshGridView) main.discoveryFragment.getView().findViewById(R.id.gridview)).getRefreshableView();
		// the second joined circle takes the fourth cell
		assertEquals("Book Club", ((MyInterestingCircleModel) grid.getAdapter().getItem(3)).name);
		// two cells to a row, as the adapter sizes them: the fourth sits beside the third
		assertEquals(grid.getChildAt(2).getTop(), grid.getChildAt(3).getTop());
		// a finger on the cell's name opens its circle
		CreateCircleTest.tap(main, StandIns.viewWithText(grid, "Hiking Club"));
		Activity detail = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(detail), detail instanceof CircleDetailActivity);
		assertEquals("7001", detail.getIntent().getStringExtra("circleId"));
	}

	@Test
	public void discoveryDropsTheLastCircleSheLeftOnAPullDown() throws Exception {
		// Bob took her into his private circle, her only one
		StandInBackend.Account bob = standIns.backend.addAccount("bob", "secret2", "Bob");
		StandInBackend.Account lily = standIns.backend.addAccount("lily01", "secret1", "lily01");
		Map<String, Object> readers = circle("7003", "Quiet Readers");
		readers.put("circleType", 2);
		readers.put("creatorId", bob.id);
		standIns.backend.seed("circle", readers);
		String applied = String.valueOf(((Map<?, ?>) new com.google.gson.Gson().fromJson(standIns.postAs(lily, "circleMember-joinCircle", "circleId=7003"), Map.class).get("op")).get("id"));
		standIns.postAs(bob, "circleMember-manageJoinApply", "manageType=1&recordId=" + applied);
		MainActivity main = standIns.startLoggedIn("lily01", "secret1");
		main.discoveryTab.performClick();
		assertTrue(StandIns.runUntil(10000, () -> StandIns.texts(main.discoveryFragment.getView()).contains("Quiet Readers")));

		// she quits it from her profile's 我加入的圈子, then pulls the discovery grid down: its cell is gone
		JoinCircleTest.quitFromProfile(main, "Quiet Readers");
		PullToRefreshGridView pull = (PullToRefreshGridView) main.discoveryFragment.getView().findViewById(R.id.gridview);
		StandIns.drag(main, pull, false);
		assertTrue(pull.isRefreshing() && StandIns.runUntil(15000, () -> !pull.isRefreshing()));
		assertFalse(StandIns.texts(main.discoveryFragment.getView()).toString(), StandIns.texts(main.discoveryFragment.getView()).contains("Quiet Readers"));
	}
}
