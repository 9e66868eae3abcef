package net.velrevo.yoyoapp.common.send.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.common.send.ui.AddTextView;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.circle.CircleConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J34: a topic typed in the circle's create-topic composer reaches the backend's topic-create. */
@RunWith(RobolectricTestRunner.class)
public class PublishTopicTest {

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
	public void topicTypedInComposerIsCreatedInTheCircle() throws Exception {
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		// as FilterMenuItemListener (circle home menu, SendTopic) starts it
		Intent intent = new Intent(main, Send_PublishTopicActivity.class);
		intent.putExtra("type", "sav");
		intent.putExtra("parent_id", "");
		intent.putExtra("module", 11);
		intent.putExtra("circleId", "c42");
		intent.putExtra(CircleConstants.CIRCLE_TYPE_KEY, 1);
		intent.putExtra("circleName", "Hikers");
		intent.putExtra("memberType", 1);
		Activity screen = Robolectric.buildActivity(Send_PublishTopicActivity.class, intent).setup().get();
		AddTextView text = (AddTextView) screen.findViewById(R.id.edittext_veiw_root);

		text.getEditText().setText("too short");
		screen.findViewById(R.id.titlebar_right_text_button).performClick();
		assertTrue(StandIns.runUntil(3000, () -> StandIns.floatingTexts().contains("请至少输入15个字")));
		assertTrue(standIns.backend.records("topic").isEmpty());

		text.getEditText().setText("Where shall we walk this weekend? Ideas for a long hike please");
		screen.findViewById(R.id.titlebar_right_text_button).performClick();

		List<Map<String, Object>> topics = standIns.backend.records("topic");
		assertTrue(StandIns.runUntil(15000, () -> !topics.isEmpty() && screen.isFinishing()));
		assertEquals("topic-create", topics.get(0).get("action"));
		assertEquals("c42", topics.get(0).get("circleId"));
		assertTrue(String.valueOf(topics.get(0).get("content")), String.valueOf(topics.get(0).get("content")).contains("Ideas for a long hike"));
	}
}
