package net.velrevo.yoyoapp.util;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.YoYoApplication;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Facts about the device: identity sent at login, storage, maker quirks.
 */
public class DeviceUtils {

	/** Half a dp in pixels, at least 1: the width of hairline dividers. */
	public static int halfPixel = Math.max(1, (int) (DisplayUtils.dpToPxFloat(0.5f)));

	/** The device's id (Android's secure id), or null when there is none. */
	public static String getDeviceId() {
		try {
			String id = Settings.Secure.getString(YoYoApplication.getInstance().getContentResolver(),
					Settings.Secure.ANDROID_ID);
			return id == null || id.length() == 0 ? null : id;
		} catch (Exception e) {
			return null;
		}
	}

	/** The wlan MAC address as aa:bb:..., or null when it can't be read. */
	public static String getMacAddress() {
		try {
			for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (!"wlan0".equalsIgnoreCase(nif.getName())) continue;
				byte[] mac = nif.getHardwareAddress();
				if (mac == null || mac.length == 0) return null;
				StringBuilder sb = new StringBuilder();
				for (byte b : mac) {
					if (sb.length() > 0) sb.append(':');
					sb.append(String.format("%02x", b));
				}
				return sb.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	/** Free space of the external storage in MB (of the internal data dir when none is mounted). */
	public static long getAvailableStorage() {
		try {
			String path = AppFileUtils.isExternalStorageMounted()
					? Environment.getExternalStorageDirectory().getPath()
					: Environment.getDataDirectory().getPath();
			StatFs stat = new StatFs(path);
			return stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / (1024 * 1024);
		} catch (Exception e) {
			return 0;
		}
	}

	public static int getTopicFooterBg() {
		return R.drawable.bg_topic_footer_xml;
	}

	public static boolean isBelowHoneycomb() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;
	}

	public static boolean isSamsung() {
		return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("samsung");
	}
}
