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
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.common.send.activity.Send_DynamicShareActivity;
import net.velrevo.yoyoapp.common.send.ui.AddTextView;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.image.LocalImageActivity;
import net.velrevo.yoyoapp.module.settings.entity.AttachImageItem;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;
import net.velrevo.yoyoapp.util.YoYoEnum;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Photos picked from the gallery through the friend circle's camera button are uploaded and posted. */
@RunWith(RobolectricTestRunner.class)
public class FriendCirclePhotoTest {

	private StandIns standIns;

	@Before
	public void startStandIns() throws Exception {
		standIns = StandIns.start();
	}

	@After
	public void stopStandIns() {
		standIns.stop();
	}

	private static AttachImageItem picture(File dir, String name) throws Exception {
		File file = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return new AttachImageItem(file.getPath(), file.getPath());
	}

	@Test
	public void photosPickedInTheFriendCircleArePostedWithTheirUploads() throws Exception {
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		main.findViewById(R.id.main_tab02).performClick();
		assertTrue(StandIns.runUntil(15000, () -> main.chatFragment.tempChatFragment != null && main.chatFragment.tempChatFragment.getView() != null));
		main.chatFragment.tempChatFragment.getView().findViewById(R.id.titlebar_right_button).performClick();
		Activity circle = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(circle), circle instanceof FriendCircleActivity);

		// the camera button offers camera, local pictures and network pictures; the local gallery answers
		// as it does when two pictures are picked
		circle.findViewById(R.id.titlebar_right_button).performClick();
		((ListViewWithoutScroll) ShadowDialog.getLatestDialog().findViewById(R.id.bottom_dialog_listview)).getItemView(1).performClick();
		ShadowActivity.IntentForResult gallery = shadowOf(circle).getNextStartedActivityForResult();
		assertEquals(LocalImageActivity.class.getName(), gallery.intent.getComponent().getClassName());
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ArrayList<AttachImageItem> images = new ArrayList<AttachImageItem>();
		images.add(picture(circle.getCacheDir(), "pier.png"));
		images.add(picture(circle.getCacheDir(), "boats.png"));
		shadowOf(circle).receiveResult(gallery.intent, 10001, new Intent().putExtra(CircleConstants.getSelectedImagesKey(), images));
		Activity composer = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(composer), composer instanceof Send_DynamicShareActivity);

		((AddTextView) composer.findViewById(R.id.edittext_veiw_root)).getEditText().setText("two pictures from the pier this evening, boats coming in");
		composer.findViewById(R.id.titlebar_right_text_button).performClick();
		// after the text check the composer brings the friend circle back to the front with the post to send,
		// and the circle hands it to the app's service, which uploads the pictures and then sends the post
		Intent[] back = new Intent[1];
		assertTrue(StandIns.runUntil(20000, () -> (back[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
		assertEquals(FriendCircleActivity.class.getName(), back[0].getComponent().getClassName());
		org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent(circle, StandIns.delivered(back[0]));
		assertTrue(StandIns.runUntil(20000, () -> !standIns.backend.records("post").isEmpty()));
		Map<String, Object> post = standIns.backend.records("post").get(0);
		assertEquals("post-processPost", post.get("action"));
		String body = String.valueOf(post.get("body"));
		assertTrue(body, body.contains("boats coming in"));
		// both pictures travel as the addresses the upload gave them
		assertEquals(body, 3, body.split("<img url=\"http://" + standIns.backend.getHost() + "/files/", -1).length);
		// the friend circle shows the post at the top, marked sent once the server took it
		FriendCircleActivity friends = (FriendCircleActivity) circle;
		assertTrue(StandIns.runUntil(15000, () -> !friends.posts.isEmpty() && friends.posts.get(0).getTxt().contains("boats coming in")
				&& friends.posts.get(0).getSendStatus() == YoYoEnum.SendStatus.Success.getValue()));
		// opened again, the friend circle has the post from the server with both its pictures
		circle.finish();
		main.chatFragment.tempChatFragment.getView().findViewById(R.id.titlebar_right_button).performClick();
		FriendCircleActivity again = (FriendCircleActivity) StandIns.nextScreen(15000);
		assertTrue(StandIns.runUntil(15000, () -> !again.posts.isEmpty() && again.posts.get(0).getTxt().contains("boats coming in")));
		assertEquals(2, again.posts.get(0).getContent().pic.size());
	}
}
