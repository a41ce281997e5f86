/* Stand-in for an obfuscated Bolts-style task library bundled with the video-call SDK (not served by any registry): only the members app.player.CallManager uses. */
package a;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * The shared executors; {@link #d} is the instance, {@link #b} its scheduler.
 */
public final class b_2 {
    public static final b_2 d = new b_2();

    public final ScheduledExecutorService b = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "task-scheduler");
            thread.setDaemon(true);
            return thread;
        }
    });

    private b_2() {
    }
}
