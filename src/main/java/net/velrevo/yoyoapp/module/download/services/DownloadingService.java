package net.velrevo.yoyoapp.module.download.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import net.velrevo.yoyoapp.module.facecenter.model.DownloadingModel;
import net.velrevo.yoyoapp.module.facecenter.model.FaceItemModel;
import net.velrevo.yoyoapp.util.YoYoEnum;

/**
 * The download service: one queue of downloads (app update, face packages) worked through in turn
 * by taskManager, and a watch on the face folder that reports deleted faces. It stops on the
 * "action_stop_service" broadcast.
 */
public class DownloadingService extends Service {

	static final TaskManager taskManager = new TaskManager();

	private RecursiveFileObserver observer;
	private final BroadcastReceiver stopReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			stopSelf();
		}
	};

	/** Queues a download and keeps the service running while it goes. */
	public static void start(Context context, DownloadingModel model) {
		taskManager.startManage();
		taskManager.addTask(model);
		context.startService(new Intent(context, DownloadingService.class));
	}

	/** Starts the service watching the given folder for deleted faces. */
	public static void start(Context context, String watchDir) {
		taskManager.startManage();
		context.startService(new Intent(context, DownloadingService.class).putExtra("dir", watchDir));
	}

	public static void startDownload(Context context, DownloadingModel model) {
		start(context, model);
	}

	/** Downloading while a face with this id (or download id) is queued or running, else Download. */
	public static int getDownloadStatus(String id) {
		return taskManager.contains(id) ? YoYoEnum.FaceStatus.Downloading.getValue()
				: YoYoEnum.FaceStatus.Download.getValue();
	}

	public static boolean hasRunningTasks() {
		return taskManager.hasTasks();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(stopReceiver, new IntentFilter("action_stop_service"));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String dir = intent == null ? null : intent.getStringExtra("dir");
		if (dir != null && observer == null) {
			observer = new RecursiveFileObserver(this, dir, android.os.FileObserver.DELETE
					| android.os.FileObserver.DELETE_SELF);
			observer.startWatching();
		}
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new DownloadServiceImpl(this);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(stopReceiver);
		if (observer != null) {
			observer.stopWatching();
		}
		super.onDestroy();
	}

	/** The queue of downloads, worked by one thread in the order they were added. */
	static class TaskManager implements Runnable {
		private final LinkedBlockingQueue<DownloadingModel> queue = new LinkedBlockingQueue<DownloadingModel>();
		private final List<DownloadingModel> pending = new ArrayList<DownloadingModel>();
		private Thread worker;
		private Context context;

		synchronized void startManage() {
			if (worker == null) {
				context = net.velrevo.yoyoapp.module.YoYoApplication.getInstance();
				worker = new Thread(this, "DownloadingService");
				worker.setDaemon(true);
				worker.start();
			}
		}

		/** A model already queued (same download id) is not queued twice. */
		synchronized void addTask(DownloadingModel model) {
			for (DownloadingModel m : pending) {
				if (m.downloadId != null && m.downloadId.equals(model.downloadId)) {
					return;
				}
			}
			pending.add(model);
			queue.add(model);
		}

		synchronized boolean contains(String id) {
			for (DownloadingModel m : pending) {
				if (id != null && (id.equals(m.downloadId)
						|| (m instanceof FaceItemModel && id.equals(((FaceItemModel) m).id)))) {
					return true;
				}
			}
			return false;
		}

		synchronized boolean hasTasks() {
			return !pending.isEmpty();
		}

		@Override
		public void run() {
			while (true) {
				DownloadingModel model;
				try {
					model = queue.take();
				} catch (InterruptedException e) {
					return;
				}
				try {
					new DownloadTask(context, model, null).run();
				} catch (Exception e) {
					e.printStackTrace();
				}
				synchronized (this) {
					pending.remove(model);
				}
			}
		}
	}
}
