package net.velrevo.yoyoapp.module.download.services;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import net.velrevo.yoyoapp.common.db.FaceDb;
import net.velrevo.yoyoapp.module.facecenter.model.DownloadingModel;
import net.velrevo.yoyoapp.module.facecenter.model.FaceItemModel;
import net.velrevo.yoyoapp.util.AppFileUtils;

/**
 * Fetches the URL of one DownloadingModel into the folder of its type (update, face or voice),
 * under the name of its downloadId. A face package (type 1) is unpacked into ".<downloadId>" under
 * the face folder. Updates and faces report progress, end and failure by broadcast
 * ("action_update" / "action_download", extra "type" 0, 1 or 9); the listener hears every task.
 */
public class DownloadTask implements Runnable {

	private final Context context;
	private final DownloadingModel model;
	private final DownloadListener listener;
	private final URL url;
	private final String savePath;
	private volatile boolean paused;

	public DownloadTask(Context context, DownloadingModel model, DownloadListener listener)
			throws MalformedURLException {
		this.context = context;
		this.model = model;
		this.listener = listener;
		this.url = new URL(model.url);
		this.savePath = model.getDir() + File.separator + model.downloadId;
	}

	public String getSavePath() {
		return savePath;
	}

	public DownloadingModel getModel() {
		return model;
	}

	/** Stops the transfer at the next block; the listener is told it was paused. */
	public void pause() {
		paused = true;
	}

	@Override
	public void run() {
		if (listener != null) {
			listener.onDownloadStart(this);
		}
		File target = new File(savePath);
		File temp = new File(target.getParent(), "temp_" + target.getName());
		try {
			target.getParentFile().mkdirs();
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				throw new java.io.IOException("HTTP " + code);
			}
			long total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out;
			try {
				out = new FileOutputStream(temp);
			} catch (java.io.IOException e) {
				in.close();
				conn.disconnect();
				throw e;
			}
			byte[] buffer = new byte[8192];
			long done = 0;
			int lastPercent = -1;
			int n;
			try {
				while ((n = in.read(buffer)) != -1) {
					if (paused) {
						break;
					}
					out.write(buffer, 0, n);
					done += n;
					model.downloadedSize = done;
					int percent = total > 0 ? (int) (done * 100 / total) : 0;
					model.downloadedPrecent = percent;
					if (percent != lastPercent) {
						lastPercent = percent;
						Intent progress = newIntent(0);
						progress.putExtra("process_progress", percent);
						progress.putExtra("downloaded_size", done);
						progress.putExtra("total_size", total);
						send(progress);
					}
				}
			} finally {
				out.close();
				in.close();
				conn.disconnect();
			}
			if (paused) {
				temp.delete();
				if (listener != null) {
					listener.onDownloadPaused(this);
				}
				return;
			}
			target.delete();
			if (!temp.renameTo(target)) {
				throw new java.io.IOException("cannot move " + temp + " to " + target);
			}
			Intent end = newIntent(1);
			end.putExtra("downloaded_size", done);
			end.putExtra("total_size", total > 0 ? total : done);
			if (model.type == 1) {
				// A face package: unpacked beside the other faces, its description made readable, kept in FaceDb.
				String dirName = model.downloadId;
				String configName = AppFileUtils.unzipProfile(target,
						AppFileUtils.getFaceSubDir("." + dirName));
				target.delete();
				if (configName != null) {
					AppFileUtils.loadFaceModels(dirName, configName);
				}
				end.putExtra("config_name", configName);
				((FaceItemModel) model).configName = configName;
				FaceDb.insertOrUpdateFace((FaceItemModel) model);
			}
			send(end);
			if (listener != null) {
				listener.onDownloadComplete(this);
			}
		} catch (Exception e) {
			temp.delete();
			Intent failed = newIntent(9);
			failed.putExtra("error_info", "下载失败");
			send(failed);
			if (listener != null) {
				listener.onDownloadFailed(this, e);
			}
		}
	}

	private Intent newIntent(int type) {
		Intent intent = new Intent(model.type == 0 ? "action_update" : "action_download");
		intent.putExtra("type", type);
		intent.putExtra("id", model.downloadId);
		intent.putExtra("url", model.url);
		intent.putExtra("is_paused", paused);
		return intent;
	}

	/** Only updates and faces have screens that follow the transfer. */
	private void send(Intent intent) {
		if (context != null && (model.type == 0 || model.type == 1)) {
			context.sendBroadcast(intent);
		}
	}
}
