/* Stand-in for an obfuscated Bolts-style task library bundled with the video-call SDK (not served by any registry): only the members app.player.CallManager uses. */
package a;

/**
 * A continuation: runs after a task completes, given that task.
 */
public interface d {
    Object a(i task) throws Exception;
}
