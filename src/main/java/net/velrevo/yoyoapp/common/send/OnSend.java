/*
 * Listener each send task notifies with its model and a message.
 */
package net.velrevo.yoyoapp.common.send;

public interface OnSend {
	public void onSendFailed(Object bean, String message);

	public void onSendSuccess(Object bean, String message);

	public void onUploadFailed(Object bean, String message);
}
