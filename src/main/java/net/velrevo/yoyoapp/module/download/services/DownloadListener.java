package net.velrevo.yoyoapp.module.download.services;

/**
 * Told of the steps of one DownloadTask, on the thread that runs the task.
 */
public interface DownloadListener {

	void onDownloadStart(DownloadTask task);

	void onDownloadFailed(DownloadTask task, Throwable error);

	void onDownloadPaused(DownloadTask task);

	void onDownloadComplete(DownloadTask task);
}
