/*
 * Carries one image or video entry (URLs, object id, duration, remark and a time) between screens
 * as a Parcelable, and exposes that time through Timestamped. The copy constructor and the parcel
 * pair both move the same eight fields. writeToParcel and the Parcel constructor must keep the
 * same field order, because Parcel reads are positional.
 */
package net.velrevo.yoyoapp.ui.showimage;

import android.os.Parcel;
import android.os.Parcelable;

import net.velrevo.yoyoapp.module.friend.callback.Timestamped;

/**
 * 图片信息
 */
public class ImageInfo implements Parcelable, Timestamped {

    public String thumbUrl;
    public String url;
    public String videoUrl;
    public String objectId;
    public String duration;
    public String cacheUrl;
    public String remark;

    public long time;

    public ImageInfo() {
    }

    /**
     * Field-by-field copy. Any field added to the class must also be added here, in writeToParcel
     * and in the Parcel constructor, or it is silently dropped.
     */
    public ImageInfo(ImageInfo other) {
        thumbUrl = other.thumbUrl;
        url = other.url;
        videoUrl = other.videoUrl;
        objectId = other.objectId;
        duration = other.duration;
        cacheUrl = other.cacheUrl;
        remark = other.remark;
        time = other.time;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(thumbUrl);
        dest.writeString(url);
        dest.writeString(videoUrl);
        dest.writeString(objectId);
        dest.writeString(duration);
        dest.writeString(cacheUrl);
        dest.writeString(remark);
        dest.writeLong(time);
    }

    /**
     * Reads in exactly the order writeToParcel wrote: seven strings, then the long. Reordering
     * either side shifts every later field into the wrong member.
     */
    protected ImageInfo(Parcel in) {
        thumbUrl = in.readString();
        url = in.readString();
        videoUrl = in.readString();
        objectId = in.readString();
        duration = in.readString();
        cacheUrl = in.readString();
        remark = in.readString();
        time = in.readLong();
    }

    /**
     * Required by Parcelable. ShowImageWindow's getParcelableArrayListExtra depends on it to
     * rebuild the list passed in the Intent.
     */
    public static final Parcelable.Creator<ImageInfo> CREATOR = new ImageInfoCreator();
}
