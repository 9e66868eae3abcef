package net.velrevo.yoyoapp.module.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.common.send.activity.Send_ModifyPostActivity;
import net.velrevo.yoyoapp.common.send.ui.AddTextView;
import net.velrevo.yoyoapp.module.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J34/J35: the author edits a topic from its post menu; the edit reaches the server, the topic shows it and its edit history opens. */
@RunWith(RobolectricTestRunner.class)
public class EditTopicTest {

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
	public void authorEditsTopicAndOpensItsHistory() throws Exception {
		String t7 = TopicPostTest.topic(standIns, "alice", "Ridge walk on Sunday at nine", "");
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		Map<String, Object> version = new LinkedHashMap<String, Object>();
		version.put("postId", t7);
		version.put("nickname", "Alice");
		version.put("content", Collections.singletonMap("txt", "Ridge walk on Sunday at nine"));
		standIns.backend.seed("post", version);

		TopicPostActivity.requestAndStart(main, t7, false, false);
		Activity screen = StandIns.nextScreen(15000);
		assertTrue(StandIns.runUntil(15000, () -> StandIns.viewWithText(screen.getWindow().getDecorView(), "Ridge walk on Sunday at nine") != null));
		StandIns.viewWithText(screen.getWindow().getDecorView(), "Ridge walk on Sunday at nine").performLongClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		StandIns.viewWithText(menu.getWindow().getDecorView(), "编辑").performClick();
		Activity editor = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(editor), editor instanceof Send_ModifyPostActivity);
		((AddTextView) editor.findViewById(R.id.edittext_veiw_root)).getEditText().setText("Ridge walk moved to Saturday at ten");
		editor.findViewById(R.id.titlebar_right_text_button).performClick();

		List<Map<String, Object>> topics = standIns.backend.records("topic");
		assertTrue(StandIns.runUntil(15000, () -> topics.size() > 1));
		assertEquals("topic-update", topics.get(1).get("action"));
		assertEquals(t7, topics.get(1).get("topicId"));
		assertTrue(String.valueOf(topics.get(1).get("content")), String.valueOf(topics.get(1).get("content")).contains("Ridge walk moved to Saturday at ten"));

		// the editor brings the topic screen back to the front with the edited post
		assertTrue(StandIns.runUntil(15000, () -> editor.isFinishing()));
		Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		((TopicPostActivity) screen).onNewIntent(back);
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(screen).contains("Ridge walk moved to Saturday at ten")));
		View edited = StandIns.viewWithText(screen.getWindow().getDecorView(), "已编辑");
		edited.performClick();
		Activity history = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(history), history instanceof ModifiedPostActivity);
		assertTrue(StandIns.headsScreen(history.findViewById(R.id.titlebar)));
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(history).contains("Ridge walk on Sunday at nine")));
	}
}
