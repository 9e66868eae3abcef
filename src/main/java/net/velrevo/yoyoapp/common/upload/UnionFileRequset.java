/*
 * Request body for the call that asks the server to combine uploaded blocks. It carries the file
 * key, block count, suffix, a 0/1 thumbnail flag, and image width and height. setDatas fills every
 * field at once; FileUploadTask reuses one instance and overwrites it on each attempt.
 */
package net.velrevo.yoyoapp.common.upload;

import net.velrevo.yoyoapp.common.protocol.entity.Request;

public class UnionFileRequset extends Request{

	private String fileKey;
	private int indexCount;
	private String fileSuffix;
	/**
	 * 1 when needThumb was set, otherwise 0.
	 */
	private int isUploadThm;
	private int width;
	private int height;
	
	public String getFileKey() {
		return fileKey;
	}

	public String getFileSuffix() {
		return fileSuffix;
	}
	
	public int getHeight() {
		return height;
	}

	public int getIndexCount() {
		return indexCount;
	}

	public int getIsUploadThm() {
		return isUploadThm;
	}
	
	public int getWidth() {
		return width;
	}
	
	public void setDatas(String fileKey, int indexCount, String fileSuffix,
			int isUploadThm, int width, int height) {
		this.fileKey = fileKey;
		this.indexCount = indexCount;
		this.fileSuffix = fileSuffix;
		this.isUploadThm = isUploadThm;
		this.width = width;
		this.height = height;
	}
	
	public void setFileKey(String fileKey) {
		this.fileKey = fileKey;
	}
	
	public void setFileSuffix(String fileSuffix) {
		this.fileSuffix = fileSuffix;
	}
	
	public void setHeight(int height) {
		this.height = height;
	}
	
	public void setIndexCount(int indexCount) {
		this.indexCount = indexCount;
	}
	
	public void setIsUploadThm(int isUploadThm) {
		this.isUploadThm = isUploadThm;
	}
	
	public void setWidth(int width) {
		this.width = width;
	}
	
}
