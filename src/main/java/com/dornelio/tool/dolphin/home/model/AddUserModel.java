/*
 * Wraps one RecommendUserModel as the user info of a BaseModel; the field is null until
 * setUserInfo is called.
 */
package com.dornelio.tool.dolphin.home.model;

import com.dornelio.tool.dolphin.base.BaseModel;

public class AddUserModel extends BaseModel {

    private RecommendUserModel userInfo;

    public RecommendUserModel getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(RecommendUserModel userInfo) {
        this.userInfo = userInfo;
    }

}
