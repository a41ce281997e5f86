/*
 * Mirrors a notices reply as model, then holder, then a list of entries, each with title, content
 * and time text.
 */
package com.dornelio.tool.dolphin.home.model;

import com.dornelio.tool.dolphin.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's system notices. The holder and list start non-null.
 */
public class NotifyModel extends BaseModel {
    /**
     * Every level and field starts non-empty, so callers can chain
     * getNoticeListInfo().getNoticeList() and read entry texts without null checks, unless
     * something replaces a default with null.
     */
    private NoticeListInfoBean noticeListInfo = new NoticeListInfoBean();

    public NoticeListInfoBean getNoticeListInfo() {
        return noticeListInfo;
    }

    public static class NoticeListInfoBean {
        private List<NoticeListBean> noticeList = new ArrayList<>();

        public List<NoticeListBean> getNoticeList() {
            return noticeList;
        }

        /**
         * One notice; time is Unix seconds, as text.
         */
        public static class NoticeListBean {
            private String title = "";
            private String content = "";
            /**
             * Parse it as seconds, not milliseconds, before building a date.
             */
            private String time = "";

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
