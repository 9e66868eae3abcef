/*
 * Drives an organiser's edit of huodong 31 through the app's own screens and then checks both the
 * backend's records and the promotion page. Control runs in a fixed chain: requestDetail with the
 * manage flag opens HuodongManagerActivity, its modify_info opens HuodongCreateActivity, that
 * form's submit opens the HuodongCreateResultActivity preview, and the preview's submit sends the
 * update and finishes. The test hands the preview's result back to the edit screen itself, and
 * that is what makes the edit screen finish. Only after the edit screen is destroyed and the
 * loading hint is gone is the manager's menu used to open HuodongExtendActivity.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** An organiser edits a huodong's title and place from its management screen; its promotion shows them. */
@RunWith(RobolectricTestRunner.class)
public class HuodongEditTest {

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
	public void organiserEditsTheTitle() throws Exception {
		// The returned main screen is the context that every later launch starts from.
		Activity main = standIns.startLoggedIn("alice", "secret1");
		long now = System.currentTimeMillis();
		Map<String, Object> huodong = new LinkedHashMap<String, Object>();
		huodong.put("id", "31");
		huodong.put("activityId", "31");
		huodong.put("title", "Hill walk");
		huodong.put("circleId", "5");
		huodong.put("circleType", 1);
		huodong.put("city", "杭州");
		huodong.put("address", "North gate");
		huodong.put("posterUrl", "http://" + standIns.backend.getHost() + "/poster.jpg");
		huodong.put("detail", "Walk up the hill, lunch on top.");
		huodong.put("memberCount", 20);
		// Start is three days ahead, end is six hours after that, and sign-up closes one day
		// before the start, so the huodong is still taking sign-ups when the manager loads.
		huodong.put("startTime", now + 3 * 86400000L);
		huodong.put("endTime", now + 3 * 86400000L + 6 * 3600000L);
		huodong.put("signUpEndTime", now + 2 * 86400000L);
		huodong.put("signUpType", 1);
		huodong.put("joinType", 1);
		standIns.backend.seed("activity", huodong);

		// With true as the third argument, this opens the manager screen rather than the plain
		// detail page, as the instanceof check below requires.
		HuodongDetailActivity.requestDetail(main, "31", true, 0);
		Activity manager = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(manager), manager instanceof HuodongManagerActivity);
		// the manage tab shows once the huodong's state has loaded
		assertTrue(StandIns.runUntil(15000, () -> manager.findViewById(R.id.layout_huodong_manage_layout).isShown()));
		// This tap waits for the manage layout to show first; tapping earlier would act on state
		// that has not loaded yet.
		manager.findViewById(R.id.modify_info).performClick();
		Activity edit = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(edit), edit instanceof HuodongCreateActivity);

		((EditText) edit.findViewById(R.id.huodong_title_edit)).setText("Hill walk at dawn");
		((EditText) edit.findViewById(R.id.huodong_locate_edit)).setText("South gate car park");
		// Next is clicked before submit on the same form, with both edited fields already set, and
		// the preview that submit opens is then checked.
		edit.findViewById(R.id.huodong_create_next).performClick();
		edit.findViewById(R.id.huodong_create_submit).performClick();
		Activity preview = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(preview), preview instanceof HuodongCreateResultActivity);
		preview.findViewById(R.id.huodong_result_submit).performClick();
		// The predicate needs both conditions at once, so the wait ends only when the preview is
		// finishing and "活动修改成功" is among the floating texts.
		assertTrue(StandIns.runUntil(15000, () -> preview.isFinishing() && StandIns.floatingTexts().contains("活动修改成功")));
		// The preview's result code and intent are passed back to the edit screen by hand; the
		// next assertion depends on the edit screen finishing once it receives them.
		shadowOf(edit).receiveResult(preview.getIntent(), shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
		assertTrue(edit.isFinishing());

		// The records are copied into a new list before streaming, so the filter runs over a
		// snapshot taken at this moment.
		List<Map<String, Object>> updates = new java.util.ArrayList<>(standIns.backend.records("activity")).stream()
				.filter(r -> "activity-updateActivity".equals(r.get("action"))).collect(Collectors.toList());
		assertEquals(String.valueOf(updates), 1, updates.size());
		assertEquals("31", updates.get(0).get("id"));
		assertEquals("Hill walk at dawn", updates.get(0).get("title"));
		// the edit replaced the huodong's title: no record of the old one is left
		assertTrue(new java.util.ArrayList<>(standIns.backend.records("activity")).stream().noneMatch(r -> "Hill walk".equals(r.get("title"))));

		// back on the manager, 推广活动 shows the edited title and place
		assertTrue(StandIns.runUntil(15000, () -> edit.isDestroyed() && LoadingHint.getInstance() == null));
		// The menu is tapped only after the wait above; its bottom dialog's first item is 推广活动.
		manager.findViewById(R.id.titlebar_right_button).performClick();
		((ListViewWithoutScroll) ShadowDialog.getLatestDialog().findViewById(R.id.bottom_dialog_listview)).getItemView(0).performClick();
		Activity extend = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(extend), extend instanceof HuodongExtendActivity);
		List<String> texts = StandIns.texts(extend);
		// List.contains compares whole strings, so one text must equal this prefix exactly, two
		// tabs and the opening quote included, and another must equal the new address.
		assertTrue(texts.toString(), texts.contains("\t\t我们发起了“Hill walk at dawn") && texts.contains("South gate car park"));
	}
}
