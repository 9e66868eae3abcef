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
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J24: a system background picked for a one-to-one chat is kept as that chat's background. */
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

	private void background(String url) {
		Map<String, Object> item = new HashMap<String, Object>();
		item.put("url", url);
		item.put("urlThm", url);
		standIns.backend.seed("server", item);
	}

	@Test
	public void pickedSystemBackgroundIsKeptForTheChat() throws Exception {
		StandInBackend.Account bob = standIns.backend.addAccount("bob", "secret2", "Bob");
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(image, "png", png);
		String sea = standIns.backend.putFile("sea.png", png.toByteArray());
		background(sea);
		ChatBackgroundSettingActivity.start(main, bob.id, false, false);
		Activity setting = StandIns.nextScreen(15000);
		((ListViewWithoutScroll) setting.findViewById(R.id.listview)).getItemView(0).performClick();
		Activity chooser = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(chooser), chooser instanceof ChooseNetBackgroundsActivity);
		GridView grid = (GridView) chooser.findViewById(R.id.gridview);
		// the grid's first cell is the app's own "no picture"; the server's backgrounds follow it
		assertTrue(StandIns.runUntil(15000, () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2));

		grid.getAdapter().getView(1, null, grid).findViewById(R.id.backgrounds_item_iv).performClick();
		assertTrue(StandIns.runUntil(15000, chooser::isFinishing));
		shadowOf(setting).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

		assertEquals(sea, ChatSettingsDb.queryChatBackground(bob.id));
	}
}
