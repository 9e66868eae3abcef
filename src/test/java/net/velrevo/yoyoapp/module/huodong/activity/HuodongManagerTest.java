/*
 * Takes Alice, the organiser of huodong 31, through the manager screen against the backend that
 * StandIns starts. The first test closes sign-up and then confirms the huodong with the action
 * button. It opens the sign-up list from the members tab, checks its paged search, and approves
 * Bob there. It then makes Bob an organiser and takes that back, and finally stops the huodong,
 * whose stop screen refuses a short reason. The second test checks the title-bar menu on the
 * manager's first load. Both tests seed through seedAlicesHuodong and send other users' actions
 * through postAs. The steps must run in order, because each one changes state on the server that
 * the next screen reads.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import backend.StandInBackend;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.huodong.adapter.MembersAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** An organiser closes sign-up and confirms a huodong, approves a sign-up from the members tab and makes him an organiser, then stops it with a reason. */
@RunWith(RobolectricTestRunner.class)
public class HuodongManagerTest {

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
	public void organiserStopsTheHuodongGivingAReasonLongEnough() throws Exception {
		Activity main = standIns.startLoggedIn("alice", "secret1");
		// The huodong is seeded before the manager opens, because the manager reads its state when
		// it loads.
		seedAlicesHuodong();
		StandInBackend.Account bob = standIns.backend.addAccount("bob", "secret2", "Bob");
		// Bob's sign-up is posted directly, before the screens open, so he is already waiting
		// under 报名的人.
		standIns.postAs(bob, "activity-signUp", "activityId=31");

		// as HuodongDetailActivity.requestDetail opens it for a manager
		HuodongDetailActivity.requestDetail(main, "31", true, 0);
		Activity manager = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(manager), manager instanceof HuodongManagerActivity);
		// signing up is open until its deadline: the manage tab offers to close it
		android.widget.Button action = (android.widget.Button) manager.findViewById(R.id.huodong_btn);
		// The button's label shows the huodong's stage; waiting for this exact text also waits for
		// the load to finish.
		assertTrue(StandIns.runUntil(15000, () -> action.isShown() && "现在截止报名".equals(action.getText().toString())));
		// closing sign-up, then confirming the huodong, each moves it on
		action.performClick();
		// Each stage change is applied only after txt_dialog_yes on the confirm dialog is tapped.
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_yes).performClick();
		assertTrue(StandIns.runUntil(15000, () -> action.isShown() && "确认活动如期举行".equals(action.getText().toString())));
		action.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_yes).performClick();
		// Once the huodong is confirmed, the button hides, because there is no further stage to
		// offer here.
		assertTrue(StandIns.runUntil(15000, () -> !action.isShown()));

		// the members tab's first row, those who signed up, opens their list, where Bob's sign-up is approved
		StandIns.viewWithText(manager.getWindow().getDecorView(), "成员").performClick();
		assertTrue(StandIns.texts(manager).toString(), StandIns.runUntil(15000, () -> StandIns.viewWithText(manager.getWindow().getDecorView(), "报名的人") != null));
		View row = StandIns.viewWithText(manager.getWindow().getDecorView(), "报名的人");
		// The loop climbs from the label to the ancestor that is a direct child of the ListView,
		// which performItemClick needs along with its position.
		while (!(row.getParent() instanceof ListView)) {
			row = (View) row.getParent();
		}
		ListView members = (ListView) row.getParent();
		// performItemClick, given the row and its adapter position, fires the list's item listener
		// as a tap would.
		members.performItemClick(row, members.getPositionForView(row), 0);
		Activity signedUp = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(signedUp), signedUp instanceof MembersActivity);
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(signedUp).contains("Bob")));
		// its search lists sign-ups by nickname, ten a page: "Bo" 10 of Bob and Bo 1..10, a pull-up at their end the 11th; then "Zed" none
		for (int n = 1; n <= 10; n++) {
			standIns.postAs(standIns.backend.addAccount("bo" + n, "secret" + n, "Bo " + n), "activity-signUp", "activityId=31");
		}
		// The tap helper is borrowed from CreateCircleTest.
		net.velrevo.yoyoapp.module.circle.activity.CreateCircleTest.tap(signedUp, StandIns.viewWithText(signedUp.getWindow().getDecorView(), "搜索"));
		Activity search = StandIns.nextScreen(5000);
		EditText key = ((net.velrevo.yoyoapp.ui.searchbar.SearchBar) search.findViewById(R.id.search_bar_view)).getEditView();
		key.setText("Bo");
		key.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
		// The search fills MembersActivity's memberAdapter, so the count is read from that field,
		// not from the search screen.
		MembersAdapter found = ((MembersActivity) signedUp).memberAdapter;
		assertTrue(StandIns.runUntil(15000, () -> found.getCount() == 10));
		com.example.refreshlistviewdemo.wRe.RefreshListView results = (com.example.refreshlistviewdemo.wRe.RefreshListView) search.findViewById(R.id.search_bar_list);
		// pullUpToEnd takes the count supplier so it can tell when the pull-up has loaded more
		// rows.
		assertTrue(StandIns.pullUpToEnd(search, results, results.getRefreshableView(), found::getCount));
		assertEquals(11, found.getCount());
		key.setText("Zed");
		key.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
		// Besides being found, the no-results message must have room on screen.
		assertTrue(StandIns.texts(search).toString(), StandIns.runUntil(15000, () -> StandIns.hasRoom(StandIns.viewWithText(search.getWindow().getDecorView(), "没有找到与“Zed”相关的结果"))));
		search.onBackPressed();
		// The ten extra sign-ups are cancelled, so only Bob remains for the member counts checked
		// below.
		for (int n = 1; n <= 10; n++) {
			standIns.postAs(standIns.backend.findAccount("bo" + n), "activity-cancelSignUp", "activityId=31");
		}
		View bobsRow = StandIns.viewWithText(signedUp.getWindow().getDecorView(), "Bob");
		// The loop climbs from Bob's name until the ancestor holds guanli_icon, which is his row.
		while (bobsRow.findViewById(R.id.guanli_icon) == null) {
			bobsRow = (View) bobsRow.getParent();
		}
		View menuIcon = bobsRow.findViewById(R.id.guanli_icon);
		// The wait lasts until the icon shows its image, because a tap before that is not checked
		// for.
		assertTrue(StandIns.texts(bobsRow).toString(), StandIns.runUntil(15000, () -> StandIns.showsArt(menuIcon)));
		menuIcon.performClick();
		StandIns.viewWithText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "同意").performClick();
		// The backend is polled until it holds a receiveSignUp record whose userId is Bob's.
		assertTrue(StandIns.runUntil(15000, () -> !new java.util.ArrayList<>(standIns.backend.records("activity")).stream()
				.filter(r -> "activity-receiveSignUp".equals(r.get("action")) && bob.id.equals(r.get("userId"))).collect(Collectors.toList()).isEmpty()));
		// Finishing the sign-up list returns to the manager, whose members tab is then re-read.
		signedUp.finish();

		// on the members tab, 设为管理员 and 确认 on his row make Bob an organiser: pulled down by a finger, the list holds him once, under 组织者
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(manager).contains("参加的人  1人")));
		// with Bob approved, no one waits: 报名的人 reads 0, as the list it opens is empty
		View waiting = StandIns.viewWithText(manager.getWindow().getDecorView(), "报名的人");
		// The loop climbs from the 报名的人 label to the row that holds its count view.
		while (waiting.findViewById(R.id.txt_member_num) == null) {
			waiting = (View) waiting.getParent();
		}
		// The count reads 0, because Bob's approval left no one waiting.
		assertEquals("0", ((android.widget.TextView) waiting.findViewById(R.id.txt_member_num)).getText().toString());
		// tapped, it shows its hint where its layout puts it: centred, 60dp down the list's area
		assertTrue(StandIns.hasRoom(waiting));
		// The tap goes through CreateCircleTest.tap, only after hasRoom showed that the row is on
		// screen.
		net.velrevo.yoyoapp.module.circle.activity.CreateCircleTest.tap(manager, waiting);
		Activity none = StandIns.nextScreen(15000);
		assertTrue(StandIns.runUntil(15000, () -> StandIns.hasRoom(StandIns.viewWithText(none.getWindow().getDecorView(), "暂无报名的人"))));
		android.widget.TextView hint = StandIns.viewWithText(none.getWindow().getDecorView(), "暂无报名的人");
		View area = none.findViewById(R.id.fragment_member_lv);
		int[] at = new int[2];
		int[] areaAt = new int[2];
		hint.getLocationInWindow(at);
		area.getLocationInWindow(areaAt);
		// The hint's visible centre is its x position plus line left plus half the line width. For
		// an area at x 0 that is 480 px wide, this must be 240, give or take 1 px.
		assertEquals(areaAt[0] + area.getWidth() / 2f, at[0] + hint.getLayout().getLineLeft(0) + hint.getLayout().getLineWidth(0) / 2, 1);
		// 60dp is converted by the screen density; at density 2.0 the hint must sit 120 px below
		// the area's top, give or take 1 px.
		assertEquals(60 * none.getResources().getDisplayMetrics().density, at[1] - areaAt[1], 1);
		none.finish();
		View joined = StandIns.viewWithText(manager.getWindow().getDecorView(), "参加的人  1人");
		while (!(joined.getParent() instanceof ListView)) {
			joined = (View) joined.getParent();
		}
		ListView people = (ListView) joined.getParent();
		View bobsMenu = StandIns.row(people, "Bob").findViewById(R.id.guanli_icon);
		// The list is scrolled by up to 30 steps of 20 px, at most 600 px. The main looper is
		// idled after each step so that the layout, and with it hasRoom, is up to date.
		for (int moved = 0; moved < 30 && !StandIns.hasRoom(bobsMenu); moved++) {
			people.scrollListBy(20);
			org.robolectric.shadows.ShadowLooper.idleMainLooper();
		}
		assertTrue(StandIns.hasRoom(bobsMenu));
		bobsMenu.performClick();
		// Menu entries come from the latest popup window, not from a dialog.
		View makeOrganiser = StandIns.viewWithText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "设为管理员");
		assertTrue(StandIns.runUntil(3000, () -> StandIns.hasRoom(makeOrganiser)));
		makeOrganiser.performClick();
		View yes = ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_yes);
		assertTrue(StandIns.runUntil(3000, () -> StandIns.hasRoom(yes)));
		yes.performClick();
		// 2人 counts Alice and Bob, now both organisers.
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(manager).contains("组织者  2人")));
		com.example.refreshlistviewdemo.wRe.RefreshListView pulled = (com.example.refreshlistviewdemo.wRe.RefreshListView) people.getParent();
		// Up to three drags are tried until the list reports that it is refreshing.
		for (int drag = 0; drag < 3 && !pulled.isRefreshing(); drag++) {
			StandIns.drag(manager, pulled, false);
		}
		// The refresh must both have started and then ended, so the list below has been reloaded
		// from the server.
		assertTrue(pulled.isRefreshing() && StandIns.runUntil(15000, () -> !pulled.isRefreshing()));
		// After the reload, exactly one position shows Bob, so he is not listed under both 组织者 and
		// 参加的人.
		assertEquals(1, rowsWith(people, "Bob"));
		// his row's 撤销权限 and 确认 (posting isOrganizer 0) put him back under 参加的人
		View revoke = StandIns.viewWithText(StandIns.row(people, "Bob"), "撤销权限");
		// The revoke button must be on screen before it is tapped.
		assertTrue(StandIns.hasRoom(revoke));
		revoke.performClick();
		View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_yes);
		assertTrue(StandIns.runUntil(3000, () -> StandIns.hasRoom(confirm)));
		confirm.performClick();
		// Bob is counted under 参加的人 again, 1人.
		assertTrue(StandIns.texts(manager).toString(), StandIns.runUntil(15000, () -> StandIns.texts(manager).contains("参加的人  1人")));

		// the organiser's own row ends the huodong
		assertTrue(StandIns.runUntil(15000, () -> StandIns.viewWithText(manager.getWindow().getDecorView(), "终止活动") != null));
		// The stop entry appears only after the members list has loaded, hence the wait above.
		StandIns.viewWithText(manager.getWindow().getDecorView(), "终止活动").performClick();
		Activity end = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(end), end instanceof HuodongEndSubmitActivity);

		((EditText) end.findViewById(R.id.end_huodong_edittext)).setText("下雨了");
		// "下雨了" has 3 characters, below 15, so the screen refuses it with a message and posts
		// nothing.
		end.findViewById(R.id.end_huodong_btn).performClick();
		assertTrue(StandIns.runUntil(3000, () -> StandIns.floatingTexts().contains("终止活动理由请输入15个字以上")));

		// This reason has 20 characters, counting the two full-width commas, which is above the 15
		// the message asks for.
		String reason = "天气预报说周末有大雨，山路湿滑，改期再走";
		((EditText) end.findViewById(R.id.end_huodong_edittext)).setText(reason);
		end.findViewById(R.id.end_huodong_btn).performClick();
		// Unlike the short reason, this one reaches a confirm dialog, and tapping yes posts it.
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_yes).performClick();
		assertTrue(StandIns.runUntil(15000, end::isFinishing));

		// A snapshot of the records is filtered to stop actions; exactly one must exist, which
		// shows the refused short reason sent nothing.
		List<Map<String, Object>> stops = new java.util.ArrayList<>(standIns.backend.records("activity")).stream()
				.filter(r -> "activity-stopActivity".equals(r.get("action"))).collect(Collectors.toList());
		assertEquals(1, stops.size());
		assertEquals("31", stops.get(0).get("activityId"));
		assertEquals(reason, stops.get(0).get("stopReason"));
	}

	/**
	 * A fresh huodong at the first stage, with no sign-ups and the manager on its first load.
	 */
	@Test
	public void openSignUpShowsTheMenuOnTheFirstLoad() throws Exception {
		Activity main = standIns.startLoggedIn("alice", "secret1");
		seedAlicesHuodong();
		HuodongDetailActivity.requestDetail(main, "31", true, 0);
		Activity manager = StandIns.nextScreen(15000);
		android.widget.Button action = (android.widget.Button) manager.findViewById(R.id.huodong_btn);
		// Waiting for this label makes sure the huodong's state has loaded before the menu is
		// checked.
		assertTrue(StandIns.runUntil(15000, () -> action.isShown() && "现在截止报名".equals(action.getText().toString())));
		// its sign-up is open to all (type 1), so the title bar's menu shows and offers to stop it
		View menu = manager.findViewById(R.id.titlebar_right_button);
		// hasRoom, not just visibility: the menu must actually take space in the bar on this first
		// load.
		assertTrue(StandIns.hasRoom(menu));
		menu.performClick();
		// The menu dialog must list the stop_huodong string among its texts.
		assertTrue(StandIns.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(manager.getString(R.string.stop_huodong)));
	}

	/** Seeds Alice's huodong 31 in circle 5: sign-up open to all (type 1) for two days, then six hours on the third. */
	private void seedAlicesHuodong() {
		// Times are measured from now: 86400000 ms is a day and 3600000 ms an hour.
		long now = System.currentTimeMillis();
		Map<String, Object> huodong = new LinkedHashMap<String, Object>();
		huodong.put("activityId", "31");
		huodong.put("title", "Hill walk");
		huodong.put("circleId", "5");
		huodong.put("circleType", 1);
		huodong.put("address", "North gate");
		huodong.put("startTime", now + 3 * 86400000L);
		huodong.put("endTime", now + 3 * 86400000L + 6 * 3600000L);
		huodong.put("signUpEndTime", now + 2 * 86400000L);
		huodong.put("signUpType", 1);
		huodong.put("joinType", 1);
		huodong.put("userId", standIns.backend.findAccount("alice").id);
		standIns.backend.seed("activity", huodong);
	}

	/** How many of the list's rows show this text, as it is moved from its top to its end. */
	private static int rowsWith(ListView list, String text) {
		// Positions are kept in a set, so a row seen on several passes counts once.
		java.util.Set<Integer> rows = new java.util.HashSet<Integer>();
		// Jumping to the top first makes every count start from the first row.
		list.setSelection(0);
		// 50 steps of 20 px each cover up to 1000 px; the looper is idled before each read so the
		// children match the scroll.
		for (int moved = 0; moved < 50; moved++) {
			org.robolectric.shadows.ShadowLooper.idleMainLooper();
			for (int i = 0; i < list.getChildCount(); i++) {
				if (StandIns.viewWithText(list.getChildAt(i), text) != null) {
					// Adapter position is the first visible position plus the child index.
					rows.add(list.getFirstVisiblePosition() + i);
				}
			}
			list.scrollListBy(20);
		}
		// The list is put back at its top so later steps find it as they left it.
		list.setSelection(0);
		return rows.size();
	}
}
