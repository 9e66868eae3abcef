/*
 * Data for one face cell: group, resource id or bitmap, caption, big-face name and GIF URL. It
 * adds a caption parser and a lookup key that is built once.
 */
package net.velrevo.yoyoapp.ui.faceview;

import android.graphics.Bitmap;

import net.velrevo.yoyoapp.util.StringUtils;

public class FaceItem {

	private String groupName;
	private int resId;
	private Bitmap bitmap;
	private String desc;
	private String bigFaceName;
	private String key;
	private static String startMarker = "_";
	private static String endMarker = "]";
	private String gifUrl;

	public String getDesc() {
		return desc;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	public void setBitmap(Bitmap b) {
		this.bitmap = b;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setDesc(String desc) {
		// Keeps the text between the first "_" and the first "]". For example, "[smile_Happy]"
		// gives "Happy". Text without both markers, or null, is stored as it is.
		if (desc != null && desc.contains(startMarker)
				&& desc.contains(endMarker)) {
			this.desc = desc.substring(desc.indexOf(startMarker) + 1,
					desc.indexOf(endMarker));
		} else {
			this.desc = desc;
		}

	}

	public String getGifUrl() {
		return gifUrl;
	}

	public void setBigFaceName(String bigFaceName) {
		this.bigFaceName = bigFaceName;
	}

	public String getKey() {
		// The key is built on the first call from groupName and bigFaceName, with "null" for
		// either if unset. Setter calls made after that do not change it.
		if (key == null) {
			key = groupName + StringUtils.SEPARATOR + bigFaceName;
		}
		return key;
	}

	public void setGifUrl(String gifUrl) {
		this.gifUrl = gifUrl;
	}
}
