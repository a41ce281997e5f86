/*
 * Holds app-wide state through a single instance: a jump type, the lock to jump to, an open flag
 * and a message callback. It also runs a delayed task that clears the open flag and pushes the
 * saved lock to the widget provider. startTask schedules that task on the handler and stopTask
 * cancels it. refushWidget reads the lock JSON saved under "appwidget_lock_json", turns it back
 * into LockDetails with Gson, and broadcasts it to MyAppWidgetProvider.
 */
package com.dornelio.tool.dolphin.provider;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.dornelio.tool.dolphin.base.MainApplication;
import com.dornelio.tool.dolphin.base.bean.LockDetails;
import com.google.gson.Gson;

/**
 * Provider辅助类
 */

public class ProviderHelper {

    /**
     * 单例
     */
    private final static ProviderHelper ourInstance = new ProviderHelper();
    /**
     * These constants are the values meant for curJumpToAcitivty; its starting value of 0 matches
     * none of them.
     */
    public static final int GOTOELE = 1;
    public static final int GOTONUM = 2;
    public static final int GOTORF = 3;
    public static final int GOTOFINGER = 4;
    public static final int GOTOSETTING = 5;
    public static final int GOTOFAVOURITE = 6;
    private int curJumpToAcitivty = 0;
    private LockDetails jumpLock;
    /**
     * A Handler created without a Looper binds to the current thread's Looper. The instance is
     * built when the class loads, so the first thread to touch ProviderHelper must have a Looper,
     * or this constructor throws.
     */
    Handler handler = new Handler();
    private boolean isOpen = false;
    DealWithHandlerMessage dealWithHandlerMessage;

    public static ProviderHelper getInstance() {
        return ourInstance;
    }

    private ProviderHelper() {

    }

    public DealWithHandlerMessage getDealWithHandlerMessage() {
        return dealWithHandlerMessage;
    }

    public void setDealWithHandlerMessage(DealWithHandlerMessage dealWithHandlerMessage) {
        this.dealWithHandlerMessage = dealWithHandlerMessage;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    /**
     * 获取当前的跳转类型
     */
    public int getCurJumpToAcitivty() {
        return curJumpToAcitivty;
    }

    /**
     * 设置要跳转的类型
     */
    public void setCurJumpToAcitivty(int curJumpToAcitivty) {
        this.curJumpToAcitivty = curJumpToAcitivty;
    }

    /**
     * 获取当前跳转的锁
     */
    public LockDetails getJumpLock() {
        return jumpLock;
    }

    /**
     * 设置要跳转的锁
     */
    public void setJumpLock(LockDetails jumpLock) {
        this.jumpLock = jumpLock;
    }

    public void refushWidget(){
        String json = SharedPref.getInstance(MainApplication.getContext()).getString("appwidget_lock_json","");
        Gson gson = new Gson();
        // The bundle below needs LockDetails to be Serializable for putSerializable to accept it.
        LockDetails lockDetails = gson.fromJson(json,LockDetails.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("lockDetails",lockDetails);
        Intent intent = new Intent();
        // setClass names MyAppWidgetProvider directly, so the broadcast goes to that receiver
        // within this package rather than to any listener of the action.
        intent.setClass(MainApplication.getContext(),MyAppWidgetProvider.class);
        intent.setAction("com.dornelio.update_dask");
        intent.setPackage("com.dornelio.tool.dolphin");
        intent.putExtras(bundle);
        MainApplication.getContext().sendBroadcast(intent);
    }

    public void startTask() {
        // 20000 * 2 gives a delay of 40000 ms, which is 40 seconds. Calling this twice without
        // stopTask queues two runs.
        handler.postDelayed(taskRun, 20000 * 2);
    }

    public void stopTask() {
        // removeCallbacks removes every pending post of taskRun, so one stopTask cancels any
        // earlier startTask calls.
        handler.removeCallbacks(taskRun);
    }

    Runnable taskRun = new Runnable() {
        @Override
        public void run() {
            // The flag is cleared before the widget refresh, so a provider that reads isOpen
            // during the broadcast already sees it as closed.
            ProviderHelper.getInstance().setOpen(false);
            refushWidget();
        }
    };
}
