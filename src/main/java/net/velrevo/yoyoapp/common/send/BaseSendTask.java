/*
 * Uploads a task's images one after another and then hands off to send, which subclasses override
 * to post their request. run starts at the first image. Each upload's MyFileCallBack records the
 * returned URLs on that image and uploads the next image still at a local path; when none remain
 * it calls uploadComplete, which closes and sends. A missing or empty file, lost network,
 * destroyed app or bad upload result ends the chain in uploadFailed, which subclasses override to
 * notify their listeners.
 */
package net.velrevo.yoyoapp.common.send;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.List;

import net.velrevo.yoyoapp.common.send.activity.SendHelper;
import net.velrevo.yoyoapp.common.upload.FileUploader;
import net.velrevo.yoyoapp.common.upload.UploadCallback;
import net.velrevo.yoyoapp.common.upload.UploadResult;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.topic.bean.Image;
import net.velrevo.yoyoapp.util.DeviceInfoUtils;
import net.velrevo.yoyoapp.util.StringUtils;
import net.velrevo.yoyoapp.util.DebugLog;
import net.velrevo.yoyoapp.util.ToastUtil;

public class BaseSendTask implements Runnable {

	public static final String ACTION_SEND_SUCCESS = "action_send_success";

	public static final String ACTION_SEND_FAIL = "action_send_fail";

	public static final String ACTION_UPLOAD_FAIL = "action_upload_fail";

	protected int sendType = 0;

	protected Context context;
	protected List<Image> images;
	protected int width, height;

	public BaseSendTask(Context context, int sendType) {
		super();
		this.context = context;
		this.sendType = sendType;
	}

	public BaseSendTask(Context context, int sendType, List<Image> images, int width, int height) {
		this(context, sendType);
		this.images = images;
		this.width = width;
		this.height = height;
	}

	/**
	 * Only absolute local paths are checked; empty or remote paths pass. A path like /sdcard/a.jpg
	 * that is missing or zero bytes shows a toast, reports uploadFailed and returns false.
	 */
	private boolean checkFileExist(String path) {

		if (!TextUtils.isEmpty(path) && path.startsWith(File.separator)) {
			File file = new File(path);
			if (!file.exists()) {
				ToastUtil.showToast("文件不存在");
				uploadFailed();
				return false;
			} else if (file.length() == 0) {
				ToastUtil.showToast("该文件为空文件无法发送");
				uploadFailed();
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns the index of the first image from begin whose thumbnail or full URL is still a local
	 * path, or -1; e.g. remote, local, local from 0 gives 1.
	 */
	final int findFirstNotUploadImage(int begin) {
		int position = -1;
		int count = images.size();
		for (int i = begin; i < count; i++) {
			Image item = images.get(i);
			if (StringUtils.isLocalPath(item.thm) || StringUtils.isLocalPath(item.url)) {
				position = i;
				break;
			}
		}
		return position;
	}

	public void close() {
	}

	@Override
	public void run() {
		if (DebugLog.debug) {
			DebugLog.logDebug("YoYoLog SendTask", "start task......");
		}
		// Requires a non-empty images list; subclasses that may have nothing to upload call send
		// instead.
		upload(images.get(0), 0);
	}

	protected void send() {
		if (DebugLog.debug) {
			if (sendType < 10) {
				DebugLog.logDebug("SendImages", "所有图片上传完成, 调用发言接口");
			} else if (sendType == SendHelper.CREATE_CIRCLE || sendType == SendHelper.UPDATE_CIRCLE) {
				DebugLog.logDebug("SendImages", "所有图片上传完成, 调用创建或更新圈子接口");
			} else if (sendType == SendHelper.CREATE_ACTIVITY || sendType == SendHelper.UPDATE_ACTIVITY) {
				DebugLog.logDebug("SendImages", "所有图片上传完成, 调用创建或更新活动接口");
			}
		}
	}

	protected void upload(Image item, int idx) {
		if (!MainActivity.appDestroyed && checkFileExist(item.getThm()) && checkFileExist(item.getUrl())
		        && DeviceInfoUtils.isNetworkConnected(context)) {
			if (DebugLog.debug) {
				DebugLog.logDebug("SendImages", "开始上传" + "第" + idx + "张图片");
			}

			MyFileCallBack callback = new MyFileCallBack(this, item, idx);
			// An image with nothing left to upload is not sent again: a successful result holding
			// its existing URLs is fed straight to the callback so the chain continues.
			if (!TextUtils.isEmpty(item.getUnUpLoadedPath())) {
				FileUploader.uploadFile(item.localPath, true, true, callback);
			} else {
				UploadResult result = new UploadResult();
				result.setSuccess(true);
				result.setUrl(item.getAllUrl());
				callback.onExecuted(result);
			}
		} else {
			uploadFailed();
		}
	}

	protected void uploadComplete() {
		close();
		send();
	}

	protected void uploadFailed() {
	}

	public static class MyFileCallBack implements UploadCallback {
		private Image item;
		private int position;

		public MyFileCallBack(final BaseSendTask task, Image item, int position) {
			this.task = task;
			this.position = 0;
			setPosition(position);
			this.item = item;
		}

		public int getPosition() {
			return position;
		}

		final BaseSendTask task;

		@Override
		public synchronized void onExecuted(UploadResult result) {
			// allUrls is set before the checks, so it also holds the URL of a failed result.
			item.allUrls = result.getUrl();
			if (!result.isSuccess()) {
				task.uploadFailed();
				return;
			}
			if (TextUtils.isEmpty(result.getUrl())) {

				task.uploadFailed();
				return;
			}
			// The result packs the full URL and thumbnail as full#thumb; e.g. A#B sets url to A
			// and thm to B, while an empty part or one starting with the separator leaves that
			// field unchanged.
			String[] dicUrls = result.getUrl().split("#");
			if (!TextUtils.isEmpty(dicUrls[0]) && !dicUrls[0].startsWith(File.separator)) {

				item.url = dicUrls[0];

			}
			if (!TextUtils.isEmpty(dicUrls[1]) && !dicUrls[1].startsWith(File.separator)) {

				item.thm = dicUrls[1];
			}
			if (StringUtils.isInvalidRemoteUrl(item.thm) || StringUtils.isInvalidRemoteUrl(item.url)) {

				task.uploadFailed();
				return;
			}
			// Searching again from 0 is enough because each finished image no longer has a local
			// path.
			int idx = task.findFirstNotUploadImage(0);
			if (idx > -1) {
				task.upload(task.images.get(idx), idx);
			} else {
				task.uploadComplete();
			}
		}

		public void setPosition(int position) {
			this.position = position;
		}
	}

	public interface OnUploadImage {
		void doInBackground(UploadResult result);

	}
}
