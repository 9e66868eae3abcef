package net.velrevo.yoyoapp.module.friend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.StandInBackend;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.friend.been.ImpressionFriendItem;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.util.ActivityLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The own impressions page shows how many friends tagged me, from the server's impressions of me, and no add button;
 * the friends to tag are counted by state and listed by letter, with how long my tags last; a friend I tag keeps the tag shown.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalImpressionTest {

	private StandIns standIns;

	@Before
	public void startStandIns() throws Exception {
		standIns = StandIns.start();
	}

	@After
	public void stopStandIns() {
		standIns.stop();
	}

	private static Map<String, Object> impression(String id, String name) {
		Map<String, Object> item = new LinkedHashMap<String, Object>();
		item.put("id", id);
		item.put("name", name);
		return item;
	}

	@Test
	public void ownImpressionsPageShowsTheFriendsWhoTaggedMe() throws Exception {
		standIns.backend.seed("impression-getImpressions", impression("1", "幽默"));
		standIns.backend.seed("impression-getImpressions", impression("2", "靠谱"));
		String alice = standIns.backend.addAccount("alice", "secret1", "alice").id;
		standIns.postAs(standIns.friend("bob", "Bob"), "impression-setFriendImpressions", "impressionId=1&friendUserId=" + alice);
		standIns.postAs(standIns.friend("carl", "Carl"), "impression-setFriendImpressions", "impressionId=1,2&friendUserId=" + alice);
		StandInBackend.Account dave = standIns.friend("dave", "Dave");
		standIns.postAs(dave, "impression-setFriendImpressions", "impressionId=2&friendUserId=" + alice);
		// alice tagged Bob now and Dave over a year ago; Carl not yet
		standIns.postAs(standIns.backend.findAccount("alice"), "impression-setFriendImpressions", "impressionId=2&friendUserId=" + standIns.backend.findAccount("bob").id);
		Map<String, Object> old = new LinkedHashMap<String, Object>();
		old.put("userId", alice);
		old.put("friendUserId", dave.id);
		old.put("impressionId", "1");
		old.put("time", System.currentTimeMillis() - 400 * 86400000L);
		standIns.backend.seed("impression-setFriendImpressions", old);
		MainActivity main = standIns.startLoggedIn("alice", "secret1");

		PersonalImpressionActivity.startFromUserItem(main, XmppUtils.getCurrentUser());
		Activity screen = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(screen), screen instanceof PersonalImpressionActivity);
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(screen).contains("3个好友给你添加了印象")));
		assertTrue(screen.findViewById(R.id.personal_impression_impressionView).getHeight() > 0);
		assertTrue(StandIns.texts(screen).toString(), !StandIns.texts(screen).contains("添加印象"));

		// the friends to tag, from the add-friend page's impressions row: counted by state, then all friends
		ActivityLauncher.openActivity(main, FindFriendActivity.class);
		StandIns.nextScreen(15000).findViewById(20 + 3).performClick();
		Activity counts = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(counts).toString(), StandIns.runUntil(15000, () -> String.join(" ", StandIns.texts(counts))
				.contains("全部好友 3人 已添加印象 1人 未添加印象 1人 已过期印象 1人")));
		for (int i = 10; i < 27; i++) { // 20 friends: more than the list's page of 15
			standIns.friend("kim" + i, "Kim" + i);
		}
		old.put("friendUserId", standIns.backend.findAccount("kim26").id); // tagged 40 days ago: no longer locked
		old.put("time", System.currentTimeMillis() - 40 * 86400000L);
		standIns.backend.seed("impression-setFriendImpressions", old);
		counts.findViewById(20).performClick();
		Activity friends = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(friends), friends instanceof HaveImpressionFriendListActivity);
		assertTrue(StandIns.headsScreen(friends.findViewById(R.id.titlebar)));
		assertTrue(StandIns.texts(friends).toString(), StandIns.runUntil(15000, () -> StandIns.texts(friends).contains("Bob")
				&& StandIns.texts(friends).contains("B")));
		assertTrue(StandIns.texts(friends).toString(), StandIns.texts(friends).stream().anyMatch(t -> t.matches("靠谱 \\(有效期36[45]天\\)")));
		// pulled up at its end until nothing more comes, it lists each friend once
		HaveImpressionFriendListActivity all = (HaveImpressionFriendListActivity) friends;
		List<ImpressionFriendItem> listed = all.items;
		assertTrue(StandIns.pullUpToEnd(all, all.refreshListView, all.expandableListView, listed::size));
		assertEquals(20, listed.stream().map(ImpressionFriendItem::getNickname).distinct().count());
		assertEquals(20, listed.size());

		// tagging a friend shown at its end, from his row's impression page's add button: his tag of 40 days ago (no longer
		// locked) dropped, the tag picked stays shown once saved, in its place, alone (its id 12 holds 幽默's id 1)
		Map<String, Object> kind = new LinkedHashMap<String, Object>();
		kind.put("id", "12");
		kind.put("name", "热心");
		kind.put("action", "impression-getImpressions");
		standIns.backend.seed("impression", kind);
		String kim = standIns.backend.findAccount("kim26").id;
		assertTrue(StandIns.hasRoom(StandIns.row(all.expandableListView, "Kim26")));
		StandIns.row(all.expandableListView, "Kim26").performClick();
		Activity his = StandIns.nextScreen(15000);
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(his).stream().anyMatch(t -> t.matches("1个好友给.添加了印象"))));
		assertTrue(StandIns.hasRoom(his.findViewById(R.id.personal_impression_add_btn)));
		his.findViewById(R.id.personal_impression_add_btn).performClick();
		Activity add = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(add).toString(), StandIns.runUntil(15000, () -> StandIns.viewWithText(add.getWindow().getDecorView(), "热心") != null));
		View tag = tile(add, "热心");
		assertTrue(StandIns.hasRoom(add.findViewById(R.id.add_impression_1_layout)) && StandIns.showsArt(add.findViewById(R.id.add_impression_1_delete_iv)));
		add.findViewById(R.id.add_impression_1_layout).performClick();
		tag.performClick();
		// its save button's text is one of the code's hidden strings ("", see README), so it is clicked as it stands
		add.findViewById(R.id.titlebar_right_text_button).performClick();
		View lock = add.findViewById(R.id.add_impression_lock_icon);
		assertTrue(StandIns.runUntil(15000, () -> StandIns.showsArt(lock)));
		assertTrue(StandIns.texts(add).toString(), StandIns.texts(add).contains("热心") && !StandIns.texts(add).contains("幽默"));
		StandIns.runUntil(2000, () -> false);
		assertTrue(StandIns.texts(his).toString(), StandIns.texts(his).stream().anyMatch(t -> t.matches("1个好友给.添加了印象")));
		boolean saved = false;
		for (Map<String, Object> record : new java.util.ArrayList<>(standIns.backend.records("impression"))) {
			saved |= "impression-setFriendImpressions".equals(record.get("action")) && kim.equals(record.get("friendUserId")) && "12".equals(record.get("impressionId"));
		}
		assertTrue(saved);
		// back on the list, reloaded from its first page: pulled to its end again, each friend once, his row with his tag
		add.finish();
		his.finish();
		assertTrue(StandIns.runUntil(15000, () -> listed.size() == 15));
		assertTrue(StandIns.pullUpToEnd(all, all.refreshListView, all.expandableListView, listed::size));
		assertEquals(20, listed.stream().map(ImpressionFriendItem::getNickname).distinct().count());
		assertEquals(20, listed.size());
		assertTrue(StandIns.texts(StandIns.row(all.expandableListView, "Kim26")).toString(), StandIns.texts(StandIns.row(all.expandableListView, "Kim26")).stream().anyMatch(t -> t.matches("热心 \\(有效期36[45]天\\)")));

		// tagging Carl from his zone (··· 加个印象, then its add button): the add page offers the labels and saves the one picked
		String carl = standIns.backend.findAccount("carl").id;
		PersonalZoneActivity.start(main, carl);
		PersonalZoneActivity zone = (PersonalZoneActivity) StandIns.nextScreen(15000);
		assertTrue(StandIns.runUntil(15000, () -> StandIns.hasRoom(StandIns.viewWithText(zone.dropDownMenu, "···"))));
		StandIns.viewWithText(zone.dropDownMenu, "···").performClick();
		assertTrue(StandIns.runUntil(5000, () -> StandIns.hasRoom(StandIns.viewWithText(zone.dropDownMenu, "加个印象"))));
		StandIns.viewWithText(zone.dropDownMenu, "加个印象").performClick();
		Activity carls = StandIns.nextScreen(15000);
		assertTrue(StandIns.runUntil(15000, () -> StandIns.hasRoom(carls.findViewById(R.id.personal_impression_add_btn))));
		carls.findViewById(R.id.personal_impression_add_btn).performClick();
		Activity tagging = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(tagging).toString(), StandIns.runUntil(15000, () -> StandIns.hasRoom(StandIns.viewWithText(tagging.getWindow().getDecorView(), "靠谱"))));
		tile(tagging, "靠谱").performClick();
		tagging.findViewById(R.id.titlebar_right_text_button).performClick();
		assertTrue(StandIns.runUntil(15000, () -> StandIns.showsArt(tagging.findViewById(R.id.add_impression_lock_icon))));
		assertTrue(new java.util.ArrayList<>(standIns.backend.records("impression")).stream().anyMatch(r -> carl.equals(r.get("friendUserId")) && "2".equals(r.get("impressionId"))));
	}

	/** The add page's label tile (its grid's child) around the shown label. */
	private static View tile(Activity page, String label) {
		View tile = StandIns.viewWithText(page.getWindow().getDecorView(), label);
		while (!(tile.getParent() instanceof GridView)) {
			tile = (View) tile.getParent();
		}
		return tile;
	}
}
