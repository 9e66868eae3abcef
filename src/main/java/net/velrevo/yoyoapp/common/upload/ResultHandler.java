/*
 * Runs on the looper of the thread that called FileUploader.init. It turns each posted message
 * into an UploadResult and calls the callback held in msg.obj; messages without an UploadCallback
 * there are dropped.
 */
package net.velrevo.yoyoapp.common.upload;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class ResultHandler extends Handler {

@Override
public void handleMessage(Message msg) {
	super.handleMessage(msg);
	final Object listenerObject = msg.obj;
	if (listenerObject == null || !(listenerObject instanceof UploadCallback)) {
		return;
	}
	
	FileInfo fileInfo= null;
	Bundle data = msg.getData();
	if (data != null) {
		Object infoObject = data.get(FileUploader.messageDataKey);
		if (infoObject != null && infoObject instanceof FileInfo) {
			fileInfo = (FileInfo)infoObject;
		}
	}
	
	
	UploadCallback listener = (UploadCallback)listenerObject;
	UploadResult result = new UploadResult();
	// Starts as originalSuffix. It is set as the result URL whenever file info exists, even when
	// the server URL is empty.
	String finalUrl = FileUploader.originalSuffix;
	if (fileInfo != null) {
		if (!TextUtils.isEmpty(fileInfo.url)) {
			final String suffix = fileInfo.getSuffix();
			// For example, url "u", suffix jpg, size 800x600, thumbnail 230x230 and a non-original
			// URL give "u.jpg_size800x600#u_s.jpg_size230x230".
			if (fileInfo.isImage && fileInfo.isNeedThm) {
				finalUrl = String.format("%s.%s_size%dx%d#%s%s.%s_size%dx%d",
						fileInfo.url,
						suffix,
						fileInfo.width,
						fileInfo.height,
						fileInfo.url,
						fileInfo.isOriginalUrl ? FileUploader.originalSuffix : FileUploader.thumbSuffix,
						suffix,
						fileInfo.thmWidth,
						fileInfo.thmHeight);
			} else if(fileInfo.isImage) {
				finalUrl = String.format("%s.%s_size%dx%d",
						fileInfo.url,
						suffix,
						fileInfo.width,
						fileInfo.height);
			} else {
				// Non-image uploads get only the suffix, e.g. "u.amr".
				finalUrl = String.format("%s.%s", fileInfo.url, suffix);
			}
			
			result.setSuccess(true);
		}
		result.setUrl(finalUrl);
	}
	
	listener.onExecuted(result);
}

}
