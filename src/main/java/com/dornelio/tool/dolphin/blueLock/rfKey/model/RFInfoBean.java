/*
 * Holds one RF card record (id, name, assignee name and mobile, key, start and end time) and can
 * travel between components as a Parcelable. Getters for the optional text fields turn null into
 * "", so display code needs no null checks, while getToMobile builds a display string and
 * getMobile returns the raw value. writeToParcel and the Parcel constructor must list the fields
 * in the same order.
 */
package com.dornelio.tool.dolphin.blueLock.rfKey.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.MainApplication;

public class RFInfoBean implements Parcelable {
    private String rfId;
    private String rfName;
    /**
     * Defaults to "", but a setter or a parcel read can still store null; the getters below
     * normalise it.
     */
    private String toName = "";
    private String toMobile = "";
    private String rfKey;
    private String startTime = "";
    private String endTime = "";

    /**
     * Required by Parcelable to rebuild instances and typed arrays from a Parcel.
     */
    public static final Creator<RFInfoBean> CREATOR = new Creator<RFInfoBean>() {
        @Override
        public RFInfoBean createFromParcel(Parcel in) {
            return new RFInfoBean(in);
        }

        @Override
        public RFInfoBean[] newArray(int size) {
            return new RFInfoBean[size];
        }
    };

    public String getRfId() {
        return rfId;
    }

    public void setRfId(String rfId) {
        this.rfId = rfId;
    }

    public String getRfName() {
        return rfName;
    }

    public void setRfName(String rfName) {
        this.rfName = rfName;
    }

    public String getToName() {
        // Replaces a null field with "" in place, so after the first call the stored value is ""
        // too.
        if (toName == null) {
            toName = "";
        }
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public String getToMobile() {
        // Null or empty gives the app's localized "none" string; otherwise the number is wrapped
        // in full-width parentheses, e.g. "5550100" gives "（5550100）". This getter needs
        // MainApplication's context and does not change the field.
        if ("".equals(toMobile) || toMobile == null) {
            return MainApplication.getContext().getString(R.string.none);
        } else {
            return "（" + toMobile + "）";
        }
    }

    /**
     * Raw mobile for code that needs the plain value; a null field is replaced with "" and stays
     * so.
     */
    public String getMobile() {
        if (toMobile == null) {
            toMobile = "";
        }
        return toMobile;
    }


    public void setToMobile(String toMobile) {
        this.toMobile = toMobile;
    }

    public String getRfKey() {
        return rfKey;
    }

    public void setRfKey(String rfKey) {
        this.rfKey = rfKey;
    }

    public String getStartTime() {
        if (startTime == null) {
            startTime = "";
        }
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        if (endTime == null) {
            endTime = "";
        }
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every value. readString can return null, so optional fields may come back null here.
     */
    protected RFInfoBean(Parcel in) {
        rfId = in.readString();
        rfName = in.readString();
        toName = in.readString();
        toMobile = in.readString();
        rfKey = in.readString();
        startTime = in.readString();
        endTime = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rfId);
        dest.writeString(rfName);
        dest.writeString(toName);
        dest.writeString(toMobile);
        dest.writeString(rfKey);
        dest.writeString(startTime);
        dest.writeString(endTime);
    }
}
