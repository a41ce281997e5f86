package com.dornelio.tool.dolphin.util;

import android.content.Context;

import com.dornelio.tool.dolphin.base.MainApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports app usage events to the analytics SDK through MobclickAgent. Most methods turn an int
 * code into a label through one of the private lookup arrays, using the public constants as
 * indexes, then send one named event with the static mContext. Getting an instance through
 * getIntance is what stores that context, so every event sent through an instance has it set.
 */
public class UmengHelp {
    //0蓝牙添加 1网关添加 2 密钥
    public static final int FROMTYPE_BLUE = 0;
    /**
     * FROMTYPE_BLUE and FROMTYPE_BOX are both 0, so they record the same label. FROMTYPE_SCAN
     * indexes the fourth entry of FROMTYPE.
     */
    public static final int FROMTYPE_GATWAY = 1;
    public static final int FROMTYPE_SCAN = 3;
    public static final int FROMTYPE_BOX = 0;
    public static final String LOCKTYPE = "点趣智能锁";
    //0:首页  1:详情
    public static final int LOCKOPEN_MAIN = 0;
    public static final int LOCKOPEN_DETAIL = 1;
    //0：管理员 1：非管理员
    public static final int ADMIN = 0;
    public static final int ADMIN_NOR = 1;
    //    0：桌面 1：窗口小部件
    public static final int APP_ICON = 0;
    public static final int WIDGET = 1;

    //0：永久 1：限时
    public static final int LIMIT = 1;
    //0复制 1应用内微信好友 2朋友圈
    public static final int APPSHARE_COPY = 0;
    /**
     * These three constants (0, 1, 2) are the indexes into SHARETPYE used by appShare.
     */
    public static final int APPSHARE_WX = APPSHARE_COPY + 1;
    public static final int APPSHARE_FRIEND = 2;

    /**
     * DFU_START and DFU_SUC are the indexes into DFU used by lockDfu.
     */
    public static final int DFU_START = 0;
    public static final int DFU_SUC = DFU_START + 1;
    public static final int FOREVER = 0;

    /**
     * Each method uses the int it receives directly as an index into these tables. A code outside
     * a table's bounds throws ArrayIndexOutOfBoundsException, and no event is sent.
     */
    private String[] FROMTYPE = new String[]{"蓝牙", "网关", "密钥", "扫一扫"};
    private String[] LOCKOPEN = new String[]{"首页", "详情"};
    private String[] ADMINS = new String[]{"管理员", "非管理员"};
    private String[] SHARETPYE = new String[]{"剪贴板", "微信", "朋友圈"};
    private String[] DFU = new String[]{"开始升级", "升级成功"};
    private String[] RFANDFINGER = new String[]{"永久", "限时"};
    private String[] ONECLICK = new String[]{"长按", "小部件"};

    static Context mContext;
    private static UmengHelp intance;

    /**
     * The instance is created lazily on the first call, which also stores the context returned by
     * MainApplication.getContext.
     */
    public static UmengHelp getIntance() {
        if (intance == null) {
            mContext = MainApplication.getContext();
            intance = new UmengHelp();
        }
        return intance;
    }


    public void initSuc(int from, String type) {
        Map<String, Object> map = new HashMap<>();
        // from takes the FROMTYPE_ constants, and type is recorded exactly as passed.
        map.put("from", FROMTYPE[from]);
        map.put("lockType", type);
        MobclickAgent.onEventObject(mContext, "lock_init_suc", map);
    }

    public void lockDel() {
        HashMap<String, Object> countMap = new HashMap<>();
        // An event sent with an empty map is counted with no attributes.
        MobclickAgent.onEventObject(mContext, "lock_del", countMap);
    }

    public void lockOpen(int from, int admin) {
        Map<String, Object> map = new HashMap<>();
        // from takes LOCKOPEN_MAIN or LOCKOPEN_DETAIL, and admin takes ADMIN or ADMIN_NOR.
        map.put("from", LOCKOPEN[from]);
        map.put("admin", ADMINS[admin]);
        MobclickAgent.onEventObject(mContext, "lock_open", map);
    }

    public void eleAdd(int eleType) {
        Map<String, Object> map = new HashMap<>();
        // Codes at or above the length of ConfigInfo.limitTypeEle are recorded under a fallback
        // label instead of throwing.
        if (eleType < ConfigInfo.limitTypeEle.length)
            map.put("type", ConfigInfo.limitTypeEle[eleType]);
        else map.put("type", "非法钥匙");
        MobclickAgent.onEventObject(mContext, "ele_add", map);
    }

    public void pwdAdd(int pwdType) {
        Map<String, Object> map = new HashMap<>();
        // Uses the same upper-bound check, here against ConfigInfo.limitTypePsw.
        if (pwdType < ConfigInfo.limitTypePsw.length)
            map.put("type", ConfigInfo.limitTypePsw[pwdType]);
        else map.put("type", "非法密码");
        MobclickAgent.onEventObject(mContext, "pwd_add", map);
    }

    public void rfAdd(int rfType) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", RFANDFINGER[rfType]);
        MobclickAgent.onEventObject(mContext, "rf_add", map);
    }

    public void fingerAdd(int fingerType) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", RFANDFINGER[fingerType]);
        MobclickAgent.onEventObject(mContext, "finger_add", map);
    }

    public void appShare(int shareType) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", SHARETPYE[shareType]);
        MobclickAgent.onEventObject(mContext, "app_share", map);
    }


    public void enterfaq() {
        HashMap<String, Object> countMap = new HashMap<>();
        MobclickAgent.onEventObject(mContext, "enter_faq", countMap);
    }

    public void eleReceiver() {
        HashMap<String, Object> countMap = new HashMap<>();
        MobclickAgent.onEventObject(mContext, "ele_receiver", countMap);
    }

    public void eleDel() {
        HashMap<String, Object> countMap = new HashMap<>();
        MobclickAgent.onEventObject(mContext, "ele_del", countMap);
    }

    public void lockSync() {
        HashMap<String, Object> countMap = new HashMap<>();
        MobclickAgent.onEventObject(mContext, "lock_sync", countMap);
    }

    public void lockTime() {
        HashMap<String, Object> countMap = new HashMap<>();
        MobclickAgent.onEventObject(mContext, "lock_time", countMap);
    }

    public void lockDfu(int start) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", DFU[start]);
        MobclickAgent.onEventObject(mContext, "lock_dfu", map);
    }

    public void oneClick(int from) {
        Map<String, Object> map = new HashMap<>();
        // from takes APP_ICON or WIDGET as the index into ONECLICK.
        map.put("from", ONECLICK[from]);
        MobclickAgent.onEventObject(mContext, "one_click", map);
    }

    public void eleShare() {
        HashMap<String, Object> countMap = new HashMap<>();
        MobclickAgent.onEventObject(mContext, "ele_share", countMap);
    }

    public void addDestop() {
        HashMap<String, Object> countMap = new HashMap<>();
        MobclickAgent.onEventObject(mContext, "add_destop", countMap);
    }
}
