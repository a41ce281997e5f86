/*
 * Activity Result contract that opens WifiLockAddOptionActivity with the given type and the device
 * id passed at construction, then turns the reply into a Boolean.
 */
package com.dornelio.tool.dolphin.wifi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WifiRemoteResultContract extends ActivityResultContract<String, Boolean> {
    String deviceId;

    public WifiRemoteResultContract(String deviceId) {
        this.deviceId = deviceId;
    }

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, String type) {
        return new Intent(context, WifiLockAddOptionActivity.class)
                .putExtra("type", type)
                .putExtra("device", deviceId);
    }

    @Override
    public Boolean parseResult(int resultCode, @Nullable Intent intent) {
        // Only RESULT_OK yields true; a cancel or any other code yields false, and the intent is
        // not read.
        if (resultCode == Activity.RESULT_OK)
            return true;
        return false;
    }
}
