package net.velrevo.yoyoapp.module.friend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.circle.activity.CreateCircleTest;
import net.velrevo.yoyoapp.module.friend.been.TraversingUserInfo;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.ui.traversing.TraversingItemView;
import net.velrevo.yoyoapp.ui.traversing.TraversingView;
import net.velrevo.yoyoapp.util.ActivityLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * "穿越加好友" from the find-friends menu reports the user's place, sends the fling of his avatar, shows the
 * users traversing nearby whom the server tells her of on the radar; adding one sends relationship-makeFriends for him, and a
 * group of them all is created as a chat room on leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class AddFriendByTraversingTest {

	private StandIns standIns;

	@Before
	public void startStandIns() throws Exception {
		standIns = StandIns.start();
	}

	@After
	public void stopStandIns() {
		LocationClient.setLocation(null);
		standIns.stop();
	}

	private List<Map<String, Object>> sent(String family, String action) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		synchronized (standIns.backend.records(family)) {
			for (Map<String, Object> record : new java.util.ArrayList<>(standIns.backend.records(family))) {
				if (action.equals(record.get("action"))) {
					found.add(record);
				}
			}
		}
		return found;
	}

	private static void touch(View view, int action, float x, float y) {
		long now = android.os.SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Moves a view's running animation on to now, as a drawn frame does (Robolectric draws no frames itself). */
	private static boolean stepped(View view) {
		android.view.animation.Animation running = view.getAnimation();
		if (running != null) {
			running.getTransformation(android.view.animation.AnimationUtils.currentAnimationTimeMillis(),
					new android.view.animation.Transformation());
		}
		return true;
	}

	/** Where this part of the view (its centre across, down its height by this part) is in the radar. */
	private static float[] point(View radar, View view, float down) {
		int[] at = new int[2];
		int[] origin = new int[2];
		view.getLocationInWindow(at);
		radar.getLocationInWindow(origin);
		return new float[] { at[0] - origin[0] + view.getWidth() / 2f, at[1] - origin[1] + view.getHeight() * down };
	}

	/** Meets one more near user, then taps the delete icon at the corner of his avatar by a finger. */
	private void meetAndDelete(AddFriendByTraversingActivity traversing, View cells, String account, String nick) throws Exception {
		int count = traversing.adapter.getCount();
		standIns.postAs(standIns.backend.addAccount(account, "secret9", nick), "user-updateUserLocation", "locationX=121.4745&locationY=31.2310");
		assertTrue(StandIns.runUntil(15000, () -> StandIns.viewWithText(cells, nick) != null));
		CreateCircleTest.tap(traversing, ((TraversingItemView) StandIns.row(cells, nick)).getActionIcon());
		assertTrue(StandIns.runUntil(5000, () -> traversing.adapter.getCount() == count));
	}

	@Test
	public void usersMetNearbyAreShownAddedAsFriendAndGrouped() throws Exception {
		LocationClient.setLocation(new BDLocation(31.2304, 121.4737, "上海", "上海", "人民广场"));
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		ActivityLauncher.openActivity(main, FindFriendActivity.class);
		Activity find = StandIns.nextScreen(15000);
		View row = StandIns.viewWithText(find.getWindow().getDecorView(), "穿越加好友");
		while (!row.hasOnClickListeners()) {
			row = (View) row.getParent();
		}
		row.performClick();
		Activity screen = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(screen), screen instanceof AddFriendByTraversingActivity);
		AddFriendByTraversingActivity traversing = (AddFriendByTraversingActivity) screen;

		assertTrue(StandIns.runUntil(15000, () -> !sent("user", "user-updateUserLocation").isEmpty()));
		Map<String, Object> place = sent("user", "user-updateUserLocation").get(0);
		assertEquals("121.4737", place.get("locationX"));
		assertEquals("31.2304", place.get("locationY"));

		// the user flings his own avatar off the right edge: the fling goes to the server
		TraversingView radar = traversing.traversingView;
		View self = radar.findViewById(R.id.add_friend_by_traversing_self_avatar);
		int[] at = new int[2];
		int[] origin = new int[2];
		self.getLocationInWindow(at);
		radar.getLocationInWindow(origin);
		float x = at[0] - origin[0] + self.getWidth() / 2f;
		float y = at[1] - origin[1] + self.getHeight() / 2f;
		touch(radar, MotionEvent.ACTION_DOWN, x, y);
		touch(radar, MotionEvent.ACTION_MOVE, radar.getWidth() - 2, y / 3);
		touch(radar, MotionEvent.ACTION_MOVE, radar.getWidth() - 1, y / 3);
		touch(radar, MotionEvent.ACTION_UP, radar.getWidth() - 1, y / 3);
		// once the server took it the avatar is flung away and stays greyed (a failure would bring it back)
		View moving = radar.findViewById(R.id.add_friend_by_traversing_move_view);
		assertTrue(StandIns.runUntil(15000, () -> stepped(moving) && moving.getVisibility() != View.VISIBLE));
		ImageView selfState = (ImageView) radar.findViewById(R.id.add_friend_by_traversing_self_disable_iv);
		assertEquals(R.drawable.bg_transparent_radius_xml, shadowOf(selfState.getDrawable()).getCreatedFromResId());
		// the mark shows over the avatar and lets it be seen through
		int alpha = ((android.graphics.drawable.BitmapDrawable) selfState.getDrawable()).getBitmap().getPixel(8, 8) >>> 24;
		assertTrue(alpha > 0 && alpha < 255);

		// two users traversing a few hundred metres away and one far away report their places: the near ones meet her
		assertTrue(StandIns.runUntil(20000, XmppUtils::isConnected));
		// the app listens for notices once its main thread has taken the login's result
		StandIns.runUntil(1000, () -> false);
		String alice = standIns.backend.findAccount("alice").id;
		String bobId = standIns.backend.addAccount("bob", "secret9", "Bob").id;
		String carolId = standIns.backend.addAccount("carol", "secret9", "Carol").id;
		standIns.postAs(standIns.backend.findAccount("bob"), "user-updateUserLocation", "locationX=121.4750&locationY=31.2330");
		standIns.postAs(standIns.backend.findAccount("carol"), "user-updateUserLocation", "locationX=121.4760&locationY=31.2290");
		standIns.postAs(standIns.backend.addAccount("dave", "secret9", "Dave"), "user-updateUserLocation", "locationX=116.4074&locationY=39.9042");
		assertTrue(StandIns.runUntil(15000, () -> traversing.adapter.getCount() == 2));
		View grid = radar.getDragPageView();
		View cells = radar.getDragPageView().getGridView();
		assertTrue(StandIns.runUntil(15000, () -> StandIns.viewWithText(grid, "Bob") != null
				&& StandIns.viewWithText(grid, "Carol") != null));
		assertTrue(StandIns.viewWithText(grid, "Dave") == null);
		// each near one was told of her too, the far one of nobody
		assertTrue(sent("user", "user-met").toString().contains("userId=" + bobId + ", metUserId=" + alice));
		assertTrue(!sent("user", "user-met").toString().contains(standIns.backend.findAccount("dave").id));

		// one of them is added as a friend from his card
		TraversingUserInfo bob = traversing.adapter.findUserInfo(bobId);
		View bobCell = StandIns.viewWithText(grid, "Bob");
		while (!bobCell.hasOnClickListeners()) {
			bobCell = (View) bobCell.getParent();
		}
		bobCell.performClick();
		assertTrue(StandIns.runUntil(15000, () -> traversing.popupWindow != null && traversing.popupWindow.isShowing()));
		android.widget.Button add = (android.widget.Button) traversing.popupWindow.getContentView()
				.findViewById(R.id.add_friend_window_button);
		assertEquals("加为好友", add.getText().toString());
		add.performClick();
		assertTrue(StandIns.runUntil(15000, () -> !sent("relationship", "relationship-makeFriends").isEmpty()));
		assertEquals(bobId, sent("relationship", "relationship-makeFriends").get(0).get("friendUserId"));
		assertTrue(StandIns.runUntil(15000, () -> bob.isFriend()));
		// a third near one meets her and she deletes him from the radar: the group below holds no Erin
		meetAndDelete(traversing, cells, "erin", "Erin");

		// with more than one user met, the titlebar offers a group of them all; confirming it and leaving creates it
		View groupButton = traversing.findViewById(R.id.titlebar_right_button);
		assertTrue(StandIns.runUntil(15000, () -> groupButton.getVisibility() == View.VISIBLE));
		groupButton.performClick();
		View groupWindow = radar.getGroupDialog().getContentView();
		assertTrue(radar.getGroupDialog().isShowing());
		// the window names its members the first time it opens
		assertTrue(StandIns.texts(groupWindow).containsAll(java.util.Arrays.asList("Bob", "Carol")));
		// its name's clear button shows the app's clear art, which stands out on the white field
		ImageView clear = (ImageView) groupWindow.findViewById(R.id.create_group_window_contentview_clear_btn);
		assertTrue(StandIns.runUntil(5000, () -> StandIns.showsArt(clear)));
		assertEquals(R.drawable.sousuo_shanchu, shadowOf(clear.getDrawable()).getCreatedFromResId());
		groupWindow.findViewById(R.id.create_group_window_contentview_ok_btn).performClick();
		assertTrue(StandIns.runUntil(15000,
				() -> radar.findViewById(R.id.add_friend_by_traversing_group_layout).getVisibility() == View.VISIBLE));
		// Finn meets her, then Gus, shown first, whom she deletes; a finger held on Finn drags him onto the group's
		// avatar, onto its upper part (the radar puts the avatar 24dp+48dp below the window's top, which has no status bar here)
		String finnId = standIns.backend.addAccount("finn", "secret9", "Finn").id;
		standIns.postAs(standIns.backend.findAccount("finn"), "user-updateUserLocation", "locationX=121.4740&locationY=31.2300");
		assertTrue(StandIns.runUntil(15000, () -> traversing.adapter.getCount() == 3));
		meetAndDelete(traversing, cells, "gus", "Gus");
		float[] from = point(radar, StandIns.row(cells, "Finn"), 0.5f);
		float[] to = point(radar, radar.findViewById(R.id.add_friend_by_traversing_group_avatar), 0.2f);
		touch(radar, MotionEvent.ACTION_DOWN, from[0], from[1]);
		StandIns.runUntil(1000, () -> false);
		touch(radar, MotionEvent.ACTION_MOVE, to[0], to[1]);
		touch(radar, MotionEvent.ACTION_UP, to[0], to[1]);
		assertTrue(StandIns.runUntil(15000, () -> radar.getGroupDialog().getSelectedUsers().size() == 4));
		// his dragged avatar goes back to its cell, not left floating over the group's
		assertTrue(StandIns.runUntil(15000, () -> stepped(moving) && moving.getVisibility() != View.VISIBLE));
		traversing.findViewById(R.id.titlebar_left_button).performClick();
		assertTrue(StandIns.runUntil(15000, () -> !standIns.backend.records("mucRoom").isEmpty() && traversing.isFinishing()));
		Object room = standIns.backend.records("mucRoom").get(0).get("id");
		List<Object> members = new ArrayList<Object>();
		for (Map<String, Object> member : new java.util.ArrayList<>(standIns.backend.records("mucMember"))) {
			if (room.equals(member.get("roomId"))) {
				members.add(member.get("userId"));
			}
		}
		assertEquals(new java.util.HashSet<Object>(java.util.Arrays.asList(alice, bobId, carolId, finnId)),
				new java.util.HashSet<Object>(members));
		// the room is named after its members, each once (the ids the group posts hold her too)
		List<String> named = java.util.Arrays.asList(String.valueOf(standIns.backend.records("mucRoom").get(0).get("subject")).split("、"));
		assertEquals(4, named.size());
		assertEquals(new java.util.HashSet<String>(java.util.Arrays.asList("alice", "Bob", "Carol", "Finn")), new java.util.HashSet<String>(named));
	}
}
