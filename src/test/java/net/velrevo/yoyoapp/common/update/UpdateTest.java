/*
 * Walks the settings path to an app update. It logs alice in and seeds an installPackage record
 * with a high innerVersion, whose packageUrl points at bytes the backend serves. It then opens the
 * me tab's settings. The update dialog must show the seeded description. Confirming it downloads
 * the package and starts a VIEW intent on the saved file, whose bytes must match the served ones.
 */
package net.velrevo.yoyoapp.common.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.util.AppFileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings screen finds a newer version; the package downloads and its install is started. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	private StandIns standIns;

	@Before
	public void startStandIns() throws Exception {
		standIns = StandIns.start();
	}

	@After
	public void stopStandIns() {
		// The location is held at class level by the location client, so it is cleared here or it
		// would carry into later tests.
		com.baidu.location.LocationClient.setLocation(null);
		standIns.stop();
	}

	@Test
	public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
		// External storage must read as mounted before any screen starts, because the package is
		// saved under AppFileUtils.getUpdateDir().
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		// Seed 7 makes the 300000 bytes the same on every run; they are compared byte for byte at
		// the end.
		byte[] apk = new byte[300000];
		new java.util.Random(7).nextBytes(apk);
		Map<String, Object> version = new HashMap<String, Object>();
		version.put("innerVersion", 99999);
		version.put("minVersion", 1);
		version.put("version", "9.1");
		version.put("name", "yoyo");
		version.put("packageSize", 0);
		version.put("description", "修复了一些问题");
		// putFile returns the address the backend serves these bytes from, which the dialog
		// downloads.
		version.put("packageUrl", standIns.backend.putFile("yoyo_9.1.apk", apk));
		standIns.backend.seed("installPackage", version);
		com.baidu.location.LocationClient.setLocation(new com.baidu.location.BDLocation(22.54, 114.06, "广东", "深圳", "福田区"));

		main.mainTabLayout.findViewById(R.id.main_tab04).performClick();
		main.meFragment.getView().findViewById(R.id.titlebar_right_button).performClick();
		// The first screen after the settings tap is not checked; the update dialog activity
		// follows it.
		StandIns.nextScreen(15000);
		Activity dialog = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(dialog), dialog instanceof UpdateAppDialogActivity);
		UpdateDialog update = ((UpdateAppDialogActivity) dialog).updateDialog;
		assertTrue(StandIns.texts(update.getWindow().getDecorView()).toString(),
				StandIns.texts(update.getWindow().getDecorView()).contains("修复了一些问题"));

		update.findViewById(R.id.txt_dialog_yes).performClick();
		// A one-element array lets the polling lambda keep the intent it finds, since a lambda
		// cannot assign a local.
		final Intent[] install = new Intent[1];
		assertTrue(StandIns.runUntil(20000, () -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		File saved = new File(AppFileUtils.getUpdateDir(), "yoyo_9.1.apk");
		// The install intent must point at the very file the download wrote, not only at a
		// matching name.
		assertEquals(saved.getAbsolutePath(), install[0].getData().getPath());
		assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
	}
}
