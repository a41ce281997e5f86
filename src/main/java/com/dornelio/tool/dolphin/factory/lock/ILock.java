/*
 * Gives IDevice methods a negative or do-nothing default so that each lock wrapper overrides only
 * what its device supports. List getters return a new empty ArrayList on every call and string
 * getters return "". Every capability and permission check returns false, and every goto
 * navigation method returns without acting. Name, id and energy getters are left to the
 * subclasses.
 */
package com.dornelio.tool.dolphin.factory.lock;

import android.content.Context;

import com.dornelio.tool.dolphin.factory.IDevice;

import java.util.ArrayList;

public abstract class ILock implements IDevice {
    @Override
    public ArrayList getMessageList() {
        // A fresh list per call means a caller that adds to the result cannot affect later calls
        // or other devices.
        return new ArrayList();
    }

    @Override
    public ArrayList getOpenLogList() {
        return new ArrayList();
    }

    @Override
    public ArrayList getWarningList() {
        return new ArrayList();
    }

    @Override
    public boolean canModDeviceName() {
        return false;
    }

    @Override
    public boolean canModDeviceNote() {
        return false;
    }

    @Override
    public boolean canOpen() {
        return false;
    }

    @Override
    public String getDeviceNote() {
        return "";
    }

    @Override
    public String getDeviceType() {
        return "";
    }

    @Override
    public String getEleId() {
        return "";
    }

    /**
     * The empty navigation bodies keep a false has check and a silent goto call consistent for
     * missing features. A subclass that turns a has flag on should also override the matching
     * goto, or the feature will appear but open nothing.
     */
    @Override
    public void gotoAddDigit(Context context) {

    }

    @Override
    public void gotoAddEle(Context context) {

    }

    @Override
    public void gotoAddFinger(Context context) {

    }

    @Override
    public void gotoAddNum(Context context) {

    }

    @Override
    public void gotoAddRF(Context context) {

    }

    @Override
    public void gotoDigitList(Context context) {

    }

    @Override
    public void gotoEleList(Context context) {

    }

    @Override
    public void gotoFaceList(Context context) {

    }

    @Override
    public void gotoFingerList(Context context) {

    }

    @Override
    public void gotoMoreLog(Context context, int type) {

    }

    @Override
    public void gotoNumList(Context context) {

    }

    @Override
    public void gotoRFList(Context context) {

    }

    @Override
    public void gotoVeinList(Context context) {

    }

    /**
     * Subclasses that read a record override only the checks their record can answer, and any
     * check they skip stays false.
     */
    @Override
    public boolean hasDeviceUpdate() {
        return false;
    }

    @Override
    public boolean hasDigitList() {
        return false;
    }

    @Override
    public boolean hasEleList() {
        return false;
    }

    @Override
    public boolean hasFaceList() {
        return false;
    }

    @Override
    public boolean hasFingerList() {
        return false;
    }

    @Override
    public boolean hasNumList() {
        return false;
    }

    @Override
    public boolean hasOpenList() {
        return false;
    }

    @Override
    public boolean hasRFList() {
        return false;
    }

    @Override
    public boolean hasUserList() {
        return false;
    }

    @Override
    public boolean hasVeinList() {
        return false;
    }

    @Override
    public boolean hasWarningList() {
        return false;
    }

    @Override
    public boolean isEleLock() {
        return false;
    }

    /**
     * None of the wrappers shown overrides this, so each of them reports itself as a known device.
     */
    @Override
    public boolean isUnKownDevice() {
        return false;
    }

    /**
     * The Bluetooth, gateway and ele wrappers switch this to true, and the Wi-Fi wrapper restates
     * false.
     */
    @Override
    public boolean needDeviceKey() {
        return false;
    }
}
