package net.velrevo.yoyoapp.module.friend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.StandInBackend;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.circle.activity.FindCircleTest;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The connections-test row of one's own profile lists the test records the server keeps for the user
 * (the tests themselves are cocos2d-x games that can't run here); a fate test asks for her birthday, then, once she set
 * it on her profile, for her interests; a fate test's result shows its picture under the title bar.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTestResultTest {

	private StandIns standIns;

	@Before
	public void startStandIns() throws Exception {
		standIns = StandIns.start();
	}

	@After
	public void stopStandIns() {
		standIns.stop();
	}

	private StandInBackend.Account friendOf(StandInBackend.Account user, String name) {
		StandInBackend.Account friend = standIns.backend.findAccount(name) != null ? standIns.backend.findAccount(name)
				: standIns.backend.addAccount(name, "secret9", name.substring(0, 1).toUpperCase() + name.substring(1));
		Map<String, Object> made = new LinkedHashMap<String, Object>();
		made.put("userId", user.id);
		made.put("friendUserId", friend.id);
		standIns.backend.seed("relationship-makeFriends", made);
		return friend;
	}

	@Test
	public void connectionsTestRecordsAreListed() throws Exception {
		// alice knows Bob through two chains of two people; nobody links her to Carol
		StandInBackend.Account alice = standIns.backend.addAccount("alice", "secret1", "alice");
		StandInBackend.Account yann = friendOf(friendOf(alice, "xavier"), "yann");
		friendOf(friendOf(alice, "xena"), "yann");
		StandInBackend.Account bob = friendOf(yann, "bob");
		standIns.postAs(bob, "user-updateUserProfile", "signature=keeps bees");
		standIns.postAs(alice, "user-beforeRelationshipTest", "userId=" + bob.id);
		standIns.postAs(alice, "user-beforeRelationshipTest", "userId=" + standIns.backend.addAccount("carol", "secret9", "Carol").id);
		Map<String, Object> fate = new LinkedHashMap<String, Object>();
		fate.put("type", "2");
		fate.put("nickname", "Dave");
		standIns.backend.seed("user-relationshipTest", fate); // a fate test alice ran
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		PersonalInfoActivity.start(main, XmppUtils.getCurrentUser());
		Activity info = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(info), info instanceof PersonalInfoActivity);
		assertTrue(StandIns.headsScreen(info.findViewById(R.id.titlebar)));
		View row = StandIns.viewWithText(info.getWindow().getDecorView(), "人脉测试");
		while (!row.hasOnClickListeners()) {
			row = (View) row.getParent();
		}
		row.performClick();
		Activity screen = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(screen), screen instanceof MyTestResultActivity);
		assertTrue(StandIns.headsScreen(screen.findViewById(R.id.titlebar)));
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(screen).contains("Bob")
				&& StandIns.texts(screen).contains("Carol")));
		assertTrue(StandIns.texts(screen).toString(), StandIns.texts(screen).contains("通过2个人认识,共有2条人脉关系"));
		assertTrue(StandIns.texts(screen).toString(), !StandIns.texts(screen).contains("Dave"));
		// 16 more tests she ran: a pull-down shows the newest page (15 rows), pull-ups at its end add the older ones, each once
		java.util.List<String> names = new java.util.ArrayList<String>(java.util.Arrays.asList("Carol", "Bob"));
		for (int i = 1; i <= 16; i++) {
			names.add(0, "Tess" + i);
			standIns.postAs(alice, "user-beforeRelationshipTest", "userId=" + standIns.backend.addAccount("tess" + i, "secret9", "Tess" + i).id);
		}
		MyTestResultActivity records = (MyTestResultActivity) screen;
		// its search pages as well: "Tess" lists 15, a pull-up at their end the 16th, and then the search list rests
		net.velrevo.yoyoapp.module.circle.activity.CreateCircleTest.tap(screen, StandIns.viewWithText(screen.getWindow().getDecorView(), "搜索"));
		Activity search = StandIns.nextScreen(5000);
		android.widget.EditText key = ((net.velrevo.yoyoapp.ui.searchbar.SearchBar) search.findViewById(R.id.search_bar_view)).getEditView();
		key.setText("Tess");
		key.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
		assertTrue(StandIns.runUntil(15000, () -> records.searchAdapter.getCount() == 15));
		com.example.refreshlistviewdemo.wRe.RefreshListView found = (com.example.refreshlistviewdemo.wRe.RefreshListView) search.findViewById(R.id.search_bar_list);
		assertTrue(StandIns.pullUpToEnd(search, found, found.getRefreshableView(), () -> records.searchAdapter.getCount()));
		assertEquals(16, records.searchAdapter.getCount());
		assertTrue(StandIns.texts(search).toString(), !found.isRefreshing() && !StandIns.texts(search).contains("正在加载..."));
		// "o" lists Bob and Carol, whose names hold it, not every record (the tests' action names hold it too)
		key.setText("o");
		key.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
		assertTrue(StandIns.runUntil(15000, () -> records.searchAdapter.getCount() == 2 && StandIns.texts(search).containsAll(java.util.Arrays.asList("Bob", "Carol"))));
		search.onBackPressed();
		for (int drag = 0; drag < 12 && (drag < 2 || records.listAdapter.getCount() < names.size()); drag++) {
			StandIns.drag(screen, records.refreshListView, drag > 0);
			assertTrue(StandIns.runUntil(15000, () -> !records.refreshListView.isRefreshing()));
			assertTrue(drag > 0 || records.listAdapter.getCount() == 15);
		}
		StandIns.drag(screen, records.refreshListView, true); // and then nothing more
		assertTrue(StandIns.runUntil(15000, () -> !records.refreshListView.isRefreshing()));
		java.util.List<String> shown = new java.util.ArrayList<String>();
		for (int i = 0; i < records.listAdapter.getCount(); i++) {
			shown.add(((net.velrevo.yoyoapp.module.friend.been.MyTestResultItem) records.listAdapter.getItem(i)).getNickname());
		}
		assertEquals(names, shown);

		// a fate test, from Bob's zone (关注 and his signature beside its ··· menu, 性格测试), asks for her birthday first
		PersonalZoneActivity.start(main, bob.id);
		PersonalZoneActivity zone = (PersonalZoneActivity) StandIns.nextScreen(15000);
		assertTrue(StandIns.runUntil(15000, () -> StandIns.hasRoom(StandIns.viewWithText(zone.dropDownMenu, "···"))
				&& StandIns.hasRoom(zone.findViewById(R.id.zone_top_action_button)) && StandIns.hasRoom(StandIns.viewWithText(zone.zoneTopView, "keeps bees"))));
		StandIns.viewWithText(zone.dropDownMenu, "···").performClick();
		assertTrue(StandIns.runUntil(5000, () -> StandIns.hasRoom(StandIns.viewWithText(zone.dropDownMenu, "性格测试"))));
		StandIns.viewWithText(zone.dropDownMenu, "性格测试").performClick();
		Activity test = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(test), test instanceof TestActivity);
		assertTrue(StandIns.headsScreen(test.findViewById(R.id.titlebar)));
		test.findViewById(net.velrevo.yoyoapp.R.id.friend_test_button1).performClick();
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(test).contains("添加生日")));
		// the birthday set on the profile page that button opens is kept: the test then asks for her interests
		test.findViewById(net.velrevo.yoyoapp.R.id.friend_test_button1).performClick();
		Activity modify = StandIns.nextScreen(15000);
		((ListViewWithoutScroll) modify.findViewById(R.id.modify_personal_info_info_lvws)).getItemView(2).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.date_dialog_ok_btn).performClick();
		assertTrue(StandIns.runUntil(15000, () -> XmppUtils.getCurrentUser().getBirthday() != null));
		modify.findViewById(R.id.titlebar_left_button).performClick();
		shadowOf(test).receiveResult(modify.getIntent(), shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
		test.findViewById(R.id.friend_test_button1).performClick();
		assertTrue(StandIns.texts(test).toString(), StandIns.runUntil(15000, () -> StandIns.texts(test).contains("请先选择你的兴趣")));
		assertTrue(StandIns.texts(test).toString(), StandIns.texts(test).contains("添加兴趣"));
		assertTrue(StandIns.texts(screen).toString(),
				StandIns.texts(screen).contains("你的好友还不够多，找不到跟ta的人脉，多加些好友再试试吧。"));

		// her fate test with Dave, from 我的信息's 缘分测试: the result's picture is shown under the title bar, which heads the screen
		PersonalInfoActivity.start(main, XmppUtils.getCurrentUser());
		Activity again = StandIns.nextScreen(15000);
		assertTrue(StandIns.hasRoom(StandIns.viewWithText(again.getWindow().getDecorView(), "缘分测试")));
		FindCircleTest.tapRow(again, "缘分测试");
		Activity fates = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(fates).toString(), StandIns.runUntil(15000, () -> StandIns.hasRoom(StandIns.viewWithText(fates.getWindow().getDecorView(), "Dave"))));
		FindCircleTest.tapRow(fates, "Dave");
		Activity result = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(result), result instanceof FateTestResultActivity);
		ImageView picture = (ImageView) result.findViewById(R.id.fate_test_result_image);
		assertTrue(StandIns.runUntil(15000, () -> picture.getDrawable() != null && StandIns.hasRoom(picture)));
		assertTrue(StandIns.headsScreen(result.findViewById(R.id.titlebar)));
	}
}
