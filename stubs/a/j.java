/* Stand-in for an obfuscated Bolts-style task library bundled with the video-call SDK (not served by any registry): only the members app.player.CallManager uses. */
package a;

/**
 * A task completion source: {@link #a} is its task, completed through this object.
 */
public class j<T> {
    public final i a = new i();

    public j() {
    }

    /** Completes the task with a result; false when it was already complete. */
    public boolean b(Object result) {
        return a.complete(result, null);
    }

    /** Completes the task with an error; false when it was already complete. */
    public boolean c(Exception error) {
        return a.complete(null, error);
    }
}
