/*
 * Creates Flutter engines and caches them in FlutterEngineCache under a string that also serves as
 * each engine's initial route. getCacheFlutterEngine returns the cached engine for that key or
 * builds one. Building sets the route, starts the default Dart entrypoint, attaches the engine to
 * FlutterBridge and then stores it. preLoad defers building the "result" engine until the calling
 * thread's looper is idle.
 */
package com.dornelio.tool.dolphin.flutter;

import android.content.Context;
import android.os.Looper;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;

/**
 * @Description: (flutter引擎管理类)
 */

public class FlutterCacheManager {

    /**
     * Used both as the cache key and as the initial route of the preloaded engine.
     */
    public static final String RESULT = "result";

    private FlutterCacheManager() {
    }

    private static class FlutterCacheManagerHolder {
        private static final FlutterCacheManager INSTANCE = new FlutterCacheManager();
    }

    public static FlutterCacheManager getInstance() {
        return FlutterCacheManagerHolder.INSTANCE;
    }

    public void preLoad(Context context){
        // Looper.myQueue() needs the calling thread to have a looper; returning false removes the
        // idle handler after its first run, so the engine is built once per preLoad call.
        Looper.myQueue().addIdleHandler(() -> {
            initFlutterEngine(context,RESULT);
            return false;
        });
    }

    public FlutterEngine getCacheFlutterEngine(Context context,String entrypoint){
        FlutterEngine flutterEngine = FlutterEngineCache
                .getInstance()
                .get(entrypoint);
        if (null == flutterEngine) {
            flutterEngine = initFlutterEngine(context,entrypoint);
        }
        return flutterEngine;
    }

    private FlutterEngine initFlutterEngine(Context context,String entrypoint){
        FlutterEngine flutterEngine = new FlutterEngine(context);
        //定义初始路由
        flutterEngine.getNavigationChannel().setInitialRoute(entrypoint);
        // The route is set before the entrypoint runs because Dart reads the initial route at
        // startup; setting it afterwards would have no effect.
        flutterEngine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
        //交互类初始化
        FlutterBridge.getInstance().init(flutterEngine);
        // Stored under the same key that getCacheFlutterEngine looks up, so a second request
        // reuses this engine.
        FlutterEngineCache.getInstance().put(entrypoint,flutterEngine);
        return flutterEngine;
    }
}
