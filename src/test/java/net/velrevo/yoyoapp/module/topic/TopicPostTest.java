package net.velrevo.yoyoapp.module.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntSupplier;

import com.google.gson.Gson;

import backend.StandInBackend;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.common.send.activity.Send_TopicPostSendActivity;
import net.velrevo.yoyoapp.common.send.ui.AddTextView;
import net.velrevo.yoyoapp.module.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

/** A topic opened as the app opens one by id shows the topic and its posts, its title-bar menu (who took part, the host's floors only), and a member's post written from its bottom bar is sent into it. */
@RunWith(RobolectricTestRunner.class)
public class TopicPostTest {

	private StandIns standIns;

	@Before
	public void startStandIns() throws Exception {
		standIns = StandIns.start();
	}

	@After
	public void stopStandIns() {
		standIns.stop();
	}

	public static Map<String, Object> post(String id, int floor, String nickname, String text) {
		Map<String, Object> post = new LinkedHashMap<String, Object>();
		post.put("id", id);
		post.put("topicId", "t7");
		post.put("floorIndex", floor);
		post.put("nickname", nickname);
		post.put("userId", "u" + id);
		post.put("createTime", "2026-12-01 10:00");
		post.put("content", Collections.singletonMap("txt", text));
		return post;
	}

	/**
	 * Bob's open circle c42 "Hikers", which alice joined, and a topic the writer (bob or alice) wrote there as the
	 * composer sends it, its text and what follows the text in its body (a poll...); the topic's id.
	 */
	public static String topic(StandIns standIns, String writer, String text, String more) throws Exception {
		StandInBackend.Account bob = standIns.backend.addAccount("bob", "secret2", "Bob");
		standIns.postAs(standIns.backend.addAccount("alice", "secret1", "Alice"), "circleMember-joinCircle", "circleId=c42");
		Map<String, Object> circle = new LinkedHashMap<String, Object>();
		circle.put("id", "c42");
		circle.put("name", "Hikers");
		circle.put("circleType", 1);
		circle.put("creatorId", bob.id);
		standIns.backend.seed("circle", circle);
		String reply = standIns.postAs(standIns.backend.findAccount(writer), "topic-create", "circleId=c42&content="
				+ URLEncoder.encode("<bbs type=\"11\" pid=\"\" aid=\"\"><txt><![CDATA[" + text + "]]></txt>" + more + "</bbs>", "UTF-8"));
		return String.valueOf(((Map<?, ?>) new Gson().fromJson(reply, Map.class).get("op")).get("id"));
	}

	@Test
	public void topicShowsItsPostsAndTakesANewOne() throws Exception {
		String t7 = topic(standIns, "bob", "Who walks the ridge on Sunday?", "");
		StandInBackend.Account carol = standIns.backend.addAccount("carol", "secret3", "Carol");
		standIns.postAs(carol, "post-processPost", "circleId=c42&parentId=" + t7 + "&body=" + URLEncoder.encode("<bbs><txt><![CDATA[Count me in for the ridge]]></txt></bbs>", "UTF-8"));
		MainActivity main = standIns.startLoggedIn("alice", "secret1");

		TopicPostActivity.requestAndStart(main, t7, false, false);
		Activity screen = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(screen), screen instanceof TopicPostActivity);
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(screen).contains("Count me in for the ridge")));
		assertTrue(StandIns.texts(screen).toString(), StandIns.texts(screen).contains("Who walks the ridge on Sunday?"));

		// the title bar's menu button opens the topic's menu
		View menuButton = screen.findViewById(R.id.titlebar_right_button);
		assertEquals(View.VISIBLE, menuButton.getVisibility());
		menuButton.performClick();
		View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(StandIns.texts(menu).toString(), StandIns.texts(menu).containsAll(Arrays.asList("只看楼主", "参与的人")));
		StandIns.viewWithText(menu, "参与的人").performClick();
		Activity members = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(members), members instanceof JoinTopicMemberActivity);
		assertTrue(StandIns.texts(members).toString(), StandIns.runUntil(15000, () -> StandIns.texts(members).containsAll(Arrays.asList("Bob", "Carol"))));

		View speak = screen.findViewById(R.id.bottom_view).findViewById(R.id.other_view);
		assertTrue(StandIns.texts(speak).contains("发言"));
		speak.performClick();
		Activity composer = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(composer), composer instanceof Send_TopicPostSendActivity);
		((AddTextView) composer.findViewById(R.id.edittext_veiw_root)).getEditText().setText("I can drive two people to the ridge at eight");
		composer.findViewById(R.id.titlebar_right_text_button).performClick();

		List<Map<String, Object>> sent = standIns.backend.records("post");
		assertTrue(StandIns.runUntil(15000, () -> sent.size() > 1));
		assertEquals(t7, sent.get(1).get("parentId"));
		assertEquals("c42", sent.get(1).get("circleId"));
		assertTrue(String.valueOf(sent.get(1).get("body")), String.valueOf(sent.get(1).get("body")).contains("I can drive two people"));
		Activity back = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(back), back instanceof TopicPostActivity);
		// opened again, the topic's page holds the new post with its text, and she may recommend the topic she took part in
		TopicPostActivity.requestAndStart(main, t7, false, false);
		Activity again = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(again).toString(), StandIns.runUntil(15000, () -> StandIns.texts(again).contains("I can drive two people to the ridge at eight")));
		again.findViewById(R.id.titlebar_right_button).performClick();
		assertTrue(StandIns.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("推荐给好友"));
		// 只看楼主 leaves bob's topic without the others' floors
		StandIns.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "只看楼主").performClick();
		assertTrue(StandIns.texts(again).toString(), StandIns.runUntil(15000, () -> StandIns.texts(again).contains("Who walks the ridge on Sunday?")
				&& !StandIns.texts(again).contains("Count me in for the ridge")));

		// with more floors than a page it opens on the last ten; a finger pull-up at the list's end brings the five
		// older ones once each, and the list keeps its place instead of going back to its top
		for (int floor = 3; floor < 15; floor++) {
			standIns.postAs(carol, "post-processPost", "circleId=c42&parentId=" + t7 + "&body=" + URLEncoder.encode("<bbs><txt><![CDATA[Floor " + floor + "]]></txt></bbs>", "UTF-8"));
		}
		TopicPostActivity.requestAndStart(main, t7, false, false);
		Activity longer = StandIns.nextScreen(15000);
		ListView floors = longer.findViewById(R.id.listview);
		IntSupplier rows = () -> floors.getAdapter().getCount() - floors.getHeaderViewsCount() - floors.getFooterViewsCount();
		assertTrue(StandIns.texts(longer).toString(), StandIns.runUntil(15000, () -> StandIns.texts(longer).contains("Floor 14")));
		assertEquals(10, rows.getAsInt());
		for (int drag = 0; drag < 20 && rows.getAsInt() == 10 && StandIns.hasRoom(floors); drag++) {
			StandIns.drag(longer, floors, true);
			StandIns.runUntil(1000, () -> rows.getAsInt() != 10);
		}
		assertEquals(15, rows.getAsInt());
		assertTrue(String.valueOf(floors.getFirstVisiblePosition()), floors.getFirstVisiblePosition() > 0);

		// her reply sent meanwhile brings the page (which the composer brings to the front) back to the latest ten floors,
		// hers the last, not to as many as the older page had
		View reply = longer.findViewById(R.id.bottom_view).findViewById(R.id.other_view);
		assertTrue(StandIns.hasRoom(reply));
		reply.performClick();
		Activity replyComposer = StandIns.nextScreen(15000);
		((AddTextView) replyComposer.findViewById(R.id.edittext_veiw_root)).getEditText().setText("The ridge path is dry again by Sunday");
		replyComposer.findViewById(R.id.titlebar_right_text_button).performClick();
		Intent[] front = new Intent[1];
		assertTrue(StandIns.runUntil(15000, () -> (front[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
		ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent(longer, StandIns.delivered(front[0]));
		StandIns.runUntil(15000, () -> rows.getAsInt() == 10 && StandIns.texts(longer).contains("The ridge path is dry again by Sunday"));
		assertEquals(10, rows.getAsInt());
		assertTrue(StandIns.texts(longer).toString(), StandIns.texts(longer).contains("The ridge path is dry again by Sunday"));
		// moved up a little by a finger, 查看最新 in the menu shows Carol's floor written since
		standIns.postAs(carol, "post-processPost", "circleId=c42&parentId=" + t7 + "&body=" + URLEncoder.encode("<bbs><txt><![CDATA[Floor 16]]></txt></bbs>", "UTF-8"));
		StandIns.drag(longer, floors, false);
		longer.findViewById(R.id.titlebar_right_button).performClick();
		StandIns.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "查看最新").performClick();
		assertTrue(StandIns.texts(longer).toString(), StandIns.runUntil(15000, () -> StandIns.texts(longer).contains("Floor 16")));
	}
}
