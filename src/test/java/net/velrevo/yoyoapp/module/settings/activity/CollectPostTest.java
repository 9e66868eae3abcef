/*
 * Creates a topic as another account, opens it, long-presses its content and picks 收藏 from the
 * dialog, then checks the userFavorite record the backend kept. It then builds the collections
 * screen, finds the post there and deletes it. Last, it checks that the empty hint takes the
 * list's top edge and is centred across the list's width.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.circle.activity.CreateCircleTest;
import net.velrevo.yoyoapp.module.topic.TopicPostActivity;
import net.velrevo.yoyoapp.module.topic.TopicPostTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A post collected from its long-press menu in a topic is kept as the user's favourite. */
@RunWith(RobolectricTestRunner.class)
public class CollectPostTest {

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
	public void postCollectedFromItsMenuBecomesAFavourite() throws Exception {
		// TopicPostTest.topic returns the new topic's id, which is used both to open the topic and
		// to check the favourite's objectId.
		String t7 = TopicPostTest.topic(standIns, "bob", "The ridge path is open again", "");
		MainActivity main = standIns.startLoggedIn("alice", "secret1");

		TopicPostActivity.requestAndStart(main, t7, false, false);
		Activity screen = StandIns.nextScreen(15000);
		assertTrue(StandIns.runUntil(15000, () -> StandIns.viewWithText(screen.getWindow().getDecorView(), "The ridge path is open again") != null));
		StandIns.viewWithText(screen.getWindow().getDecorView(), "The ridge path is open again").performLongClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		StandIns.viewWithText(menu.getWindow().getDecorView(), "收藏").performClick();

		// records returns a list the backend keeps filling, so the same reference is polled until
		// the favourite arrives.
		List<Map<String, Object>> favourites = standIns.backend.records("userFavorite");
		assertTrue(StandIns.runUntil(15000, () -> !favourites.isEmpty()));
		// The first userFavorite record must be the add, for this topic and the logged-in account.
		assertEquals("userFavorite-addUserFavorite", favourites.get(0).get("action"));
		assertEquals(t7, favourites.get(0).get("objectId"));
		assertEquals(standIns.backend.findAccount("alice").id, favourites.get(0).get("userId"));
		// the favourite shows in my collections with the post's content
		Activity collections = org.robolectric.Robolectric.buildActivity(MeCollectActivity.class, new android.content.Intent(main, MeCollectActivity.class)).setup().get();
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(collections).contains("The ridge path is open again")));
		// deleted there, the last favourite leaves 暂无收藏 in the list's place, centred across it
		CreateCircleTest.tap(collections, collections.findViewById(R.id.titlebar_right_text_button));
		CreateCircleTest.tap(collections, collections.findViewById(R.id.choose_imageview));
		CreateCircleTest.tap(collections, collections.findViewById(R.id.titlebar_right_text_button));
		View yes = StandIns.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		// The confirm button must have room before it is clicked.
		assertTrue(StandIns.hasRoom(yes));
		yes.performClick();
		assertTrue(StandIns.runUntil(15000, () -> StandIns.hasRoom(StandIns.viewWithText(collections.getWindow().getDecorView(), "暂无收藏"))));
		TextView hint = StandIns.viewWithText(collections.getWindow().getDecorView(), "暂无收藏");
		View list = collections.findViewById(R.id.refreshlistview);
		int[] at = new int[2], place = new int[2];
		hint.getLocationInWindow(at);
		list.getLocationInWindow(place);
		// The hint's top must equal the list's top in window coordinates.
		assertEquals(place[1], at[1]);
		// The centre of the first line, in window x, must be within 2 px of half the list's width:
		// a 1080 px list with the hint at x 0, line left 480 and line width 120 gives 0 + 480 + 60
		// = 540 = 1080 / 2.
		assertEquals(list.getWidth() / 2f, at[0] + hint.getLayout().getLineLeft(0) + hint.getLayout().getLineWidth(0) / 2, 2);
	}
}
