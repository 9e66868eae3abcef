package net.velrevo.yoyoapp.module.huodong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J44: scoring a huodong after it ends. */
@RunWith(RobolectricTestRunner.class)
public class HuodongScoreTest {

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
	public void scoreNeedsAStarThenSendsStarsAndComment() throws Exception {
		standIns.startLoggedIn("alice", "secret1");
		// as HuodongActionClickListener starts it from the detail page
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuodongScoreActivity.class);
		intent.putExtra("huodong_id", "77");
		intent.putExtra("circleId", "5");
		HuodongScoreActivity score = Robolectric.buildActivity(HuodongScoreActivity.class, intent).setup().get();

		score.findViewById(R.id.submit_layout).performClick();
		assertTrue(StandIns.runUntil(3000, () -> StandIns.floatingTexts().contains("请评分")));

		score.findViewById(R.id.star_four).performClick();
		((EditText) score.findViewById(R.id.huodong_reply)).setText("very good day");
		score.findViewById(R.id.submit_layout).performClick();
		assertTrue(StandIns.runUntil(15000, score::isFinishing));

		List<Map<String, Object>> kept = standIns.backend.records("activity");
		assertEquals(1, kept.size());
		assertEquals("activity-scoreActivity", kept.get(0).get("action"));
		assertEquals("77", kept.get(0).get("activityId"));
		assertEquals("4", kept.get(0).get("score"));
		assertEquals("very good day", kept.get(0).get("content"));
	}
}
