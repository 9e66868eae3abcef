// Plain stand-in for the old WeChat SDK com.tencent.mm.sdk.openapi (a share service, not reachable here):
// makes the handle. A sent request is answered at once, as WeChat would: the app's
// <package>.wxapi.WXEntryActivity is started with the answer, whose errCode setResult gives (by default
// ERR_USER_CANCEL), and handleIntent passes it to the activity's onResp.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public final class WXAPIFactory {
	private static final String EXTRA_ERRCODE = "_wxapi_baseresp_errcode";
	private static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";
	private static int result = BaseResp.ErrCode.ERR_USER_CANCEL;

	private WXAPIFactory() {
	}

	/** The errCode that WeChat answers the next requests with. */
	public static void setResult(int errCode) {
		result = errCode;
	}

	public static IWXAPI createWXAPI(final Context context, String appId) {
		final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		return new IWXAPI() {
			private boolean registered;

			@Override
			public boolean registerApp(String id) {
				registered = true;
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				if (!registered || req == null) {
					return false;
				}
				Intent answer = new Intent();
				answer.setClassName(app.getPackageName(), app.getPackageName() + ".wxapi.WXEntryActivity");
				answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				answer.putExtra(EXTRA_ERRCODE, result);
				answer.putExtra(EXTRA_TRANSACTION, req.transaction);
				app.startActivity(answer);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERRCODE)) {
					return false;
				}
				SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
				resp.errCode = intent.getIntExtra(EXTRA_ERRCODE, BaseResp.ErrCode.ERR_COMM);
				resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
