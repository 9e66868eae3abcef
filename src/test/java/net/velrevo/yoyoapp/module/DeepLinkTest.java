package net.velrevo.yoyoapp.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.topic.TopicPostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A start from a shared link (deep link) after a login opens the main screen and then the linked topic. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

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
	public void aSharedTopicLinkStartsTheAppLoggedInOnThatTopic() throws Exception {
		// The stored login lets InitActivity skip the login page and go straight to the main
		// screen.
		standIns.startLoggedIn("ella01", "secret1");
		String data = java.util.Base64.getEncoder().encodeToString("topicId=9001".getBytes("UTF-8"));
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("smic://open/" + data));

		Robolectric.buildActivity(InitActivity.class, link).setup();
		Activity main = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(main), main instanceof MainActivity);
		assertEquals("topicId=9001", main.getIntent().getStringExtra("thrid_data"));
		Activity topic = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(topic), topic instanceof TopicPostActivity);
		assertEquals("9001", topic.getIntent().getStringExtra("topicId"));

		// a link that carries no data starts the app as a plain start does
		Robolectric.buildActivity(InitActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("smic://open"))).setup();
		Activity plain = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(plain), plain instanceof MainActivity);
	}
}
