/*
 * Background thread that finds the GIF for one face key and hands it to FaceManager.postResult. It
 * tries three sources in order: a GIF in a hidden per-group folder under the face directory, then
 * a cache file named by the encoded face name, then an HTTP GET that saves into that same cache
 * path before loading it. Each outcome that reaches the end, including a failure or a non-200
 * reply, posts a result, with a null holder when nothing loaded. This lets the handler release the
 * key from FaceManager's loading list.
 */
package net.velrevo.yoyoapp.ui.faceview;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.velrevo.yoyoapp.util.CipherUtil;
import net.velrevo.yoyoapp.module.friend.utils.Utils;
import net.velrevo.yoyoapp.util.AppFileUtils;
import net.velrevo.yoyoapp.util.StringUtils;

class FaceDownloadThread extends Thread {
	private final String key;
	private final String faceName;
	private final FaceLoadCallback callback;

	FaceDownloadThread(String key, String faceName, FaceLoadCallback listener) {
		this.key = key;
		this.faceName = faceName;
		this.callback = listener;
	}

	@Override
	public void run() {

		// Precondition: key has the form group + SEPARATOR + big face name, which
		// FaceManager.showGif checks before starting this thread.
		String[] ss = key.split(StringUtils.SEPARATOR);
		String groupName = ss[0];
		String bigFaceName = ss[1];
		FaceMovieHolder holder = null;
		try {
			File gifFromAssets = new File(AppFileUtils.getFaceDir()
					+ File.separator + "." + groupName + File.separator
					+ bigFaceName + ".gif");
			holder = FaceManager.loadGif(gifFromAssets);
			if (holder != null) {
				FaceManager.postResult(key, faceName, callback, holder);
				return;
			}
			// The download is written to this same path, so a later run finds it here in the cache
			// step instead of fetching again.
			String fullPath = AppFileUtils.getGifCacheDir() + File.separator
					+ CipherUtil.encode(faceName);
			File gifFile = new File(fullPath);
			holder = FaceManager.loadGif(gifFile);
			if (holder != null) {
				FaceManager.postResult(key, faceName, callback, holder);
				return;
			}

			String urlStr = Utils.getBigPicUrl(faceName);
			URL url = new URL(urlStr);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5 * 1000);
			conn.setRequestMethod("GET");
			InputStream inputStream = conn.getInputStream();
			// A non-200 reply skips this block and falls through to the final postResult, where
			// holder is still null.
			if (conn.getResponseCode() == 200 && inputStream != null) {
				AppFileUtils.writeStreamToFile(inputStream, fullPath, true);
				// 稍等后再读取文件
				Thread.sleep(1000);
				gifFile = new File(fullPath);
				holder = FaceManager.loadGif(gifFile);
				FaceManager.postResult(key, faceName, callback, holder);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		FaceManager.postResult(key, faceName, callback, holder);
	}
}
