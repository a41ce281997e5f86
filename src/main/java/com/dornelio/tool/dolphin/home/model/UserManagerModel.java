package com.dornelio.tool.dolphin.home.model;

import com.dornelio.tool.dolphin.base.BaseModel;
import com.dornelio.tool.dolphin.base.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a people list and its count for user management. Both the wrapper and its fields start
 * non-null, so getPeopleListInfo().getPeopleList() can be iterated without null checks unless a
 * setter is passed null.
 */
public class UserManagerModel extends BaseModel {

    private PeopleListInfoBean peopleListInfo = new PeopleListInfoBean();
    public PeopleListInfoBean getPeopleListInfo() {
        return peopleListInfo;
    }

    public void setPeopleListInfo(PeopleListInfoBean peopleListInfo) {
        this.peopleListInfo = peopleListInfo;
    }

    public static class PeopleListInfoBean {

        /**
         * The count is text and defaults to "", so code parsing it with Integer.parseInt must
         * handle that empty default, which throws NumberFormatException.
         */
        private String totalCount = "";
        private List<UserInfo> peopleList = new ArrayList<>();

        public String getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }

        public List<UserInfo> getPeopleList() {
            return peopleList;
        }

        public void setPeopleList(List<UserInfo> peopleList) {
            this.peopleList = peopleList;
        }

    }
}
