package app.player;

/**
 * Marks the media session of a call; CallManager keeps a field of this type that nothing sets.
 */
public class CallSession {
}
