package net.velrevo.yoyoapp.module.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** A circle manager deletes a member's post from the post's 管理 menu; the topic post delete reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class ManagerDeletesPostTest {

	private StandIns standIns;

	@Before
	public void startStandIns() throws Exception {
		standIns = StandIns.start();
	}

	@After
	public void stopStandIns() {
		standIns.stop();
	}

	/** The shown item with this text in the windows over the screens (the manage menu is a popup). */
	private static View floatingView(String text) {
		// Popups are views added to the window manager, outside any activity's view tree, so they
		// are looked for in the shadow's list of added views.
		Object windowManager = RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE);
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
			// Returns the match from the first window that holds the text, or null when none does.
			if (StandIns.viewWithText(view, text) != null) {
				return StandIns.viewWithText(view, text);
			}
		}
		return null;
	}

	@Test
	public void managerDeletesPostFromManageMenu() throws Exception {
		// alice hosts the circle; Carol's topic there and Bob's post under it
		Map<String, Object> circle = new LinkedHashMap<String, Object>();
		circle.put("id", "c42");
		circle.put("name", "Hikers");
		circle.put("circleType", 1);
		// addAccount returns the new account, whose id makes this account the circle's creator.
		circle.put("creatorId", standIns.backend.addAccount("alice", "secret1", "Alice").id);
		standIns.backend.seed("circle", circle);
		// The greedy pattern keeps the digits of the last "id":"…" in the reply: for
		// {"code":0,"id":"17"} it yields 17; a reply with no such field comes back unchanged.
		String t7 = standIns.postAs(standIns.backend.addAccount("carol", "secret3", "Carol"), "topic-create", "circleId=c42&content="
				+ URLEncoder.encode("<bbs type=\"11\" pid=\"\" aid=\"\"><txt><![CDATA[Who walks the ridge on Sunday?]]></txt></bbs>", "UTF-8")).replaceAll(".*\"id\":\"(\\d+)\".*", "$1");
		String p2 = standIns.postAs(standIns.backend.addAccount("bob", "secret2", "Bob"), "post-processPost", "circleId=c42&parentId=" + t7 + "&body="
				+ URLEncoder.encode("<bbs><txt><![CDATA[Count me in for the ridge]]></txt></bbs>", "UTF-8")).replaceAll(".*\"id\":\"(\\d+)\".*", "$1");
		MainActivity main = standIns.startLoggedIn("alice", "secret1");

		TopicPostActivity.requestAndStart(main, t7, false, false);
		Activity screen = StandIns.nextScreen(15000);
		// The post loads asynchronously, so the long-click waits until its text is on screen.
		assertTrue(StandIns.runUntil(15000, () -> StandIns.viewWithText(screen.getWindow().getDecorView(), "Count me in for the ridge") != null));
		StandIns.viewWithText(screen.getWindow().getDecorView(), "Count me in for the ridge").performLongClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		StandIns.viewWithText(menu.getWindow().getDecorView(), "管理").performClick();
		assertTrue(StandIns.runUntil(15000, () -> floatingView("删除") != null));
		floatingView("删除").performClick();
		// The confirm dialog is a new dialog; waiting until the latest one differs from the menu
		// keeps the old menu from being read.
		assertTrue(StandIns.runUntil(15000, () -> ShadowDialog.getLatestDialog() != menu));
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(StandIns.texts(confirm.getWindow().getDecorView()).contains("是否删除？"));
		StandIns.viewWithText(confirm.getWindow().getDecorView(), "确定").performClick();

		List<Map<String, Object>> deletes = standIns.backend.records("post");
		// The delete is expected as the second post record, after the record from seeding the
		// post.
		assertTrue(StandIns.runUntil(15000, () -> deletes.size() > 1));
		assertEquals("post-softDeleteTopicPost", deletes.get(1).get("action"));
		assertEquals(p2, deletes.get(1).get("postId"));
		// opened again, the topic's page no longer holds it
		TopicPostActivity.requestAndStart(main, t7, false, false);
		Activity again = StandIns.nextScreen(15000);
		// Waits for the topic's own text first, so the absence check below runs on a loaded page
		// and not an empty one.
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(again).contains("Who walks the ridge on Sunday?")));
		assertTrue(StandIns.texts(again).toString(), !StandIns.texts(again).contains("Count me in for the ridge"));
	}
}
