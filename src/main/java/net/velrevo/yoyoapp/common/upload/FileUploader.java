/*
 * Static entry point for uploads. It checks the path, creates a FileUploadTask and starts its
 * first attempt. Results from any thread are posted to a shared Handler, which init creates on the
 * calling thread. init must therefore run before notifyListener is used.
 */
package net.velrevo.yoyoapp.common.upload;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;

public class FileUploader {
static String messageDataKey = "MessageDataKey";
static Handler handler;
static String thumbSuffix = "_s";
static String originalSuffix = "";
/**
 * Used as both thumbnail width and height for every new FileInfo.
 */
static int thumbSize = 230;

public static void init() {
	handler = new ResultHandler();
}

public static void upload(String path, UploadCallback listener) {
	uploadFile(path, false, false, listener);
}

public static void uploadFile(String path, boolean isImage, boolean needThumb, UploadCallback listener) {
	// Empty, missing or non-file paths are reported as failure through the handler rather than
	// thrown.
	if (TextUtils.isEmpty(path)) {
		notifyListener(listener, null);
		return;
	}
	
	File file = new File(path);
	if (!file.exists() || !file.isFile()) {
		notifyListener(listener, null);
		return;
	}
	
	FileUploadTask task = new FileUploadTask(path, file, isImage, needThumb, listener);
	task.retry();
}

public static void uploadThumb(String path, UploadCallback listener) {
	uploadFile(path, true, false, listener);
}

static void notifyListener(UploadCallback listener, FileInfo info) {
	Message msg = new Message();
	msg.obj = listener;
	// A null info sends no bundle, which ResultHandler turns into a failed result.
	if (info != null) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(messageDataKey, info);
		msg.setData(bundle);
	}
	handler.sendMessage(msg);
}
}
