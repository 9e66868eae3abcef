/*
 * Sends a create or update request for an activity, first uploading its poster when the poster is
 * still a local file. run builds the image list from the poster. With nothing to upload it calls
 * send at once; otherwise the base class uploads and then calls uploadComplete, which writes the
 * uploaded URL back into the poster before send builds the request. Server replies go through
 * requsethandler into sendFailed or sendSuccess, which notify the optional OnSend listener and
 * close the task; upload failures reach the listener through uploadFailed.
 */
package net.velrevo.yoyoapp.common.send;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.common.send.activity.SendHelper;
import net.velrevo.yoyoapp.common.send.sendsystem.SSTM;
import net.velrevo.yoyoapp.module.huodong.bean.HuodongDetailBean;
import net.velrevo.yoyoapp.module.settings.entity.payOrderFormEstablishItem;
import net.velrevo.yoyoapp.module.topic.bean.Image;
import net.velrevo.yoyoapp.util.DebugLog;
import net.velrevo.yoyoapp.util.StringUtils;

public class ActivitySendTask extends BaseSendTask {
	
	private HuodongDetailBean activity;
	
	private OnSend onSend;
	
	/**
	 * Routes both server outcomes into sendFailed and sendSuccess, so every reply ends the task
	 * with close.
	 */
	private ResponeHandler<payOrderFormEstablishItem> requsethandler = new ResponeHandler<payOrderFormEstablishItem>() {

		@Override
		protected boolean isCancelToast() {
			return false;
		}

		@Override
		public void onFailure(payOrderFormEstablishItem picInfo, Object reference) {
			sendFailed(picInfo, reference);
		}

		@Override
		public void onSuccess(payOrderFormEstablishItem picInfo, Object reference) {

			sendSuccess(picInfo, reference);

		}
	};

	public ActivitySendTask(Context context, int sendType, HuodongDetailBean txtActivity,
	        int width, int height) {
		super(context, sendType);
		this.activity = txtActivity;
		this.width = width;
		this.height = height;
	}
	
	public ActivitySendTask(Context context, int sendType, HuodongDetailBean txtActivity,
	        int width, int height, OnSend onSend) {
		this(context, sendType, txtActivity, width, height);
		this.onSend = onSend;
	}
	
	/**
	 * Rebuilds images from scratch, clearing any previous list so a repeated run cannot queue the
	 * poster twice; only a poster at a local path is added, so a poster already on the server
	 * yields an empty list.
	 */
	private void createImages() {
		if (images != null) {
			images.clear();
		}

		if (StringUtils.isLocalPath(activity.getPosterurl()
		        )) {
			Image portraitImg = new Image(activity.getPosterurl(), activity.getPosterurl());
			if (images == null) {
				images = new ArrayList<Image>();
			}
			images.add(portraitImg);
		}
	}

	final void sendFailed(payOrderFormEstablishItem picInfo, Object reference) {
		if (onSend != null) {
			onSend.onSendFailed(activity, picInfo.getMsg());
		}
		close();
	}

	final void sendSuccess(payOrderFormEstablishItem picInfo, Object reference) {
		if (onSend != null) {
			// Stores the server-returned data as the activity id before the listener sees it; this
			// only happens when a listener is set.
			activity.setId(picInfo.getData());
			onSend.onSendSuccess(activity, picInfo.getMsg());
		}
		close();
	}

	/**
	 * Copies allUrls, the whole string returned by the uploader, into the poster; with several
	 * images the last non-empty one would win.
	 */
	private void updateUrls() {
		int size = images.size();
		for (int i = 0; i < size; i++) {
			Image image = images.get(i);
			if (!TextUtils.isEmpty(image.allUrls)) {
				activity.setPosterurl(image.allUrls);
			}
		}
	}

	@Override
	public void run() {
		createImages();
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
		
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("circleId", activity.getCircleid());
		params.put("title", activity.getTitle());
		params.put("detail", activity.getDetail());
		params.put("startTime", activity.getStarttime());
		params.put("endTime", activity.getEndtime());
		params.put("signUpType", activity.getSignuptype()+"");
		params.put("city", activity.getCity());
		params.put("address", activity.getAddress());
		params.put("addressLocationX", activity.getAddresslocationx()+"");
		params.put("addressLocationY", activity.getAddresslocationy()+"");
		// The sign-up end time field is filled from getBeforedays.
		params.put("signUpEndTime", activity.getBeforedays()+"");
		params.put("isLimitMemberCount", activity.getIslimitmembercount()+"");
		params.put("memberCount", activity.getMembercount()+"");
		params.put("isFree", activity.getIsfree()+"");
		params.put("fee", activity.getFee()+"");
		params.put("posterUrl", activity.getPosterurl());
		// The request code carries the activity id, and the request type is the create-activity
		// type for both create and update.
		params.put(SSTM.getRequestCodeKey(), activity.getId());
		params.put(SSTM.getRequestTypeKey(), SSTM.getCreateActivityType());
		// Updates also send the id explicitly and go to the update URL; every other send type
		// posts to the create URL.
		if(sendType==SendHelper.UPDATE_ACTIVITY){
			params.put("id",activity.getId());
			YoYoClient.startRequestHadId(ApiUrls.getUpdateActivityUrl(), params, requsethandler);
		}
		else
		YoYoClient.startRequestHadId(ApiUrls.getCreateActivityUrl(), params, requsethandler);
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
			onSend.onUploadFailed(activity, "发图失败");
		}
		close();
	}
}
