/*
 * Parcelable creator for ImageInfo: rebuilds each object through ImageInfo's Parcel constructor
 * and makes null-filled arrays of the requested size.
 */
package net.velrevo.yoyoapp.ui.showimage;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads ImageInfo objects back from parcels. */
class ImageInfoCreator implements Parcelable.Creator<ImageInfo> {

	@Override
	public ImageInfo createFromParcel(Parcel in) {
		return new ImageInfo(in);
	}

	@Override
	public ImageInfo[] newArray(int size) {
		return new ImageInfo[size];
	}
}
