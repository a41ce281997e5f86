/*
 * Wraps an EspTouch task in a Runnable so the caller can run it on a thread of its own and learn
 * the outcome through WifiEspListener. The task is built in the constructor with the application
 * context and the five byte arrays: SSID, BSSID, password, result count text and hidden-SSID flag.
 * run then waits for at most one result and reports either the first successful device's BSSID or
 * a failure.
 */
package com.dornelio.tool.dolphin.wifi.tools;

import android.content.Context;
import android.util.Log;

import com.dornelio.tool.dolphin.base.MainApplication;
import com.espressif.iot.esptouch.EsptouchTask;
import com.espressif.iot.esptouch.IEsptouchListener;
import com.espressif.iot.esptouch.IEsptouchResult;
import com.espressif.iot.esptouch.IEsptouchTask;

import java.util.List;

public class WifiEspThread implements Runnable {

    private IEsptouchTask mEsptouchTask;
    public WifiEspListener listener;

    public WifiEspThread(byte[] apSsid, byte[] apBssid, byte[] apPassword, byte[] taskResultCountBytes, byte[] isSsidHiddenBytes) {
        // 结果数量只做格式校验，执行时固定取一个结果
        if (taskResultCountBytes.length != 0) {
            // Non-numeric text throws NumberFormatException out of the constructor.
            Integer.parseInt(new String(taskResultCountBytes));
        }
        Context context = MainApplication.getContext();
        mEsptouchTask = new EsptouchTask(apSsid, apBssid, apPassword, context);
        mEsptouchTask.setPackageBroadcast(isSsidHiddenBytes[0] == 1);
        mEsptouchTask.setEsptouchListener(new IEsptouchListener() {
            @Override
            public void onEsptouchResultAdded(IEsptouchResult result) {
                Log.i("czh", "result:" + result.getBssid());
            }
        });
    }

    /**
     * 执行配网，并回调第一个成功的结果
     */
    @Override
    public void run() {
        // Any exception from the task or the loop is turned into espFail instead of escaping the
        // thread.
        try {
            List<IEsptouchResult> result = mEsptouchTask.executeForResults(1);
            for (IEsptouchResult resultInList : result) {
                if (resultInList.isCancelled()) {
                    Log.i("czh", "cancel");
                    continue;
                }
                if (!resultInList.isSuc()) {
                    Log.i("czh", "nosuc");
                    continue;
                }
                Log.i("czh", "suc");
                // The task is interrupted before the callback, so it is stopped before the
                // listener runs.
                cancelEsptouch();
                // Callbacks run on whatever thread executes run(); the null checks let
                // removeListener silence them.
                if (listener != null)
                    listener.espSuccess(resultInList.getBssid());
                return;
            }
            if (listener != null)
                listener.espFail();
        } catch (Exception e) {
            if (listener != null)
                listener.espFail();
        }
    }

    public void cancelEsptouch() {
        if (mEsptouchTask != null) {
            mEsptouchTask.interrupt();
        }
    }

    public void setListener(WifiEspListener listener) {
        this.listener = listener;
    }

    public void removeListener() {
        listener = null;
    }

    public interface WifiEspListener {
        void espSuccess(String bssid);

        void espFail();
    }

}
