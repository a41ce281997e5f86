/*
 * Holds one numeric password of a lock, with its type, its status, a validity window and a weekly
 * loop schedule, and passes it between Android components as a Parcelable. The Parcel constructor
 * reads fields in exactly the order writeToParcel writes them, and each nested bean follows the
 * same rule. Adding or reordering a field therefore means changing both methods together, or every
 * later value comes back shifted. A bean built with the no-arg constructor has no null fields:
 * strings start as "", ints as 0, and both nested beans exist.
 */
package com.dornelio.tool.dolphin.boxLock.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One numeric password of a lock. type: 0 forever, 1 once, 2 time-limited (limitInfo), 3 loop
 * (loopInfo), 4 clear, 5 user-defined. numStatus: 0 expired, 1 normal, 2 disabled, 3 not yet
 * valid, 4 invalid. selfPwd is the user-defined code that replaces encryptPwd, "" when none.
 */
public class NumInfoBean implements Parcelable {
    private String numId = "";
    private String numName = "";
    private String toName = "";
    private int type = 0;
    private int numStatus = 0;
    private String selfPwd = "";
    private String selfUnique = "";
    private String encryptPwd = "";
    /**
     * Both nested beans are created for every password type and start empty; type decides which of
     * them the lock actually uses.
     */
    private LimitInfoBean limitInfo = new LimitInfoBean();
    private LoopInfoBean loopInfo = new LoopInfoBean();

    public NumInfoBean() {
    }

    /**
     * Reads the eight scalar fields first and the two nested beans last, mirroring writeToParcel.
     * Any mismatch in order or type corrupts every value that follows.
     */
    protected NumInfoBean(Parcel in) {
        numId = in.readString();
        numName = in.readString();
        toName = in.readString();
        type = in.readInt();
        numStatus = in.readInt();
        selfPwd = in.readString();
        selfUnique = in.readString();
        encryptPwd = in.readString();
        // The nested class's own loader lets the Parcel locate its CREATOR. A bean written as null
        // is read back as null, so limitInfo and loopInfo can become null only if they were null
        // when written.
        limitInfo = in.readParcelable(LimitInfoBean.class.getClassLoader());
        loopInfo = in.readParcelable(LoopInfoBean.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild the bean from a Parcel and to size arrays of it. Parcelable
     * requires it.
     */
    public static final Creator<NumInfoBean> CREATOR = new Creator<NumInfoBean>() {
        @Override
        public NumInfoBean createFromParcel(Parcel in) {
            return new NumInfoBean(in);
        }

        @Override
        public NumInfoBean[] newArray(int size) {
            return new NumInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(numId);
        dest.writeString(numName);
        dest.writeString(toName);
        dest.writeInt(type);
        dest.writeInt(numStatus);
        dest.writeString(selfPwd);
        dest.writeString(selfUnique);
        dest.writeString(encryptPwd);
        // The nested beans are written through their own writeToParcel, and the same flags are
        // passed on to them.
        dest.writeParcelable(limitInfo, flags);
        dest.writeParcelable(loopInfo, flags);
    }

    public String getNumId() {
        return numId;
    }

    public String getNumName() {
        return numName;
    }

    public String getToName() {
        return toName;
    }

    public int getType() {
        return type;
    }

    public int getNumStatus() {
        return numStatus;
    }

    public String getSelfPwd() {
        return selfPwd;
    }

    /**
     * The only setter. Changing selfPwd changes which code getEncryptPwdWithSelfPwd returns.
     */
    public void setSelfPwd(String selfPwd) {
        this.selfPwd = selfPwd;
    }

    public String getSelfUnique() {
        return selfUnique;
    }

    public String getEncryptPwd() {
        return encryptPwd;
    }

    /**
     * The code the user types on the lock: the user-defined one when set, otherwise encryptPwd.
     */
    public String getEncryptPwdWithSelfPwd() {
        // Null counts as unset, the same as "". For example, with selfPwd "" and encryptPwd
        // "123456" it returns "123456"; with selfPwd "8888" it returns "8888".
        return selfPwd == null || selfPwd.isEmpty() ? encryptPwd : selfPwd;
    }

    public LimitInfoBean getLimitInfo() {
        return limitInfo;
    }

    public LoopInfoBean getLoopInfo() {
        return loopInfo;
    }

    /**
     * Validity of a time-limited password: start and end in Unix seconds, as text.
     */
    public static class LimitInfoBean implements Parcelable {
        /**
         * Defaults are "0" rather than "", so an unfilled window still holds numeric text. Callers
         * must parse these strings themselves.
         */
        private String startTime = "0";
        private String endTime = "0";

        public LimitInfoBean() {
        }

        /**
         * Start is read before end, matching writeToParcel.
         */
        protected LimitInfoBean(Parcel in) {
            startTime = in.readString();
            endTime = in.readString();
        }

        public static final Creator<LimitInfoBean> CREATOR = new Creator<LimitInfoBean>() {
            @Override
            public LimitInfoBean createFromParcel(Parcel in) {
                return new LimitInfoBean(in);
            }

            @Override
            public LimitInfoBean[] newArray(int size) {
                return new LimitInfoBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(startTime);
            dest.writeString(endTime);
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }

    /**
     * Schedule of a loop password: daily hours loopStart..loopEnd ("HH") on the weekdays of the
     * hex mask loopWeek.
     */
    public static class LoopInfoBean implements Parcelable {
        /**
         * Unlike the limit times, these default to "", so an unset schedule is empty text rather
         * than zero.
         */
        private String loopStart = "";
        private String loopEnd = "";
        private String loopWeek = "";

        public LoopInfoBean() {
        }

        /**
         * Same order as writeToParcel: start, end, week.
         */
        protected LoopInfoBean(Parcel in) {
            loopStart = in.readString();
            loopEnd = in.readString();
            loopWeek = in.readString();
        }

        public static final Creator<LoopInfoBean> CREATOR = new Creator<LoopInfoBean>() {
            @Override
            public LoopInfoBean createFromParcel(Parcel in) {
                return new LoopInfoBean(in);
            }

            @Override
            public LoopInfoBean[] newArray(int size) {
                return new LoopInfoBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(loopStart);
            dest.writeString(loopEnd);
            dest.writeString(loopWeek);
        }

        public String getLoopStart() {
            return loopStart;
        }

        public String getLoopEnd() {
            return loopEnd;
        }

        public String getLoopWeek() {
            return loopWeek;
        }
    }
}
