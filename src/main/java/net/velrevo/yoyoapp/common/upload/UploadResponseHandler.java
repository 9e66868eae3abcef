/*
 * Handler passed to YoYoClient for join requests. onSuccess and onFailure forward to handleSuccess
 * and handleFailure, which are empty here, so FileUploadTask judges the outcome from the value
 * doRequest returns.
 */
package net.velrevo.yoyoapp.common.upload;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;

class UploadResponseHandler extends ResponeHandler<UploadFileResponse>{

public void handleSuccess(UploadFileResponse response, Object bizData) {
	
}

public void handleFailure(UploadFileResponse response, Object bizData) {
	
}

@Override
public void onFailure(UploadFileResponse response, Object bizData) {
	handleFailure((UploadFileResponse)response, bizData);
}

@Override
public void onSuccess(UploadFileResponse response, Object bizData) {
	handleSuccess((UploadFileResponse)response, bizData);
}

}
