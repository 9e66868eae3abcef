package net.velrevo.yoyoapp.module.friend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.image.CutImageActivity;
import net.velrevo.yoyoapp.module.image.LocalImageActivity;
import net.velrevo.yoyoapp.module.settings.entity.AttachImageItem;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** J10/J27: the friend circle's cover is changed to a picture picked from the album, cropped and uploaded. */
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
		main.findViewById(R.id.main_tab02).performClick();
		assertTrue(StandIns.runUntil(15000, () -> main.chatFragment.tempChatFragment != null && main.chatFragment.tempChatFragment.getView() != null));
		main.chatFragment.tempChatFragment.getView().findViewById(R.id.titlebar_right_button).performClick();
		Activity circle = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(circle), circle instanceof FriendCircleActivity);

		((FriendCircleActivity) circle).headerBgView.performClick();
		((ListViewWithoutScroll) ShadowDialog.getLatestDialog().findViewById(R.id.bottom_dialog_listview)).getItemView(0).performClick();
		ShadowActivity.IntentForResult coverStart = shadowOf(circle).getNextStartedActivityForResult();
		Activity cover = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(cover), cover instanceof ChangeCoverActivity);
		assertTrue(StandIns.headsScreen(cover.findViewById(R.id.titlebar)));

		// the album row opens the local gallery, which answers with the picture picked
		assertTrue(StandIns.runUntil(5000, () -> StandIns.hasRoom(((ListViewWithoutScroll) cover.findViewById(R.id.listview)).getItemView(1))));
		((ListViewWithoutScroll) cover.findViewById(R.id.listview)).getItemView(1).performClick();
		ShadowActivity.IntentForResult gallery = shadowOf(cover).getNextStartedActivityForResult();
		assertEquals(LocalImageActivity.class.getName(), gallery.intent.getComponent().getClassName());
		StandIns.nextScreen(1000);
		File file = new File(cover.getCacheDir(), "beach.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ArrayList<AttachImageItem> images = new ArrayList<AttachImageItem>();
		images.add(new AttachImageItem(file.getPath(), file.getPath()));
		shadowOf(cover).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtra(CircleConstants.getSelectedImagesKey(), images));

		// the crop screen opens on it; its OK hands the cropped picture back
		ShadowActivity.IntentForResult cropStart = shadowOf(cover).getNextStartedActivityForResult();
		Activity crop = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(crop), crop instanceof CutImageActivity);
		assertTrue(StandIns.runUntil(15000, () -> { crop.findViewById(R.id.cut_image_ok).performClick(); return crop.isFinishing(); }));
		shadowOf(cover).receiveResult(cropStart.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
		assertTrue(cover.isFinishing());
		shadowOf(circle).receiveResult(coverStart.intent, shadowOf(cover).getResultCode(), shadowOf(cover).getResultIntent());

		List<Map<String, Object>> kept = standIns.backend.records("user");
		assertTrue(StandIns.runUntil(20000, () -> kept.stream().anyMatch(r -> r.containsKey("zoneBackgroundUrl"))));
		Map<String, Object> update = kept.stream().filter(r -> r.containsKey("zoneBackgroundUrl")).findFirst().get();
		assertEquals("user-updateUserProfile", update.get("action"));
		String url = String.valueOf(update.get("zoneBackgroundUrl"));
		assertTrue(url, url.startsWith("http://" + standIns.backend.getHost() + "/files/"));
		assertTrue("the suffix once: " + url, url.replaceAll("#.*", "").matches("http://[^/]+/files/[^./]+\\.[a-z]+(_size.*)?"));
	}
}
