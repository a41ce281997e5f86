/*
 * Holds a gateway-list response: a GwListInfoBean wrapping a total-count string and a list of
 * GwListBean entries, each with an id, a name and a check flag. The nested beans start with empty
 * strings and an empty list, so a freshly built model reads as empty rather than null, though
 * every setter still accepts null. GwListBean implements Parcelable so entries can be written into
 * and rebuilt from a Parcel. The check flag is selection state that travels in the parcel
 * alongside the id and name.
 */
package com.dornelio.tool.dolphin.gatway.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dornelio.tool.dolphin.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class GateWayModel extends BaseModel {
    /**
     * gwListInfo : {"totalCount":"","gwList":[{"gwId":"","gwName":""}]}
     */

    private GwListInfoBean gwListInfo = new GwListInfoBean();

    public GwListInfoBean getGwListInfo() {
        return gwListInfo;
    }

    public void setGwListInfo(GwListInfoBean gwListInfo) {
        this.gwListInfo = gwListInfo;
    }

    public static class GwListInfoBean {
        /**
         * totalCount :
         * gwList : [{"gwId":"","gwName":""}]
         */
        private String totalCount = "";
        private List<GwListBean> gwList = new ArrayList<>();


        public String getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }

        public List<GwListBean> getGwList() {
            return gwList;
        }

        public void setGwList(List<GwListBean> gwList) {
            this.gwList = gwList;
        }

        public static class GwListBean implements Parcelable {
            /**
             * gwId :
             * gwName :
             */
            private String gwId = "";
            private String gwName = "";
            /**
             * Absent from the documented JSON shape above. It defaults to false and is carried
             * through the parcel as one byte.
             */
            private boolean isCheck = false;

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

            public String getGwName() {
                return gwName;
            }

            public void setGwName(String gwName) {
                this.gwName = gwName;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Write order must match the Parcel constructor: gwId, then gwName, then isCheck as a
             * byte, 1 for true and 0 for false.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.gwId);
                dest.writeString(this.gwName);
                dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
            }

            /**
             * Reads fields in the same order writeToParcel writes them, and any nonzero byte reads
             * back as true. A null name or id set earlier is written as null and reads back as
             * null, replacing the empty-string defaults.
             */
            protected GwListBean(Parcel in) {
                this.gwId = in.readString();
                this.gwName = in.readString();
                this.isCheck = in.readByte() != 0;
            }

            /**
             * Parcelable requires this creator to rebuild single entries and sized arrays of
             * entries from a Parcel.
             */
            public static final Parcelable.Creator<GwListBean> CREATOR = new Parcelable.Creator<GwListBean>() {
                @Override
                public GwListBean createFromParcel(Parcel source) {
                    return new GwListBean(source);
                }

                @Override
                public GwListBean[] newArray(int size) {
                    return new GwListBean[size];
                }
            };
        }
    }
}
