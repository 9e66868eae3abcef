/*
 * Block tracker tied to one FileUploadTask. When all expected blocks succeed, it asks the server
 * to join them through doUpload. If any block failed, the callback receives failure.
 */
package net.velrevo.yoyoapp.common.upload;

class UploadTracker extends BlockExecutor {
final FileUploadTask task;

UploadTracker(FileUploadTask task) {
	super();
	this.task = task;
}

@Override
public synchronized void onFinished(boolean finished) {
	if (finished) {
		// Needs task.fileInfo to be set. fileInfo.blockCount is passed as the index count.
		task.doUpload(task.fileInfo.getFileId(), task.fileKey,
				task.isImage, task.fileInfo.blockCount, task.fileInfo.getSuffix(), 
				task.needThumb, task.fileInfo.width, task.fileInfo.height, 
				task.callback);
	} else {
		FileUploader.notifyListener(task.callback, null);
	}
}

}
