/*
 * Serializes request events to JSON through GsonUnit and encrypts the text. Plain and WxLoginEvent
 * events use AES through SecurityUtil with fixed key and IV strings. LoginEvent uses RSA through
 * RSAUtils.encryptByPublicKey. Each method returns an empty string when serializing or encrypting
 * throws.
 */
package com.dornelio.tool.dolphin.util;

import cn.droidlover.xdroidmvp.utils.Constants;
import cn.droidlover.xdroidmvp.utils.SecurityUtil;

import com.dornelio.tool.dolphin.base.MainApplication;
import com.dornelio.tool.dolphin.base.event.Event;
import com.dornelio.tool.dolphin.login.upBean.LoginEvent;
import com.dornelio.tool.dolphin.login.upBean.WxLoginEvent;

public class NetConnectToJson {
    public static String getGsonFromEvent(Event event){
        String str="";
        try {
            String gsonFromEvent = GsonUnit.getJsonFromEvent(event);
            str = SecurityUtil.encrypt(gsonFromEvent, "AES_KEY_16_CHARS", "AES_IV_16_CHARS_");
            // The plaintext JSON is logged only after encryption has succeeded.
            Constants.myLog("tag",gsonFromEvent);
        }catch (Exception e){
            e.printStackTrace();
        }
        return str;
    }

    public static String getLoginGsonFromEvent(LoginEvent event){
        String str="";
        try {
            String gsonFromEvent = GsonUnit.getLoginFromEvent(event);
            // RSAUtils.encryptByPublicKey returns null on failure instead of throwing, so this
            // method can return null as well as an empty string.
            str = RSAUtils.encryptByPublicKey(gsonFromEvent, MainApplication.getContext());
        }catch (Exception e){
            e.printStackTrace();
        }
        return str;
    }

    public static String getWxGsonFromEvent(WxLoginEvent event){
        String str="";
        try {
            String gsonFromEvent = GsonUnit.getWxFromEvent(event);
            str = SecurityUtil.encrypt(gsonFromEvent, "AES_KEY_16_CHARS", "AES_IV_16_CHARS_");
            Constants.myLog("tag",gsonFromEvent);
        }catch (Exception e){
            e.printStackTrace();
        }
        return str;
    }
}
