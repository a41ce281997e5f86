/* Stand-in for the Flutter embedding's io.flutter.embedding.engine.dart.DartExecutor (not served by any registry): only the members this app calls, plus the stand-in Dart side that records native calls. */
package io.flutter.embedding.engine.dart;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the engine's Dart side. There is no Dart VM here: the stand-in Dart side keeps the
 * channels, records the last call native code made to it (for the page to show) and answers it
 * with success.
 */
public class DartExecutor implements BinaryMessenger {

    /** Told about each call native code makes to the Dart side. */
    public interface CallListener {
        void onCallFromNative(MethodChannel channel, MethodCall call);
    }

    /** What to run in Dart; only the default entry point "main" here. */
    public static class DartEntrypoint {
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String dartEntrypointFunctionName) {
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        public static DartEntrypoint createDefault() {
            return new DartEntrypoint("main");
        }
    }

    private final Map<String, MethodChannel> channels = new LinkedHashMap<>();
    private final List<CallListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DartEntrypoint entrypoint;
    private MethodChannel lastChannel;
    private MethodCall lastCall;

    public void executeDartEntrypoint(DartEntrypoint entrypoint) {
        if (this.entrypoint != null) {
            return;
        }
        this.entrypoint = entrypoint;
    }

    public boolean isExecutingDart() {
        return entrypoint != null;
    }

    @Override
    public synchronized void registerChannel(MethodChannel channel) {
        channels.put(channel.getName(), channel);
    }

    @Override
    public synchronized MethodChannel getChannel(String name) {
        return channels.get(name);
    }

    @Override
    public void receiveFromNative(final MethodChannel channel, final MethodCall call, final MethodChannel.Result result) {
        final List<CallListener> toTell;
        synchronized (this) {
            lastChannel = channel;
            lastCall = call;
            toTell = new ArrayList<>(listeners);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (CallListener listener : toTell) {
                    listener.onCallFromNative(channel, call);
                }
                if (result != null) {
                    result.success(null);
                }
            }
        });
    }

    /** The last call native code made to the Dart side, or null. */
    public synchronized MethodCall getLastCallFromNative() {
        return lastCall;
    }

    /** The channel the last native call came through, or null. */
    public synchronized MethodChannel getLastChannel() {
        return lastChannel;
    }

    public synchronized void addCallListener(CallListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeCallListener(CallListener listener) {
        listeners.remove(listener);
    }
}
