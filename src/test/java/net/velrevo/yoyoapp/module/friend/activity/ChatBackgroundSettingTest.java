package net.velrevo.yoyoapp.module.friend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import backend.StandInBackend;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.common.db.ChatSettingsDb;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.utils.ChatActivityEnterclose;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;
import net.velrevo.yoyoapp.ui.roundedimageview.RoundedDrawable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A system background picked for all chats shows in a chat without its own; one picked for the open chat is kept for it and shows there. */
@RunWith(RobolectricTestRunner.class)
public class ChatBackgroundSettingTest {

	private StandIns standIns;

	@Before
	public void startStandIns() throws Exception {
		standIns = StandIns.start();
	}

	@After
	public void stopStandIns() {
		standIns.stop();
	}

	/** A system background of the given width, as the server lists it. */
	private String background(String name, int width) throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(width, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
		String url = standIns.backend.putFile(name, png.toByteArray());
		Map<String, Object> item = new HashMap<String, Object>();
		item.put("url", url);
		item.put("urlThm", url);
		standIns.backend.seed("server", item);
		return url;
	}

	/** From the background setting screen for the chat jid (null: all chats), where the grid marks the current background's cell, picks the server's background in the grid cell. */
	private static void pick(Activity from, String jid, boolean forAllChats, int marked, int cell) throws Exception {
		ChatBackgroundSettingActivity.start(from, jid, false, forAllChats);
		Activity setting = StandIns.nextScreen(15000);
		((ListViewWithoutScroll) setting.findViewById(R.id.listview)).getItemView(0).performClick();
		Activity chooser = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(chooser), chooser instanceof ChooseNetBackgroundsActivity);
		assertTrue(StandIns.headsScreen(chooser.findViewById(R.id.titlebar)));
		GridView grid = (GridView) chooser.findViewById(R.id.gridview);
		// the grid's first cell is the app's own "no picture"; the server's backgrounds follow it
		assertTrue(StandIns.runUntil(15000, () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3));
		assertTrue(StandIns.runUntil(15000, () -> grid.getChildCount() == 3
				&& StandIns.showsArt(grid.getChildAt(marked).findViewById(R.id.backgrounds_item_icon))));
		// three squares to a row, as the adapter sizes them
		assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(2).getTop());
		grid.getAdapter().getView(cell, null, grid).findViewById(R.id.backgrounds_item_iv).performClick();
		assertTrue(StandIns.runUntil(15000, chooser::isFinishing));
		shadowOf(setting).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
	}

	private static boolean showsBackground(Activity chat, int width) {
		android.graphics.drawable.Drawable shown = chat.getWindow().getDecorView().getBackground();
		return shown instanceof RoundedDrawable && ((RoundedDrawable) shown).getSourceBitmap().getWidth() == width;
	}

	@Test
	public void pickedSystemBackgroundIsKeptForTheChat() throws Exception {
		StandInBackend.Account bob = standIns.backend.addAccount("bob", "secret2", "Bob");
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		background("sea.png", 8);
		String sky = background("sky.png", 16);
		// the background for all chats shows in a chat that has none of its own
		pick(main, null, true, 0, 1);
		ChatMessage chat = new ChatMessage();
		chat.setUserName(bob.id);
		chat.setNickName("Bob");
		ChatActivityEnterclose.startChat(main, false, chat);
		Activity screen = StandIns.nextScreen(15000);
		assertTrue(StandIns.runUntil(15000, () -> showsBackground(screen, 8)));

		// one picked for this chat (its chooser marks the one for all chats, current) is kept for it and shows in the open chat
		pick(screen, bob.id, false, 1, 2);
		assertEquals(sky, ChatSettingsDb.queryChatBackground(bob.id));
		assertTrue(StandIns.runUntil(15000, () -> showsBackground(screen, 16)));
	}
}
