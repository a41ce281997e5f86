/*
 * Common view of a lock or box that callers query for display strings, capability flags and record
 * lists, and call to open the matching add or list screen for a given Context. Implementations
 * answer the has* and can* flags so callers can tell which actions a device supports before
 * calling the matching goto* method.
 */
package com.dornelio.tool.dolphin.factory;

import android.content.Context;

import java.util.ArrayList;

public interface IDevice {

    String getDeviceName();

    String getDeviceId();

    String getDeviceType();

    String getDeviceEnergy();

    String getDeviceNote();

    String getEleId();

    boolean isEleLock();

    /**
     * True marks the fallback device; UnknowDevice returns true here.
     */
    boolean isUnKownDevice();

    boolean needDeviceKey();

    void gotoAddRF(Context context);
    void gotoAddNum(Context context);
    void gotoAddFinger(Context context);
    void gotoAddDigit(Context context);
    void gotoAddEle(Context context);

    ArrayList getOpenLogList();
    ArrayList getMessageList();
    ArrayList getWarningList();

    boolean hasOpenList();
    boolean hasUserList();
    boolean hasNumList();
    boolean hasRFList();
    boolean hasFingerList();
    boolean hasDigitList();
    boolean hasEleList();
    boolean hasFaceList();
    boolean hasVeinList();
    boolean hasWarningList();
    //是否有固件升级
    boolean hasDeviceUpdate();
    //是否可以开锁
    boolean canOpen();
    //是否可以改名字
    boolean canModDeviceName();
    //可以改设备备注
    boolean canModDeviceNote();

    /**
     * WifiBox passes type straight to its log screen; the no-op implementations ignore it.
     */
    void gotoMoreLog(Context context,int type);

    void gotoNumList(Context context);
    void gotoRFList(Context context);
    void gotoFingerList(Context context);
    void gotoDigitList(Context context);
    void gotoEleList(Context context);
    void gotoFaceList(Context context);
    void gotoVeinList(Context context);
}
