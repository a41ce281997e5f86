/*
 * Response model that adds one nested bean to BaseModel, holding a total count and a list of
 * OpenMessInfo entries.
 */
package com.dornelio.tool.dolphin.blueLock.lock.model;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.home.model.OpenMessInfo;

import java.util.List;

public class MessageListModel extends BaseModel {

    private MessageListInfoBean messageListInfo;

    public MessageListInfoBean getMessageListInfo() {
        return messageListInfo;
    }

    public void setMessageListInfo(MessageListInfoBean messageListInfo) {
        this.messageListInfo = messageListInfo;
    }

    public static class MessageListInfoBean {

        /**
         * Held as a string, so it must be parsed before any arithmetic. It is set on its own and
         * not derived from the size of messageList.
         */
        private String totalCount;
        /**
         * Null until set; no empty list is created by default.
         */
        private List<OpenMessInfo> messageList;

        public String getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }

        public List<OpenMessInfo> getMessageList() {
            return messageList;
        }

        public void setMessageList(List<OpenMessInfo> messageList) {
            this.messageList = messageList;
        }

    }
}
