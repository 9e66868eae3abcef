/*
 * Sets a remark name for a friend through the contacts tab and checks that it survives a reload.
 * The friend's row is long-pressed, 备注名 opens the text editor, and the new name is saved. A
 * pull-down refresh of the contacts list must then show Kipper and no longer Kip. The refresh
 * starts only after the editor has closed and the list is idle, so the names checked come from the
 * reload.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.ui.LabelEditView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A remark name typed for a friend from his row's menu is kept by the server: it stays after a pull-down reload. */
@RunWith(RobolectricTestRunner.class)
public class FriendAliasTest {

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
	public void aliasTypedForAFriendIsKeptByTheServer() throws Exception {
		standIns.friend("kip", "Kip");
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		main.mainTabLayout.findViewById(R.id.main_tab02).performClick();
		StandIns.runUntil(3000, () -> main.chatFragment.tempChatFragment != null && main.chatFragment.tempChatFragment.getView() != null);
		main.chatFragment.tempChatFragment.getView().findViewById(R.id.titlebar_left_button).performClick();
		View contacts = main.chatFragment.contactFragment.getView();
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(contacts).contains("Kip")));
		View row = StandIns.viewWithText(contacts, "Kip");
		// Climbs from the name's text view to the first ancestor that accepts long clicks, the row
		// that opens the menu.
		while (!row.isLongClickable()) {
			row = (View) row.getParent();
		}
		row.performLongClick();
		StandIns.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "备注名").performClick();
		Activity screen = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(screen), screen instanceof ModifyTextActivity);
		assertTrue(StandIns.headsScreen(screen.findViewById(R.id.titlebar)) && StandIns.hasRoom(screen.findViewById(R.id.modify_new_editview)) && StandIns.hasRoom(screen.findViewById(R.id.modify_bnt)));

		((LabelEditView) screen.findViewById(R.id.modify_new_editview)).getEditText().setText("Kipper");
		screen.findViewById(R.id.modify_bnt).performClick();
		// Waits for the editor to close before reloading, so the refresh below runs after the
		// save.
		assertTrue(StandIns.runUntil(15000, () -> screen.isFinishing()));

		PullToRefreshBase<?> list = (PullToRefreshBase<?>) StandIns.find(contacts, PullToRefreshBase.class);
		assertTrue(StandIns.runUntil(15000, () -> !list.isRefreshing()));
		// A drag at x=100: down at y=10, moves to 40 and then 600, up at 600, a 590-pixel pull
		// down that must leave the list refreshing.
		for (int[] move : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 40 }, { MotionEvent.ACTION_MOVE, 600 }, { MotionEvent.ACTION_UP, 600 } }) {
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, move[0], 100, move[1], 0));
		}
		assertTrue(list.isRefreshing());
		assertTrue(StandIns.runUntil(15000, () -> !list.isRefreshing()));
		// List.contains matches whole strings, so the old name "Kip" must be gone as a text of its
		// own while "Kipper" is present.
		assertTrue(StandIns.texts(contacts).toString(), StandIns.texts(contacts).contains("Kipper") && !StandIns.texts(contacts).contains("Kip"));
	}
}
