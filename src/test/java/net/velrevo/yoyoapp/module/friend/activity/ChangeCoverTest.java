/*
 * Walks through three ways of changing the friend circle's cover. In the first, a picture is
 * answered for the album row, cropped and uploaded; in the second, a picture is picked in 网络图片; in
 * the third, the grid's first cell restores the default cover. changeCover opens the circle and
 * its cover screen and stores the circle and the intent that started the cover screen in fields.
 * pickedIn and the test body use those fields to pass each finished screen's result back by hand
 * with receiveResult, from chooser to cover screen to circle. changeCover must therefore run
 * before each pickedIn.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.activity.CreateCircleTest;
import net.velrevo.yoyoapp.module.image.CutImageActivity;
import net.velrevo.yoyoapp.module.image.LocalImageActivity;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.settings.entity.AttachImageItem;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The friend circle's cover is changed to a picture picked from the album, cropped and uploaded, or picked in 网络图片; it is kept when the friend circle opens again. */
@RunWith(RobolectricTestRunner.class)
public class ChangeCoverTest {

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
	public void aPickedPictureBecomesTheCover() throws Exception {
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		Activity cover = changeCover(main);
		// The default cover's bitmap is kept so that later checks can tell a changed cover from it
		// with sameAs.
		Bitmap defaultCover = ((BitmapDrawable) circle.headerBgView.getDrawable()).getBitmap();
		assertTrue(StandIns.headsScreen(cover.findViewById(R.id.titlebar)));

		// the album row opens the local gallery, which answers with the picture picked
		assertTrue(StandIns.runUntil(5000, () -> StandIns.hasRoom(((ListViewWithoutScroll) cover.findViewById(R.id.listview)).getItemView(1))));
		((ListViewWithoutScroll) cover.findViewById(R.id.listview)).getItemView(1).performClick();
		ShadowActivity.IntentForResult gallery = shadowOf(cover).getNextStartedActivityForResult();
		assertEquals(LocalImageActivity.class.getName(), gallery.intent.getComponent().getClassName());
		StandIns.nextScreen(1000);
		File file = new File(cover.getCacheDir(), "beach.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A 320×240 PNG in the cache dir gives the crop screen a real file to open.
			Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ArrayList<AttachImageItem> images = new ArrayList<AttachImageItem>();
		images.add(new AttachImageItem(file.getPath(), file.getPath()));
		// The answer handed to the cover screen carries the picked item under the app's
		// selected-images key.
		shadowOf(cover).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtra(CircleConstants.getSelectedImagesKey(), images));

		// the crop screen opens on it; its OK hands the cropped picture back
		ShadowActivity.IntentForResult cropStart = shadowOf(cover).getNextStartedActivityForResult();
		Activity crop = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(crop), crop instanceof CutImageActivity);
		// OK is clicked on every poll until the crop screen finishes, so a click made before it is
		// ready does not fail the test.
		assertTrue(StandIns.runUntil(15000, () -> { crop.findViewById(R.id.cut_image_ok).performClick(); return crop.isFinishing(); }));
		shadowOf(cover).receiveResult(cropStart.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
		assertTrue(cover.isFinishing());
		// coverStart, saved by changeCover, lets the cover screen's result reach the circle.
		shadowOf(circle).receiveResult(coverStart.intent, shadowOf(cover).getResultCode(), shadowOf(cover).getResultIntent());

		List<Map<String, Object>> kept = standIns.backend.records("user");
		assertTrue(StandIns.runUntil(20000, () -> kept.stream().anyMatch(r -> r.containsKey("zoneBackgroundUrl"))));
		Map<String, Object> update = kept.stream().filter(r -> r.containsKey("zoneBackgroundUrl")).findFirst().get();
		assertEquals("user-updateUserProfile", update.get("action"));
		String url = String.valueOf(update.get("zoneBackgroundUrl"));
		assertTrue(url, url.startsWith("http://" + standIns.backend.getHost() + "/files/"));
		assertTrue("the suffix once: " + url, url.replaceAll("#.*", "").matches("http://[^/]+/files/[^./]+\\.[a-z]+(_size.*)?"));

		// the cover is kept: the friend circle opened again shows it, not the default; one picked in 网络图片 is
		// kept too, and 网络图片 then marks its cell (the grid's first cell is the default cover)
		Map<String, Object> sky = new HashMap<String, Object>();
		// Uses the same bytes as the album picture, stored under sky.png; its URL doubles as the
		// thumbnail.
		sky.put("url", standIns.backend.putFile("sky.png", java.nio.file.Files.readAllBytes(file.toPath())));
		sky.put("urlThm", sky.get("url"));
		// Seeded so that the 网络图片 grid has a second cell after the default one.
		standIns.backend.seed("server", sky);
		// The wait's result is not asserted; it only lets the profile reply land before the circle
		// closes.
		StandIns.runUntil(20000, () -> url.equals(XmppUtils.getCurrentUser().getZoneBackgroundUrl())); // the reply is in
		circle.onBackPressed();
		Activity again = changeCover(main);
		// The reopened circle must show a bitmap that differs from the default, proving that the
		// uploaded cover was kept.
		assertTrue(StandIns.runUntil(15000, () -> circle.headerBgView.getDrawable() instanceof BitmapDrawable
				&& !((BitmapDrawable) circle.headerBgView.getDrawable()).getBitmap().sameAs(defaultCover)));
		// No cell is marked yet (-1); cell 1 is the seeded sky picture.
		pickedIn(again, -1, 1);
		StandIns.runUntil(20000, () -> sky.get("url").equals(XmppUtils.getCurrentUser().getZoneBackgroundUrl()));
		circle.onBackPressed();
		// its first cell brings the default cover back, which stays once the reply is in
		pickedIn(changeCover(main), 1, 0);
		StandIns.runUntil(20000, () -> "".equals(XmppUtils.getCurrentUser().getZoneBackgroundUrl()));
		android.graphics.drawable.Drawable shown = circle.headerBgView.getDrawable();
		// Showing the default again means that picking the first cell cleared the kept cover.
		assertTrue(String.valueOf(shown), shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().sameAs(defaultCover));
	}

	/**
	 * Set by each changeCover call and read by the test body and pickedIn, so it names the most
	 * recently opened circle.
	 */
	private FriendCircleActivity circle;
	/**
	 * The intent that started the cover screen from the circle; the circle's receiveResult needs
	 * it.
	 */
	private ShadowActivity.IntentForResult coverStart;

	/** Opens the friend circle from the chat tab's title bar, puts a finger on its cover and picks 更换空间封面. */
	private Activity changeCover(MainActivity main) throws Exception {
		main.findViewById(R.id.main_tab02).performClick();
		// The chat fragment's view must exist before its title bar button can be clicked.
		assertTrue(StandIns.runUntil(15000, () -> main.chatFragment.tempChatFragment != null && main.chatFragment.tempChatFragment.getView() != null));
		main.chatFragment.tempChatFragment.getView().findViewById(R.id.titlebar_right_button).performClick();
		Activity shown = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(shown), shown instanceof FriendCircleActivity);
		circle = (FriendCircleActivity) shown;
		assertTrue(StandIns.runUntil(5000, () -> StandIns.hasRoom(circle.headerBgView)));
		// Tapping the cover opens a bottom dialog whose first item starts the cover screen.
		CreateCircleTest.tap(circle, circle.headerBgView);
		((ListViewWithoutScroll) ShadowDialog.getLatestDialog().findViewById(R.id.bottom_dialog_listview)).getItemView(0).performClick();
		coverStart = shadowOf(circle).getNextStartedActivityForResult();
		Activity cover = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(cover), cover instanceof ChangeCoverActivity);
		return cover;
	}

	/** In 网络图片, whose grid marks the cell marked (-1: none), picks the picture in the cell; its answer goes back. */
	private void pickedIn(Activity cover, int marked, int cell) throws Exception {
		View net = ((ListViewWithoutScroll) cover.findViewById(R.id.listview)).getItemView(0);
		assertTrue(StandIns.runUntil(5000, () -> StandIns.hasRoom(net)));
		CreateCircleTest.tap(cover, net);
		ShadowActivity.IntentForResult start = shadowOf(cover).getNextStartedActivityForResult();
		Activity chooser = StandIns.nextScreen(15000);
		GridView grid = (GridView) chooser.findViewById(R.id.gridview);
		// Exactly two cells: the default cover and the seeded sky picture.
		assertTrue(StandIns.runUntil(15000, () -> grid.getChildCount() == 2));
		for (int i = 0; i < 2; i++) {
			// Only the marked cell may show its icon; with marked at -1, none may.
			assertEquals("cell " + i, i == marked, StandIns.showsArt(grid.getChildAt(i).findViewById(R.id.backgrounds_item_icon)));
		}
		CreateCircleTest.tap(chooser, grid.getChildAt(cell).findViewById(R.id.backgrounds_item_iv));
		assertTrue(StandIns.runUntil(15000, chooser::isFinishing));
		// Results go back in order: from the chooser to the cover screen, then from the cover
		// screen to the circle.
		shadowOf(cover).receiveResult(start.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
		shadowOf(circle).receiveResult(coverStart.intent, shadowOf(cover).getResultCode(), shadowOf(cover).getResultIntent());
	}
}
