/*
 * Receives the outcome of an upload on the thread where FileUploader.init ran.
 */
package net.velrevo.yoyoapp.common.upload;

public interface UploadCallback {
	void onExecuted(UploadResult result);
}
