/*
 * Holds one image's original and thumbnail references with their sizes and selection and upload
 * flags, and is Serializable so it can be passed between components. The two setters keep
 * localPath on the last non-empty reference they were given. A reference that starts with the file
 * separator counts as a local file not yet uploaded: getKey builds keys only for such paths, and
 * the size-suffixed getters change only http and ftp addresses. getUrl(int) can split a combined
 * "origin#thumb" thumbnail string and overwrites both fields with its parts.
 */
package net.velrevo.yoyoapp.util.uploadimage;

import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;

import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.StringUtils;

public class UploadImageItem implements Serializable {

	private static final long serialVersionUID = -4329404649994279535L;
	private String thumbUrl = "";
	private String originUrl = "";
	public String localPath;
	public String allUrl;
	public int thumbHeight;
	public int thumbWidth;
	public int originHeight;
	public int originWidth;
	public int isUploaded = 0;
	public int index = 0;
	public int indexInSelectedImages = 0;
	public long dateModified;
	public int isSelected;

	public UploadImageItem() {

	}

	/**
	 * The setters run in this order, so localPath ends up as the thumbnail when it is non-empty,
	 * otherwise as the original when that is non-empty.
	 */
	public UploadImageItem(String originUrl, String thumbUrl, int isUploaded) {
		setOriginUrl(originUrl);
		setThumbUrl(thumbUrl);
		this.isUploaded = isUploaded;
	    if(StringUtils.isNotEmpty(thumbUrl)){
	        this.localPath = thumbUrl;
	    }else if(StringUtils.isNotEmpty(this.thumbUrl)){
	    	this.localPath =this.thumbUrl;
	    }
	}

	public UploadImageItem(String originUrl, String thumbUrl, int isUploaded,
			long dateModified) {
		this(originUrl, thumbUrl, isUploaded);
		this.dateModified = dateModified;
	}

	public String getAllUrl() {
		return allUrl;
	}

	/**
	 * Type 1 selects the thumbnail with "_small_" and any other type selects the original with
	 * "_big_". A key is returned only when the chosen path starts with the separator, and it ends
	 * with dateModified. For example, thumbnail "/sdcard/a.jpg" with dateModified 42 gives
	 * "/sdcard/a.jpg_small_42". A null field becomes "null_small_", so it yields null.
	 */
	public String getKey(int type) {
		String url = originUrl + "_big_";
		if (type == 1) {
			url = thumbUrl + "_small_";
		}

		if (!TextUtils.isEmpty(url) && url.startsWith(File.separator)) {
			url = url + dateModified;
		} else {
			url = null;
		}
		return url;
	}

	public String getOriginUrl() {
		// Concatenating "" turns a null field into the string "null".
		return originUrl + "";
	}

	public String getOriginUrlWidthSize() {

		// An empty reference gives "" and a non-network reference comes back unchanged. An http or
		// ftp URL without "_size" gets the size appended, so one ending "a.jpg" at 640 by 480
		// becomes "...a.jpg_size640x480".
		return TextUtils.isEmpty(originUrl) ? "" : (!originUrl
				.startsWith("http")&!originUrl.startsWith("ftp"))?originUrl:originUrl.contains("_size")?originUrl:originUrl
				+ "_size" + originWidth + "x" + originHeight;
	}

	public String getThumUrl() {
		return thumbUrl + "";
	}

	public String getThumUrlWidthSize() {
		return TextUtils.isEmpty(thumbUrl) ? "" : (!thumbUrl
				.startsWith("http")&!thumbUrl.startsWith("ftp"))?thumbUrl:thumbUrl.contains("_size")?thumbUrl:thumbUrl
				+ "_size" + thumbWidth + "x" + thumbHeight;
	}

	public int getThumbHeight() {
		// A zero height is replaced with 80dp in pixels and stored, so later reads keep that
		// value.
		if (thumbHeight == 0)
			thumbHeight = DisplayUtils.dpToPx(80.0F);
		return thumbHeight;
	}

	public int getThumbWidth() {
		if (thumbWidth == 0)
			thumbWidth = DisplayUtils.dpToPx(80.0F);
		return thumbWidth;
	}

	public String getUnUploadedImagePath() {
		// Prefers the original, then the thumbnail, else "".
		return StringUtils.isNotEmpty(originUrl) ? originUrl : StringUtils
				.isNotEmpty(thumbUrl) ? thumbUrl : "";
	}

	public String getUrl() {

		return TextUtils.isEmpty(originUrl) ? thumbUrl + "" : originUrl + "";
	}

	public String getUrl(int type) {
		String str = thumbUrl;
		if (!TextUtils.isEmpty(this.thumbUrl)) {
			// Type must be 0 or 1 once the split succeeds. Both fields are rewritten, so the
			// thumbnail no longer contains "#" afterwards, and later calls return the thumbnail
			// part whatever the type.
			if (this.thumbUrl.contains("#")) {
				String[] temp = this.thumbUrl.split("#");
				if (temp.length == 2) {
					originUrl = temp[0];
					thumbUrl = temp[1];
					str = temp[type];
				}
			}
		}

		return str;
	}

	/**
	 * 文件路径后带着图片的尺寸
	 */
	public String getUrlWithSize() {

		return TextUtils.isEmpty(originUrl) ? getThumUrlWidthSize()
				: getOriginUrlWidthSize();
	}

	/**
	 * 大图是否未上传成功
	 */
	public boolean isBigImageUnUploaded() {
		return TextUtils.isEmpty(originUrl) ? false : originUrl
				.startsWith(File.separator);
	}

	/**
	 * 小图是否未上传成功
	 */
	public boolean isSmallImageUnUploaded() {
		return TextUtils.isEmpty(thumbUrl) ? false : thumbUrl
				.startsWith(File.separator);
	}

	public void setIsUploaded() {

		// isUploaded becomes 1 only when both references are empty, and 0 otherwise.
		if (!StringUtils.isNotEmpty(originUrl)
				&& !StringUtils.isNotEmpty(thumbUrl)) {
			isUploaded = 1;
		} else {
			isUploaded = 0;
		}

	}

	public void setOriginUrl(String originUrl) {

		this.originUrl = originUrl;
		// An empty or null value leaves the previous localPath in place.
		if(StringUtils.isNotEmpty(originUrl)){
			this.localPath = originUrl;
		}

	}

	public void setThumbUrl(String url) {
		this.thumbUrl = url;
		if(StringUtils.isNotEmpty(this.thumbUrl)){
			this.localPath = thumbUrl;
		}

	}

}
