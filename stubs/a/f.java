/* Stand-in for an obfuscated Bolts-style task library bundled with the video-call SDK (not served by any registry): only the members app.player.CallManager uses. */
package a;

import java.util.concurrent.Executor;

/**
 * A continuation queued on a task: once the task completes it runs the continuation on its
 * executor and completes the source with the outcome.
 */
public class f implements Runnable {
    public final i task;
    public final j<?> source;
    public final d continuation;
    public final Executor executor;

    public f(i task, j<?> source, d continuation, Executor executor) {
        this.task = task;
        this.source = source;
        this.continuation = continuation;
        this.executor = executor;
    }

    @Override
    public void run() {
        i.a(source, continuation, task, executor);
    }
}
