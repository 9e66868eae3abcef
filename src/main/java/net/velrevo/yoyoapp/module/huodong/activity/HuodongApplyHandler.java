/*
 * Handles the server's answer to an apply-to-join request whose context may be the QR scanner or
 * the QR preview screen. onSuccess and onFailure only delegate to onApplySuccess and
 * onApplyFailure, and both of those hide the loading hint first. On success the scanner or preview
 * is finished, and a result code of 1 opens the join-in application page with the activity and
 * user ids in a Bundle. On failure the result's opCode and code decide between opening a circle,
 * showing a toast, opening an empty-hint page or restarting the scanner.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.zxing.qrcode.CaptureActivity;
import net.velrevo.yoyoapp.common.zxing.qrcode.QrCodePreviewActivity;
import net.velrevo.yoyoapp.module.EmptyHintActivity;
import net.velrevo.yoyoapp.module.circle.activity.CircleDetailActivity;
import net.velrevo.yoyoapp.module.circle.bean.AuthorityModel;
import net.velrevo.yoyoapp.util.ActivityLauncher;
import net.velrevo.yoyoapp.util.BroadcastUtil;
import net.velrevo.yoyoapp.util.ToastUtil;

class HuodongApplyHandler extends ResponeHandler<AuthorityModel> {

	private final Context context;
	private final String huodongId;
	private final String userId;	
	
	HuodongApplyHandler(Context context, String huodongId, String userId) {
		this.context = context;
		this.huodongId = huodongId;
		this.userId = userId;
	}
	
	public void onApplySuccess(AuthorityModel result, Object argument) {
		LoadingHint.hideHint();			
		// Finishing the scanner or preview first keeps it off the back stack behind the next page;
		// the preview also broadcasts "finish_code" for any receiver registered for that action.
		if (context instanceof CaptureActivity) {
			((CaptureActivity) context).finish();
		} else if (context instanceof QrCodePreviewActivity) {			
			((QrCodePreviewActivity)context).finish();				
			BroadcastUtil.sendBroadcast(context, "finish_code");
		}
		// A null result or any code other than 1 opens nothing further, although the scanning
		// screen has already been finished above.
		if (result != null && result.getCode() == 1) {// 跳转到申请报名页
			Bundle bundle = new Bundle();
			bundle.putString("huodongId", huodongId);
			bundle.putString("userId", userId);
			ActivityLauncher.startActivityWithBundle(
					context, HuodongJoininApplyActivity.class, false, bundle);
		}
	}
	
	public void onApplyFailure(AuthorityModel result, Object argument) {
		LoadingHint.hideHint();
		// With opCode 1 the code picks the reaction: -316 opens circle detail for result.circleId,
		// 0 toasts msg only when it is non-empty, and every other code opens EmptyHintActivity
		// with title, code and message.
		if (result != null && result.opCode == 1) {
			if (result.getCode() == -316) {
				CircleDetailActivity.startCircleDetail(context, result.circleId, 1, false);
			} else if (result.getCode() == 0) {
				if (!TextUtils.isEmpty(result.getMsg())) {
					ToastUtil.showToast(result.getMsg());
				}
			} else {
				/**
				 * 跳转到EmptyHintActivity
				 */
				EmptyHintActivity.start(context, result.title, 
						result.getCode(), result.getMsg());
			}
		} else {// 重新扫码
			// Any other outcome, a null result included, resets the viewfinder status to 0 and
			// stops then resumes scanning so another code can be read; a non-scanner context gets
			// no visible reaction here.
			if (context instanceof CaptureActivity) {
				((CaptureActivity)context).getViewfinderView().setStatus(0);
				((CaptureActivity)context).stopScanning();
				((CaptureActivity)context).resumeScanning();
			}
		}
	}	
	
	@Override
	public void onFailure(AuthorityModel response, Object argument) {
		onApplyFailure(response, argument);
	}

	@Override
	public void onSuccess(AuthorityModel response, Object argument) {		
		onApplySuccess(response, argument);
	}
}
