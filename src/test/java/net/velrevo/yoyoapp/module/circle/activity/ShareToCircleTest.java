package net.velrevo.yoyoapp.module.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.common.send.activity.Send_LocalShareActivity;
import net.velrevo.yoyoapp.common.send.ui.AddTextView;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.topic.TopicPostActivity;
import net.velrevo.yoyoapp.module.topic.TopicPostTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A topic's post shared from its menu to one of the user's public circles is made a topic in that circle. */
@RunWith(RobolectricTestRunner.class)
public class ShareToCircleTest {

	private StandIns standIns;

	@Before
	public void startStandIns() throws Exception {
		standIns = StandIns.start();
	}

	@After
	public void stopStandIns() {
		com.sina.weibo.sdk.auth.WeiboAuth.setResult(null);
		com.sina.weibo.sdk.openapi.UsersAPI.setReply(null);
		com.sina.weibo.sdk.openapi.StatusesAPI.setReply(null);
		standIns.stop();
	}

	@Test
	public void postSharedToMyPublicCircleBecomesItsTopic() throws Exception {
		// Bob's topic in the circle c42 alice joined, and his post under it
		String t7 = TopicPostTest.topic(standIns, "bob", "Sunday plans", "");
		standIns.postAs(standIns.backend.findAccount("bob"), "post-processPost", "circleId=c42&parentId=" + t7 + "&body="
				+ java.net.URLEncoder.encode("<bbs><txt><![CDATA[Who walks the ridge on Sunday?]]></txt></bbs>", "UTF-8"));
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		standIns.postAs(standIns.backend.findAccount("alice"), "circle-addCircle", "name=Old Pier&circleType=1");
		standIns.postAs(standIns.backend.findAccount("alice"), "circle-addCircle", "name=Family&circleType=2");
		standIns.postAs(standIns.backend.findAccount("bob"), "circle-addCircle", "name=Bob Loft&circleType=2");
		standIns.postAs(standIns.backend.findAccount("bob"), "circle-addCircle", "name=Bob Dock&circleType=1");

		TopicPostActivity.requestAndStart(main, t7, false, false);
		Activity screen = StandIns.nextScreen(15000);
		assertTrue(StandIns.runUntil(15000, () -> StandIns.viewWithText(screen.getWindow().getDecorView(), "Who walks the ridge on Sunday?") != null));
		StandIns.viewWithText(screen.getWindow().getDecorView(), "Who walks the ridge on Sunday?").performLongClick();
		StandIns.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享").performClick();
		Activity choose = StandIns.nextScreen(15000);
		// to Sina Weibo: its sign-in binds the account, the status is posted, and the share is reported
		StandIns.weiboAccepts("5550007", "weibo-token-7", "微博小艾");
		com.sina.weibo.sdk.openapi.StatusesAPI.setReply("{\"created_at\":\"Mon Dec 14 20:00:00 +0800 2026\",\"id\":7}");
		row(choose, "分享到第三方");
		Activity weibo = StandIns.nextScreen(15000);
		// frames held to the waits' own clock steps while the one-second toast is looked for: unheld, each frame of an
		// animation (the chat tab's connecting spinner) moves the clock on within one idle, past the toast
		ShadowChoreographer.setPaused(true);
		row(weibo, "新浪微博");
		assertTrue(StandIns.floatingTexts().toString(), StandIns.runUntil(30000, () -> StandIns.floatingTexts().contains("分享成功")));
		ShadowChoreographer.setPaused(false);
		ShadowLooper.idleMainLooper(ShadowChoreographer.getFrameDelay().toMillis(), TimeUnit.MILLISECONDS); // the frame asked for while held
		assertTrue(StandIns.runUntil(15000, () -> standIns.backend.records("billing").toString().contains("billing-shareThirdPart")));
		weibo.finish();
		// the share lists offer her own circles only, not Bob's that she never joined
		CreateCircleTest.tap(choose, StandIns.viewWithText(choose.getWindow().getDecorView(), "分享到私人圈"));
		Activity mine = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(mine).toString(), StandIns.runUntil(15000, () -> StandIns.texts(mine).contains("Family")) && !StandIns.texts(mine).contains("Bob Loft"));
		mine.finish();
		row(choose, "分享到公众圈");
		Activity circles = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(circles), circles instanceof ShareToCircleActivity);
		assertTrue(StandIns.headsScreen(circles.findViewById(R.id.titlebar)));
		assertTrue(StandIns.texts(circles).toString(), StandIns.runUntil(15000, () -> StandIns.texts(circles).contains("Old Pier")));
		assertTrue(StandIns.texts(circles).toString(), !StandIns.texts(circles).contains("Family") && !StandIns.texts(circles).contains("Bob Dock"));
		row(circles, "Old Pier");
		Activity composer = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(composer), composer instanceof Send_LocalShareActivity);
		((AddTextView) composer.findViewById(R.id.edittext_veiw_root)).getEditText().setText("Bob asks who walks the ridge on Sunday, anyone from the pier?");
		composer.findViewById(R.id.titlebar_right_text_button).performClick();
		assertTrue(StandIns.runUntil(20000, () -> standIns.backend.records("topic").size() > 1));
		Map<String, Object> made = standIns.backend.records("topic").get(1);
		assertEquals("topic-create", made.get("action"));
		assertEquals(new java.util.ArrayList<>(standIns.backend.records("circle")).stream().filter(c -> "Old Pier".equals(c.get("name"))).findFirst().get().get("id"), made.get("circleId"));
		assertTrue(made.toString(), String.valueOf(made.get("content")).contains("anyone from the pier"));
		// the circle's page lists the shared topic
		CircleDetailActivity.startCircleDetail(main, String.valueOf(made.get("circleId")), 20, false);
		Activity page = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(page).toString(), StandIns.runUntil(15000, () -> StandIns.texts(page).toString().contains("anyone from the pier?")));
	}

	/** Taps the list row around the shown text, as a tap on it does. */
	private static void row(Activity screen, String text) throws Exception {
		assertTrue(StandIns.texts(screen).toString(), StandIns.runUntil(15000, () -> StandIns.viewWithText(screen.getWindow().getDecorView(), text) != null));
		android.view.View row = StandIns.viewWithText(screen.getWindow().getDecorView(), text);
		while (!(row.getParent() instanceof ListView) && !row.hasOnClickListeners()) {
			row = (android.view.View) row.getParent();
		}
		if (row.hasOnClickListeners()) {
			row.performClick();
		} else {
			ListView list = (ListView) row.getParent();
			list.performItemClick(row, list.getPositionForView(row), 0);
		}
	}
}
