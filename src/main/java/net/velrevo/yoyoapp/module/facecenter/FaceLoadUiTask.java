/*
 * UI-thread half of FaceLoadThread: copies the loaded allFaces into the activity's list, pushes
 * the downloaded count to the adapter, drag controller and header, then starts the first server
 * request.
 */
package net.velrevo.yoyoapp.module.facecenter;

class FaceLoadUiTask implements Runnable {
	final FaceLoadThread loadThread;

	FaceLoadUiTask(FaceLoadThread loadThread) {
		this.loadThread = loadThread;
	}

	/**
	 * UI线程
	 */
	public void run() {
		loadThread.activity.faces.addAll(FaceCenterActivity.allFaces);
		loadThread.activity.refreshAdapter();
		loadThread.activity.downloadedHeader.setCatalog(
				loadThread.activity.downloadedCount, "已下载");
		loadThread.activity.adapter.setAllFaces(FaceCenterActivity.allFaces);
		loadThread.activity.requestFaces();
	}
}
