package app.player.format;

/**
 * Audio codecs of a call; {@link #length} is the size in bytes of one frame (header included).
 */
public enum AudioCodec {
    /** AMR-NB 4.75 kbit/s: 20 ms per 13-byte frame. */
    AMR475(13);

    public final int length;

    AudioCodec(int length) {
        this.length = length;
    }
}
