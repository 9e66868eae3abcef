/*
 * Response handler with empty success and failure callbacks; the uploader uses it only to parse
 * reply text.
 */
package net.velrevo.yoyoapp.common.upload;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;

class NoopResponseHandler extends ResponeHandler<Response> {
    @Override
    public void onSuccess(Response data, Object object) {
    }

    @Override
    public void onFailure(Response respone, Object op) {
    }
}
