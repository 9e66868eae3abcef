package net.velrevo.yoyoapp.module.circle.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;
import com.example.refreshlistviewdemo.wRe.PullToRefreshExpandableListView;
import com.example.refreshlistviewdemo.wRe.PullToRefreshGridView;

import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;

import backend.StandInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 我的私人圈, found from the discovery tab, lists the private circles she made or joined, with when (its own
 * class: a second start in FindCircleTest's JVM finds no guide); the one whose host made her a manager offers her its management; made one again while its 管理团队 shows, a pull-down there lists her and offers her 申请管理员 no more; a plain member's 申请管理员 there is kept through a pull-down
 * and on reopening (the details handed its result, or reloaded), and 取消申请管理员 withdraws it.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPrivateCircleTest {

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
	public void myPrivateCirclesListsHersWithWhenMadeOrJoined() throws Exception {
		java.text.SimpleDateFormat minute = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
		String before = minute.format(new java.util.Date());
		StandInBackend.Account alice = standIns.backend.addAccount("alice", "secret1", "Alice");
		standIns.postAs(alice, "circle-addCircle", "name=Attic Poets&circleType=2");
		// she applied to Eve's two circles; Eve took her into one
		StandInBackend.Account eve = standIns.backend.addAccount("eve", "secret5", "Eve");
		String lanterns = String.valueOf(((Map<?, ?>) new com.google.gson.Gson().fromJson(standIns.postAs(eve, "circle-addCircle", "name=Lantern Makers&circleType=2"), Map.class).get("op")).get("id"));
		String moths = String.valueOf(((Map<?, ?>) new com.google.gson.Gson().fromJson(standIns.postAs(eve, "circle-addCircle", "name=Moth Watchers&circleType=2"), Map.class).get("op")).get("id"));
		standIns.postAs(alice, "circleMember-joinCircle", "circleId=" + moths + "&reason=moths");
		String applied = String.valueOf(((Map<?, ?>) new com.google.gson.Gson().fromJson(standIns.postAs(alice, "circleMember-joinCircle", "circleId=" + lanterns + "&reason=paper"), Map.class).get("op")).get("id"));
		standIns.postAs(eve, "circleMember-manageJoinApply", "manageType=1&recordId=" + applied);
		// and made her a manager of it
		standIns.postAs(eve, "circleMember-hostManageCircleManager", "manageType=2&circleId=" + lanterns + "&buserId=" + alice.id);
		String after = minute.format(new java.util.Date());
		MainActivity main = standIns.startLoggedIn("alice", "secret1");

		// 玩转圈子's 发现兴趣圈 opens the categories with her private circles' entries
		main.mainTabLayout.findViewById(R.id.main_tab03).performClick();
		GridView grid = ((PullToRefreshGridView) main.discoveryFragment.getView().findViewById(R.id.gridview)).getRefreshableView();
		assertTrue(StandIns.runUntil(10000, () -> grid.getChildCount() > 1));
		grid.getChildAt(1).findViewById(R.id.view).performClick();
		Activity play = StandIns.nextScreen(15000);
		((ListViewWithoutScroll) play.findViewById(R.id.listview)).getItemView(1).performClick();
		Activity find = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(find), find instanceof FindCircleActivity);
		assertTrue(StandIns.texts(find).toString(), StandIns.runUntil(15000, () -> StandIns.hasRoom(StandIns.viewWithText(find.getWindow().getDecorView(), "好友的私人圈"))));
		// its entry, beside 好友的私人圈 under the group of the same name
		GridView entries = (GridView) row(find, "好友的私人圈").getParent();
		View entry = StandIns.viewWithText(entries, "我的私人圈");
		assertTrue(StandIns.hasRoom(entry));
		while (!entry.hasOnClickListeners()) {
			entry = (View) entry.getParent();
		}
		entry.performClick();
		Activity mine = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(mine), mine instanceof PrivateCircleActivity);
		assertTrue(StandIns.texts(mine).toString(), StandIns.runUntil(15000, () -> StandIns.texts(mine).contains("Lantern Makers")));
		assertTrue(StandIns.texts(mine).toString(), !StandIns.texts(mine).contains("Moth Watchers"));
		List<String> made = StandIns.texts(row(mine, "Attic Poets"));
		assertTrue(made.toString(), made.contains(before + "创建") || made.contains(after + "创建"));
		List<String> joined = StandIns.texts(row(mine, "Lantern Makers"));
		assertTrue(joined.toString(), joined.contains(before + "加入") || joined.contains(after + "加入"));
		// its page offers her, its manager, 管理圈子, which opens its manage menu
		assertTrue(StandIns.hasRoom(StandIns.viewWithText(mine.getWindow().getDecorView(), "Lantern Makers")));
		FindCircleTest.tapRow(mine, "Lantern Makers");
		Activity page = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(page).toString(), StandIns.runUntil(15000, () -> StandIns.hasRoom(StandIns.viewWithText(page.getWindow().getDecorView(), "管理圈子"))));
		page.findViewById(R.id.other_view).performClick();
		Activity manage = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(manage).toString(), StandIns.runUntil(15000, () -> StandIns.hasRoom(StandIns.viewWithText(manage.getWindow().getDecorView(), "成员管理"))));
		// 成员管理 offers her 辞职 on her own row; once she resigns she is a plain member again
		FindCircleTest.tapRow(manage, "成员管理");
		Activity members = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(members).toString(), StandIns.runUntil(15000, () -> StandIns.hasRoom(StandIns.viewWithText(members.getWindow().getDecorView(), "辞职"))));
		FindCircleTest.tapRow(members, "辞职");
		StandIns.viewWithText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
		assertTrue(StandIns.runUntil(15000, () -> standIns.postAs(alice, "circle-getCircleDetail", "circleId=" + lanterns).contains("\"memberType\":1")));
		// its details' 管理团队 offers her 申请管理员; made a manager again meanwhile, a pull-down lists her and offers it no more
		members.onBackPressed();
		manage.onBackPressed();
		View header = page.findViewById(R.id.txt_circle_type);
		while (!header.hasOnClickListeners()) {
			header = (View) header.getParent();
		}
		header.performClick();
		Activity details = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(details).toString(), StandIns.runUntil(15000, () -> StandIns.texts(details).contains("Eve")));
		Activity team = openTeam(details, "申请管理员");
		// her application is kept through a pull-down and on reopening (from these details, then from reloaded ones);
		// 取消申请管理员 withdraws it
		team.findViewById(R.id.other_view).performClick();
		assertTrue(StandIns.texts(team).toString(), StandIns.runUntil(15000, () -> StandIns.hasRoom(StandIns.viewWithText(team.getWindow().getDecorView(), "取消申请管理员"))));
		PullToRefreshBase<?> pull = (PullToRefreshBase<?>) StandIns.find(team.getWindow().getDecorView(), PullToRefreshExpandableListView.class);
		StandIns.drag(team, pull, false);
		assertTrue(pull.isRefreshing() && StandIns.runUntil(15000, () -> !pull.isRefreshing()));
		assertTrue(StandIns.texts(team).toString(), StandIns.hasRoom(StandIns.viewWithText(team.getWindow().getDecorView(), "取消申请管理员")));
		Activity reopened = reopenTeam(details, team, "取消申请管理员");
		reopened.findViewById(R.id.other_view).performClick();
		assertTrue(StandIns.texts(reopened).toString(), StandIns.runUntil(15000, () -> StandIns.hasRoom(StandIns.viewWithText(reopened.getWindow().getDecorView(), "申请管理员"))));
		Activity withdrawn = reopenTeam(details, reopened, "申请管理员");
		withdrawn.findViewById(R.id.other_view).performClick();
		assertTrue(StandIns.texts(withdrawn).toString(), StandIns.runUntil(15000, () -> StandIns.hasRoom(StandIns.viewWithText(withdrawn.getWindow().getDecorView(), "取消申请管理员"))));
		withdrawn.findViewById(R.id.titlebar_left_button).performClick();
		details.onBackPressed();
		header.performClick();
		Activity reloaded = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(reloaded).toString(), StandIns.runUntil(15000, () -> StandIns.texts(reloaded).contains("Eve")));
		Activity again = openTeam(reloaded, "取消申请管理员");
		standIns.postAs(eve, "circleMember-hostManageCircleManager", "manageType=2&circleId=" + lanterns + "&buserId=" + alice.id);
		StandIns.drag(again, StandIns.find(again.getWindow().getDecorView(), PullToRefreshExpandableListView.class), false);
		assertTrue(StandIns.texts(again).toString(), StandIns.runUntil(15000, () -> StandIns.texts(again).contains("Alice")));
		assertTrue(StandIns.texts(again).toString(), !StandIns.texts(again).contains("申请管理员") && !StandIns.texts(again).contains("取消申请管理员"));
	}

	/** Goes back from 管理团队 to the circle's details (handing them its result) and opens it again, as openTeam. */
	private static Activity reopenTeam(Activity details, Activity team, String bar) throws InterruptedException {
		team.findViewById(R.id.titlebar_left_button).performClick();
		shadowOf(details).receiveResult(team.getIntent(), shadowOf(team).getResultCode(), shadowOf(team).getResultIntent());
		return openTeam(details, bar);
	}

	/** Opens the details' 管理团队; once it has loaded, its bar reads the text. */
	private static Activity openTeam(Activity details, String bar) throws InterruptedException {
		FindCircleTest.tapRow(details, "管理团队");
		Activity team = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(team).toString(), StandIns.runUntil(15000, () -> StandIns.texts(team).contains("Eve")));
		assertTrue(StandIns.texts(team).toString(), StandIns.hasRoom(StandIns.viewWithText(team.getWindow().getDecorView(), bar)));
		return team;
	}

	/** The list row around the shown text. */
	private static View row(Activity screen, String text) {
		View row = StandIns.viewWithText(screen.getWindow().getDecorView(), text);
		while (!(row.getParent() instanceof android.widget.AdapterView)) {
			row = (View) row.getParent();
		}
		return row;
	}
}
