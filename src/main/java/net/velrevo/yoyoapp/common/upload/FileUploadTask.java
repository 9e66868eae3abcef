/*
 * Drives one file upload. retry starts a BlockUploadThread that prepares file info and uploads
 * blocks. When the blocks are done, the UploadTracker calls doUpload to ask the server to join
 * them. The reply either stores the result and notifies the callback, or triggers a retry. fileKey
 * and fileInfo are shared across these steps and threads.
 */
package net.velrevo.yoyoapp.common.upload;

import android.text.TextUtils;

import java.io.File;
import java.util.UUID;

import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.db.UploadFileDb;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.util.AppFileUtils;

class FileUploadTask {

BlockExecutor tracker;
/**
 * A single handler instance shared by all tasks.
 */
static ResponeHandler<UploadFileResponse> responeHandler = new UploadResponseHandler();  
File file;
UnionFileRequset request = null;
FileInfo fileInfo;
String fileKey;
boolean isImage;
boolean needThumb;
private String path;
UploadCallback callback;
/**
 * Counts every call to retry, including the first one from FileUploader. The fourth call fails
 * instead of starting a thread, so a file gets at most three upload runs.
 */
private int retryCount;

public 
FileUploadTask(String path, File file, boolean isImage, boolean needThumb, UploadCallback callback) {
	this.tracker = new UploadTracker(this);
	this.path = path;
	this.file = file;
	this.isImage = isImage;
	this.needThumb = needThumb;
	this.callback = callback;
}

final void doUpload(String fileName, String fileKey,
		boolean isAmr, int indexCount, String suffix, boolean thumbnail, int bigWidth,
		int bigHeight, UploadCallback callback) {
	if (request == null) {
		request = new UnionFileRequset();
	}
	request.setDatas(fileKey, indexCount, suffix, thumbnail?1:0, bigWidth, bigHeight);
	UploadFileResponse fileResp = YoYoClient.doRequest(ApiUrls.getUnionFile(), request,
			FileUploadTask.responeHandler);
	// Success needs a non-null response with opCode 1 and code 1; anything else goes to
	// handleFailure.
	if (fileResp != null && fileResp.opCode == 1 && fileResp.getCode() == 1) {
		handleResponse(fileResp);
	} else {
		handleFailure(fileResp);
	}
}

private void handleResponse(UploadFileResponse fileResp) {
	// Without file info, the callback receives null and so reports failure.
	if (fileInfo == null) {
		FileUploader.notifyListener(callback, fileInfo);
		return;
	}
	fileInfo.thmWidth = fileResp.width;
	fileInfo.thmHeight = fileResp.height;
	fileInfo.url = fileResp.url;
	fileInfo.isOriginalUrl = fileResp.isOrigninalUrl();
	try {
		// Saving the record, deleting the compressed copy and clearing the block records each
		// swallow their own errors, so one failing step does not stop the rest. The callback is
		// notified after the save attempt.
		UploadFileDb.insertFileInfo(fileInfo);
	} catch (Exception e) {
	}
	FileUploader.notifyListener(callback, fileInfo);
	try {
		if (fileInfo.isNeedThm) {
			AppFileUtils.deleteFile(fileInfo.getCompressImagePath());
		}
	} catch (Exception e) {
	}
	try {
		UploadFileDb.deleteAllBlocks(fileInfo.fileKey);
	} catch (Exception e) {
	}
}

boolean prepareFileInfo(File file) {
	final String fileId = FileInfo.getFileId(path, file.lastModified(), file.length());
	FileInfo localFile = null;
	try {
		localFile = UploadFileDb.selectUploadFile(fileId);
	} catch (Exception e) {
	}
	// A stored record with a URL means the file was already uploaded: the callback gets that
	// record and true skips the upload. A record without a URL keeps its file key, so blocks
	// uploaded earlier stay matched.
	if (localFile != null) {
		if (!TextUtils.isEmpty(localFile.url)) {
			localFile.isImage = isImage;
			localFile.isNeedThm = needThumb;
			FileUploader.notifyListener(callback, localFile);
			return true;
		} else {
			fileKey = localFile.fileKey;
		}
	}
	fileInfo = new FileInfo(path, file.lastModified(), file.length(), isImage,
			FileUploader.thumbSize, FileUploader.thumbSize);
	// Carries over the block count from the stored record when one exists.
	if (localFile != null) {
		fileInfo.blockCount = localFile.blockCount;
	}
	fileInfo.fileId = fileId;
	// A random key is made only when no stored key was found.
	if (fileKey == null) {
		fileKey = UUID.randomUUID().toString();
	}
	fileInfo.fileKey = fileKey;
	fileInfo.isNeedThm = needThumb;
	
	String suffix = null;
	try {
		// Resolver errors are ignored, and the path's extension is used instead.
		suffix = FileSuffixResolver.resolveSuffix(path);
	} catch (Throwable e) {
	}
	if (suffix == null) {
		suffix = (AppFileUtils.getFileExtension(path));
	}
	fileInfo.setSuffix(suffix);
	return false;
}

private void handleFailure(UploadFileResponse fileResp) {
	// When the server lists missing block indices, those block records are deleted locally and the
	// upload is retried so they are sent again. With no list, or if that step throws, the callback
	// gets null.
	if (fileResp != null && fileResp.notExistIndex != null && fileResp.notExistIndex.length != 0) {
		try {
			UploadFileDb.deleteBlocks(fileKey, fileResp.notExistIndex);
			retry();
			return;
		} catch (Exception e) {
		}
	}
	FileUploader.notifyListener(callback, null);
}

public void retry() {
	++retryCount;
	if (retryCount > 3) {
		FileUploader.notifyListener(callback, null);
		return;
	}
	// The tracker's counters and pool are reset before the new thread starts submitting blocks.
	tracker.reset();
	BlockUploadThread thread = new BlockUploadThread(this);
	thread.start();
}
}
