package net.velrevo.yoyoapp.common.send;

import android.text.TextUtils;

import java.io.File;

import net.velrevo.yoyoapp.common.upload.UploadCallback;
import net.velrevo.yoyoapp.common.upload.UploadResult;
import net.velrevo.yoyoapp.module.topic.bean.Image;
import net.velrevo.yoyoapp.util.StringUtils;

/**
 * Handles one upload result, then either starts the next local image or finishes the whole task.
 */
public class BaseSendTask$MyFileCallBack implements UploadCallback {
	private Image item;
	private int position;

	public BaseSendTask$MyFileCallBack(final BaseSendTask task, Image item, int position) {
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
		// The result's combined URL is "url#thumbnail"; parts that start with a path separator are
		// still local and are left unchanged.
		item.allUrls = result.getUrl();
		if (!result.isSuccess()) {
			task.uploadFailed();
			return;
		}
		if (TextUtils.isEmpty(result.getUrl())) {

			task.uploadFailed();
			return;
		}
		String[] dicUrls = result.getUrl().split("#");
		if (!TextUtils.isEmpty(dicUrls[0]) && !dicUrls[0].startsWith(File.separator)) {

			item.url = dicUrls[0];

		}
		// Index 1 requires a '#' in the URL; without one, split returns a single element.
		if (!TextUtils.isEmpty(dicUrls[1]) && !dicUrls[1].startsWith(File.separator)) {

			item.thm = dicUrls[1];
		}
		if (StringUtils.isInvalidRemoteUrl(item.thm) || StringUtils.isInvalidRemoteUrl(item.url)) {

			task.uploadFailed();
			return;
		}
		// The search always restarts at 0, so an image that is still local after this result keeps
		// being picked first.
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
