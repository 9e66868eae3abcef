package net.velrevo.yoyoapp.module.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.StandInBackend;

import com.example.refreshlistviewdemo.wRe.PullToRefreshExpandableListView;
import com.example.refreshlistviewdemo.wRe.RefreshListView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.circle.activity.CircleDetailActivity;
import net.velrevo.yoyoapp.module.circle.activity.CircleDetailActivity2;
import net.velrevo.yoyoapp.module.circle.activity.CreateCircleTest;
import net.velrevo.yoyoapp.module.circle.activity.ManagerGroupActivity;
import net.velrevo.yoyoapp.module.circle.activity.PrivateCircleJoininApplyActivity;
import net.velrevo.yoyoapp.module.topic.TopicPostCommentUserTipActivity;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;
import net.velrevo.yoyoapp.ui.UserItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The circle's host taps manage on its page and sees the manage menu with the circle's counts, its members, and accepts a join application; the details page opens the managers group, listing its host, whom it counts; a member she makes a manager stays one, and one she made meanwhile shows after a pull-down; 成员管理 pages its members, lists the manager applications, ends one (拒绝成为管理员) and answers one (设为管理员); 移出圈子 takes a member out; a reported comment opens its page from 举报处理, which pages its reports, and whose pull-up ends on an empty list; a refusal the server did not take leaves its applicant applying. */
@RunWith(RobolectricTestRunner.class)
public class CircleManagerTest {

	private StandIns standIns;

	@Before
	public void startStandIns() throws Exception {
		standIns = StandIns.start();
	}

	@After
	public void stopStandIns() {
		standIns.stop();
	}

	/** The id the stand-in gave a join (its reply's op.id). */
	private static String applied(String reply) {
		return String.valueOf(((Map<?, ?>) new com.google.gson.Gson().fromJson(reply, Map.class).get("op")).get("id"));
	}

	/** The shown view with the text in a window over the screens (a dialog, a popup menu), or null. */
	private static View floating(String text) {
		View found = null;
		Object windows = RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		for (View root : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
			found = found != null ? found : StandIns.viewWithText(root, text);
		}
		return found;
	}

	/** The group titles and the names that the screen's member list shows, in order. */
	private static List<String> groupsOf(Activity screen) {
		List<String> shown = StandIns.texts(StandIns.find(screen.getWindow().getDecorView(), android.widget.ExpandableListView.class));
		shown.retainAll(java.util.Arrays.asList("管理团队", "管理申请", "圈子成员", "Alice", "Otto", "Nell", "Pia"));
		return shown;
	}

	/** The action button of the member's row on the screen, shown with room. */
	private static View rowButton(Activity screen, String name) {
		View row = StandIns.viewWithText(screen.getWindow().getDecorView(), name);
		while (!(row instanceof UserItemView)) {
			row = (View) row.getParent();
		}
		assertTrue(name, StandIns.hasRoom(((UserItemView) row).getContainer()));
		return ((UserItemView) row).getContainer();
	}

	/** The circle's manage menu, opened by 管理 on its details page, its 成员管理 row shown with room. */
	private static ListViewWithoutScroll manageMenu(Activity from, String circleId) throws Exception {
		CircleDetailActivity.startCircleDetail(from, circleId, 20, false);
		Activity detail = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(detail).toString(), StandIns.runUntil(15000, () -> StandIns.hasRoom(detail.findViewById(R.id.other_view))));
		detail.findViewById(R.id.other_view).performClick();
		ListViewWithoutScroll menu = (ListViewWithoutScroll) StandIns.nextScreen(15000).findViewById(R.id.listview);
		assertTrue(StandIns.runUntil(15000, () -> StandIns.hasRoom(menu.getItemView(1))));
		return menu;
	}

	@Test
	public void hostOpensManageMenuWithMemberAndReportCounts() throws Exception {
		StandInBackend.Account alice = standIns.backend.addAccount("alice", "secret1", "Alice");
		StandInBackend.Account bob = standIns.backend.addAccount("bob", "secret2", "Bob");
		Map<String, Object> circle = new LinkedHashMap<String, Object>();
		circle.put("id", "c5");
		circle.put("name", "Chess Club");
		circle.put("circleType", 2);
		circle.put("creatorId", alice.id);
		standIns.backend.seed("circle", circle);
		Map<String, Object> open = new LinkedHashMap<String, Object>(circle);
		open.put("id", "c6");
		open.put("name", "Go Club");
		open.put("circleType", 1);
		standIns.backend.seed("circle", open);
		standIns.postAs(bob, "circleMember-joinCircle", "circleId=c6");
		for (int n = 1; n <= 20; n++) {
			standIns.postAs(standIns.backend.addAccount("m" + n, "secret" + n, "Member " + n), "circleMember-joinCircle", "circleId=c6");
		}
		// the host and two she let in; Bob writes a topic and a post, both reported, the post by both members
		StandInBackend.Account carl = standIns.backend.addAccount("carl", "secret3", "Carl");
		for (StandInBackend.Account member : new StandInBackend.Account[] { bob, carl }) {
			standIns.postAs(alice, "circleMember-manageJoinApply", "manageType=1&recordId=" + applied(standIns.postAs(member, "circleMember-joinCircle", "circleId=c5")));
		}
		String t7 = applied(standIns.postAs(bob, "topic-create", "circleId=c5&content=" + URLEncoder.encode("<bbs type=\"11\" pid=\"\" aid=\"\"><txt><![CDATA[Opening gambits on Friday]]></txt></bbs>", "UTF-8")));
		String p2 = applied(standIns.postAs(bob, "post-processPost", "circleId=c5&parentId=" + t7 + "&body=" + URLEncoder.encode("<bbs><txt><![CDATA[Buy my old chess set]]></txt></bbs>", "UTF-8")));
		standIns.postAs(carl, "topicPost-report", "postId=" + t7 + "&type=1");
		standIns.postAs(bob, "topicPost-report", "postId=" + p2 + "&type=1");
		standIns.postAs(carl, "topicPost-report", "postId=" + p2 + "&type=1");
		// Dora applies to join the private circle
		StandInBackend.Account dora = standIns.backend.addAccount("dora", "secret4", "Dora");
		String applied = applied(standIns.postAs(dora, "circleMember-joinCircle", "circleId=c5&reason=a chess teacher"));
		// Bob names his own card; the host names Carl's, then her own
		standIns.postAs(bob, "circleMember-updateCircleAlias", "circleId=c5&newAlias=Knight");
		standIns.postAs(alice, "circleMember-updateCircleAlias", "circleId=c5&newAlias=Rook&buserId=" + carl.id);
		standIns.postAs(alice, "circleMember-updateCircleAlias", "circleId=c5&newAlias=Queen");
		MainActivity main = standIns.startLoggedIn("alice", "secret1");

		CircleDetailActivity.startCircleDetail(main, "c5", 20, false);
		Activity detail = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(detail).toString(), StandIns.runUntil(15000, () -> StandIns.texts(detail).contains("管理圈子")));
		detail.findViewById(R.id.other_view).performClick();
		Activity manager = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(manager), manager instanceof CircleManagerActivity);
		assertTrue(StandIns.headsScreen(manager.findViewById(R.id.titlebar)));
		boolean counts = StandIns.runUntil(15000, () -> StandIns.texts(manager).contains("3") && StandIns.texts(manager).contains("2"));
		assertTrue(StandIns.texts(manager).toString(), counts);

		// 圈名片 lists the members by name with their cards, each once after a pull-down reload
		((ListViewWithoutScroll) manager.findViewById(R.id.listview)).getItemView(5).performClick();
		Activity cards = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(cards).toString(), StandIns.runUntil(15000, () -> StandIns.texts(cards).containsAll(java.util.Arrays.asList("Alice", "Queen", "Bob", "Knight", "Carl", "Rook"))));
		RefreshListView cardList = (RefreshListView) StandIns.find(cards.getWindow().getDecorView(), RefreshListView.class);
		for (int[] move : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 40 }, { MotionEvent.ACTION_MOVE, 600 }, { MotionEvent.ACTION_UP, 600 } }) {
			cardList.dispatchTouchEvent(MotionEvent.obtain(0, 0, move[0], 100, move[1], 0));
		}
		assertTrue(cardList.isRefreshing());
		assertTrue(StandIns.runUntil(15000, () -> !cardList.isRefreshing()));
		assertEquals(StandIns.texts(cards).toString(), 1, java.util.Collections.frequency(StandIns.texts(cards), "Bob"));

		// the circle's details page, once its facts came (the group's rows show cards only for a circle known private), opens its managers group
		CircleDetailActivity2.startCircleDetail(main, "c5", 1);
		Activity details = StandIns.nextScreen(15000);
		assertTrue(StandIns.runUntil(15000, () -> details.findViewById(20 + 1) != null && StandIns.texts(details).contains("1人")));
		details.findViewById(20 + 1).performClick();
		Activity managers = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(managers), managers instanceof ManagerGroupActivity);
		assertTrue(StandIns.headsScreen(managers.findViewById(R.id.titlebar)));
		assertTrue(StandIns.texts(managers).toString(), StandIns.texts(managers).contains("管理团队"));
		// it lists the circle's host, Alice, who made it, with her card, and no member; the details count her as the team
		assertTrue(StandIns.texts(managers).toString(), StandIns.runUntil(15000, () -> StandIns.hasRoom(StandIns.viewWithText(managers.getWindow().getDecorView(), "Alice"))));
		List<String> team = StandIns.texts(managers);
		assertTrue(team.toString(), team.contains("圈主") && team.contains("Queen") && !team.contains("Bob") && !team.contains("Carl"));
		List<String> facts = StandIns.texts(details);
		assertEquals(facts.toString(), "1人", facts.get(facts.indexOf("管理团队") + 1));

		// 成员管理, then 申请加入 lists the join applications; 同意 answers one through the join-apply action
		((ListViewWithoutScroll) manager.findViewById(R.id.listview)).getItemView(1).performClick();
		Activity members = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(members).toString(), StandIns.runUntil(15000, () -> StandIns.viewWithText(members.getWindow().getDecorView(), "申请加入") != null));
		// its members group lists those she let in
		assertTrue(StandIns.texts(members).toString(), StandIns.runUntil(15000, () -> StandIns.viewWithText(members.getWindow().getDecorView(), "圈子成员") != null));
		View group = StandIns.viewWithText(members.getWindow().getDecorView(), "圈子成员");
		while (!(group.getParent() instanceof android.widget.ExpandableListView)) {
			group = (View) group.getParent();
		}
		android.widget.ExpandableListView groups = (android.widget.ExpandableListView) group.getParent();
		groups.performItemClick(group, groups.getPositionForView(group), 0);
		assertTrue(StandIns.texts(members).toString(), StandIns.runUntil(15000, () -> StandIns.texts(members).containsAll(java.util.Arrays.asList("Bob", "Carl"))));
		// Carl's row's button, 设为管理员 and 确定 make him a manager
		rowButton(members, "Carl").performClick();
		assertTrue(StandIns.runUntil(5000, () -> StandIns.hasRoom(floating("设为管理员"))));
		floating("设为管理员").performClick();
		assertTrue(StandIns.runUntil(5000, () -> StandIns.hasRoom(floating("确定"))));
		floating("确定").performClick();
		assertTrue(StandIns.texts(members).toString(), StandIns.runUntil(15000, () -> StandIns.texts(members).indexOf("Carl") < StandIns.texts(members).indexOf("圈子成员")));
		// kept: the details, reopened, count him in the team, whose page lists him
		CircleDetailActivity2.startCircleDetail(main, "c5", 1);
		Activity again = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(again).toString(), StandIns.runUntil(15000, () -> StandIns.texts(again).contains("2人")));
		assertEquals(StandIns.texts(again).toString(), "2人", StandIns.texts(again).get(StandIns.texts(again).indexOf("管理团队") + 1));
		assertTrue(StandIns.hasRoom(again.findViewById(20 + 1)));
		again.findViewById(20 + 1).performClick();
		Activity team2 = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(team2).toString(), StandIns.runUntil(15000, () -> StandIns.texts(team2).containsAll(java.util.Arrays.asList("Alice", "Carl")) && !StandIns.texts(team2).contains("Bob")));
		// Bob, whom she made a manager meanwhile, shows after a pull-down, which ends
		standIns.postAs(alice, "circleMember-hostManageCircleManager", "circleId=c5&manageType=2&buserId=" + bob.id);
		PullToRefreshExpandableListView teamList = (PullToRefreshExpandableListView) StandIns.find(team2.getWindow().getDecorView(), PullToRefreshExpandableListView.class);
		StandIns.drag(team2, teamList, false);
		assertTrue(StandIns.texts(team2).toString(), StandIns.runUntil(15000, () -> StandIns.texts(team2).contains("Bob") && !teamList.isRefreshing()));
		team2.onBackPressed();
		again.onBackPressed();
		View entry = StandIns.viewWithText(members.getWindow().getDecorView(), "申请加入");
		while (!(entry.getParent() instanceof ListViewWithoutScroll)) {
			entry = (View) entry.getParent();
		}
		// its row counts Dora's open application
		assertTrue(StandIns.texts(entry).toString(), StandIns.texts(entry).contains("1"));
		entry.performClick();
		Activity applies = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(applies), applies instanceof PrivateCircleJoininApplyActivity);
		assertTrue(StandIns.headsScreen(applies.findViewById(R.id.titlebar)));
		assertTrue(StandIns.texts(applies).toString(), StandIns.runUntil(15000, () -> StandIns.viewWithText(applies.getWindow().getDecorView(), "Dora") != null));
		rowButton(applies, "Dora").performClick();
		floating("同意").performClick();
		List<Map<String, Object>> answers = standIns.backend.records("circleMember");
		assertTrue(StandIns.runUntil(15000, () -> !answers.isEmpty() && StandIns.viewWithText(applies.getWindow().getDecorView(), "Dora") == null));
		assertEquals("circleMember-manageJoinApply", answers.get(answers.size() - 1).get("action"));
		assertEquals(applied, answers.get(answers.size() - 1).get("recordId"));
		assertEquals("1", answers.get(answers.size() - 1).get("manageType"));
		// and 成员管理, reopened, lists him under 管理团队
		applies.onBackPressed();
		members.onBackPressed();
		View membersRow = ((ListViewWithoutScroll) manager.findViewById(R.id.listview)).getItemView(1);
		assertTrue(StandIns.runUntil(5000, () -> StandIns.hasRoom(membersRow)));
		membersRow.performClick();
		Activity reopened = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(reopened).toString(), StandIns.runUntil(15000, () -> StandIns.texts(reopened).contains("Carl")));
		List<String> groupsShown = StandIns.texts(reopened);
		assertTrue(groupsShown.toString(), groupsShown.indexOf("管理团队") < groupsShown.indexOf("Carl") && groupsShown.indexOf("Carl") < groupsShown.indexOf("圈子成员"));
		// 移出圈子 and 确定 on Dora's row, the last member's, take her out
		StandIns.drag(reopened, StandIns.find(reopened.getWindow().getDecorView(), android.widget.ExpandableListView.class), true);
		assertTrue(StandIns.runUntil(5000, () -> StandIns.hasRoom(StandIns.viewWithText(reopened.getWindow().getDecorView(), "Dora"))));
		rowButton(reopened, "Dora").performClick();
		assertTrue(StandIns.runUntil(5000, () -> StandIns.hasRoom(floating("移出圈子"))));
		floating("移出圈子").performClick();
		assertTrue(StandIns.runUntil(5000, () -> StandIns.hasRoom(floating("确定"))));
		floating("确定").performClick();
		assertTrue(StandIns.texts(reopened).toString(), StandIns.runUntil(15000, () -> !StandIns.texts(reopened).contains("Dora")));

		// Bob's comment on his post, which Carl reported since, twice (one person)
		String c3 = applied(standIns.postAs(bob, "post-processPost", "circleId=c5&body=" + URLEncoder.encode("<bbs type=\"12\" pid=\"" + p2 + "\"><txt><![CDATA[Still for sale]]></txt></bbs>", "UTF-8")));
		standIns.postAs(carl, "topicComment-report", "commentId=" + c3 + "&postCommentId=" + c3 + "&type=1");
		standIns.postAs(carl, "topicComment-report", "commentId=" + c3 + "&postCommentId=" + c3 + "&type=1");
		// the reports row lists the reported posts, the most reported with its count
		View tipsRow = StandIns.viewWithText(manager.getWindow().getDecorView(), "举报处理");
		while (!tipsRow.hasOnClickListeners()) {
			tipsRow = (View) tipsRow.getParent();
		}
		tipsRow.performClick();
		Activity tips = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(tips).toString(), StandIns.runUntil(15000, () -> StandIns.texts(tips).toString().contains("Buy my old chess set")));
		assertTrue(StandIns.texts(tips).toString(), StandIns.texts(tips).toString().contains("2人举报"));
		// the reported comment's row opens its page, whose manage button offers 禁言 and 移出圈子
		assertTrue(StandIns.texts(tips).toString(), StandIns.texts(tips).contains("话题发言评论  1人举报"));
		View reported = StandIns.viewWithText(tips.getWindow().getDecorView(), "话题发言评论  1人举报");
		while (!(reported.getParent() instanceof android.widget.ListView)) {
			reported = (View) reported.getParent();
		}
		assertTrue(StandIns.hasRoom(reported));
		reported.performClick();
		Activity reportedComment = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(reportedComment), reportedComment instanceof TopicPostCommentUserTipActivity);
		assertTrue(StandIns.texts(reportedComment).toString(), StandIns.texts(reportedComment).contains("Still for sale"));
		assertTrue(StandIns.hasRoom(reportedComment.findViewById(R.id.manage_imageview)));
		reportedComment.findViewById(R.id.manage_imageview).performClick();
		assertTrue(StandIns.runUntil(5000, () -> StandIns.hasRoom(floating("禁言")) && StandIns.hasRoom(floating("移出圈子"))));

		// 成员管理 of her public circle opens its groups once the first page came, Bob among the members
		CircleDetailActivity.startCircleDetail(main, "c6", 20, false);
		Activity openDetail = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(openDetail).toString(), StandIns.runUntil(15000, () -> StandIns.texts(openDetail).contains("管理圈子")));
		openDetail.findViewById(R.id.other_view).performClick();
		Activity openManager = StandIns.nextScreen(15000);
		ListViewWithoutScroll openMenu = (ListViewWithoutScroll) openManager.findViewById(R.id.listview);
		assertTrue(StandIns.texts(openManager).toString(), StandIns.runUntil(15000, () -> openMenu.getItemView(1) != null));
		// its 举报处理, empty: a pull-up ends; a pull-down shows the 21 posts reported since, 20 a page, and the pull-up at the end adds the one left, once
		View openTipsRow = StandIns.viewWithText(openManager.getWindow().getDecorView(), "举报处理");
		while (!openTipsRow.hasOnClickListeners()) {
			openTipsRow = (View) openTipsRow.getParent();
		}
		CreateCircleTest.tap(openManager, openTipsRow);
		Activity openTips = StandIns.nextScreen(15000);
		RefreshListView openTipList = (RefreshListView) StandIns.find(openTips.getWindow().getDecorView(), RefreshListView.class);
		assertTrue(StandIns.runUntil(15000, () -> !openTipList.isRefreshing()));
		assertTrue(StandIns.texts(openTips).toString(), StandIns.hasRoom(StandIns.viewWithText(openTips.getWindow().getDecorView(), "暂无举报")));
		StandIns.drag(openTips, openTipList.getRefreshableView(), true);
		assertTrue(StandIns.runUntil(5000, () -> !openTipList.isRefreshing() && openTipList.getScrollY() == 0));
		String goTopic = applied(standIns.postAs(bob, "topic-create", "circleId=c6&content=" + URLEncoder.encode("<bbs type=\"11\" pid=\"\" aid=\"\"><txt><![CDATA[Joseki study]]></txt></bbs>", "UTF-8")));
		for (int n = 1; n <= 21; n++) {
			String move = applied(standIns.postAs(bob, "post-processPost", "circleId=c6&parentId=" + goTopic + "&body=" + URLEncoder.encode("<bbs><txt><![CDATA[Move " + n + "]]></txt></bbs>", "UTF-8")));
			standIns.postAs(carl, "topicPost-report", "postId=" + move + "&type=1");
		}
		StandIns.drag(openTips, openTipList.getRefreshableView(), false);
		assertTrue(StandIns.texts(openTips).toString(), StandIns.runUntil(15000, () -> StandIns.texts(openTips).contains("Move 21") && !openTipList.isRefreshing()));
		android.widget.ListView tipRows = openTipList.getRefreshableView();
		int tipsPage = tipRows.getCount();
		assertTrue(StandIns.pullUpToEnd(openTips, tipRows, tipRows, tipRows::getCount));
		assertTrue(StandIns.texts(openTips).toString(), StandIns.hasRoom(StandIns.viewWithText(openTips.getWindow().getDecorView(), "Move 1")));
		assertEquals(tipsPage + 1, tipRows.getCount());
		openTips.onBackPressed();
		openMenu.getItemView(1).performClick();
		Activity openMembers = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(openMembers).toString(), StandIns.runUntil(15000, () -> StandIns.texts(openMembers).contains("Bob")));
		// its 22 members 20 a page: the pull-up at the end adds the 2 left, once, and the next adds none
		android.widget.ExpandableListView openList = (android.widget.ExpandableListView) StandIns.find(openMembers.getWindow().getDecorView(), android.widget.ExpandableListView.class);
		int firstPage = openList.getCount();
		assertTrue(StandIns.pullUpToEnd(openMembers, openList, openList, openList::getCount));
		assertTrue(StandIns.texts(openMembers).toString(), StandIns.runUntil(5000, () -> StandIns.hasRoom(StandIns.viewWithText(openMembers.getWindow().getDecorView(), "Member 20"))));
		assertEquals(firstPage + 2, openList.getCount());

		// 成员管理 of her circle that Otto, Nell and Pia joined lists the manager applications
		Map<String, Object> rowing = new LinkedHashMap<String, Object>(open);
		rowing.put("id", "c7");
		rowing.put("name", "Rowing Club");
		standIns.backend.seed("circle", rowing);
		// Otto, Nell and Pia join and tap 申请管理员 (type 2); Pia then 取消申请管理员 (type 0)
		StandInBackend.Account pia = null;
		for (String name : new String[] { "Otto", "Nell", "Pia" }) {
			pia = standIns.backend.addAccount(name.toLowerCase(), "secret2", name);
			standIns.postAs(pia, "circleMember-joinCircle", "circleId=c7");
			standIns.postAs(pia, "circleMember-manageApplyManager", "circleId=c7&type=2");
		}
		standIns.postAs(pia, "circleMember-manageApplyManager", "circleId=c7&type=0");
		ListViewWithoutScroll menu = manageMenu(main, "c7");
		menu.getItemView(1).performClick();
		Activity applicants = StandIns.nextScreen(15000);
		// 管理申请 lists Otto and Nell, not Pia, who withdrew; all shown with room (Pia's row last)
		assertTrue(StandIns.texts(applicants).toString(), StandIns.runUntil(15000, () -> StandIns.hasRoom(StandIns.viewWithText(applicants.getWindow().getDecorView(), "Pia"))));
		assertEquals(StandIns.texts(applicants).toString(), java.util.Arrays.asList("管理团队", "Alice", "管理申请", "Otto", "Nell", "圈子成员", "Pia"), groupsOf(applicants));
		// 拒绝成为管理员 on Nell's row moves her to the members
		rowButton(applicants, "Nell").performClick();
		assertTrue(StandIns.runUntil(5000, () -> StandIns.hasRoom(floating("拒绝成为管理员"))));
		floating("拒绝成为管理员").performClick();
		assertTrue(StandIns.texts(applicants).toString(), StandIns.runUntil(15000, () -> groupsOf(applicants).indexOf("Nell") > groupsOf(applicants).indexOf("圈子成员")));
		// 设为管理员 and 确定 on Otto's row make him a manager
		rowButton(applicants, "Otto").performClick();
		assertTrue(StandIns.runUntil(5000, () -> StandIns.hasRoom(floating("设为管理员"))));
		floating("设为管理员").performClick();
		assertTrue(StandIns.runUntil(5000, () -> StandIns.hasRoom(floating("确定"))));
		floating("确定").performClick();
		assertTrue(StandIns.texts(applicants).toString(), StandIns.runUntil(15000, () -> !groupsOf(applicants).contains("管理申请")));
		// kept: 成员管理, reopened, lists Otto in the team and Nell among the members, no application
		applicants.onBackPressed();
		assertTrue(StandIns.runUntil(5000, () -> StandIns.hasRoom(menu.getItemView(1))));
		menu.getItemView(1).performClick();
		Activity answered = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(answered).toString(), StandIns.runUntil(15000, () -> StandIns.hasRoom(StandIns.viewWithText(answered.getWindow().getDecorView(), "Pia"))));
		assertEquals(StandIns.texts(answered).toString(), java.util.Arrays.asList("管理团队", "Alice", "Otto", "圈子成员", "Nell", "Pia"), groupsOf(answered));
		// its search lists the members holding the word; once Nell left, a pull-down on the results shows none
		CreateCircleTest.tap(answered, StandIns.viewWithText(answered.getWindow().getDecorView(), "搜索"));
		Activity memberSearch = StandIns.nextScreen(15000);
		net.velrevo.yoyoapp.ui.searchbar.SearchBar memberBox = (net.velrevo.yoyoapp.ui.searchbar.SearchBar) memberSearch.findViewById(R.id.search_bar_view);
		memberBox.getEditView().setText("Nel");
		CreateCircleTest.tap(memberSearch, memberBox.getSearchButton());
		assertTrue(StandIns.texts(memberSearch).toString(), StandIns.runUntil(15000, () -> StandIns.texts(memberSearch).contains("Nell")));
		standIns.postAs(standIns.backend.findAccount("nell"), "circleMember-quitCircle", "circleId=c7");
		RefreshListView results = (RefreshListView) StandIns.find(memberSearch.getWindow().getDecorView(), RefreshListView.class);
		StandIns.drag(memberSearch, results, false);
		assertTrue(StandIns.texts(memberSearch).toString(), StandIns.runUntil(15000, () -> !StandIns.texts(memberSearch).contains("Nell") && !results.isRefreshing()));
		memberSearch.onBackPressed();

		// 圈相册 of the rowing circle, 3 photos: ticking the first and third, 删除 and 确定 leave one, which a pull-down keeps
		for (String photo : new String[] { "oars.jpg", "boat.jpg", "crew.jpg" }) {
			standIns.backend.seed("circleAlbum", java.util.Map.of("circleId", "c7", "url", photo));
		}
		answered.onBackPressed();
		assertTrue(StandIns.runUntil(5000, () -> StandIns.hasRoom(menu.getItemView(4))));
		CreateCircleTest.tap((Activity) menu.getContext(), menu.getItemView(4));
		Activity album = StandIns.nextScreen(15000);
		com.example.refreshlistviewdemo.wRe.PullToRefreshGridView photos = (com.example.refreshlistviewdemo.wRe.PullToRefreshGridView) album.findViewById(R.id.abslistview);
		assertTrue(StandIns.runUntil(15000, () -> photos.getRefreshableView().getChildCount() == 3));
		CreateCircleTest.tap(album, photos.getRefreshableView().getChildAt(0).findViewById(R.id.select_imageview));
		CreateCircleTest.tap(album, photos.getRefreshableView().getChildAt(2).findViewById(R.id.select_imageview));
		CreateCircleTest.tap(album, StandIns.viewWithText(album.getWindow().getDecorView(), "删除"));
		assertTrue(StandIns.runUntil(5000, () -> StandIns.hasRoom(floating("确定"))));
		floating("确定").performClick();
		assertTrue(StandIns.runUntil(15000, () -> photos.getRefreshableView().getCount() == 1));
		StandIns.drag(album, photos, false);
		assertTrue(photos.isRefreshing());
		assertTrue(StandIns.runUntil(15000, () -> !photos.isRefreshing()));
		assertEquals(1, photos.getRefreshableView().getCount());
		// 管理圈子 (the circles she manages; no tap leads there) lists hers under its search bar, not Carl's
		standIns.postAs(carl, "circle-addCircle", "name=Darts Den&circleType=1");
		main.startActivity(new android.content.Intent(main, net.velrevo.yoyoapp.module.circle.activity.MyManageCirclesActivity.class));
		net.velrevo.yoyoapp.module.circle.activity.MyManageCirclesActivity managed = (net.velrevo.yoyoapp.module.circle.activity.MyManageCirclesActivity) StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(managed).toString(), StandIns.runUntil(15000, () -> managed.getCount() == 3 && StandIns.texts(managed).containsAll(java.util.Arrays.asList("Chess Club", "Go Club", "Rowing Club"))));
		assertTrue(StandIns.texts(managed).toString(), StandIns.hasRoom(StandIns.viewWithText(managed.getWindow().getDecorView(), "搜索")));

		// Otto applies to manage her Kayak Club too; the server is out of reach when she refuses him, so he is still listed as applying
		Map<String, Object> kayak = new LinkedHashMap<String, Object>(open);
		kayak.put("id", "c8");
		kayak.put("name", "Kayak Club");
		standIns.backend.seed("circle", kayak);
		StandInBackend.Account otto = standIns.backend.findAccount("otto");
		standIns.postAs(otto, "circleMember-joinCircle", "circleId=c8");
		standIns.postAs(otto, "circleMember-manageApplyManager", "circleId=c8&type=2");
		manageMenu(main, "c8").getItemView(1).performClick();
		Activity kayakMembers = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(kayakMembers).toString(), StandIns.runUntil(15000, () -> StandIns.hasRoom(StandIns.viewWithText(kayakMembers.getWindow().getDecorView(), "Otto"))));
		standIns.backend.stop();
		rowButton(kayakMembers, "Otto").performClick();
		assertTrue(StandIns.runUntil(5000, () -> StandIns.hasRoom(floating("拒绝成为管理员"))));
		floating("拒绝成为管理员").performClick();
		assertFalse(StandIns.runUntil(3000, () -> !groupsOf(kayakMembers).contains("管理申请")));
		assertEquals(StandIns.texts(kayakMembers).toString(), java.util.Arrays.asList("管理团队", "Alice", "管理申请", "Otto"), groupsOf(kayakMembers));
	}
}
