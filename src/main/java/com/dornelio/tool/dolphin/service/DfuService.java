/*
 * Sets up the Nordic DFU base service for lock firmware updates: debug output is off, and tapping
 * its notification opens LockUpdateActivity.
 */
package com.dornelio.tool.dolphin.service;

import android.app.Activity;

import com.dornelio.tool.dolphin.blueLock.lock.activity.LockUpdateActivity;

import no.nordicsemi.android.dfu.DfuBaseService;

public class DfuService extends DfuBaseService {
    @Override
    protected boolean isDebug() {
        return false;
    }

    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return LockUpdateActivity.class;
    }
}
