package net.velrevo.yoyoapp.module.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.example.refreshlistviewdemo.wRe.PullToRefreshGridView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.circle.ui.CircleItemView;
import net.velrevo.yoyoapp.module.friend.activity.PersonalInfoActivity;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;

import backend.StandInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** On a public circle's page, a non-member (one who quit it too) taps join in the bottom bar; the server records the join; the main screen's circle tab then shows it; she quits it from her joined circles, and the tab drops it for its no-circle view, her last quit; a circle joined by its row's 加入 in her friends' circles shows on the tab, and one joined by a row's 加入 in 总榜, a category's circles or her invitations is in her circles; 我加入的圈子 pages them; her application to join a private circle is kept until she withdraws it (好友加入的圈子 shows it), and takes no answer after. */
@RunWith(RobolectricTestRunner.class)
public class JoinCircleTest {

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
	public void joiningAPublicCircleFromItsPageSendsTheJoin() throws Exception {
		Map<String, Object> circle = new LinkedHashMap<String, Object>();
		circle.put("id", "c9");
		circle.put("circleId", "c9");
		circle.put("name", "Night Runners");
		circle.put("circleType", 1);
		circle.put("hostId", "900");
		circle.put("creatorId", "900");
		standIns.backend.seed("circle", circle);
		// she was a member once, and quit
		StandInBackend.Account alice = standIns.backend.addAccount("alice", "secret1", "alice");
		standIns.postAs(alice, "circleMember-joinCircle", "circleId=c9");
		standIns.postAs(alice, "circleMember-quitCircle", "circleId=c9");
		MainActivity main = standIns.startLoggedIn("alice", "secret1");

		CircleDetailActivity.startCircleDetail(main, "c9", 20, false);
		Activity detail = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(detail).toString(), StandIns.runUntil(15000, () -> StandIns.texts(detail).contains("加入圈子")));
		detail.findViewById(R.id.other_view).performClick();

		assertTrue(StandIns.runUntil(15000, () -> standIns.backend.records("circleMember").size() > 2));
		List<Map<String, Object>> joins = standIns.backend.records("circleMember");
		assertEquals("circleMember-joinCircle", joins.get(2).get("action"));
		assertEquals("c9", joins.get(2).get("circleId"));
		assertEquals(alice.id, joins.get(2).get("userId"));
		// once the page shows the join, back on the main screen, the circle tab shows the circle joined
		assertTrue(StandIns.texts(detail).toString(), StandIns.runUntil(15000, () -> !StandIns.texts(detail).contains("加入圈子")));
		detail.onBackPressed();
		assertTrue(StandIns.texts(main).toString(), StandIns.runUntil(15000, () -> StandIns.texts(main).contains("Night Runners")));

		// she quits it from her profile's 圈子 (我加入的圈子): the quit is sent and, the page closed, the circle tab drops it
		quitFromProfile(main, "Night Runners");
		assertEquals("circleMember-quitCircle", standIns.backend.records("circleMember").get(3).get("action"));
		assertTrue(StandIns.texts(main).toString(), StandIns.runUntil(15000, () -> !StandIns.texts(main).contains("Night Runners")));
		// it was her last: the circle tab shows its no-circle view, with 发现圈子
		assertTrue(StandIns.texts(main).toString(), StandIns.hasRoom(StandIns.viewWithText(main.circleFragment.getView().findViewById(R.id.not_join_any_circle_empty_view), "发现圈子")));

		// a circle her friend Marta joined, joined by its row's 加入 in discovery's 玩转圈子 > 好友加入的圈子, is on the circle tab
		circle.put("id", "c14");
		circle.put("circleId", "c14");
		circle.put("name", "Tide Swimmers");
		standIns.backend.seed("circle", circle);
		standIns.postAs(standIns.friend("marta", "Marta"), "circleMember-joinCircle", "circleId=c14");
		View tabs = ((ViewGroup) main.findViewById(R.id.main_content).getParent()).getChildAt(1);
		tabs.findViewById(R.id.main_tab03).performClick();
		GridView grid = ((PullToRefreshGridView) main.discoveryFragment.getView().findViewById(R.id.gridview)).getRefreshableView();
		Activity play = play(main, tabs, grid);
		View friendsCircles = ((ListViewWithoutScroll) play.findViewById(R.id.listview)).getItemView(3);
		assertTrue(StandIns.hasRoom(friendsCircles));
		friendsCircles.performClick();
		Activity list = StandIns.nextScreen(15000);
		joinByRow(list, "Tide Swimmers");
		assertEquals("c14", standIns.backend.records("circleMember").get(5).get("circleId"));
		list.onBackPressed();
		play.onBackPressed();
		tabs.findViewById(R.id.main_tab01).performClick();
		assertTrue(StandIns.texts(main.circleFragment.getView()).toString(), StandIns.runUntil(15000, () -> StandIns.hasRoom(StandIns.viewWithText(main.circleFragment.getView(), "Tide Swimmers"))));
		assertTrue(StandIns.texts(main.circleFragment.getView()).toString(), StandIns.runUntil(15000, () -> StandIns.hasRoom(main.circleFragment.getView().findViewById(R.id.txt_circle_type))));

		// joined by a row's 加入 in 总榜, in a category's circles and in 邀请我的私人圈, each is in her circles on the main screen
		standIns.backend.seed("circleCategory", Map.of("id", "30", "name", "Water", "children", List.of(Map.of("id", "31", "name", "Rowing"))));
		circle.put("id", "c21");
		circle.put("circleId", "c21");
		circle.put("name", "Lake Rowers");
		circle.put("categoryId", "31");
		standIns.backend.seed("circle", circle);
		StandInBackend.Account marta = standIns.backend.findAccount("marta");
		String attic = String.valueOf(((Map<?, ?>) new com.google.gson.Gson().fromJson(standIns.postAs(marta, "circle-addCircle", "name=Marta Attic&circleType=2"), Map.class).get("op")).get("id"));
		standIns.postAs(marta, "circleMember-inviteUserJoinCircle", "circleId=" + attic + "&buserId=" + alice.id);
		Activity play2 = play(main, tabs, grid);
		((ListViewWithoutScroll) play2.findViewById(R.id.listview)).getItemView(0).performClick();
		Activity ranking = StandIns.nextScreen(15000);
		ranking.findViewById(R.id.all_ranking_view).performClick();
		Activity all = StandIns.nextScreen(15000);
		joinByRow(all, "Night Runners");
		all.onBackPressed();
		ranking.onBackPressed();
		play2.onBackPressed();
		assertTrue(inLeftMenu(main, tabs, "Night Runners"));
		joinInFindCircle(main, tabs, grid, "Rowing", "Lake Rowers");
		joinInFindCircle(main, tabs, grid, "邀请我的私人圈", "Marta Attic");

		// 我加入的圈子 shows her 21 circles 20 a page: the pull-up at its end adds the last, Marta's, once; the next adds none
		for (int pond = 1; pond <= 17; pond++) {
			standIns.backend.seed("circle", Map.of("id", "p" + pond, "name", "Pond " + pond, "circleType", 1, "creatorId", "900"));
			standIns.postAs(alice, "circleMember-joinCircle", "circleId=p" + pond);
		}
		PersonalInfoActivity.start(main, XmppUtils.getCurrentUser());
		View joinedRow = ((ListViewWithoutScroll) StandIns.nextScreen(15000).findViewById(R.id.listview)).getItemView(5);
		assertTrue(StandIns.hasRoom(joinedRow));
		joinedRow.performClick();
		Activity mine = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(mine).toString(), StandIns.runUntil(15000, () -> StandIns.texts(mine).contains("Night Runners")));
		View circles = mine.findViewById(R.id.refreshlistview);
		android.widget.ListView rows = ((com.example.refreshlistviewdemo.wRe.RefreshListView) circles).getRefreshableView();
		int firstPage = rows.getCount();
		assertTrue(StandIns.pullUpToEnd(mine, circles, rows, rows::getCount));
		assertTrue(StandIns.texts(mine).toString(), StandIns.runUntil(5000, () -> StandIns.hasRoom(StandIns.viewWithText(mine.getWindow().getDecorView(), "Marta Attic"))));
		assertEquals(firstPage + 1, rows.getCount());

		// her application to join Marta's private circle is kept: reopened, its page reads 取消申请, and Marta's join list
		// lists her; its 取消申请 takes her off it, and the page reads 申请加入
		String den = String.valueOf(((Map<?, ?>) new com.google.gson.Gson().fromJson(standIns.postAs(marta, "circle-addCircle", "name=Marta Den&circleType=2"), Map.class).get("op")).get("id"));
		Activity apply = shownCircle(main, den, "申请加入");
		apply.findViewById(R.id.other_view).performClick();
		Activity card = StandIns.nextScreen(15000);
		((TextView) card.findViewById(R.id.card_edittext)).setText("chess");
		assertTrue(StandIns.hasRoom(card.findViewById(R.id.modify_textview)));
		card.findViewById(R.id.modify_textview).performClick();
		assertTrue(StandIns.runUntil(15000, card::isFinishing));
		List<Map<String, Object>> kept = standIns.backend.records("circleMember");
		Object application = kept.get(kept.size() - 1).get("id");
		apply.onBackPressed();
		// 好友加入的圈子, loaded anew, shows it on the circle's row: 已申请, not 申请 (which would apply again)
		Activity play3 = play(main, tabs, grid);
		((ListViewWithoutScroll) play3.findViewById(R.id.listview)).getItemView(3).performClick();
		Activity theirs = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(theirs).toString(), StandIns.runUntil(15000, () -> StandIns.viewWithText(theirs.getWindow().getDecorView(), "Marta Den") != null));
		View denRow = StandIns.viewWithText(theirs.getWindow().getDecorView(), "Marta Den");
		while (!(denRow instanceof CircleItemView)) {
			denRow = (View) denRow.getParent();
		}
		assertTrue(StandIns.hasRoom(((CircleItemView) denRow).getActionView()));
		assertEquals("已申请", ((CircleItemView) denRow).getActionView().getText().toString());
		theirs.onBackPressed();
		play3.onBackPressed();
		Activity again = shownCircle(main, den, "取消申请");
		String applicant = "\"userId\":\"" + alice.id + "\"";
		assertTrue(standIns.postAs(marta, "circleRoleApply-getApplyJoinMemberList", "circleId=" + den).contains(applicant));
		again.findViewById(R.id.other_view).performClick();
		assertTrue(StandIns.runUntil(15000, () -> StandIns.hasRoom(shownDialogView("确定"))));
		shownDialogView("确定").performClick();
		assertTrue(StandIns.texts(again).toString(), StandIns.runUntil(15000, () -> StandIns.texts(again).contains("申请加入")));
		assertFalse(standIns.postAs(marta, "circleRoleApply-getApplyJoinMemberList", "circleId=" + den).contains(applicant));
		// Marta's 同意 to it, withdrawn, is refused with its message, and her page, reopened, still reads 申请加入
		assertTrue(standIns.postAs(marta, "circleMember-manageJoinApply", "recordId=" + application + "&manageType=1&position=0").contains("该申请已处理"));
		again.onBackPressed();
		shownCircle(main, den, "申请加入");
	}

	/** Opens the circle's page, waits for its bottom bar to have room, and checks what the bar reads. */
	private static Activity shownCircle(MainActivity main, String id, String reads) throws InterruptedException {
		CircleDetailActivity.startCircleDetail(main, id, 20, false);
		Activity detail = StandIns.nextScreen(15000);
		assertTrue(StandIns.runUntil(15000, () -> StandIns.hasRoom(detail.findViewById(R.id.other_view))));
		assertEquals(reads, ((TextView) detail.findViewById(R.id.other_view).findViewById(R.id.textview)).getText().toString());
		return detail;
	}

	/** Joins the circle by its row's 加入 in the list that 发现兴趣圈's row opens, and sees it in the circle tab's left menu. */
	private static void joinInFindCircle(MainActivity main, View tabs, GridView grid, String listRow, String name) throws InterruptedException {
		Activity play = play(main, tabs, grid);
		((ListViewWithoutScroll) play.findViewById(R.id.listview)).getItemView(1).performClick();
		Activity find = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(find).toString(), StandIns.runUntil(15000, () -> StandIns.texts(find).contains(listRow)));
		FindCircleTest.tapRow(find, listRow);
		Activity list = StandIns.nextScreen(15000);
		joinByRow(list, name);
		list.onBackPressed();
		find.onBackPressed();
		play.onBackPressed();
		assertTrue(inLeftMenu(main, tabs, name));
	}

	/**
	 * Quits the circle from her profile's 圈子 (我加入的圈子): its 退出圈子, confirmed, until that page no longer shows
	 * it; then back to the screen it was opened from.
	 */
	public static void quitFromProfile(Activity from, String circle) throws InterruptedException {
		PersonalInfoActivity.start(from, XmppUtils.getCurrentUser());
		Activity info = StandIns.nextScreen(15000);
		((ListViewWithoutScroll) info.findViewById(R.id.listview)).getItemView(5).performClick();
		Activity joined = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(joined).toString(), StandIns.runUntil(15000, () -> StandIns.viewWithText(joined.getWindow().getDecorView(), "退出圈子") != null));
		StandIns.viewWithText(joined.getWindow().getDecorView(), "退出圈子").performClick();
		assertTrue(StandIns.runUntil(15000, () -> shownDialogView("确定") != null));
		shownDialogView("确定").performClick();
		assertTrue(StandIns.texts(joined).toString(), StandIns.runUntil(15000, () -> !StandIns.texts(joined).contains(circle)));
		joined.onBackPressed();
		info.onBackPressed();
	}

	/** The view with the text in a dialog still shown (the circle page left behind may put its loading hint over the quit's dialog). */
	private static TextView shownDialogView(String text) {
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
			TextView view = dialog.isShowing() ? StandIns.viewWithText(dialog.getWindow().getDecorView(), text) : null;
			if (view != null) {
				return view;
			}
		}
		return null;
	}

	/** Opens the discovery tab's 玩转圈子. */
	private static Activity play(MainActivity main, View tabs, GridView grid) throws InterruptedException {
		tabs.findViewById(R.id.main_tab03).performClick();
		assertTrue(StandIns.runUntil(10000, () -> grid.getChildCount() > 1 && StandIns.hasRoom(grid.getChildAt(1).findViewById(R.id.view))));
		grid.getChildAt(1).findViewById(R.id.view).performClick();
		return StandIns.nextScreen(15000);
	}

	/** Whether the circle tab's left menu, opened by its title-bar button, shows the circle (then closed by back). */
	private static boolean inLeftMenu(MainActivity main, View tabs, String name) throws InterruptedException {
		tabs.findViewById(R.id.main_tab01).performClick();
		View open = main.circleFragment.getView().findViewById(R.id.titlebar_left_button);
		assertTrue(StandIns.runUntil(5000, () -> StandIns.hasRoom(open)));
		open.performClick();
		boolean shown = StandIns.runUntil(15000, () -> StandIns.hasRoom(StandIns.viewWithText(main.getWindow().getDecorView(), name)));
		// the menu's slides (400 ms) end before back closes it, and before the next tap
		StandIns.runUntil(600, () -> false);
		main.onBackPressed();
		StandIns.runUntil(600, () -> false);
		return shown;
	}

	/** Taps the 加入 of the list's row of the circle, once it has room, and waits for the row to read 已加入. */
	private static void joinByRow(Activity list, String name) throws InterruptedException {
		assertTrue(StandIns.texts(list).toString(), StandIns.runUntil(15000, () -> StandIns.viewWithText(list.getWindow().getDecorView(), name) != null));
		View row = StandIns.viewWithText(list.getWindow().getDecorView(), name);
		while (!(row instanceof CircleItemView)) {
			row = (View) row.getParent();
		}
		TextView join = ((CircleItemView) row).getActionView();
		assertTrue(join.getText().toString(), StandIns.hasRoom(join) && "加入".equals(join.getText().toString()));
		join.performClick();
		assertTrue(StandIns.runUntil(15000, () -> "已加入".equals(join.getText().toString())));
	}
}
