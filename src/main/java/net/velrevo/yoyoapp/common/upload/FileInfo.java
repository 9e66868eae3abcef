/*
 * Serializable record of one upload. It holds the local file's path, modification time and length,
 * image flags and sizes, and the server URL and keys. The file id is an MD5 of path, time, length
 * and network type. The id, the compressed-image path and the suffix are each derived on first
 * access and cached.
 */
package net.velrevo.yoyoapp.common.upload;

import android.text.TextUtils;

import java.io.Serializable;

import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.util.AppFileUtils;
import net.velrevo.yoyoapp.util.Md5Digest;

public class FileInfo implements Serializable{
	private final static long serialVersionUID = 1L;
	
	public String path;
	public long time;
	public long length;
	public boolean isImage;
	public String url;
	public boolean isOriginalUrl;
	public int width;
	public int height;
	public int thmWidth;
	public int thmHeight;
	
	public boolean isNeedThm;
	private String compressImagePath;
	
	public String fileId;
	public String fileKey;
	private String suffix;
	public int blockCount;
	
	private final static String IP_TYPE_NAT = "NAT";
	private final static String IP_TYPE_LOCAL = "Local";
	private final static String IP_TYPE_FORMAT = "192.168";
	
	public
	FileInfo() {
	}
	
	public
	FileInfo(String path, long time, long length, boolean isImage, int thumbnailWidth, int thumbnailHeight) {
		this.path = path;
		this.time = time;
		this.length = length;
		this.isImage = isImage;
		
		this.thmWidth = thumbnailWidth;
		this.thmHeight = thumbnailHeight;
	}

	public static String getFileId(String path, long time, long length) {
		// The network type is part of the input, so the same file gets different ids for NAT and
		// Local servers. If hashing throws, the plain concatenated string becomes the id.
		String id = path + time + length + getIpType();
		try {
			id= Md5Digest.md5Hex(id); 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}
	
	public static String getIpType() {
		// Returns NAT when currentApi is non-empty and does not contain "192.168". Otherwise,
		// including when it is empty, it returns Local.
		return !TextUtils.isEmpty(ApiUrls.currentApi) && !ApiUrls.currentApi.contains(IP_TYPE_FORMAT) ? IP_TYPE_NAT : IP_TYPE_LOCAL;
	}

	public String getBigSize() {
		// Gives e.g. "800x600" only when both sizes are non-zero, otherwise null.
		if (width != 0 && height != 0) {
			return width + "x" + height;
		}
		return null;
	}
	
	public String getCompressImagePath() {
		if (compressImagePath == null) {
			// Built once as the temp dir plus a dot, the file id and the suffix. Later suffix
			// changes do not alter the cached path.
			compressImagePath = AppFileUtils.getTempCompressDir() + "/." + getFileId() + "." + getSuffix();
		}
		return compressImagePath;
	}
	
	public String getFileId() {
		if (fileId == null) {
			fileId = getFileId(path, time, length);
		}
		return fileId;
	}
	
	public String getSmallSize() {
		if (thmWidth != 0 && thmHeight != 0) {
			return thmWidth + "x" + thmHeight;
		}
		return null;
	}
	
	public String getSuffix() {
		if (TextUtils.isEmpty(suffix)) {
			// Used only when no suffix was set: jpg for images or thumbnail uploads, amr
			// otherwise.
			suffix = isImage || isNeedThm ? "jpg" : "amr";
		}
		return suffix;
	}
	
	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}
	
}
