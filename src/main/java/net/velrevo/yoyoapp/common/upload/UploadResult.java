/*
 * Outcome handed to an UploadCallback; the URL defaults to an empty string.
 */
package net.velrevo.yoyoapp.common.upload;

import android.text.TextUtils;

public class UploadResult {
	private String url = "";
	private boolean success = false;
	
	public String getUrl() {
		return url;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public void setSuccess(boolean success) {
		this.success = success;
	}
	
	public boolean isSuccess() {
		// Success holds only with a non-empty URL; a true flag is cleared on read when the URL is
		// empty.
		if (success) {
			success = !TextUtils.isEmpty(url);
		}
		return success;
	}
	
}
