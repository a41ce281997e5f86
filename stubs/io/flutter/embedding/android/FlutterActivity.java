/* Stand-in for the Flutter embedding's io.flutter.embedding.android.FlutterActivity (not served by any registry): only the members this app calls or overrides. There is no Dart UI here: the page shows the route and what native code sent to Dart, and its button answers "onBack" as the Dart page does. */
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * Hosts a cached {@link FlutterEngine} (see {@link CachedEngineIntentBuilder}). Its page shows the
 * engine's route and the arguments of the last call native code made to the Dart side, each map
 * entry on its own line. The page's button is the Dart side's "done": it calls "onBack" with
 * {"result": true} on the channel that last call came through.
 */
public class FlutterActivity extends Activity implements DartExecutor.CallListener {
    static final String EXTRA_CACHED_ENGINE_ID = "cached_engine_id";
    static final String EXTRA_DESTROY_ENGINE_WITH_ACTIVITY = "destroy_engine_with_activity";

    private FlutterEngine flutterEngine;
    private LinearLayout argsView;

    /** Builds the intent that opens a FlutterActivity (sub)class on a cached engine. */
    public static class CachedEngineIntentBuilder {
        private final Class<? extends FlutterActivity> activityClass;
        private final String cachedEngineId;
        private boolean destroyEngineWithActivity = false;

        public CachedEngineIntentBuilder(Class<? extends FlutterActivity> activityClass, String engineId) {
            this.activityClass = activityClass;
            this.cachedEngineId = engineId;
        }

        public CachedEngineIntentBuilder destroyEngineWithActivity(boolean destroyEngineWithActivity) {
            this.destroyEngineWithActivity = destroyEngineWithActivity;
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, activityClass)
                    .putExtra(EXTRA_CACHED_ENGINE_ID, cachedEngineId)
                    .putExtra(EXTRA_DESTROY_ENGINE_WITH_ACTIVITY, destroyEngineWithActivity);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String engineId = getIntent().getStringExtra(EXTRA_CACHED_ENGINE_ID);
        flutterEngine = engineId == null ? null : FlutterEngineCache.getInstance().get(engineId);
        if (flutterEngine == null) {
            throw new IllegalStateException("The requested cached FlutterEngine did not exist in the FlutterEngineCache: '"
                    + engineId + "'");
        }
        setContentView(buildPage());
        flutterEngine.getDartExecutor().addCallListener(this);
        configureFlutterEngine(flutterEngine);
        showLastCall();
    }

    /** Hook for registering plugins and channels on the engine. */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    @Override
    public void onCallFromNative(MethodChannel channel, MethodCall call) {
        showLastCall();
    }

    @Override
    protected void onDestroy() {
        if (flutterEngine != null) {
            flutterEngine.getDartExecutor().removeCallListener(this);
            if (getIntent().getBooleanExtra(EXTRA_DESTROY_ENGINE_WITH_ACTIVITY, false)) {
                flutterEngine.destroy();
            }
        }
        super.onDestroy();
    }

    private View buildPage() {
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setPadding(pad, pad, pad, pad);
        page.setBackgroundColor(Color.WHITE);

        TextView route = new TextView(this);
        route.setText(flutterEngine.getNavigationChannel().getInitialRoute());
        route.setTextColor(Color.GRAY);
        page.addView(route);

        argsView = new LinearLayout(this);
        argsView.setOrientation(LinearLayout.VERTICAL);
        argsView.setPadding(0, pad, 0, pad);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(argsView);
        page.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setGravity(Gravity.CENTER);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodChannel last = flutterEngine.getDartExecutor().getLastChannel();
                // Dart answers on the name it was called on, to the handler set for that name.
                MethodChannel channel = last == null ? null : flutterEngine.getDartExecutor().getChannel(last.getName());
                if (channel == null) {
                    onBackPressed();
                    return;
                }
                HashMap<String, Object> out = new HashMap<>();
                out.put("result", true);
                channel.invokeFromDart("onBack", out, null);
            }
        });
        page.addView(done);
        return page;
    }

    private void showLastCall() {
        argsView.removeAllViews();
        MethodCall call = flutterEngine.getDartExecutor().getLastCallFromNative();
        if (call == null) {
            return;
        }
        if (call.arguments instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) call.arguments).entrySet()) {
                addLine(entry.getKey() + ": " + entry.getValue());
            }
        } else if (call.arguments != null) {
            addLine(String.valueOf(call.arguments));
        }
    }

    private void addLine(String text) {
        TextView line = new TextView(this);
        line.setText(text);
        line.setTextColor(Color.BLACK);
        line.setTextSize(16);
        argsView.addView(line);
    }
}
