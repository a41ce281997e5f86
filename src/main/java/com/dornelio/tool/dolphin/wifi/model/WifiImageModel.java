/*
 * Image entry for the preview library, implementing IThumbViewInfo with the image URL, its
 * creation time and the on-screen bounds used for the thumbnail. getVideoUrl returns null, so
 * entries are treated as still images. The instance can travel through a Parcel: writeToParcel and
 * the Parcel constructor must keep the same field order, and CREATOR rebuilds instances from it.
 */
package com.dornelio.tool.dolphin.wifi.model;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.previewlibrary.enitity.IThumbViewInfo;

public class WifiImageModel implements IThumbViewInfo {
    public String create_time;
    public String img_url;
    /**
     * Holds the thumbnail bounds returned by getBounds. No code here assigns it, so a caller must
     * set it before the preview needs it.
     */
    public Rect mBounds;

    @Override
    public String getUrl() {
        return img_url;
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    @Override
    public Rect getBounds() {
        return mBounds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes create_time, img_url and then mBounds, the same order the Parcel constructor
        // reads them in. Reordering one side would shift every value that follows.
        dest.writeString(this.create_time);
        dest.writeString(this.img_url);
        dest.writeParcelable(this.mBounds, flags);
    }

    /**
     * This protected Parcel constructor is the only one declared, so CREATOR is how instances are
     * rebuilt.
     */
    protected WifiImageModel(Parcel in) {
        this.create_time = in.readString();
        this.img_url = in.readString();
        // Rect's class loader is passed so readParcelable can recreate the Rect.
        this.mBounds = in.readParcelable(Rect.class.getClassLoader());
    }

    public static final Parcelable.Creator<WifiImageModel> CREATOR = new Parcelable.Creator<WifiImageModel>() {
        @Override
        public WifiImageModel createFromParcel(Parcel source) {
            return new WifiImageModel(source);
        }

        @Override
        public WifiImageModel[] newArray(int size) {
            return new WifiImageModel[size];
        }
    };
}
