/*
 * Creates a circle, or edits one, after uploading its portrait and poster when either is still a
 * local file. run tags each local image so updateUrls can write the uploaded URLs back to the
 * right field. send then either creates the circle or, when editing, checks a changed description
 * for sensitive content before updating. All server replies end in sendFailed or sendSuccess,
 * which notify the optional OnSend listener and close the task.
 */
package net.velrevo.yoyoapp.common.send;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.send.activity.SendHelper;
import net.velrevo.yoyoapp.common.send.sendsystem.SSTM;
import net.velrevo.yoyoapp.module.circle.bean.CircleDetailModel;
import net.velrevo.yoyoapp.module.circle.bean.SensitiveModel;
import net.velrevo.yoyoapp.module.topic.bean.Image;
import net.velrevo.yoyoapp.util.YoYoEnum;
import net.velrevo.yoyoapp.util.RequestHelper;
import net.velrevo.yoyoapp.util.DebugLog;
import net.velrevo.yoyoapp.util.StringUtils;

public class CircleSendTask extends BaseSendTask {

	private CircleDetailModel circleItem;

	private OnSend onSend;

	/**
	 * When true, an edit goes through the sensitive-content check before the update request.
	 */
	private boolean isDescChanged;

	ResponeHandler<Response> responeHandler = new ResponeHandler<Response>() {

		@Override
		protected boolean isCancelToast() {
			return true;
		}

		@Override
		public void onFailure(Response picInfo, Object reference) {

			sendFailed(picInfo, reference);
		}

		@Override
		public void onSuccess(Response picInfo, Object reference) {

			sendSuccess(picInfo, reference);

		}
	};

	public CircleSendTask(Context context, int sendType, boolean isDescChanged, CircleDetailModel circleItem,
	        int width, int height) {
		super(context, sendType);
		this.circleItem = circleItem;
		this.width = width;
		this.height = height;
		this.isDescChanged = isDescChanged;
	}

	public CircleSendTask(Context context, int sendType, boolean isDescChanged, CircleDetailModel circleItem,
	        int width, int height, OnSend onSend) {
		this(context, sendType, isDescChanged, circleItem, width, height);
		this.onSend = onSend;
	}

	/**
	 * Shows a loading hint, then posts the description for checking. A result of 0 continues with
	 * updateCircleInfo; any other value skips the update and reports the warning message through
	 * sendSuccess, so listeners must read the message to tell this apart from a real save.
	 */
	private void checkSensitiveContent() {
		LoadingHint.showHint(context);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("content", circleItem.description);
		RequestHelper.checkSensitiveContent(params, new ResponeHandler<SensitiveModel>() {

			@Override
			protected boolean isCancelToast() {
				return false;
			}

			@Override
			public void onFailure(SensitiveModel bean, Object reference) {
				LoadingHint.hideHint();
				sendFailed(bean, reference);
			}

			@Override
			public void onSuccess(SensitiveModel bean, Object reference) {
				if (bean.data == 0) {
					setCancelToast(true);
					updateCircleInfo();
				} else {

					bean.setMsg("含有敏感内容，请修改后再提交");
					sendSuccess(bean, reference);
				}
			}
		});
	}

	/**
	 * Adds at most two images, portrait then poster, each only if its path is local and tagged by
	 * uid with the field it came from; the list is cleared first so repeated runs do not duplicate
	 * entries.
	 */
	private void createImages() {
		if (images != null) {
			images.clear();
		}

		if (StringUtils.isLocalPath(circleItem.portraitUrl
		        )) {
			Image portraitImg = new Image(circleItem.portraitUrl, circleItem.portraitUrl);
			portraitImg.uid = "portraitUrl";
			if (images == null) {
				images = new ArrayList<Image>();
			}
			images.add(portraitImg);
		}
		if (StringUtils.isLocalPath(circleItem.posterUrl
		        )) {
			Image posterImg = new Image(circleItem.posterUrl, circleItem.posterUrl);
			posterImg.uid = "posterUrl";
			if (images == null) {
				images = new ArrayList<Image>();
			}
			images.add(posterImg);
		}
	}

	final void sendFailed(Response picInfo, Object reference) {
		if (onSend != null) {
			onSend.onSendFailed(circleItem, picInfo.getMsg());
		}
		close();
	}

	final void sendSuccess(Response picInfo, Object reference) {
		if (onSend != null) {
			onSend.onSendSuccess(circleItem, picInfo.getMsg());
		}
		close();
	}

	/**
	 * Sends portrait, poster and description together, so unchanged fields are resent with their
	 * current values.
	 */
	final void updateCircleInfo() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("portraitUrl", circleItem.portraitUrl);
		params.put("posterUrl", circleItem.posterUrl);
		params.put("description", circleItem.description);
		params.put("circleId", circleItem.id);
		RequestHelper.updateCircle(params, responeHandler);

	}

	/**
	 * Matches images by uid rather than position, since the portrait may be absent and the poster
	 * then sits at index 0.
	 */
	private void updateUrls() {
		int size = images.size();
		for (int i = 0; i < size; i++) {
			Image image = images.get(i);
			if (!TextUtils.isEmpty(image.allUrls)) {
				if ("portraitUrl".equals(image.uid)) {
					circleItem.portraitUrl = image.allUrls;
				}

				if ("posterUrl".equals(image.uid)) {
					circleItem.posterUrl = image.allUrls;
				}
			}

		}

	}

	@Override
	public void run() {
		createImages();
		// With no local image, the base upload chain is skipped, which would otherwise fail on an
		// empty list.
		if (images == null || images.size() == 0) {
			send();
		} else {
			super.run();
		}
	}

	@Override
	protected void send() {
		super.send();
		if (DebugLog.debug) {
		}
		if (sendType == SendHelper.CREATE_CIRCLE) {// 创建圈子
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("name", circleItem.name);
			params.put("description", circleItem.description);
			params.put("posterUrl", circleItem.posterUrl);
			params.put("portraitUrl", circleItem.portraitUrl);
			params.put("circleType", String.valueOf(circleItem.circleType));
			params.put(SSTM.getRequestCodeKey(), circleItem.id);
			params.put(SSTM.getRequestTypeKey(), SSTM.getCreateCircleType());
			// Only public circles send a category id.
			if (circleItem.circleType == YoYoEnum.CircleType.PUBLIC.value) {
				params.put("categoryId", circleItem.categoryId);
			}
			RequestHelper.createCircle(params, responeHandler);
		} else {// 编辑圈子
			// Edits never send the name or circle type; only the fields in updateCircleInfo are
			// posted.
			if (isDescChanged) {
				checkSensitiveContent();
			} else {
				updateCircleInfo();
			}
		}

	}

	@Override
	protected void uploadComplete() {
		updateUrls();
		super.uploadComplete();
	}

	@Override
	protected void uploadFailed() {
		super.uploadFailed();
		if (onSend != null) {
			onSend.onUploadFailed(circleItem, "发图失败");
		}
		close();
	}
}
