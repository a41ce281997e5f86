/*
 * Wi-Fi box device that reads its name, id and power from a WifiBoxInfo and converts its stored
 * records into display items on each request. It advertises open-log, finger and digit lists,
 * opening dedicated activities with its id, and answers add requests with a not-supported toast
 * instead of navigating.
 */
package com.dornelio.tool.dolphin.factory.box;

import android.content.Context;

import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.dornelio.tool.dolphin.base.bean.WifiBoxInfo;
import com.dornelio.tool.dolphin.wifi.activity.BoxOpenListActivity;
import com.dornelio.tool.dolphin.wifi.activity.WifiBoxDigitPwdListActivity;
import com.dornelio.tool.dolphin.wifi.activity.WifiBoxFingerListActivity;

import java.util.ArrayList;

public class WifiBox extends IBox {

    /**
     * Package-private and kept by reference, so changes to the info show up in later getter calls.
     */
    WifiBoxInfo info;

    public WifiBox( WifiBoxInfo info){
        this.info = info;
    }

    @Override
    public String getDeviceName() {
        return info.deviceName;
    }

    @Override
    public String getDeviceId() {
        return info.deviceId;
    }

    @Override
    public String getDeviceEnergy() {
        return info.power;
    }

    /**
     * Builds a new list on each call by converting every open-log record in order; a null
     * openlogList would throw from the loop.
     */
    @Override
    public ArrayList getOpenLogList() {
        ArrayList arrayList = new ArrayList();
        for (WifiBoxInfo.RecordContent itContent: info.openlogList) {
            arrayList.add(itContent.convertOpenMessInfo());
        }
        return arrayList;
    }

    @Override
    public ArrayList getMessageList() {
        ArrayList arrayList = new ArrayList();
        for (WifiBoxInfo.RecordContent itContent: info.messageList) {
            arrayList.add(itContent.convertOpenMessInfo());
        }
        return arrayList;
    }

    @Override
    public void gotoAddFinger(Context context) {
        ToastUtil.show("不支持此操作");
    }

    @Override
    public void gotoFingerList(Context context) {
        // getDeviceType is always empty here, so the finger screen receives an empty type.
        WifiBoxFingerListActivity.launch(context,getDeviceId(),getDeviceType());
    }

    @Override
    public void gotoAddDigit(Context context) {
        ToastUtil.show("不支持此操作");
    }

    @Override
    public void gotoDigitList(Context context) {
        WifiBoxDigitPwdListActivity.launch(context,getDeviceId());
    }

    /**
     * Forwards type unchanged to the open-list screen along with the device id.
     */
    @Override
    public void gotoMoreLog(Context context, int type) {
        BoxOpenListActivity.lunch(context,getDeviceId(),type);
    }

    @Override
    public boolean canModDeviceName() {
        return true;
    }

    @Override
    public String getDeviceType() {
        return "";
    }

    @Override
    public boolean hasDigitList() {
        return true;
    }

    @Override
    public boolean hasFingerList() {
        return true;
    }

    @Override
    public boolean hasOpenList() {
        return true;
    }
}
