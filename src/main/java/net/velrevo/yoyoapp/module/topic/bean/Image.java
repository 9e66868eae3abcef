/*
 * Picture reference with full and thumbnail links, their sizes and a local file path. Each getter
 * falls back from one link to the other, or appends a size suffix, so callers get a usable string.
 * The two-argument constructor picks localPath from url or thm, and the three-argument one also
 * records dataModified.
 */
package net.velrevo.yoyoapp.module.topic.bean;

import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;

import net.velrevo.yoyoapp.util.StringUtils;

public class Image implements Serializable {
	private static final long serialVersionUID = 8203942229279403809L;
	public String allUrls;
	public int originHeight;// 原图的高度
	public int originWidth;// 原图的宽度

	public long dataModified;// 图标所在文件的更新时间

	public String sizeStr; // 原图的大小
	public String samllSizeStr;// 缩略图的大小

	public String thm; // 缩略图链接
	public int thumbHeight;// 缩略图的高度

	public int thumbWidth;// 缩略图的宽度
	public String url;

	public String uid;

	private StringBuilder builder;
	public String localPath;
	public Image(String url) {
		this.url = url;
	}

	public Image(String url, String thm) {
		this.url = url;
		this.thm = thm;
		// localPath takes url when StringUtils.isLocalPath accepts it, otherwise thm when that is
		// accepted, and stays null if neither is; an empty candidate gives an empty string.
		if (StringUtils.isLocalPath(url))
			if (TextUtils.isEmpty(url))
				this.localPath = "";
			else
				this.localPath = url;
		else if( StringUtils.isLocalPath(this.thm))
			if (TextUtils.isEmpty(this.thm))
				this.localPath = "";
			else
				this.localPath = this.thm;
	}

	public Image(String url, String thm, long dataModified) {
		this(url, thm);
		this.dataModified = dataModified;
	}

	public String getAllUrl() {
		// Reuses a single buffer across calls, clearing it each time; a null url or thm shows up
		// as the text null around the # separator.
		if (builder == null) {
			builder = new StringBuilder();
		} else {
			builder.delete(0, builder.length());
		}
		return builder.append(url).append("#").append(thm).toString();
	}

	public String getOriginUrlWidthSize() {
		if (TextUtils.isEmpty(this.url)) {
			return "";
		}
		// A link that already carries the suffix is returned unchanged, so the suffix is never
		// added twice. Otherwise a.jpg at 640 by 480 becomes a.jpg_size640x480.
		if (this.url.contains("_size"))
			return this.url;
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(this.url).append("_size")
				.append(this.originWidth).append("x")
				.append(this.originHeight);
		return urlBuilder.toString();
	}

	public String getThm() {
		// An empty thumbnail falls back to url, and to an empty string when both are empty.
		return TextUtils.isEmpty(this.thm) ? (!TextUtils.isEmpty(this.url)) ? this.url
				: ""
				: this.thm;
	}

	public String getThumUrlWidthSize() {
		// Unlike the full-size version, this one needs thm; with no thumbnail it returns an empty
		// string rather than using url.
		if (TextUtils.isEmpty(this.thm)) {
			return "";
		}
		if (this.thm.contains("_size"))
			return this.thm;
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(this.thm).append("_size")
				.append(this.thumbWidth).append("x").append(this.thumbHeight);
		return urlBuilder.toString();
	}

	public String getUnUpLoadedPath() {
		// A link starting with the file separator counts as a local file path; url is checked
		// before thm, and null means neither is one.
		if ((!TextUtils.isEmpty(this.url)) && (this.url.startsWith(File.separator)))
			return this.url;
		if ((!TextUtils.isEmpty(this.thm)) && (this.thm.startsWith(File.separator)))
			return this.thm;
		return null;
	}

	public String getUrl() {
		return TextUtils.isEmpty(this.url) ? (!TextUtils.isEmpty(this.thm)) ? this.thm
				: "" : this.url;
	}
}
