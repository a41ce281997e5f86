/* Stand-in for an obfuscated Bolts-style task library bundled with the video-call SDK (not served by any registry): only the members app.player.CallManager uses. */
package a;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * A task: completes once with a result or an error, then runs the continuations queued in
 * {@link #f}. {@link #g} is the background pool, {@link #h} runs on the calling thread and
 * {@link #i} on the main thread.
 */
public class i {
    public static final ExecutorService g = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "task-background");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static final Executor h = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };

    public static final Executor i = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                command.run();
            } else {
                handler.post(command);
            }
        }
    };

    /** Lock guarding the completion state. */
    public final Object a_5 = new Object();
    /** Completed. */
    public boolean b;
    public Object result;
    public Exception error;
    /** Continuations to run on completion. */
    public List<f> f = new ArrayList<>();

    boolean complete(Object value, Exception failure) {
        List<f> continuations;
        synchronized (a_5) {
            if (b) {
                return false;
            }
            b = true;
            result = value;
            error = failure;
            continuations = f;
            f = null;
        }
        for (f continuation : continuations) {
            continuation.run();
        }
        return true;
    }

    /** Runs callable on executor; the returned task completes with its outcome. */
    public static i a(final Callable<?> callable, Executor executor, Object cancellationToken) {
        final j<Object> source = new j<>();
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        source.b(callable.call());
                    } catch (Exception e) {
                        source.c(e);
                    }
                }
            });
        } catch (Exception e) {
            source.c(e);
        }
        return source.a;
    }

    /** Runs continuation on executor with the completed task and completes source with its outcome. */
    public static void a(final j<?> source, final d continuation, final i task, Executor executor) {
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        source.b(continuation.a(task));
                    } catch (Exception e) {
                        source.c(e);
                    }
                }
            });
        } catch (Exception e) {
            source.c(e);
        }
    }
}
