package app.stream.media;

/**
 * The registry of message processors by type (implemented by handler.CodecHandler).
 */
public interface MediaReceiver {
}
