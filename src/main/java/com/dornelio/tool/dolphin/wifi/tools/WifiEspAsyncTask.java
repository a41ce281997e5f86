/*
 * Runs one EspTouch provisioning pass off the main thread for DeviceResetActivity, holding the
 * activity only weakly. The caller passes five byte arrays in order: SSID, BSSID, password, the
 * wanted result count as decimal text, and a hidden-SSID flag in the first byte. doInBackground
 * builds the task under mLock so that cancelEsptouch can interrupt it from another thread. Each
 * device found is forwarded through publishProgress, and onPostExecute closes the dialog and
 * reports the first successful device.
 */
package com.dornelio.tool.dolphin.wifi.tools;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import cn.droidlover.xdroidmvp.utils.ToastUtil;

import com.dornelio.tool.dolphin.R;
import com.dornelio.tool.dolphin.wifi.activity.DeviceResetActivity;
import com.espressif.iot.esptouch.EsptouchTask;
import com.espressif.iot.esptouch.IEsptouchResult;
import com.espressif.iot.esptouch.IEsptouchTask;

import java.lang.ref.WeakReference;
import java.util.List;

public class WifiEspAsyncTask extends AsyncTask<byte[], IEsptouchResult, List<IEsptouchResult>> {

    private final WeakReference<DeviceResetActivity> mActivity;

    // 保护 mEsptouchTask 的创建与配置
    private final Object mLock = new Object();
    private IEsptouchTask mEsptouchTask;

    public WifiEspAsyncTask(DeviceResetActivity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public void cancelEsptouch() {
        // The cancelled flag is set before taking the lock, so if doInBackground has not yet built
        // the task, it sees isCancelled() after building it and interrupts the task itself.
        cancel(true);
        synchronized (mLock) {
            if (mEsptouchTask != null) {
                mEsptouchTask.interrupt();
            }
        }
    }

    @Override
    protected void onPreExecute() {
        DeviceResetActivity activity = mActivity.get();
        activity.showDialog(activity.getString(R.string.peiwang_loading));
    }

    @Override
    protected List<IEsptouchResult> doInBackground(byte[]... params) {
        DeviceResetActivity activity = mActivity.get();
        int taskResultCount = -1;
        synchronized (mLock) {
            Log.i("czh", "doinbackground");
            byte[] apSsid = params[0];
            byte[] apBssid = params[1];
            byte[] apPassword = params[2];
            byte[] taskResultCountBytes = params[3];
            byte[] isSsidHiddenBytes = params[4];
            // An empty array gives -1, while the text "3" parses to 3; either value is passed to
            // executeForResults.
            if (taskResultCountBytes.length == 0) {
                taskResultCount = -1;
            } else {
                String taskResultCountStr = new String(taskResultCountBytes);
                taskResultCount = Integer.parseInt(taskResultCountStr);
            }
            Context context = activity.getApplicationContext();
            mEsptouchTask = new EsptouchTask(apSsid, apBssid, apPassword, context);
            // A first byte of 1 turns broadcast sending on; any other value leaves it off.
            mEsptouchTask.setPackageBroadcast(isSsidHiddenBytes[0] == 1);
            mEsptouchTask.setEsptouchListener(result -> {
                publishProgress(result);
            });
            if (isCancelled()) {
                mEsptouchTask.interrupt();
            }
        }
        // This runs outside the lock, so cancelEsptouch is not blocked while this call waits for
        // devices.
        return mEsptouchTask.executeForResults(taskResultCount);
    }

    @Override
    protected void onPostExecute(List<IEsptouchResult> result) {
        DeviceResetActivity activity = mActivity.get();
        if (activity == null) {
            return;
        }
        if (activity.progressDialogUtil != null) {
            activity.progressDialogUtil.dismiss();
        }
        // A null list shows the port failure toast. An empty list, or one with no successful
        // entry, falls through to the generic error toast at the end.
        if (result == null) {
            ToastUtil.show(activity.getString(R.string.esptouch1_configure_result_failed_port));
            return;
        }

        for (IEsptouchResult resultInList : result) {
            if (resultInList.isCancelled()) {
                Log.i("czh", "cancel");
                continue;
            }
            if (!resultInList.isSuc()) {
                Log.i("czh", "nosuc");
                continue;
            }
            // Only the first entry that is neither cancelled nor failed is reported, by its BSSID,
            // and the method stops there.
            activity.wifiSetSucc(resultInList.getBssid());
            return;
        }
        ToastUtil.show(mActivity.get().getString(R.string.toast_peiwang_error));
    }
}
