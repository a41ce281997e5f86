/*
 * Abstract base for box devices that supplies IDevice defaults: empty lists and strings, false
 * flags and no-op navigation. BaseBox and WifiBox override only the members whose answer differs,
 * typically a has* flag together with its paired goto* method.
 */
package com.dornelio.tool.dolphin.factory.box;

import android.content.Context;

import com.dornelio.tool.dolphin.factory.IDevice;

import java.util.ArrayList;

/**
 * Abstract because getDeviceName, getDeviceId and getDeviceEnergy have no default here and must
 * come from each subclass.
 */
public abstract class IBox implements IDevice {

    /**
     * Each list getter returns a new empty list, so subclasses override only the ones they can
     * fill.
     */
    @Override
    public ArrayList getOpenLogList() {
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

    @Override
    public boolean isEleLock() {
        return false;
    }

    /**
     * False here, unlike UnknowDevice, and neither BaseBox nor WifiBox overrides it.
     */
    @Override
    public boolean isUnKownDevice() {
        return false;
    }

    @Override
    public boolean needDeviceKey() {
        return false;
    }

    /**
     * Add actions do nothing by default; BaseBox overrides gotoAddNum alongside hasNumList.
     */
    @Override
    public void gotoAddRF(Context context) {

    }

    @Override
    public void gotoAddNum(Context context) {

    }

    @Override
    public void gotoAddFinger(Context context) {

    }

    @Override
    public void gotoAddDigit(Context context) {

    }

    @Override
    public void gotoAddEle(Context context) {

    }

    /**
     * All has* flags default to false; subclasses flip the matching flag to true, as WifiBox does
     * for open, finger and digit lists.
     */
    @Override
    public boolean hasOpenList() {
        return false;
    }

    @Override
    public boolean hasUserList() {
        return false;
    }

    @Override
    public boolean hasNumList() {
        return false;
    }

    @Override
    public boolean hasRFList() {
        return false;
    }

    @Override
    public boolean hasFingerList() {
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
    public boolean hasVeinList() {
        return false;
    }

    @Override
    public boolean hasWarningList() {
        return false;
    }

    @Override
    public boolean hasDeviceUpdate() {
        return false;
    }

    /**
     * Log navigation does nothing by default; WifiBox overrides it to open its log screen with the
     * given type.
     */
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
    public void gotoFingerList(Context context) {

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
    public void gotoVeinList(Context context) {

    }
}
