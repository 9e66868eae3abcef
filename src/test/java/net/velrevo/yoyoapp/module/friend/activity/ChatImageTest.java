/*
 * Checks that a picture sent in a one-to-one chat reaches the other user and that the image viewer
 * can turn pages through the chat album. The test writes a 40x30 PNG, opens a chat with bob and
 * picks the file through the chat menu by returning a result to the picker request. It then polls
 * bob's messages until one carries an image, and reads that image's URL to check its size. Last,
 * it opens the viewer on two images, opens the album from the page counter and passes the album's
 * result back by hand, expecting the counter to move from 2/2 to 1/2.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import backend.StandInBackend;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.utils.ChatActivityEnterclose;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An album picture sent in a one-to-one chat is uploaded; the other user gets its URL, which serves the picture. The image viewer's chat album. */
@RunWith(RobolectricTestRunner.class)
public class ChatImageTest {

	private StandIns standIns;

	@Before
	public void startStandIns() throws Exception {
		standIns = StandIns.start();
	}

	@After
	public void stopStandIns() {
		standIns.stop();
	}

	/**
	 * Depth-first search of the view tree for the first GridView backed by ChatMenuAdapter;
	 * returns null when none is attached yet.
	 */
	private static android.widget.GridView findMenu(android.view.View view) {
		if (view instanceof android.widget.GridView
				&& ((android.widget.GridView) view).getAdapter() instanceof net.velrevo.yoyoapp.module.friend.adapter.ChatMenuAdapter) {
			return (android.widget.GridView) view;
		}
		// Only view groups can hold the menu deeper down; children are searched in order and the
		// first hit wins.
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				android.widget.GridView found = findMenu(((android.view.ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void imagePickedFromTheAlbumIsUploadedAndReachesTheOtherUser() throws Exception {
		StandInBackend.Account bob = standIns.backend.addAccount("bob", "secret2", "Bob");
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		// Written into the app's cache dir, so the path handed back as the picked image is one the
		// app can read.
		java.io.File photo = new java.io.File(main.getCacheDir(), "photo.png");
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
		// Black but for one pixel at (3,4); only the width and height are checked later.
		image.setRGB(3, 4, 0xff0000);
		javax.imageio.ImageIO.write(image, "png", photo);
		ChatMessage chat = new ChatMessage();
		chat.setUserName(bob.id);
		chat.setNickName("Bob");
		ChatActivityEnterclose.startChat(main, false, chat);
		Activity screen = StandIns.nextScreen(15000);

		// The more button must show the menu grid before findMenu can find it; otherwise menu is
		// null and the next line fails.
		screen.findViewById(R.id.pv_more).performClick();
		android.widget.GridView menu = findMenu(screen.getWindow().getDecorView());
		// Position 1 of the menu adapter is the album entry. A fresh view is built for it, so its
		// click listener has to come from getView itself.
		menu.getAdapter().getView(1, null, menu).findViewById(R.id.chat_way_item_image).performClick();
		// The album click must have started LocalImageActivity for a result; its intent is reused
		// below so the result matches that request.
		android.content.Intent picker = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(net.velrevo.yoyoapp.module.image.LocalImageActivity.class.getName(), picker.getComponent().getClassName());
		java.util.ArrayList<net.velrevo.yoyoapp.module.settings.entity.AttachImageItem> picked = new java.util.ArrayList<net.velrevo.yoyoapp.module.settings.entity.AttachImageItem>();
		picked.add(new net.velrevo.yoyoapp.module.settings.entity.AttachImageItem(photo.getPath(), photo.getPath()));
		// Sends RESULT_OK with one AttachImageItem whose two paths are both the photo file, stored
		// under the key CircleConstants names.
		org.robolectric.Shadows.shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
				new android.content.Intent().putExtra(net.velrevo.yoyoapp.module.circle.CircleConstants.getSelectedImagesKey(), picked));

		// A one-element array lets the polling lambda keep the last reply for parsing afterwards.
		String[] reply = new String[1];
		// Polls bob's messages for up to 20 seconds until the JSON has an "img" key, i.e. the
		// upload has finished and the message was sent.
		assertTrue(StandIns.runUntil(20000, () -> (reply[0] = standIns.postAs(bob, "chat-retrieveMessage", "")).contains("\"img\"")));
		// Takes op.suc[0].img.url, so the first retrieved message must be the image one.
		String url = new com.google.gson.JsonParser().parse(reply[0]).getAsJsonObject().getAsJsonObject("op").getAsJsonArray("suc")
				.get(0).getAsJsonObject().getAsJsonObject("img").get("url").getAsString();
		// the app sends a re-encoded copy of the picture: the URL serves that image, at the picture's size
		java.awt.image.BufferedImage served = javax.imageio.ImageIO.read(new java.net.URL(url));
		assertEquals(40, served.getWidth());
		assertEquals(30, served.getHeight());

		// a viewer of the chat's images that shows the album: its page counter opens the chat album, whose tapped
		// image is the page the viewer turns to
		java.util.ArrayList<net.velrevo.yoyoapp.ui.showimage.ImageInfo> images = new java.util.ArrayList<net.velrevo.yoyoapp.ui.showimage.ImageInfo>();
		// Page 1 is the uploaded image and page 2 the local file; url and thumbUrl are the same
		// for each.
		for (String shown : new String[] { url, photo.toURI().toString() }) {
			net.velrevo.yoyoapp.ui.showimage.ImageInfo info = new net.velrevo.yoyoapp.ui.showimage.ImageInfo();
			info.url = info.thumbUrl = shown;
			info.time = System.currentTimeMillis();
			images.add(info);
		}
		// Opens the viewer from the chat's more button; the next assertion expects it to show the
		// second of the two images.
		net.velrevo.yoyoapp.ui.showimage.ShowImageWindow.startShowImage(screen.findViewById(R.id.pv_more), images, 1, 1, 0, 0, null, -1, true);
		Activity viewer = StandIns.nextScreen(15000);
		assertTrue(StandIns.runUntil(15000, () -> StandIns.viewWithText(viewer.getWindow().getDecorView(), "2/2") != null));
		StandIns.viewWithText(viewer.getWindow().getDecorView(), "2/2").performClick();
		Activity album = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(album), album instanceof ChatAlbumActivity);
		assertTrue(StandIns.headsScreen(album.findViewById(R.id.titlebar)));
		android.view.View[] first = new android.view.View[1];
		// Waits until the cell for the album's first ImageInfo is shown and clickable; its value
		// is kept in first[0].
		assertTrue(StandIns.runUntil(15000, () -> (first[0] = imageCell(album.getWindow().getDecorView(), ((ChatAlbumActivity) album).imageInfos.get(0))) != null));
		first[0].performClick();
		// The finishing album's result and code are delivered to the viewer by hand, paired with
		// the album's own intent.
		org.robolectric.Shadows.shadowOf(viewer).receiveResult(album.getIntent(), org.robolectric.Shadows.shadowOf(album).getResultCode(),
				org.robolectric.Shadows.shadowOf(album).getResultIntent());
		assertTrue(StandIns.runUntil(5000, () -> StandIns.viewWithText(viewer.getWindow().getDecorView(), "1/2") != null));
	}

	/** The album's shown cell of this image. */
	private static android.view.View imageCell(android.view.View view, Object image) {
		// A match needs all three: the view is shown, has a click listener and is tagged with this
		// image; image must be non-null for equals.
		if (view.isShown() && view.hasOnClickListeners() && image.equals(view.getTag())) {
			return view;
		}
		// The loop condition also checks for ViewGroup, so leaf views end the search without
		// casting.
		for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
			android.view.View found = imageCell(((android.view.ViewGroup) view).getChildAt(i), image);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
