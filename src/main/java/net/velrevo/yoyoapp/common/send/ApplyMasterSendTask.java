/*
 * Submits an application for a circle with supporting images, uploading every local image first
 * and then posting the resulting URLs with the reason and email. The images list comes from the
 * model, and since run is inherited, the base upload chain starts from the first image, so the
 * model must hold at least one. Replies and upload failures reach the optional OnSend listener and
 * then close the task.
 */
package net.velrevo.yoyoapp.common.send;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.common.send.sendsystem.SSTM;
import net.velrevo.yoyoapp.module.settings.entity.ApplyMasterModel;
import net.velrevo.yoyoapp.util.DebugLog;

public class ApplyMasterSendTask extends BaseSendTask {
	private ApplyMasterModel model;
	private OnSend onSend;
	/**
	 * Reused across sends; it is emptied before each join instead of being reallocated.
	 */
	private StringBuilder builder;
	private ResponeHandler<Response> handler = new ResponeHandler<Response>() {

		@Override
		protected boolean isCancelToast() {
			return false;
		}

		@Override
		public void onFailure(Response bean, Object reference) {
			sendFailed(bean, reference);
		}

		@Override
		public void onSuccess(Response bean, Object reference) {
			sendSuccess(bean, reference);
		}
	};

	public ApplyMasterSendTask(Context context, int sendType,ApplyMasterModel model,
	        int width, int height) {
		super(context, sendType,model.images,width,height);
		this.model=model;
	}
	public ApplyMasterSendTask(Context context, int sendType,ApplyMasterModel model,
	        int width, int height,OnSend onSend) {
		this(context, sendType, model,width, height);
		this.onSend = onSend;
	}


	final void sendFailed(Response bean, Object reference) {
		if (onSend != null) {
			onSend.onSendFailed(model, bean.getMsg());
		}
		close();
	}

	final void sendSuccess(Response bean, Object reference) {
		if (onSend != null) {
			onSend.onSendSuccess(model,bean.getMsg());
		}

		close();
	}

	/**
	 * Unlike the other tasks this does not call super.send, so no debug message is logged.
	 */
	@Override
	public void send() {
		if (DebugLog.debug) {
		}
		// param转换
		Map<String, String> param = new HashMap<String, String>();
		param.put("circleId", model.circleId);

		if (builder == null) {
			builder = new StringBuilder();
		} else {
			builder.delete(0, builder.length());
		}
		// Joins each image's allUrls with commas, e.g. A#a and B#b give A#a,B#b.
		for (int i = 0; i < images.size(); i++) {
			if (i == 0) {
				builder.append(images.get(i).allUrls);
			} else {
				builder.append(",").append(images.get(i).allUrls);
			}
		}	
		param.put("type", "3");
		param.put("image", builder.toString());
		param.put("reason", model.reason);
		param.put("email", model.email);
		// The model's uuid serves as the request code; the type is always 3.
		param.put(SSTM.getRequestCodeKey(), model.uuid);
		YoYoClient.startRequestHadId(ApiUrls.getApplyMasterUrl(), param, handler);
	}

	protected void uploadComplete() {
		super.uploadComplete();
	}

	@Override
	protected void uploadFailed() {
		super.uploadFailed();
		if (onSend != null) {
			onSend.onUploadFailed(model, "发图失败");
		}
		close();
	}
}
