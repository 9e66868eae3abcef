package net.velrevo.yoyoapp.module.friend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.StandInBackend;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.common.db.ChatRoomDbUtils;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.common.InputTextActivity;
import net.velrevo.yoyoapp.ui.LabelEditView;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;
import net.velrevo.yoyoapp.ui.ReboundGridView;
import net.velrevo.yoyoapp.ui.UserItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The room's owner renames it (the open room and the members hear of it), invites a friend from the members screen's + cell and kicks a member by its − cell (the kick's line shows in her room and reaches the others), the grid naming each member once and showing the portrait he set. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomManageTest {

	private StandIns standIns;

	@Before
	public void startStandIns() throws Exception {
		standIns = StandIns.start();
	}

	@After
	public void stopStandIns() {
		standIns.stop();
	}

	private List<String> members(String roomId) {
		List<String> members = new ArrayList<String>();
		for (Map<String, Object> member : new ArrayList<Map<String, Object>>(standIns.backend.records("mucMember"))) {
			if (roomId.equals(member.get("roomId"))) {
				members.add(String.valueOf(member.get("userId")));
			}
		}
		return members;
	}

	@Test
	public void ownerRenamesInvitesAndKicks() throws Exception {
		StandInBackend.Account bob = standIns.friend("bob", "Bob");
		StandInBackend.Account carl = standIns.friend("carl", "Carl");
		StandInBackend.Account dave = standIns.friend("dave", "Dave");
		StandInBackend.Account erin = standIns.friend("erin", "Erin");
		StandInBackend.Account fay = standIns.friend("fay", "Fay");
		// Bob set his portrait as his profile's edit sets it
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(24, 24, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
		standIns.postAs(bob, "user-updateUserProfile", "portraitUrl=" + standIns.backend.putFile("bob.png", png.toByteArray()));
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		String reply = standIns.postAs(standIns.backend.findAccount("alice"), "muc-createMucRoom", "subject=Hikers&ids=" + bob.id + "%23" + carl.id + "%23" + erin.id + "%23" + fay.id);
		String roomId = reply.replaceAll(".*\"roomId\":\"([^\"]+)\".*", "$1");

		main.mainTabLayout.findViewById(R.id.main_tab02).performClick();
		StandIns.runUntil(3000, () -> main.chatFragment.tempChatFragment != null && main.chatFragment.tempChatFragment.getView() != null);
		main.chatFragment.tempChatFragment.getView().findViewById(R.id.titlebar_left_button).performClick();
		assertTrue(StandIns.runUntil(15000, () -> StandIns.viewWithText(main.chatFragment.contactFragment.getView(), "群聊") != null));
		View groups = StandIns.viewWithText(main.chatFragment.contactFragment.getView(), "群聊");
		while (!(groups.getParent() instanceof ListViewWithoutScroll)) {
			groups = (View) groups.getParent();
		}
		groups.performClick();
		Activity list = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(list).toString(), StandIns.runUntil(15000, () -> StandIns.viewWithText(list.getWindow().getDecorView(), "Hikers") != null));
		View item = StandIns.viewWithText(list.getWindow().getDecorView(), "Hikers");
		while (!(item.getParent() instanceof AdapterView)) {
			item = (View) item.getParent();
		}
		AdapterView<?> rooms = (AdapterView<?>) item.getParent();
		rooms.performItemClick(item, rooms.getPositionForView(item), 0);
		Activity room = StandIns.nextScreen(15000);
		room.findViewById(R.id.titlebar_right_button).performClick();
		Activity membersScreen = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(membersScreen), membersScreen instanceof ChatMembersActivity);
		ChatMembersActivity screen = (ChatMembersActivity) membersScreen;
		assertTrue(StandIns.texts(screen).toString(), StandIns.runUntil(15000, () -> StandIns.texts(screen).containsAll(Arrays.asList("Bob", "Carl")) && screen.membersAdapter.owner));
		assertTrue(StandIns.runUntil(15000, () -> portraitWidth(screen, "Bob") == 24));

		// rename: the settings' first row opens the input screen, whose text goes to the server
		assertTrue(StandIns.runUntil(15000, () -> ChatRoomDbUtils.queryChatRoom(roomId) != null));
		screen.findViewById(R.id.titlebar_right_button).performClick();
		Activity settings = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(settings), settings instanceof ChatSettingsActivity);
		assertTrue(StandIns.runUntil(15000, () -> ((ChatSettingsActivity) settings).canModifyName));
		((ListViewWithoutScroll) settings.findViewById(R.id.chatsetings_lvws)).getItemView(0).performClick();
		Activity input = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(input), input instanceof InputTextActivity);
		((LabelEditView) input.findViewById(R.id.input_labelEV)).getEditText().setText("Peaks");
		input.findViewById(R.id.input_ok_btn).performClick();
		shadowOf(settings).receiveResult(input.getIntent(), shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
		assertTrue(StandIns.runUntil(15000, () -> "Peaks".equals(room(roomId).get("subject"))));
		assertTrue(StandIns.texts(settings).contains("Peaks"));
		assertTrue(StandIns.texts(screen).toString(), StandIns.runUntil(15000, () -> StandIns.texts(screen).contains("Peaks")));
		// the rename's system message gives the open room its new title and reaches the other members
		assertTrue(StandIns.texts(room).toString(), StandIns.runUntil(15000, () -> StandIns.texts(room).contains("Peaks")));
		assertTrue(standIns.postAs(bob, "chat-retrieveMessage", "").contains("修改群名为“Peaks”"));

		// invite: the add cell of the members grid, with room beside the five members, opens the chooser, whose pick joins the room
		assertTrue(StandIns.runUntil(15000, () -> cell(screen, 0) != null));
		cell(screen, 0).performClick();
		Activity chooser = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(chooser), chooser instanceof ChooseOrganizationActivity);
		View root = chooser.getWindow().getDecorView();
		assertTrue(StandIns.texts(chooser).toString(), StandIns.runUntil(15000, () -> StandIns.viewWithText(root, "Dave") != null));
		View row = StandIns.viewWithText(root, "Dave");
		while (!(row instanceof UserItemView)) {
			row = (View) row.getParent();
		}
		((UserItemView) row).getCheckBox().performClick();
		chooser.findViewById(R.id.choose_organization_ok_button).performClick();
		shadowOf(screen).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
		assertTrue(StandIns.runUntil(15000, () -> members(roomId).contains(dave.id) && StandIns.texts(screen).contains("Dave")));
		// the grid names each member once, the action cells after them showing no name
		((ReboundGridView) screen.findViewById(R.id.chat_members_gv)).getRefreshableView().setSelection(0);
		List<String> invited = Arrays.asList("alice", "Bob", "Carl", "Erin", "Fay", "Dave");
		assertTrue(StandIns.texts(screen.findViewById(R.id.chat_members_gv)).toString(), StandIns.runUntil(3000, () -> invited.equals(StandIns.texts(screen.findViewById(R.id.chat_members_gv)))));

		// kick: the delete cell turns on the delete marks, Carl's mark takes him out
		assertTrue(StandIns.runUntil(15000, () -> cell(screen, 1) != null));
		cell(screen, 1).performClick();
		((ReboundGridView) screen.findViewById(R.id.chat_members_gv)).getRefreshableView().setSelection(0);
		assertTrue(StandIns.runUntil(15000, () -> mark(screen, "Carl") != null));
		mark(screen, "Carl").performClick();
		assertTrue(StandIns.runUntil(15000, () -> !members(roomId).contains(carl.id) && !StandIns.texts(screen).contains("Carl")));
		assertEquals(Arrays.asList("alice", "Bob", "Erin", "Fay", "Dave"), StandIns.texts(screen.findViewById(R.id.chat_members_gv)));
		assertEquals(Arrays.asList(standIns.backend.findAccount("alice").id, bob.id, erin.id, fay.id, dave.id), members(roomId));
		// the kick's system line shows in her open room and reaches the members left, not the kicked one
		assertTrue(StandIns.texts(room).toString(), StandIns.runUntil(15000, () -> StandIns.texts(room).contains("alice将Carl移出了群聊")));
		String heard = standIns.postAs(bob, "chat-retrieveMessage", "");
		assertTrue(heard, heard.contains("alice将Carl移出了群聊") && !standIns.postAs(carl, "chat-retrieveMessage", "").contains("移出"));
	}

	private Map<String, Object> room(String roomId) {
		for (Map<String, Object> room : new ArrayList<Map<String, Object>>(standIns.backend.records("mucRoom"))) {
			if (roomId.equals(room.get("id"))) {
				return room;
			}
		}
		return null;
	}

	/** The action cell (0 add, 1 delete) after the member cells of the grid, if it has room on the screen as the grid opens. */
	private static View cell(Activity screen, int action) {
		GridView grid = ((ReboundGridView) screen.findViewById(R.id.chat_members_gv)).getRefreshableView();
		for (int i = 0; i < grid.getChildCount(); i++) {
			View image = grid.getChildAt(i).findViewById(R.id.chat_setting_users_item_image);
			if (grid.getPositionForView(image) == grid.getCount() - 3 + action) {
				return StandIns.hasRoom(image) ? image : null;
			}
		}
		return null;
	}

	/** The width of the picture that the member cell with this name shows in its portrait, if that has room; else 0. */
	private static int portraitWidth(Activity screen, String name) {
		View cell = StandIns.viewWithText(screen.findViewById(R.id.chat_members_gv), name);
		ImageView portrait = cell == null ? null : (ImageView) ((View) cell.getParent()).findViewById(R.id.chat_setting_users_item_image);
		return StandIns.showsArt(portrait) && portrait.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) portrait.getDrawable()).getBitmap().getWidth() : 0;
	}

	/** The shown delete mark of the member cell with this name, or null. */
	private static View mark(Activity screen, String name) {
		View cell = StandIns.viewWithText(screen.findViewById(R.id.chat_members_gv), name);
		View mark = cell == null ? null : ((View) cell.getParent()).findViewById(R.id.chat_setting_users_item_delete);
		return mark != null && mark.getVisibility() == View.VISIBLE ? mark : null;
	}
}
