package app.stream.media;

/**
 * The media connection that frames are received from and packets sent to (implemented by
 * handler.StreamHandler).
 */
public interface AudioSink {
}
