/*
 * Parcelable record with thirteen fields: ids, type and name, the to-side name, mobile and head
 * picture, time strings, loopHex, an int eleStatus and an isReceive string. The no-arg constructor
 * sets every string to "" and eleStatus to 1, so getters return non-null values until a setter or
 * a Parcel stores null. writeToParcel and the Parcel constructor move the fields in one fixed
 * order, and CREATOR relies on that order to rebuild instances. getAccount builds a display label
 * from string resources and the to-side fields.
 */
package com.dornelio.tool.dolphin.blueLock.eleKey.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.MainApplication;

public class EleBean implements Parcelable {
    private String eleId;
    private String eleNo;
    private String eleType;
    private String eleName;
    private String toName;
    private String toMobile;
    private String createTime;
    private String toHeadPic;
    private int eleStatus;
    private String loopHex;
    private String startTime;
    private String endTime;
    private String isReceive;

    public String getEleId() {
        return eleId;
    }

    /**
     * These defaults let getAccount call isEmpty on toName right after construction. eleStatus
     * starts at 1 instead of the int default 0.
     */
    public EleBean() {
        eleId = "";
        eleNo = "";
        eleType = "";
        eleName = "";
        toName = "";
        toMobile = "";
        toHeadPic = "";
        startTime = "";
        endTime = "";
        loopHex = "";
        eleStatus = 1;
        isReceive = "";
        createTime = "";
    }

    public void setEleId(String eleId) {
        this.eleId = eleId;
    }

    public String getEleNo() {
        return eleNo;
    }

    public void setEleNo(String eleNo) {
        this.eleNo = eleNo;
    }

    public String getEleType() {
        return eleType;
    }

    public void setEleType(String eleType) {
        this.eleType = eleType;
    }

    public String getEleName() {
        return eleName;
    }

    public void setEleName(String eleName) {
        this.eleName = eleName;
    }

    public String getToName() {
        return toName;
    }

    /**
     * 显示名字或者账号
     */
    public String getAccount() {
        // Picks the label by whether toName is empty. With toName "" the result is the
        // R.string.account text followed by toMobile; otherwise it is the R.string.useful text
        // followed by toName. toName must be non-null because isEmpty is called on it directly.
        if (toName.isEmpty())
            return MainApplication.getContext().getString(R.string.account) + toMobile;
        else
            return MainApplication.getContext().getString(R.string.useful) + toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public String getToMobile() {
        return toMobile;
    }

    public void setToMobile(String toMobile) {
        this.toMobile = toMobile;
    }

    public String getToHeadPic() {
        return toHeadPic;
    }

    public void setToHeadPic(String toHeadPic) {
        this.toHeadPic = toHeadPic;
    }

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

    public String getLoopHex() {
        return loopHex;
    }

    public void setLoopHex(String loopHex) {
        this.loopHex = loopHex;
    }

    public int getEleStatus() {
        return eleStatus;
    }

    public void setEleStatus(int eleStatus) {
        this.eleStatus = eleStatus;
    }

    public String getIsReceive() {
        return isReceive;
    }

    public void setIsReceive(String isReceive) {
        this.isReceive = isReceive;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, with eleStatus read as an
     * int between loopHex and isReceive. Reordering or adding a field on one side only misassigns
     * every later field.
     */
    protected EleBean(Parcel in) {
        eleId = in.readString();
        eleNo = in.readString();
        eleType = in.readString();
        eleName = in.readString();
        toName = in.readString();
        toMobile = in.readString();
        toHeadPic = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        loopHex = in.readString();
        eleStatus = in.readInt();
        isReceive = in.readString();
        createTime = in.readString();
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of nulls
     * of the requested size.
     */
    public static final Creator<EleBean> CREATOR = new Creator<EleBean>() {
        @Override
        public EleBean createFromParcel(Parcel in) {
            return new EleBean(in);
        }

        @Override
        public EleBean[] newArray(int size) {
            return new EleBean[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored, and every field is written unconditionally, so a null string is written as
     * null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eleId);
        dest.writeString(eleNo);
        dest.writeString(eleType);
        dest.writeString(eleName);
        dest.writeString(toName);
        dest.writeString(toMobile);
        dest.writeString(toHeadPic);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(loopHex);
        dest.writeInt(eleStatus);
        dest.writeString(isReceive);
        dest.writeString(createTime);
    }
}
