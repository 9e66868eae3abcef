package net.velrevo.yoyoapp.module.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.GridView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshGridView;

import java.util.LinkedHashMap;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;

import org.cocos2dx.cpp.CocosBubbleActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The blow-bubble game of "play circles" gets the server's circles as its bubbles; a bubble the scene
 * reports as tapped opens that circle. The scene itself is cocos2d-x native code that does not run here
 * (stubs' Cocos2dxActivity), so the test makes the scene's two calls into the app.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayCircleBubbleTest {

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
	public void bubbleGameShowsTheServersCirclesAndOpensTheOneTapped() throws Exception {
		standIns.backend.seed("circle", circle("7101", "Kite Fliers"));
		standIns.backend.seed("circle", circle("7102", "Night Owls"));
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		// the discovery tab of the main screen's own tab bar, below its pages (the chat page has a copy of the bar)
		((ViewGroup) main.findViewById(R.id.main_content).getParent()).getChildAt(1).findViewById(R.id.main_tab03).performClick();
		assertTrue(StandIns.runUntil(3000, () -> main.discoveryFragment.isVisible()));
		GridView grid = ((PullToRefreshGridView) main.discoveryFragment.getView().findViewById(R.id.gridview)).getRefreshableView();
		assertTrue(StandIns.runUntil(10000, () -> grid.getChildCount() > 1));
		// the second cell of discovery is "play circles"
		grid.getChildAt(1).findViewById(R.id.view).performClick();
		Activity play = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(play), play instanceof PlayCircleActivity);
		assertTrue(StandIns.headsScreen(play.findViewById(R.id.titlebar)));

		// a search lists the circles whose name holds the word
		PlayCircleActivity game = (PlayCircleActivity) play;
		game.searchBar.refreshListView.onSearch(game.searchBar, "Owl");
		assertTrue(StandIns.runUntil(15000, () -> game.searchResults != null && game.searchResults.size() == 1));
		assertEquals("Night Owls", game.searchResults.get(0).name);

		((ListViewWithoutScroll) play.findViewById(R.id.listview)).getItemView(4).performClick();
		Activity bubbles = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(bubbles), bubbles instanceof CocosBubbleActivity);
		String json = CocosBubbleActivity.getBubbleJson();
		assertTrue(json, json.contains("Kite Fliers") && json.contains("Night Owls"));

		CocosBubbleActivity.pushToCircleView("7102");
		Activity detail = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(detail), detail instanceof CircleDetailActivity);
		assertEquals("7102", detail.getIntent().getStringExtra("circleId"));
		assertTrue(bubbles.isFinishing());
	}
}
