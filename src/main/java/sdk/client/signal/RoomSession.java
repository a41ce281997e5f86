package sdk.client.signal;

/**
 * Marks a signalling room session; CallManager keeps a field of this type that nothing sets.
 */
public class RoomSession {
}
