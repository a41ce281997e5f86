/*
 * Hosts a Flutter screen, feeds it launch arguments and turns Dart's "onBack" call into navigation
 * or an activity result. lunch and lunchForResult put a HashMap into the intent under KEY_ARG;
 * configureFlutterEngine reads it back and sends it to Dart as "args" on this engine's channel.
 * onCreate installs a callback in the FlutterBridge singleton, and onDestroy removes it only if no
 * newer instance has replaced it. Intents come from withCachedEngine, so the engine must already
 * be in FlutterEngineCache.
 */
package com.dornelio.tool.dolphin.flutter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.io.Serializable;
import java.util.HashMap;

public class FlutterQxActivity extends FlutterActivity {

    /**
     * Request code passed by lunchForResult; the caller receives it back in onActivityResult.
     */
    public static final int KEY_REQUEST_CODE = 100120;
    public static final String KEY_ARG = "args";
    public static final String ACTIVITY_RESULT_KEY = "result";

    /**
     * The static field records the callback of the most recently created instance, and mImpl this
     * instance's own, so an older activity's onDestroy can tell that it no longer owns the bridge
     * registration.
     */
    private static FlutterBridge.FlutterMethodImpl sCurrentImpl;
    private FlutterBridge.FlutterMethodImpl mImpl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null payload acts like the back key; a HashMap payload becomes the result and finishes
        // the screen; any other type is ignored.
        sCurrentImpl = mImpl = new FlutterBridge.FlutterMethodImpl() {
            @Override
            public void onBack(Object out) {
                if (null == out) {
                    FlutterQxActivity.this.onBackPressed();
                } else if (out instanceof HashMap) {
                    HashMap map = (HashMap) out;
                    // The launching intent is reused, so the returned data also still carries the
                    // original KEY_ARG extra.
                    Intent intent = FlutterQxActivity.this.getIntent();
                    intent.putExtra(ACTIVITY_RESULT_KEY, map);
                    setResult(Activity.RESULT_OK, intent);
                    FlutterQxActivity.this.finish();
                }
            }
        };
        // Overwrites whichever callback the bridge held before, so the newest screen receives
        // "onBack".
        FlutterBridge.getInstance().setup(mImpl);
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        //在初始化flutter_engine后首先发送消息
        HashMap map = null;
        // Without the extra, map stays null and Dart receives null arguments; a non-HashMap
        // Serializable would throw ClassCastException at the cast.
        Serializable serializable = this.getIntent().getSerializableExtra(KEY_ARG);
        if (null != serializable) {
            map = (HashMap) serializable;
        }
        // Sent on this activity's engine only, on the channel name the bridge uses.
        new MethodChannel(flutterEngine.getDartExecutor(), "FlutterBridge").invokeMethod("args",map, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                // Dart's reply is only logged; none of the three outcomes changes activity state.
                Log.i("czh","success:"+result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                Log.i("czh","error:"+errorCode);
            }

            @Override
            public void notImplemented() {
                Log.i("czh","notImplemented");
            }
        });

    }

    /**
     * 获取意图builder
     */
    public static CachedEngineIntentBuilder withCachedEngine(String engineId){
        // engineId must be a key already put in FlutterEngineCache, for example through
        // FlutterCacheManager.getCacheFlutterEngine.
        return new CachedEngineIntentBuilder(FlutterQxActivity.class,engineId);
    }

    /**
     * A null args map adds no extra, which leads to the null-args case in configureFlutterEngine.
     */
    public static void lunch(Context context, Intent intent, HashMap<String,Object> args){
        if (null != args) {
            intent.putExtra(KEY_ARG,args);
        }
        context.startActivity(intent);
    }

    /**
     * The result map comes back under ACTIVITY_RESULT_KEY with RESULT_OK when Dart calls "onBack"
     * with a HashMap.
     */
    public static void lunchForResult(Activity context, Intent intent, HashMap<String,Object> args){
        if (null != args) {
            intent.putExtra(KEY_ARG,args);
        }
        context.startActivityForResult(intent,KEY_REQUEST_CODE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This clears the impl only if it is still the one this activity registered.
        if (sCurrentImpl == mImpl) {
            sCurrentImpl = null;
            FlutterBridge.getInstance().removeImpl();
        }
    }

}
