package net.velrevo.yoyoapp.module.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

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

/** The author edits her floor and her topic from their post menus; the edits reach the server, the topic shows them in place and its edit history opens. */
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
		// Returns the new topic's id, used both as the floor's parentId and to open the topic
		// screen.
		String t7 = TopicPostTest.topic(standIns, "alice", "Ridge walk on Sunday at nine", "");
		// The floor body is the XML form the server takes, URL-encoded because it travels in a
		// form-encoded request.
		standIns.postAs(standIns.backend.findAccount("alice"), "post-processPost", "circleId=c42&parentId=" + t7 + "&body="
				+ java.net.URLEncoder.encode("<bbs><txt><![CDATA[I bring the map]]></txt></bbs>", "UTF-8"));
		MainActivity main = standIns.startLoggedIn("alice", "secret1");

		TopicPostActivity.requestAndStart(main, t7, false, false);
		Activity screen = StandIns.nextScreen(15000);
		// The floor loads asynchronously, so the long-click waits until a view with its text
		// exists.
		assertTrue(StandIns.runUntil(15000, () -> StandIns.viewWithText(screen.getWindow().getDecorView(), "I bring the map") != null));
		// her floor edited takes the new text in its place
		StandIns.viewWithText(screen.getWindow().getDecorView(), "I bring the map").performLongClick();
		// The long-click opens a dialog menu; its 编辑 entry starts the floor editor.
		StandIns.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "编辑").performClick();
		Activity floorEditor = StandIns.nextScreen(15000);
		((AddTextView) floorEditor.findViewById(R.id.edittext_veiw_root)).getEditText().setText("I bring the map and the compass");
		floorEditor.findViewById(R.id.titlebar_right_text_button).performClick();
		// The editor's save is only done when it is finishing; reading the next started intent
		// before that could miss it.
		assertTrue(StandIns.runUntil(15000, () -> floorEditor.isFinishing()));
		((TopicPostActivity) screen).onNewIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertTrue(StandIns.texts(screen).toString(), StandIns.runUntil(15000, () -> StandIns.texts(screen).contains("I bring the map and the compass")));
		StandIns.viewWithText(screen.getWindow().getDecorView(), "Ridge walk on Sunday at nine").performLongClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		StandIns.viewWithText(menu.getWindow().getDecorView(), "编辑").performClick();
		Activity editor = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(editor), editor instanceof Send_ModifyPostActivity);
		((AddTextView) editor.findViewById(R.id.edittext_veiw_root)).getEditText().setText("Ridge walk moved to Saturday at ten");
		editor.findViewById(R.id.titlebar_right_text_button).performClick();

		// Read once and then polled, so the list must grow as records arrive; the update is
		// expected as its second record.
		List<Map<String, Object>> topics = standIns.backend.records("topic");
		assertTrue(StandIns.runUntil(15000, () -> topics.size() > 1));
		assertEquals("topic-update", topics.get(1).get("action"));
		assertEquals(t7, topics.get(1).get("topicId"));
		assertTrue(String.valueOf(topics.get(1).get("content")), String.valueOf(topics.get(1).get("content")).contains("Ridge walk moved to Saturday at ten"));

		// the editor brings the topic screen back to the front with the edited post
		assertTrue(StandIns.runUntil(15000, () -> editor.isFinishing()));
		// Taken right after the editor finishes, so this is the intent that brings the topic
		// screen back.
		Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		((TopicPostActivity) screen).onNewIntent(back);
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(screen).contains("Ridge walk moved to Saturday at ten")));
		// The 已编辑 mark shows on the edited topic; clicking it opens the edit history.
		View edited = StandIns.viewWithText(screen.getWindow().getDecorView(), "已编辑");
		edited.performClick();
		Activity history = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(history), history instanceof ModifiedPostActivity);
		assertTrue(StandIns.headsScreen(history.findViewById(R.id.titlebar)));
		// The history lists the topic's text as it was before the edit.
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(history).contains("Ridge walk on Sunday at nine")));
		// its list reaches the screen's bottom, with no blank strip below it
		View versions = history.findViewById(R.id.refreshlistview);
		assertTrue(StandIns.hasRoom(versions));
		// The list's bottom must equal its parent's height, so it fills its parent down to the
		// end.
		assertEquals(((View) versions.getParent()).getHeight(), versions.getBottom());
		// opened again, the topic holds her floor's new text in its place
		TopicPostActivity.requestAndStart(main, t7, false, false);
		Activity again = StandIns.nextScreen(15000);
		// The old text is a prefix of the new one, so this only passes if texts matches whole
		// entries and the old floor text is gone.
		assertTrue(StandIns.texts(again).toString(), StandIns.runUntil(15000, () -> StandIns.texts(again).contains("I bring the map and the compass")
				&& !StandIns.texts(again).contains("I bring the map")));
	}
}
