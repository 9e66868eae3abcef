/*
 * Background thread that uploads a task's blocks when the task already has file info, or when
 * prepareFileInfo returns false (no stored URL). It loads the block indices recorded for the file
 * key and passes them, with the task's tracker, to BlockFileUploader.
 */
package net.velrevo.yoyoapp.common.upload;

import java.util.List;

import net.velrevo.yoyoapp.common.db.UploadFileDb;

class BlockUploadThread extends Thread {

final FileUploadTask task;

BlockUploadThread(FileUploadTask task) {
	super();
	this.task = task;
}
@Override
public void run() {
	if (task.fileInfo != null || !task.prepareFileInfo(task.file)) {
		List<Integer> indexList = null;
		try {
			// If the lookup fails, indexList stays null and the upload still proceeds.
			indexList = UploadFileDb.queryFileBlocks(task.fileInfo.fileKey);
		} catch (Throwable e) {
		}
		BlockFileUploader.uploadFile(task.fileInfo, task.fileKey, task.isImage, indexList, task.tracker);
	}
}
}
