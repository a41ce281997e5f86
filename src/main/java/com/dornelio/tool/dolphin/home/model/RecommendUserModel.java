package com.dornelio.tool.dolphin.home.model;

/**
 * A user found by search or recommended for sharing a key. check is the row's selection in the
 * list, not sent by the server.
 */
public class RecommendUserModel {
    private String headPic = "";
    private String userName = "";
    private String userMobile = "";
    private boolean check = false;

    public String getHeadPic() {
        return headPic;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
