/*
 * Holds one device's counts, name, id, power, lock type and two lists of log records, and is
 * Serializable as a whole. The nested RecordContent is one record. Its pic_url JSON key maps to
 * picUrl under Gson. It converts itself into an OpenMessInfo for display, gives its picture URL
 * and bounds to the image-preview library through IThumbViewInfo, and can be written to and
 * rebuilt from a Parcel through CREATOR.
 */
package com.dornelio.tool.dolphin.base.bean;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.dornelio.tool.dolphin.home.model.OpenMessInfo;
import com.google.gson.annotations.SerializedName;
import com.previewlibrary.enitity.IThumbViewInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class WifiBoxInfo implements Serializable {
    public int fingerCount;
    public int numCount;
    public int digitCount;
    public ArrayList<RecordContent> openlogList;
    public ArrayList<RecordContent> messageList;
    public String deviceName;
    public String deviceId;
    public String power;
    public String lockType;

    public WifiBoxInfo() {
    }


    /**
     * Copies only name, id and power from the summary object. The counts stay 0, and both lists
     * and lockType stay null until set elsewhere.
     */
    public WifiBoxInfo(WifiBoxSimple wifiBoxSimple) {
        this.deviceName = wifiBoxSimple.getDeviceName();
        this.deviceId = wifiBoxSimple.getDeviceId();
        this.power = wifiBoxSimple.getPower();
    }


    public static class RecordContent implements Serializable, IThumbViewInfo {
        public String datetime;
        public String timestamp;
        public String content;
        public String type;
        @SerializedName("pic_url")
        public String picUrl;
        public Rect mBounds;
        /**
         * Uses timestamp as the time when it is non-null and falls back to datetime otherwise; for
         * example, a null timestamp with datetime set gives datetime. content becomes the title
         * and picUrl the picture URL.
         */
        public OpenMessInfo convertOpenMessInfo() {
            OpenMessInfo info = new OpenMessInfo();
            info.setTime(timestamp == null ? datetime : timestamp);
            info.setTitle(content);
            info.setPic_url(picUrl);
            return info;
        }
        @Override
        public String getUrl() {
            return picUrl;
        }

        @Override
        public String getVideoUrl() {
            // Records carry pictures only, so the preview gets no video URL.
            return null;
        }

        @Override
        public Rect getBounds() {
            return mBounds;
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them: datetime, content, type,
         * timestamp, picUrl, bounds. Changing only one of the two orders shifts every following
         * value into the wrong field.
         */
        public RecordContent(Parcel in) {
            datetime = in.readString();
            content = in.readString();
            type = in.readString();
            timestamp = in.readString();
            picUrl = in.readString();
            mBounds = in.readParcelable(Rect.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(datetime);
            dest.writeString(content);
            dest.writeString(type);
            dest.writeString(timestamp);
            dest.writeString(picUrl);
            dest.writeParcelable(mBounds, flags);
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        public static final Parcelable.Creator<RecordContent> CREATOR = new Parcelable.Creator<RecordContent>() {
            @Override
            public RecordContent createFromParcel(Parcel in) {
                return new RecordContent(in);
            }

            @Override
            public RecordContent[] newArray(int size) {
                return new RecordContent[size];
            }
        };
    }
}
