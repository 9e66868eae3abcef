/*
 * Follows huodong 77, which ended a day ago, from scoring its members to scoring the huodong
 * itself. Its detail page first shows five unrated stars. The manager's 成员评分 button opens the
 * members tab, where Bob is given two stars. Once the other six members are scored through postAs,
 * the button is gone. HuodongScoreActivity then refuses a submit with no star and afterwards sends
 * four stars with a comment. Finally, the detail page opened from HuodongCenterDataActivity lists
 * both scores, newest first, with their average in stars. Each star check reads the images through
 * the helper stars.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import backend.StandInBackend;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.circle.activity.FindCircleTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Scoring a huodong and its members after it ends. */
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

	/** The image each of the five stars under root shows (0: none). */
	private static List<Integer> stars(View root) {
		// The result always holds five entries in order from star_one to star_five: each is the
		// resource id the image was created from, or 0 when the star has no image.
		List<Integer> shown = new java.util.ArrayList<Integer>();
		for (int star : new int[] { R.id.star_one, R.id.star_two, R.id.star_three, R.id.star_four, R.id.star_five }) {
			android.graphics.drawable.Drawable image = ((android.widget.ImageView) root.findViewById(star)).getDrawable();
			shown.add(image == null ? 0 : shadowOf(image).getCreatedFromResId());
		}
		return shown;
	}

	@Test
	public void scoreNeedsAStarThenSendsStarsAndComment() throws Exception {
		Activity main = standIns.startLoggedIn("alice", "secret1");
		// Alice's huodong has ended; Bob took part (it takes sign-ups without approval)
		long now = System.currentTimeMillis();
		Map<String, Object> huodong = new LinkedHashMap<String, Object>();
		// Start was two days ago, end one day ago, and sign-up closed three days ago, so the
		// huodong has ended and can be scored.
		huodong.put("activityId", "77");
		huodong.put("title", "Hill walk");
		huodong.put("posterUrl", "http://" + standIns.backend.getHost() + "/files/p77.jpg");
		huodong.put("circleId", "5");
		huodong.put("circleType", 1);
		huodong.put("startTime", now - 2 * 86400000L);
		huodong.put("endTime", now - 86400000L);
		huodong.put("signUpEndTime", now - 3 * 86400000L);
		huodong.put("signUpType", 1);
		huodong.put("joinType", 2);
		huodong.put("userId", standIns.backend.findAccount("alice").id);
		standIns.backend.seed("activity", huodong);
		StandInBackend.Account bob = standIns.backend.addAccount("bob", "secret2", "Bob");
		standIns.postAs(bob, "activity-signUp", "activityId=77");
		// The six extra members share one password and use their login name as nickname, which is
		// why "hugo" appears later as a row's text.
		List<StandInBackend.Account> others = new java.util.ArrayList<StandInBackend.Account>();
		for (String name : new String[] { "carol", "dave", "erin", "finn", "gina", "hugo" }) {
			others.add(standIns.backend.addAccount(name, "secret3", name));
			standIns.postAs(others.get(others.size() - 1), "activity-signUp", "activityId=77");
		}

		// ended and not scored yet, its detail page's five stars show the unrated star's art
		HuodongDetailActivity.launch(main, "77");
		Activity unscored = StandIns.nextScreen(15000);
		View rating = unscored.findViewById(R.id.rating_result);
		// Up to three drags on the scroller are tried, each followed by a wait of up to 2 s, until
		// the rating block is on screen.
		for (int drag = 0; drag < 3 && !StandIns.runUntil(2000, () -> StandIns.hasRoom(rating)); drag++) {
			StandIns.drag(unscored, unscored.findViewById(R.id.detail_scroller), true);
		}
		assertTrue(StandIns.hasRoom(rating));
		// Unscored, all five stars show pingfen_mid_normal.
		assertEquals(java.util.Collections.nCopies(5, R.drawable.pingfen_mid_normal), stars(rating));
		unscored.finish();

		// her manage tab's 成员评分 opens the members tab, where Bob is scored
		HuodongDetailActivity.requestDetail(main, "77", true, 0);
		Activity manager = StandIns.nextScreen(15000);
		Button action = (Button) manager.findViewById(R.id.huodong_btn);
		// For an ended huodong the action button reads 成员评分.
		assertTrue(StandIns.runUntil(15000, () -> action.isShown() && "成员评分".equals(action.getText().toString())));
		action.performClick();
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(manager).contains("Bob")));
		View row = StandIns.viewWithText(manager.getWindow().getDecorView(), "Bob");
		// The loop climbs from Bob's name to the ancestor that holds his green_txt score button.
		while (row.findViewById(R.id.green_txt) == null) {
			row = (View) row.getParent();
		}
		View bobsScore = row.findViewById(R.id.green_txt);
		assertTrue(StandIns.texts(row).toString(), bobsScore.isShown());
		bobsScore.performClick();
		Activity memberScore = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(memberScore), memberScore instanceof HuodongMemberScoreActivity);
		// the stars and 提交 are on the screen
		assertTrue(StandIns.hasRoom(memberScore.findViewById(R.id.star_two)) && StandIns.hasRoom(memberScore.findViewById(R.id.submit_layout)));
		// Tapping the second star gives a score of two.
		memberScore.findViewById(R.id.star_two).performClick();
		// the stars show the score given: two low ones, the rest unlit
		int bad = R.drawable.pingfen_big_bad, normal = R.drawable.pingfen_big_normal;
		// Tapping star two lights stars one and two with the bad image; stars three to five keep
		// the normal one.
		assertEquals(Arrays.asList(bad, bad, normal, normal, normal), stars(memberScore.getWindow().getDecorView()));
		memberScore.findViewById(R.id.submit_layout).performClick();
		// Submitting finishes the screen, and his row then reads +2分.
		assertTrue(StandIns.runUntil(15000, memberScore::isFinishing));
		// his row shows the score he was given
		assertTrue(StandIns.texts(manager).toString(), StandIns.runUntil(15000, () -> StandIns.texts(manager).contains("+2分")));
		// his score is no button: tapped, it opens no second scoring of him
		StandIns.viewWithText(manager.getWindow().getDecorView(), "+2分").performClick();
		// No screen opens within 2 s, so the score text starts nothing.
		assertNull(StandIns.nextScreen(2000));
		// scrolled down, his row goes by and the rows coming in show no score of his
		while (!(row.getParent() instanceof android.widget.ListView)) {
			// The loop climbs until row is a direct child of the members ListView.
			row = (View) row.getParent();
		}
		android.widget.ListView members = (android.widget.ListView) row.getParent();
		// The list is scrolled in 20 px steps until its last item is visible; recycled rows must
		// not carry Bob's +2分 over.
		while (members.getLastVisiblePosition() < members.getCount() - 1) {
			members.scrollListBy(20);
			org.robolectric.shadows.ShadowLooper.idleMainLooper();
		}
		assertTrue(StandIns.texts(manager).toString(), StandIns.texts(manager).contains("hugo") && !StandIns.texts(manager).contains("+2分"));
		// once the others are scored too, the manage tab no longer asks to score the members
		for (StandInBackend.Account other : others) {
			// Alice scores each of the six others at 3 directly, so no member is left unscored.
			standIns.postAs(standIns.backend.findAccount("alice"), "activity-scoreMember", "activityId=77&score=3&userId=" + other.id);
		}
		HuodongDetailActivity.requestDetail(main, "77", true, 0);
		Activity again = StandIns.nextScreen(15000);
		assertTrue(StandIns.runUntil(15000, () -> again.findViewById(R.id.layout_huodong_manage_layout).isShown()));
		// A freshly opened manager hides the action button once every member has a score.
		assertTrue(StandIns.texts(again).toString(), !again.findViewById(R.id.huodong_btn).isShown());

		// as HuodongActionClickListener starts it from the detail page
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuodongScoreActivity.class);
		// HuodongScoreActivity reads the huodong and the circle from these two extras.
		intent.putExtra("huodong_id", "77");
		intent.putExtra("circleId", "5");
		// setup runs the screen through create, start and resume without going through the app's
		// screens.
		HuodongScoreActivity score = Robolectric.buildActivity(HuodongScoreActivity.class, intent).setup().get();
		assertTrue(StandIns.hasRoom(score.findViewById(R.id.star_four)) && StandIns.hasRoom(score.findViewById(R.id.submit_layout)));

		// With no star chosen, the submit shows "请评分" and does not finish the screen.
		score.findViewById(R.id.submit_layout).performClick();
		assertTrue(StandIns.runUntil(3000, () -> StandIns.floatingTexts().contains("请评分")));

		score.findViewById(R.id.star_four).performClick();
		int good = R.drawable.pingfen_big_good;
		// Four stars light the first four with the good image and leave the fifth normal.
		assertEquals(Arrays.asList(good, good, good, good, normal), stars(score.getWindow().getDecorView()));
		((EditText) score.findViewById(R.id.huodong_reply)).setText("very good day");
		score.findViewById(R.id.submit_layout).performClick();
		assertTrue(StandIns.runUntil(15000, score::isFinishing));

		// Exactly one scoreActivity record exists, with the score sent as the string "4" and the
		// comment as typed.
		List<Map<String, Object>> kept = new java.util.ArrayList<>(standIns.backend.records("activity")).stream()
				.filter(r -> "activity-scoreActivity".equals(r.get("action"))).collect(Collectors.toList());
		assertEquals(1, kept.size());
		assertEquals("activity-scoreActivity", kept.get(0).get("action"));
		assertEquals("77", kept.get(0).get("activityId"));
		assertEquals("4", kept.get(0).get("score"));
		assertEquals("very good day", kept.get(0).get("content"));

		// Bob scores it too; dragged up by a finger, her detail page shows 二维码, then the scores, newest first, and their average
		standIns.postAs(bob, "activity-scoreActivity", "activityId=77&score=3&content=" + java.net.URLEncoder.encode("too steep", "UTF-8"));
		// as 小助手's 活动中心 row opens it (FindAssistantActivity): her centre's row opens the detail
		HuodongCenterDataActivity centre = Robolectric.buildActivity(HuodongCenterDataActivity.class, new Intent(main, HuodongCenterDataActivity.class)).setup().get();
		// The centre's row is tapped only once it has room on screen.
		assertTrue(StandIns.runUntil(15000, () -> StandIns.hasRoom(StandIns.viewWithText(centre.getWindow().getDecorView(), "Hill walk"))));
		// The row-tap helper is borrowed from FindCircleTest.
		FindCircleTest.tapRow(centre, "Hill walk");
		Activity detail = StandIns.nextScreen(15000);
		View scroller = detail.findViewById(R.id.detail_scroller);
		View scores = detail.findViewById(R.id.score_list);
		// The wait lasts until Bob's score row is loaded and the scroller has room.
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(scores).contains("Bob") && StandIns.hasRoom(scroller)));
		View qrCode = StandIns.viewWithText(scroller, "二维码");
		View bobsRow = StandIns.viewWithText(scores, "Bob");
		// Before any drag, both the 二维码 text and Bob's row are below the visible area.
		assertTrue(!StandIns.hasRoom(qrCode) && !StandIns.hasRoom(bobsRow));
		// Drags continue, at most three, until 二维码 comes into view; a second loop below does the
		// same for Bob's row.
		for (int drag = 0; drag < 3 && !StandIns.hasRoom(qrCode); drag++) {
			StandIns.drag(detail, scroller, true);
			StandIns.runUntil(2000, () -> StandIns.hasRoom(qrCode));
		}
		assertTrue(StandIns.hasRoom(qrCode));
		for (int drag = 0; drag < 3 && !StandIns.hasRoom(bobsRow); drag++) {
			StandIns.drag(detail, scroller, true);
			StandIns.runUntil(2000, () -> StandIns.hasRoom(bobsRow));
		}
		assertTrue(StandIns.hasRoom(bobsRow) && StandIns.hasRoom(detail.findViewById(R.id.rating_result)));
		List<String> shown = StandIns.texts(scores); // each row: scorer, comment, time
		// Each row gives three texts: scorer, comment, time. Indexes 0 and 1 are Bob's newer
		// score, index 2 is his time and is skipped, and indexes 3 and 4 are Alice's.
		assertEquals(Arrays.asList("Bob", "too steep", "alice", "very good day"), Arrays.asList(shown.get(0), shown.get(1), shown.get(3), shown.get(4)));
		int half = R.drawable.pingfen_mid_half, midGood = R.drawable.pingfen_mid_good;
		// The average of 4 and 3 is 3.5, shown as three good stars, one half star and one normal
		// star.
		assertEquals(Arrays.asList(midGood, midGood, midGood, half, R.drawable.pingfen_mid_normal), stars(detail.findViewById(R.id.rating_result)));
	}
}
