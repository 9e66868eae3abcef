// Plain stand-in for the QQ open SDK com.tencent.tauth (a sign-in and share service, not reachable here):
// told the outcome of a login or share.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
