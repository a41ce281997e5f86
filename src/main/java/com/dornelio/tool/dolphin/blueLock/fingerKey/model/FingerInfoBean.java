/*
 * Holds one fingerprint record (id, name, key, the user's name and phone, and start and end times)
 * and makes it Parcelable. The phone has two readers: getMobile returns the raw value and
 * getToMobile a display string. writeToParcel and the Parcel constructor must keep the same field
 * order, and that order differs from the declaration order.
 */
package com.dornelio.tool.dolphin.blueLock.fingerKey.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.MainApplication;

public class FingerInfoBean implements Parcelable {
    private String fingerId;
    private String fingerName;
    private String fingerKey;
    private String toName = "";//用户名
    private String toMobile = "";//用户电话
    private String startTime ="";//开始时间
    private String endTime ="";//结束时间


    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getFingerId() {
        return fingerId;
    }

    public void setFingerId(String fingerId) {
        this.fingerId = fingerId;
    }

    public String getFingerName() {
        return fingerName;
    }

    public void setFingerName(String fingerName) {
        this.fingerName = fingerName;
    }

    public String getToName() {
        // Null is replaced by an empty string and stored back, so later reads also see the empty
        // value.
        if(toName == null){
            toName = "";
        }
        return toName;
    }
    public void setToName(String toName) {
        this.toName = toName;
    }

    public String getToMobile() {
        // Null or empty gives the localized none string from the application context. Any other
        // value is wrapped in full-width parentheses, so "123" becomes "（123）".
        if("".equals(toMobile)||toMobile ==null){
            return  MainApplication.getContext().getString(R.string.none);
        }
        return   "（"+toMobile+"）";
    }

    public String getMobile() {
        // Raw phone value, with null stored back as an empty string, unlike getToMobile, which
        // formats it for display.
        if(toMobile == null){
            toMobile = "";
        }
        return  toMobile;
    }

    public void setToMobile(String toMobile) {
        this.toMobile = toMobile;
    }

    public String getFingerKey() {
        return fingerKey;
    }

    public void setFingerKey(String fingerKey) {
        this.fingerKey = fingerKey;
    }

    @Override
    public int describeContents() {
        // Nothing written here is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor read for read: fingerKey is written fifth,
        // not third as declared.
        dest.writeString(this.fingerId);
        dest.writeString(this.fingerName);
        dest.writeString(this.toName);
        dest.writeString(this.toMobile);
        dest.writeString(this.fingerKey);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
    }

    protected FingerInfoBean(Parcel in) {
        // Values written as null come back as null and replace the empty-string defaults, so the
        // getters above check for null.
        this.fingerId = in.readString();
        this.fingerName = in.readString();
        this.toName = in.readString();
        this.toMobile = in.readString();
        this.fingerKey = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
    }

    public static final Parcelable.Creator<FingerInfoBean> CREATOR = new Parcelable.Creator<FingerInfoBean>() {
        @Override
        public FingerInfoBean createFromParcel(Parcel source) {
            return new FingerInfoBean(source);
        }

        @Override
        public FingerInfoBean[] newArray(int size) {
            return new FingerInfoBean[size];
        }
    };
}
