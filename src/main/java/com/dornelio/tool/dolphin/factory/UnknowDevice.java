/*
 * Null-object device: every string getter returns an empty string, every list getter a new empty
 * ArrayList, every flag false except isUnKownDevice, and every goto* method does nothing. Callers
 * can therefore render it without null checks, and isUnKownDevice lets them tell it apart from a
 * real device.
 */
package com.dornelio.tool.dolphin.factory;

import android.content.Context;

import java.util.ArrayList;

public class UnknowDevice implements IDevice {
    @Override
    public ArrayList getOpenLogList() {
        // A fresh list per call, so a caller that adds to the result cannot affect later calls or
        // other callers.
        return new ArrayList();
    }

    @Override
    public ArrayList getMessageList() {
        return new ArrayList();
    }

    @Override
    public ArrayList getWarningList() {
        return new ArrayList();
    }

    /**
     * All can* flags are false, so no rename, note edit or open action applies to this device.
     */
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

    /**
     * Empty strings rather than null, so text views and string concatenation need no null guard.
     */
    @Override
    public String getDeviceEnergy() {
        return "";
    }

    @Override
    public String getDeviceId() {
        return "";
    }

    @Override
    public String getDeviceName() {
        return "";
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
     * Navigation methods do nothing; the Context is neither used nor kept.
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
     * Every has* flag is false, matching the empty lists above.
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
     * The only true flag in this class, marking it as the unknown device.
     */
    @Override
    public boolean isUnKownDevice() {
        return true;
    }

    @Override
    public boolean needDeviceKey() {
        return false;
    }
}
