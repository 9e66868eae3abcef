package net.velrevo.yoyoapp.module.settings.entity;

import net.velrevo.yoyoapp.util.uploadimage.UploadImageItem;

/**
 * One image of a picker, preview or attachment list: the upload item's URLs and sizes plus where it
 * stands in the grid (position, index), in the selected strip (indexInSelectedImages) and whether it
 * is a video (category 2, played from playurl).
 */
public class AttachImageItem extends UploadImageItem {

	private static final long serialVersionUID = 1L;
	public int position;
	public int category;
	public String playurl;
	public boolean isOld;
	public int isAdd;

	public AttachImageItem() {
	}

	public AttachImageItem(String thumbUrl, String originUrl) {
		setThumbUrl(thumbUrl);
		setOriginUrl(originUrl);
	}

	/** A copy of another item, for a list that keeps its own. */
	public AttachImageItem(AttachImageItem other) {
		init(other);
	}

	/** Refills this item with the values of another. */
	public void init(AttachImageItem other) {
		setThumbUrl(other.getThumUrl());
		setOriginUrl(other.getOriginUrl());
		localPath = other.localPath;
		allUrl = other.allUrl;
		thumbWidth = other.thumbWidth;
		thumbHeight = other.thumbHeight;
		originWidth = other.originWidth;
		originHeight = other.originHeight;
		isUploaded = other.isUploaded;
		index = other.index;
		indexInSelectedImages = other.indexInSelectedImages;
		dateModified = other.dateModified;
		isSelected = other.isSelected;
		position = other.position;
		category = other.category;
		playurl = other.playurl;
		isOld = other.isOld;
		isAdd = other.isAdd;
	}
}
