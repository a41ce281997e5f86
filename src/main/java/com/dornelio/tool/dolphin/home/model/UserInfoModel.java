package com.dornelio.tool.dolphin.home.model;

import android.content.Context;
import android.text.TextUtils;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.dornelio.tool.dolphin.base.MainApplication;
import com.google.gson.Gson;

/**
 * The logged-in user's profile, cached as JSON in SharedPref under "userInfo". gender: "0"
 * unknown, "1" male, "2" female; isBindWx "1" when a WeChat account is bound; isSafeCode "1"
 * once a safe code (for remote opening) is set.
 */
public class UserInfoModel {
    private static final String CACHE_KEY = "userInfo";

    private String uid = "";
    private String userName = "";
    private String mobile = "";
    private String gender = "0";
    private String headPic = "";
    private String isBindWx = "0";
    private String isSafeCode = "0";

    public UserInfoModel() {
    }

    /**
     * The cached user while a session exists (a stored "firstLogin_secret"), otherwise null, so a
     * logged-out app goes to the login screen.
     */
    public static UserInfoModel createFromCache() {
        Context context = MainApplication.getContext();
        if (context == null) {
            return null;
        }
        SharedPref pref = SharedPref.getInstance(context);
        if (TextUtils.isEmpty(pref.getString("firstLogin_secret", ""))) {
            return null;
        }
        String json = pref.getString(CACHE_KEY, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            UserInfoModel model = new Gson().fromJson(json, UserInfoModel.class);
            if (model == null || TextUtils.isEmpty(model.getUid())) {
                return null;
            }
            return model;
        } catch (Exception e) {
            return null;
        }
    }

    public void saveToCache() {
        Context context = MainApplication.getContext();
        if (context != null) {
            SharedPref.getInstance(context).putString(CACHE_KEY, new Gson().toJson(this));
        }
    }

    public String getUid() {
        return uid == null ? "" : uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getGender() {
        return gender == null ? "0" : gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getIsBindWx() {
        return isBindWx == null ? "0" : isBindWx;
    }

    public void setIsBindWx(String isBindWx) {
        this.isBindWx = isBindWx;
    }

    public boolean hasSafeCode() {
        return "1".equals(isSafeCode);
    }
}
