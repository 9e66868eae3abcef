/*
 * Starts a share when it is launched with a ShareBean extra, and receives the WeChat SDK's
 * responses through onNewIntent, which passes them to this activity as handler. The shareBean
 * field links the launch to the response: a success broadcasts "share_success" carrying that bean,
 * cancel and deny show a toast, and every response finishes the activity.
 */
package net.velrevo.yoyoapp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import net.velrevo.yoyoapp.util.BroadcastUtil;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.share.ShareBean;
import net.velrevo.yoyoapp.util.share.ShareManager;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shareBean = (ShareBean) getIntent().getSerializableExtra("shareBean");
		// With no bean, nothing starts and the activity stays open.
		if (shareBean != null) {
			Boolean isSend2FriendLine = getIntent().getBooleanExtra(
					"isSend2FriendLine", false);
			// If share returns false there will be no response, so the activity finishes at once.
			if (!ShareManager.getInstance().share(shareBean,
					isSend2FriendLine)) {
				finish();
			}
			return;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the intent lets getIntent hand the new callback intent to the SDK.
		setIntent(intent);
		ShareManager.getInstance().getWxApi().handleIntent(getIntent(), this);
	}

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {
	}

	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp(BaseResp resp) {

		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			Bundle bundle = new Bundle();
			// Receivers must read this exact key, "sucess".
			bundle.putBoolean("sucess", true);
			bundle.putSerializable("shareBean", shareBean);
			BroadcastUtil.sendBroadcast(this, "share_success", bundle);
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			ToastUtil.showToast("分享取消");
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			ToastUtil.showToast("deny");
			break;
		case BaseResp.ErrCode.ERR_UNSUPPORT:
			break;
		case BaseResp.ErrCode.ERR_COMM:
		default:
			break;
		}

		// Runs for every result code, including the ones ignored above.
		finish();
	}

	private ShareBean shareBean;
}
