/*
 * Receives the reply to the share-object report sent by ShareReporter. Each callback only checks
 * whether a non-null response has an empty message and then drops the answer, so neither success
 * nor failure changes any state or UI.
 */
package net.velrevo.yoyoapp.util.share;

import android.text.TextUtils;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;

class ShareReportHandler extends ResponeHandler<Response> {
    final ShareReporter owner;

    ShareReportHandler(ShareReporter shareReporter) {
        this.owner = shareReporter;
    }

    @Override
    public void onFailure(Response response, Object extra) {
        if (response != null) {
            TextUtils.isEmpty(response.getMsg());
        }
    }

    @Override
    public void onSuccess(Response response, Object extra) {
        if (response != null) {
            TextUtils.isEmpty(response.getMsg());
        }
    }
}
