/*
 * Serializable profile of one user: id, nickname, mobile number, a head picture string, the user's
 * own EleInfo and credential counts. getAccount combines the nickname and the mobile number,
 * formatted by SpaceUnit.spacePhone, into one display string.
 */
package com.dornelio.tool.dolphin.base.bean;

import com.dornelio.tool.dolphin.util.SpaceUnit;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private String uid="";                  // 用户ID
    private String userName="";             // 用户昵称
    private String userMobile="";           // 用户手机号码
    private String headPic="";              // 用户头像  base64头像
    /**
     * Starts as an empty EleInfo, so getEleInfo returns a usable object until a caller replaces
     * it.
     */
    private EleInfo eleInfo=new EleInfo();             // 自己的电子锁
    private int fingerCount=0;                // 指纹数量
    private int numCount=0;                  // 密码数量
    private int rfCount=0;                    // 卡数量

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public EleInfo getEleInfo() {
        return eleInfo;
    }

    public void setEleInfo(EleInfo eleInfo) {
        this.eleInfo = eleInfo;
    }

    public int getFingerCount() {
        return fingerCount;
    }

    public void setFingerCount(int fingerCount) {
        this.fingerCount = fingerCount;
    }

    public int getNumCount() {
        return numCount;
    }

    public void setNumCount(int numCount) {
        this.numCount = numCount;
    }

    public int getRfCount() {
        return rfCount;
    }

    public void setRfCount(int rfCount) {
        this.rfCount = rfCount;
    }

    /**
     * 姓名+手机号码
     */
    public String getAccount(){
        // String.isEmpty counts only "" as empty, so a nickname of a single space still takes the
        // name branch. An empty nickname yields just the formatted number. Otherwise the result is
        // the nickname followed by the formatted number in parentheses; for example, userName "Li"
        // gives "Li(" + spacePhone(userMobile) + ")".
        if (userName.isEmpty()){
            return SpaceUnit.spacePhone(userMobile);
        }else {
            return userName+"("+SpaceUnit.spacePhone(userMobile)+")";
        }
    }
}
