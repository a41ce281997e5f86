/*
 * Holds a counted list of lock records, each a LockListBean with string fields and an isCheck
 * flag. LockListBean is Parcelable: writeToParcel writes the fields in one fixed order. Android
 * rebuilds a bean through CREATOR and the protected constructor, which must read the values back
 * in exactly that order.
 */
package com.dornelio.tool.dolphin.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dornelio.tool.dolphin.base.BaseModel;

import java.util.List;

public class OpenLockListModel extends BaseModel {

    private LockListInfoBean lockListInfo;

    public LockListInfoBean getLockListInfo() {
        return lockListInfo;
    }

    public void setLockListInfo(LockListInfoBean lockListInfo) {
        this.lockListInfo = lockListInfo;
    }

    public static class LockListInfoBean {
        /**
         * totalCount : 1
         * lockList : [{"gwId":"12345678901","lockId":"2345","lockName":"2333","lockVersion":"3123","houseId":"1"}]
         */

        private String totalCount;
        /**
         * totalCount is a String kept apart from lockList, and lockList starts null, so nothing
         * ties the count to lockList.size().
         */
        private List<LockListBean> lockList;

        public String getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }

        public List<LockListBean> getLockList() {
            return lockList;
        }

        public void setLockList(List<LockListBean> lockList) {
            this.lockList = lockList;
        }

        public static class LockListBean  implements Parcelable{
            /**
             * gwId : 12345678901
             * lockId : 2345
             * lockName : 2333
             * lockVersion : 3123
             * houseId : 1
             */

            private String gwId;
            private String lockId;
            private String lockName;
            private String lockVersion;
            private String houseId;
            /**
             * Absent from the sample record; it is carried through parceling as a single byte.
             */
            private boolean isCheck;

            /**
             * Reads the five strings and then the flag in writeToParcel's order. Swapping two
             * reads would not fail, because all five are strings, but would put lockName into
             * lockId, for example.
             */
            protected LockListBean(Parcel in) {
                gwId = in.readString();
                lockId = in.readString();
                lockName = in.readString();
                lockVersion = in.readString();
                houseId = in.readString();
                // Any non-zero byte reads as true; writeToParcel writes only 1 or 0.
                isCheck = in.readByte() != 0;
            }

           /**
            * Required by Parcelable so that Android can recreate single beans and typed arrays
            * from a Parcel.
            */
           public static final Creator<LockListBean> CREATOR = new Creator<LockListBean>() {
                @Override
                public LockListBean createFromParcel(Parcel in) {
                    return new LockListBean(in);
                }

                @Override
                public LockListBean[] newArray(int size) {
                    return new LockListBean[size];
                }
            };

            public boolean isCheck() {
                return isCheck;
            }

            public void setCheck(boolean check) {
                isCheck = check;
            }

            public String getGwId() {
                return gwId;
            }

            public void setGwId(String gwId) {
                this.gwId = gwId;
            }

            public String getLockId() {
                return lockId;
            }

            public void setLockId(String lockId) {
                this.lockId = lockId;
            }

            public String getLockName() {
                return lockName;
            }

            public void setLockName(String lockName) {
                this.lockName = lockName;
            }

            public String getLockVersion() {
                return lockVersion;
            }

            public void setLockVersion(String lockVersion) {
                this.lockVersion = lockVersion;
            }

            public String getHouseId() {
                return houseId;
            }

            public void setHouseId(String houseId) {
                this.houseId = houseId;
            }

            @Override
            public int describeContents() {
                // 0 means the parcel holds no special objects such as file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // flags is not used; this write order defines the read order in the Parcel
                // constructor.
                dest.writeString(gwId);
                dest.writeString(lockId);
                dest.writeString(lockName);
                dest.writeString(lockVersion);
                dest.writeString(houseId);
                // The boolean is written as the byte 1 or 0 because Parcel has no plain boolean
                // write here.
                dest.writeByte((byte) (isCheck ? 1 : 0));
            }
        }
    }
}
