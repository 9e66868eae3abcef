package net.velrevo.yoyoapp.module.friend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import backend.StandInBackend;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.common.db.FriendDb;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The me tab's QR icon shows my QR card, which reads as a link to my zone; a friend's card reads as a link to his. */
@RunWith(RobolectricTestRunner.class)
public class MyQuickMarkTest {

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
	public void myQrCardReadsAsMyZoneLink() throws Exception {
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		main.mainTabLayout.findViewById(R.id.main_tab04).performClick();
		View qrButton = main.meFragment.getView().findViewById(R.id.me_main_header_qcode);
		assertTrue(StandIns.runUntil(15000, () -> StandIns.showsArt(qrButton)));
		qrButton.performClick();
		Activity card = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(card), card instanceof MyQuickMarkActivity);
		assertTrue(StandIns.headsScreen(card.findViewById(R.id.titlebar)));

		assertEquals("ToZoneActivity?username=" + XmppUtils.getCurrentUserName(), zoneLink(card));
		assertEquals(standIns.backend.findAccount("alice").id, XmppUtils.getCurrentUserName());
	}

	/** A card opened with a friend's item, as from his contact, reads as a link to his zone. */
	@Test
	public void friendsQrCardReadsAsHisZoneLink() throws Exception {
		// her account is made first, as in the case above, so that his id is none that the app's database, kept over
		// this class's cases, holds already
		standIns.backend.addAccount("alice", "secret1", "alice");
		StandInBackend.Account bob = standIns.friend("bob", "Bob");
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		main.mainTabLayout.findViewById(R.id.main_tab02).performClick();
		// her contacts, Bob among them, are synced once the chat tab is up
		assertTrue(StandIns.runUntil(20000, () -> FriendDb.selectFriends() != null
				&& FriendDb.selectFriends().stream().anyMatch(f -> bob.id.equals(f.getUsername()))));
		MyQuickMarkActivity.start(main, FriendDb.selectFriends().stream().filter(f -> bob.id.equals(f.getUsername())).findFirst().get());
		Activity card = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(card), card instanceof MyQuickMarkActivity);
		assertTrue(StandIns.texts(card).toString(), StandIns.texts(card).contains("Bob"));
		assertEquals("ToZoneActivity?username=" + bob.id, zoneLink(card));
	}

	/** What the card's QR code reads as: the text behind its "smic://" scheme, Base64 decoded. */
	private static String zoneLink(Activity card) throws Exception {
		Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.my_quickmack_quickmack)).getDrawable()).getBitmap();
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		for (int i = 0; i < pixels.length; i++) {
			// the card is drawn over its light background: clear modules read as white
			pixels[i] = (pixels[i] >>> 24) == 0 ? 0xffffffff : pixels[i];
		}
		String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
		assertTrue(text, text.startsWith("smic://"));
		return new String(Base64.decode(text.substring(7), Base64.DEFAULT));
	}
}
