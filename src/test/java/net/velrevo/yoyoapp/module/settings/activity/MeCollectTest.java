/*
 * Seeds a topic and a reply by bob through backend posts, has alice favourite both, then opens
 * MeCollectActivity as alice and checks that both texts are listed. The title bar's right text
 * button is clicked once to show the choose boxes, one box is ticked, and the button is clicked
 * again to delete, which a 确定 dialog confirms. The backend must keep only the other favourite and
 * the screen must drop the deleted text. collectBoxes walks the view tree to find the visible
 * choose boxes.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The collections list (settings, my collections) shows the user's favourites and deletes the chosen one. */
@RunWith(RobolectricTestRunner.class)
public class MeCollectTest {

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
	public void collectionsAreListedAndTheChosenOneIsDeleted() throws Exception {
		// Bob's topic and his post under it, which alice keeps as favourites
		String topic = net.velrevo.yoyoapp.module.topic.TopicPostTest.topic(standIns, "bob", "Bring water on the ridge", "");
		// postAs returns the response text, and the greedy replaceAll keeps only the digits of the
		// quoted "id" field, e.g. {"ok":true,"id":"57"} becomes 57; if nothing matches, the whole
		// text is kept unchanged.
		String post = standIns.postAs(standIns.backend.findAccount("bob"), "post-processPost", "circleId=c42&parentId=" + topic + "&body="
				+ java.net.URLEncoder.encode("<bbs><txt><![CDATA[The lake path is muddy]]></txt></bbs>", "UTF-8")).replaceAll(".*\"id\":\"(\\d+)\".*", "$1");
		// Favourite ids in the order they were added: index 0 is the topic's, index 1 is the
		// post's.
		List<String> kept = new java.util.ArrayList<String>();
		for (String id : new String[] { topic, post }) {
			kept.add(standIns.postAs(standIns.backend.findAccount("alice"), "userFavorite-addUserFavorite", "objectType=2&objectId=" + id).replaceAll(".*\"id\":\"(\\d+)\".*", "$1"));
		}
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		// as SettingMainActivity (settings row "my collections") opens it
		Activity screen = org.robolectric.Robolectric.buildActivity(MeCollectActivity.class,
				new android.content.Intent(main, MeCollectActivity.class)).setup().get();
		// The list loads asynchronously, so the test polls for the post's text before checking the
		// layout.
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(screen).contains("The lake path is muddy")));
		assertTrue(StandIns.headsScreen(screen.findViewById(net.velrevo.yoyoapp.R.id.titlebar)));
		assertTrue(StandIns.texts(screen).contains("Bring water on the ridge"));

		screen.findViewById(net.velrevo.yoyoapp.R.id.titlebar_right_text_button).performClick();
		// A condition that is always false makes runUntil simply wait out its 500 ms, so the
		// choose boxes have time to appear.
		StandIns.runUntil(500, () -> false);
		List<android.view.View> boxes = new java.util.ArrayList<android.view.View>();
		collectBoxes(screen.getWindow().getDecorView(), boxes);
		// Exactly two visible boxes, one per favourite; a different count would make the index
		// below pick the wrong row.
		assertEquals(2, boxes.size());
		// Ticks the second box, which belongs to the older favourite (the topic), so kept.get(1)
		// is the record expected to remain.
		boxes.get(1).performClick();
		screen.findViewById(net.velrevo.yoyoapp.R.id.titlebar_right_text_button).performClick();
		StandIns.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();

		// the newest favourite first: the second box is the first favourite's
		List<Map<String, Object>> favourites = standIns.backend.records("userFavorite");
		// The failure message carries the remaining records and the floating texts, so a deletion
		// that never reached the backend can be told apart from one the app refused.
		assertTrue(favourites + " " + StandIns.floatingTexts(), StandIns.runUntil(15000, () -> favourites.size() == 1));
		assertEquals(kept.get(1), favourites.get(0).get("id"));
		assertTrue(StandIns.runUntil(5000, () -> !StandIns.texts(screen).contains("Bring water on the ridge")));
		assertTrue(StandIns.texts(screen).contains("The lake path is muddy"));
	}

	/**
	 * Depth-first and in child-index order, so boxes come back in layout order; only each view's
	 * own id and visibility are checked.
	 */
	private static void collectBoxes(android.view.View view, List<android.view.View> boxes) {
		if (view.getId() == net.velrevo.yoyoapp.R.id.choose_imageview && view.getVisibility() == android.view.View.VISIBLE) {
			boxes.add(view);
		}
		// The instanceof test sits in the loop condition, so a view that is not a group runs zero
		// iterations and the recursion stops there.
		for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
			collectBoxes(((android.view.ViewGroup) view).getChildAt(i), boxes);
		}
	}
}
