/*
 * Sets up push messaging each time init is called. The base SDK is initialised first, then the
 * push agent is set to show up to 10 notifications and to toast a message's custom text when it is
 * tapped, and the device is registered. On success the returned device token is saved in
 * SharedPref under "deviceToken" for other code to read; a failure is only logged. Four vendor
 * push channels are then registered.
 */
package com.dornelio.tool.dolphin.util;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class PushUtil {
    private static final String TAG = "PushUtil";

    /**
     * The application context of context must be an Application, or the cast before the first
     * vendor channel throws ClassCastException.
     */
    public static void init(final Context context) {
        //友盟推送
        //初始化组件化基础库, 所有友盟业务SDK都必须调用此初始化接口。
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY",
                "应用宝",
                UMConfigure.DEVICE_TYPE_PHONE,
                "YOUR_UMENG_MESSAGE_SECRET");
        //获取消息推送代理示例
        PushAgent mPushAgent = PushAgent.getInstance(context);
        //设置显示通知条数为10条
        mPushAgent.setDisplayNotificationNumber(10);

        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                // Only custom actions are overridden here; other click types keep the superclass
                // handling.
                Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
            }
        });
        //注册推送服务 每次调用register都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                Log.e(TAG, "注册成功：deviceToken：-------->  " + deviceToken);
                // Runs on every successful register call, so the stored token is overwritten with
                // the latest one.
                SharedPref.getInstance(context).putString("deviceToken", deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                // Nothing is stored on failure, so any token saved earlier stays in SharedPref.
                Log.e(TAG, "注册失败：-------->  " + "s:" + s + ",s1:" + s1);
            }
        });

        //华为通道
        HuaWeiRegister.register((Application) context.getApplicationContext());
        //小米通道
        MiPushRegistar.register(context, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        //OPPO通道
        OppoRegister.register(context, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
        //VIVO通道
        VivoRegister.register(context);


    }
}
