/*
 * Wraps a WifiLockInfo record by reading its public fields directly. Unlike the Bluetooth and
 * gateway wrappers there is no bit field: the number, finger, RF and digit lists are always
 * reported as present. Number screens open through LoginContext with the value 9. Finger, RF,
 * digit-password and log screens launch straight from the Wi-Fi activity classes, and the add
 * actions share one option screen selected by the string "finger", "rf" or "password". Message and
 * open-log records are converted into new lists on each call.
 */
package com.dornelio.tool.dolphin.factory.lock;

import android.content.Context;

import com.dornelio.tool.dolphin.base.bean.WifiBoxInfo;
import com.dornelio.tool.dolphin.base.bean.WifiLockInfo;
import com.dornelio.tool.dolphin.loginState.LoginContext;
import com.dornelio.tool.dolphin.wifi.activity.WifiLockAddOptionActivity;
import com.dornelio.tool.dolphin.wifi.activity.WifiLockDigitPwdListActivity;
import com.dornelio.tool.dolphin.wifi.activity.WifiLockFingerListActivity;
import com.dornelio.tool.dolphin.wifi.activity.WifiLockOpenListActivity;
import com.dornelio.tool.dolphin.wifi.activity.WifiLockRfListActivity;

import java.util.ArrayList;

public class WifiLock extends ILock {
    /**
     * The field is package-private, so other classes in this package can reach the record.
     */
    WifiLockInfo info ;

    public WifiLock(WifiLockInfo info) {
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
    public boolean canModDeviceName() {
        return true;
    }

    @Override
    public String getDeviceEnergy() {
        return info.power;
    }

    @Override
    public boolean hasDeviceUpdate() {
        // This override and those for hasEleList, needDeviceKey and canOpen return the same values
        // as the ILock defaults. They state the Wi-Fi behaviour explicitly, and removing them
        // would not change any result.
        return false;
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
    public boolean hasNumList() {
        return true;
    }

    @Override
    public boolean hasRFList() {
        return true;
    }

    @Override
    public boolean hasEleList() {
        return false;
    }

    @Override
    public boolean needDeviceKey() {
        return false;
    }

    @Override
    public boolean canOpen() {
        return false;
    }

    @Override
    public ArrayList getMessageList() {
        // Each stored record is converted through convertOpenMessInfo into a new list in stored
        // order. Edits to the returned list never reach info.messageList, and the conversion cost
        // is paid on every call.
        ArrayList arrayList = new ArrayList();
        for (WifiBoxInfo.RecordContent record :info.messageList){
            arrayList.add(record.convertOpenMessInfo());
        }
        return arrayList;
    }

    @Override
    public ArrayList getOpenLogList() {
        ArrayList arrayList = new ArrayList();
        // The open log follows the same conversion as the message list, but reads from
        // info.openlogList.
        for (WifiBoxInfo.RecordContent record :info.openlogList){
            arrayList.add(record.convertOpenMessInfo());
        }
        return arrayList;
    }

    @Override
    public boolean hasOpenList() {
        return true;
    }

    @Override
    public void gotoAddNum(Context context) {
        LoginContext.getInstance().gotoNewNumLockActivity(context, getDeviceId(), getDeviceName(), 9);

    }

    @Override
    public void gotoNumList(Context context) {
        LoginContext.getInstance().gotoNumListActivity(context, getDeviceId(), "", getDeviceName(), 9);
    }

    @Override
    public void gotoAddFinger(Context context) {
        // The device type goes to the option screen as the string "9", while the number screens
        // above take the integer 9. Keep the two in step if the type changes.
        WifiLockAddOptionActivity.lunchForResult(context, "finger", getDeviceId(),"9");
    }

    @Override
    public void gotoFingerList(Context context) {
        WifiLockFingerListActivity.lunch(context, getDeviceId());
    }

    @Override
    public void gotoRFList(Context context) {
        WifiLockRfListActivity.lunch(context, getDeviceId());
    }

    @Override
    public void gotoAddRF(Context context) {
        WifiLockAddOptionActivity.lunchForResult(context, "rf", getDeviceId(),"9");
    }

    @Override
    public void gotoDigitList(Context context) {
        // The digit list is specific to this wrapper: ILock's gotoDigitList does nothing, and only
        // this class reports hasDigitList as true.
        WifiLockDigitPwdListActivity.lunch(context, getDeviceId());
    }

    @Override
    public void gotoAddDigit(Context context) {
        WifiLockAddOptionActivity.lunchForResult(context, "password", getDeviceId(),"9");
    }

    @Override
    public void gotoMoreLog(Context context, int type) {
        // type is forwarded unchanged, in the same way as the subType parameter of the other
        // wrappers.
        WifiLockOpenListActivity.lunch(context, getDeviceId(), type);
    }
}
