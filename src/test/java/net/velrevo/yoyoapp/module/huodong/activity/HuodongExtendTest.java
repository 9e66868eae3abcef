package net.velrevo.yoyoapp.module.huodong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J46: promoting a huodong. The slogan is recorded with the microphone, which this host lacks. */
@RunWith(RobolectricTestRunner.class)
public class HuodongExtendTest {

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
	public void promotionPageShowsTheHuodong() throws Exception {
		standIns.startLoggedIn("alice", "secret1");
		// the bundle HuodongManagerActivity.generalizeHuodong hands on
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuodongExtendActivity.class);
		intent.putExtra("huodongId", "31");
		intent.putExtra("title", "Hill walk");
		intent.putExtra("startTime", "1797760800000");
		intent.putExtra("address", "North gate");
		intent.putExtra("billUrl", "http://" + standIns.backend.getHost() + "/files/poster31.jpg");
		intent.putExtra("circleId", "5");
		HuodongExtendActivity extend = Robolectric.buildActivity(HuodongExtendActivity.class, intent).setup().get();

		List<String> texts = StandIns.texts(extend);
		assertTrue(texts.toString(), texts.contains("\t\t我们发起了“Hill walk") && texts.contains("North gate"));
		assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("2026-12-20")));

		// publishing without a recorded slogan is refused with its message
		View publish = extend.findViewById(R.id.titlebar_right_text_button);
		assertEquals(View.VISIBLE, publish.getVisibility());
		publish.performClick();
		assertTrue(StandIns.runUntil(3000, () -> StandIns.floatingTexts().contains("推广活动必须要有语音")));

	}
}
