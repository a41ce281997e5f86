/*
 * The model owns an UnreceiveListInfoBean, which holds a totalCount string and a list of
 * EleListBean items. Each EleListBean carries ids, lockName, eleNote, fromName, fromMobile,
 * fromHeadPic, time strings, loopHex and two flags, isIgnore and isReceive. EleListBean is
 * Parcelable: it writes twelve strings and then the two flags as bytes, and its Parcel
 * constructor, called by CREATOR, reads them back in the same order. getEleNote replaces an empty
 * note with a placeholder from string resources.
 */
package com.dornelio.tool.dolphin.blueLock.eleKey.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.base.MainApplication;

import java.util.ArrayList;
import java.util.List;

public class UnReceiveListModel extends BaseModel {

    private UnreceiveListInfoBean unreceiveListInfo;

    /**
     * Creating the nested holder here means getUnreceiveListInfo returns a non-null holder with an
     * empty list on a fresh model.
     */
    public UnReceiveListModel() {
        unreceiveListInfo = new UnreceiveListInfoBean();
    }

    public UnreceiveListInfoBean getUnreceiveListInfo() {
        return unreceiveListInfo;
    }

    public void setUnreceiveListInfo(UnreceiveListInfoBean unreceiveListInfo) {
        this.unreceiveListInfo = unreceiveListInfo;
    }

    public static class UnreceiveListInfoBean {

        private String totalCount;
        private List<EleListBean> eleList;

        /**
         * totalCount starts as "" and eleList as an empty ArrayList, so callers can iterate or add
         * before any setter runs. setEleList replaces the list reference without copying it.
         */
        public UnreceiveListInfoBean() {
            totalCount = "";
            eleList = new ArrayList<>();
        }

        public String getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }

        public List<EleListBean> getEleList() {
            return eleList;
        }

        public void setEleList(List<EleListBean> eleList) {
            this.eleList = eleList;
        }

        /**
         * The field initializers set every string to "" before any constructor body runs. The only
         * declared constructor takes a Parcel, so outside CREATOR only code in this package or a
         * subclass can call it.
         */
        public static class EleListBean implements Parcelable {

            private String eleId = "";

            private String eleNo = "";

            private String eleType = "";

            private String lockName = "";

            private String eleNote = "";

            private String fromName = "";

            private String fromMobile = "";

            private String fromHeadPic = "";

            private String startTime = "";

            private String endTime = "";

            private String loopHex = "";

            private String createTime = "";

            /**
             * Both flags default to false and are the last two values in the Parcel layout.
             */
            private boolean isIgnore;
            private boolean isReceive;

            public boolean isReceive() {
                return isReceive;
            }

            public void setReceive(boolean receive) {
                isReceive = receive;
            }

            public boolean isIgnore() {
                return isIgnore;
            }

            public void setIgnore(boolean ignore) {
                isIgnore = ignore;
            }

            /**
             * Reads the twelve strings and two flag bytes in the order writeToParcel writes them,
             * and any nonzero byte becomes true. Changing the order on one side only misassigns
             * every later field.
             */
            protected EleListBean(Parcel in) {
                eleId = in.readString();
                eleNo = in.readString();
                eleType = in.readString();
                lockName = in.readString();
                eleNote = in.readString();
                fromName = in.readString();
                fromMobile = in.readString();
                fromHeadPic = in.readString();
                startTime = in.readString();
                endTime = in.readString();
                loopHex = in.readString();
                createTime = in.readString();
                isIgnore = in.readByte() != 0;
                isReceive = in.readByte() != 0;
            }

            /**
             * Each flag is written as one byte, 1 for true and 0 for false, after createTime.
             * flags is ignored.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(eleId);
                dest.writeString(eleNo);
                dest.writeString(eleType);
                dest.writeString(lockName);
                dest.writeString(eleNote);
                dest.writeString(fromName);
                dest.writeString(fromMobile);
                dest.writeString(fromHeadPic);
                dest.writeString(startTime);
                dest.writeString(endTime);
                dest.writeString(loopHex);
                dest.writeString(createTime);
                dest.writeByte((byte) (isIgnore ? 1 : 0));
                dest.writeByte((byte) (isReceive ? 1 : 0));
            }

            /**
             * No field is a file descriptor, so 0 is returned.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * createFromParcel delegates to the Parcel constructor, and newArray allocates an
             * array of nulls of the requested size.
             */
            public static final Creator<EleListBean> CREATOR = new Creator<EleListBean>() {
                @Override
                public EleListBean createFromParcel(Parcel in) {
                    return new EleListBean(in);
                }

                @Override
                public EleListBean[] newArray(int size) {
                    return new EleListBean[size];
                }
            };

            public String getEleId() {
                return eleId;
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

            public String getLockName() {
                return lockName;
            }

            public void setLockName(String lockName) {
                this.lockName = lockName;
            }

            /**
             * Returns the R.string.none text when eleNote equals "", otherwise the note itself;
             * for example, after setEleNote("") the placeholder text is returned. eleNote must be
             * non-null, because equals is called on it, and a null can arrive through
             * setEleNote(null) or a null string read from a Parcel.
             */
            public String getEleNote() {
                if (eleNote.equals(""))
                    return MainApplication.getContext().getString(R.string.none);
                else
                    return eleNote;
            }

            /**
             * Stores the raw value. The substitution happens only in getEleNote, so writeToParcel
             * still writes "" for an empty note.
             */
            public void setEleNote(String eleNote) {
                this.eleNote = eleNote;
            }

            public String getFromName() {
                return fromName;
            }

            public void setFromName(String fromName) {
                this.fromName = fromName;
            }

            public String getFromMobile() {
                return fromMobile;
            }

            public void setFromMobile(String fromMobile) {
                this.fromMobile = fromMobile;
            }

            public String getFromHeadPic() {
                return fromHeadPic;
            }

            public void setFromHeadPic(String fromHeadPic) {
                this.fromHeadPic = fromHeadPic;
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

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}
