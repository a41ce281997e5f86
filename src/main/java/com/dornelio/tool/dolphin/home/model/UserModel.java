package com.dornelio.tool.dolphin.home.model;

import com.dornelio.tool.dolphin.base.BaseModel;

/**
 * Login / registration / user-info response. secret is the session value later requests are
 * signed with; wxrd identifies a WeChat login whose account is not registered yet (code 2051).
 */
public class UserModel extends BaseModel {
    private UserInfoModel userInfo = new UserInfoModel();
    private String secret = "";
    private String wxrd = "";

    public UserInfoModel getUserInfo() {
        return userInfo;
    }

    public String getSecret() {
        return secret;
    }

    public String getWxrd() {
        return wxrd;
    }
}
