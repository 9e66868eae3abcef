/*
 * Server reply to a join request: URL, thumbnail size, an original-URL flag, and block indices the
 * server lacks.
 */
package net.velrevo.yoyoapp.common.upload;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class UploadFileResponse extends Response {
	
	public String fileKey;
	public String url;
	public int height;
	public int width;
	/**
	 * 1 means the URL serves the original file; read it through isOrigninalUrl.
	 */
	private int isOriginalUrl;
	public Integer[] notExistIndex;
	
	public boolean isOrigninalUrl() {
		return isOriginalUrl == 1;
	}
}
