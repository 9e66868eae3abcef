/*
 * Handles the server's permission check for entering an activity, where the context may be the QR
 * scanner or the QR preview screen. Both callbacks hide the loading hint first; success finishes
 * the scanner or preview, and a code of 1 then opens the manager page or the detail page according
 * to isManager, passing tabIndex to either. Failure follows the same rules as HuodongApplyHandler:
 * with opCode 1 the code chooses a circle page, a toast or an empty-hint page, and otherwise the
 * scanner restarts.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.zxing.qrcode.CaptureActivity;
import net.velrevo.yoyoapp.common.zxing.qrcode.QrCodePreviewActivity;
import net.velrevo.yoyoapp.module.EmptyHintActivity;
import net.velrevo.yoyoapp.module.circle.activity.CircleDetailActivity;
import net.velrevo.yoyoapp.module.circle.bean.AuthorityModel;
import net.velrevo.yoyoapp.util.BroadcastUtil;
import net.velrevo.yoyoapp.util.ToastUtil;

class HuodongEnterHandler extends ResponeHandler<AuthorityModel> {

	private final Context context;
	/**
	 * isManager selects the manager page over the detail page; tabIndex is handed to whichever of
	 * the two opens.
	 */
	private final boolean isManager;
	private final String huodongId;
	private final int tabIndex;	
	
	HuodongEnterHandler(Context context, boolean isManager, String huodongId, int tabIndex) {
		this.context = context;
		this.isManager = isManager;
		this.huodongId = huodongId;
		this.tabIndex = tabIndex;
	}
	
	public void onAuthoritySuccess(AuthorityModel result, Object argument) {
		LoadingHint.hideHint();			
		if (context instanceof CaptureActivity) {
			((CaptureActivity)context).finish();
		} else if (context instanceof QrCodePreviewActivity) {			
			((QrCodePreviewActivity)context).finish();				
			BroadcastUtil.sendBroadcast(context, "finish_code");
		}
		// A null result or a code other than 1 opens no page, though the scanner or preview was
		// already finished above.
		if (result != null && result.getCode() == 1) {
			if (isManager) {// 跳转到活动管理页
				HuodongManagerActivity.startForPage(context, huodongId, tabIndex);					
			} else {// 跳转到活动详情页
				Intent intent = new Intent(context, HuodongDetailActivity.class);
				// These extra keys ("huodong_id", "tab_index") must match the keys
				// HuodongDetailActivity reads from its intent.
				intent.putExtra("huodong_id", huodongId);
				intent.putExtra("tab_index", tabIndex);
				context.startActivity(intent);	
			}
		}
	}
	
	public void onAuthorityFailure(AuthorityModel result, Object argument) {
		LoadingHint.hideHint();
		// With opCode 1 the code decides: -316 opens circle detail for result.circleId, 0 toasts
		// msg only when it is non-empty, and any other code opens EmptyHintActivity with title,
		// code and message.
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
			// For any other outcome, a null result included, the scanner resets its viewfinder
			// status to 0 and stops then resumes scanning; other contexts see nothing.
			if (context instanceof CaptureActivity) {
				((CaptureActivity)context).getViewfinderView().setStatus(0);
				((CaptureActivity)context).stopScanning();
				((CaptureActivity)context).resumeScanning();
			}
		}
	}
	
	@Override
	protected boolean isCancelToast() {
		return false;
	}
	
	@Override
	public void onFailure(AuthorityModel response, Object argument) {
		onAuthorityFailure(response, argument);
	}

	@Override
	public void onSuccess(AuthorityModel response, Object argument) {
		onAuthoritySuccess(response, argument);
	}

}
