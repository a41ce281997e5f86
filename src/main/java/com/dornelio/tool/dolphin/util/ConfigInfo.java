/*
 * Holds app-wide constants: web addresses, device type codes, launch modes, limit-type and status
 * indexes. It also builds localized label arrays and keeps a lazily created singleton with UI
 * flags and the manual model. The label arrays call MainApplication.getContext() while the class
 * loads. The class must therefore not be touched before the application context exists, and the
 * labels keep the language in effect at that moment. BlueCmdHelper slices frames with
 * INSTRUCT_LENGTH and SERIAL_LENGTH, and CurCmd scales sizes by weith.
 */
package com.dornelio.tool.dolphin.util;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.base.MainApplication;
import com.dornelio.tool.dolphin.home.model.ManualModel;

public class ConfigInfo {
    public static final String YOULIANGHUI_APPID ="YOUR_YOULIANGHUI_APPID";
    public static final String SHARE_URL="https://a.app.qq.com/o/simple.jsp?pkgname=com.dornelio.tool.dolphin";
    public static final String DEVICE_TYPE = "device_type";
    public static final String POLICY_URL = "https://app.vendor.example/policy/index.html";
    public static final String PROTOCOL_URL = "https://app.vendor.example/policy/protocol.html";
    public static final String PRIVATE_URL = "https://app.vendor.example/policy/private.html";
    public static final String PRIVATE_ENURL = "https://app.vendor.example/policy/policy-en.html";
    public static final String USER_MANUAL_URL = "https://app.vendor.example/manual/";
    public static final String USER_MANUAL_EN_URL = "https://app.vendor.example/manual/index_en.html";
    /**
     * Device type codes run from 7 to 12.
     */
    public static final int DEVICE_TYPE_CAT_LOCK = 7;//猫眼产品
    public static final int DEVICE_TYPE_FACE_LOCK = 8;//人脸识别锁
    public static final int DEVICE_TYPE_FACE_BOX = 9;//智能保险箱，支持人脸识别
    public static final int DEVICE_TYPE_CAT_BOX = 10;//猫眼保险箱
    public static final int DEVICE_TYPE_SCREEN_LOCK = 11;//智能屏幕锁
    public static final int DEVICE_TYPE_CAT_VIDEO_LOCK = 12;//猫眼视频锁

    /**
     * Launch mode codes are not contiguous: 7 is unassigned and LUNCH_WIFI_LOCK (9) sits out of
     * order. Compare them by value, not by range.
     */
    public static final int LUNCH_NONE=0;
    public static final int LUNCH_BLUETOOTH=1;
    public static final int LUNCH_GATWAY=2;
    public static final int LUNCH_ELE=3;
    public static final int LUNCH_WIFI=4;
    public static final int LUNCH_BASIC=5;
    public static final int LUNCH_BOX=6;
    public static final int LUNCH_SAFE_BOX=8;
    public static final int LUNCH_CATEYE_LOCK = 10;
    public static final int LUNCH_FACE_LOCK = 11;
    public static final int LUNCH_VIDEO_LOCK = 12;
    public static final int LUNCH_WIFI_LOCK = 9;
    /**
     * The index follows the stored code: 0 is unknown, 1 is male, 2 is female.
     */
    public static String[] sex = new String[]{MainApplication.getContext().getString(R.string.unknown),
            MainApplication.getContext().getString(R.string.male),MainApplication.getContext().getString(R.string.female)};



    /**
     * Measured in hex characters and not final. Changing it shifts every field BlueCmdHelper
     * slices out.
     */
    public static int INSTRUCT_LENGTH=4;

    public static int SERIAL_LENGTH=2;
    public static final String KEY_DEVICE_SETTING = "device_setting";
    public static final String PERSONAL_AD_KEY = "perseral_ad_key";
    /**
     * This array has 4 entries indexed by FOREVER_E to LOOP_E.
     */
    public static String[] limitTypeEle = new String[]{MainApplication.getContext().getString(R.string.forever_ele),
            MainApplication.getContext().getString(R.string.once_ele),MainApplication.getContext().getString(R.string.time_limit_ele),
            MainApplication.getContext().getString(R.string.loop_ele)};
    /**
     * limitTypePsw, limitType and limitTypePswBg all have 6 entries indexed by FOREVER_H to
     * DEFINE_H. They must stay aligned, so index 4 (CHECK_H) gives the clear label with the red
     * background.
     */
    public static String[] limitTypePsw = new String[]{MainApplication.getContext().getString(R.string.forever_psw),
            MainApplication.getContext().getString(R.string.once_psw),MainApplication.getContext().getString(R.string.limit_psw),
            MainApplication.getContext().getString(R.string.loop_psw),MainApplication.getContext().getString(R.string.clear_psw),
    MainApplication.getContext().getString(R.string.defined_psw)}; //清空密码下方
    public static String[] limitType = new String[]{MainApplication.getContext().getString(R.string.forever),
            MainApplication.getContext().getString(R.string.once),MainApplication.getContext().getString(R.string.limit),
            MainApplication.getContext().getString(R.string.loop),MainApplication.getContext().getString(R.string.clear),
            MainApplication.getContext().getString(R.string.defined)};//定制
    public static int[] limitTypePswBg = new int[]{
            R.drawable.bg_style_green,
            R.drawable.bg_style_blue,
            R.drawable.bg_style_yellow,
            R.drawable.bg_style_purple,
            R.drawable.bg_style_red,
            R.drawable.bg_style_black};
    /**
     * Indexes 0 to 6 are Monday to Sunday, 7 is weekdays, 8 is weekend, and 9 is every day.
     */
    public static String LOOP_DAY[] = new String[]{MainApplication.getContext().getString(R.string.monday),MainApplication.getContext().getString(R.string.tuesday),
            MainApplication.getContext().getString(R.string.wednesday),MainApplication.getContext().getString(R.string.thursday),MainApplication.getContext().getString(R.string.friday),
            MainApplication.getContext().getString(R.string.saturday),MainApplication.getContext().getString(R.string.sunday),MainApplication.getContext().getString(R.string.weekday),
            MainApplication.getContext().getString(R.string.weekend),MainApplication.getContext().getString(R.string.everyday)};



    public static final int FOREVER_H=0;
    public static final int TIMES_H=1;
    public static final int LIMIT_H=2;
    public static final int LOOP_H=3;
    public static final int CHECK_H=4;
    public static final int DEFINE_H=5;



    public static final int FOREVER_E=0;
    public static final int TIMES_E=1;
    public static final int LIMIT_E=2;
    public static final int LOOP_E=3;



    /**
     * Status codes 0 to 4. Only the ordinals matter to code that compares against them.
     */
    public static final int ELENUMSTATUE_DATED=0;
    public static final int ELENUMSTATUE_VAILD=1;
    public static final int ELENUMSTATUE_STOP=2;
    public static final int ELENUMSTATUE_NOT_START=3;
    public static final int ELENUMSTATUE_INVALID=4;

    /**
     * Read once at class load from the "width" preference, defaulting to 1080. A later preference
     * change is not seen unless this field is reassigned.
     */
    public static int weith = SharedPref.getInstance(MainApplication.getContext()).getInt("width",1080);
    
    private static ConfigInfo intance  ;
    /**
     * Created on the first call and reused after that. The flags and model below live only for the
     * process.
     */
    public static ConfigInfo init(){
        if(null == intance){
            intance = new ConfigInfo();
        }
        return intance;
    }

    // 界面参数
    private boolean initManual = false;
    /**
     * manualModel is null until set, and initManual does not change when the model is set, so
     * callers keep the two in step themselves.
     */
    ManualModel manualModel = null;
    private boolean initWeight = false;

    public boolean isInitWeight() {
        return initWeight;
    }

    public void setInitWeight(boolean initWeight) {
        this.initWeight = initWeight;
    }

    public boolean isInitManual() {
        return initManual;
    }

    public void setInitManual(boolean initManual) {
        this.initManual = initManual;
    }

    public ManualModel getManualModel() {
        return manualModel;
    }

    public void setManualModel(ManualModel manualModel) {
        this.manualModel = manualModel;
    }


    /**
     * A language code starting with "zh" (for example zh-CN) selects PRIVATE_URL; any other code
     * returns PRIVATE_ENURL.
     */
    public String getPolicyUrl() {
        if(cn.droidlover.xdroidmvp.utils.SystemUtil.getSystemLanguage().startsWith("zh")){
            return PRIVATE_URL;
        }else{
            return PRIVATE_ENURL;
        }
    }
    /**
     * "zh" languages get PROTOCOL_URL; every other language returns PRIVATE_ENURL.
     */
    public String getProtocolUrl() {
        if(cn.droidlover.xdroidmvp.utils.SystemUtil.getSystemLanguage().startsWith("zh")){
            return PROTOCOL_URL;
        }else{
            return PRIVATE_ENURL;
        }
    }
}
