package com.dornelio.tool.dolphin.base.event;

import android.content.Context;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.dornelio.tool.dolphin.base.MainApplication;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Root of every request body. Besides the subclass's own fields each request carries the login
 * session: t (Unix time in whole seconds, as text), secret (the value the login response gave,
 * stored as "firstLogin_secret") and sign = MD5 hex of secret + salt + t, where salt is the one
 * sent with that login ("firstLogin_salt"). Before any login secret and sign are empty.
 */
public class BaseEvent extends Event {
    String t;
    String secret;
    String sign;

    public BaseEvent() {
        refreshTime();
    }

    /**
     * Stamps the current time and signs it again with the stored session. Events that are kept
     * and sent more than once call this before each send.
     */
    public void refreshTime() {
        t = System.currentTimeMillis() / 1000 + "";
        String salt = "";
        secret = "";
        Context context = MainApplication.getContext();
        if (context != null) {
            SharedPref pref = SharedPref.getInstance(context);
            secret = pref.getString("firstLogin_secret", "");
            salt = pref.getString("firstLogin_salt", "");
        }
        sign = secret == null || secret.isEmpty() ? "" : md5(secret + salt + t);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
