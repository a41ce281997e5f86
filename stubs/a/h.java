/* Stand-in for an obfuscated Bolts-style task library bundled with the video-call SDK (not served by any registry): only the members app.player.CallManager uses. */
package a;

/**
 * Completes a source with no result when run (used as a delay's timer action).
 */
public class h implements Runnable {
    public final j<?> source;

    public h(j<?> source) {
        this.source = source;
    }

    @Override
    public void run() {
        source.b(null);
    }
}
