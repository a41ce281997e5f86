package app.media.core.packet.message;

import java.util.HashMap;

/**
 * Handles one received media-server message, given its fields by id (field 1 is the type). The
 * processors are registered by type in CodecHandler.protocols and made afresh for each message.
 */
public interface PacketProcessor {

    void process(HashMap<Integer, byte[]> dataMap);
}
