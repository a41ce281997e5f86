package app.stream.media;

/**
 * The parser of received media frames (implemented by handler.MediaHandler).
 */
public interface StreamController {
}
