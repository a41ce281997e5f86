/*
 * Holds a video-only type-2 message. encoder puts the shared header fields and the access unit
 * under id 7, and writes no audio field 6.
 */
package app.net.packet.message;

import app.net.packet.Packet;

/**
 * A video message: one H.264 access unit with its sequence number.
 */
public class MediaMessage extends Packet {
    public String fromUid;
    public String roomid;
    public long seq;
    public byte[] videoData;
    public long serviceTime;
    public long timestamp;

    public MediaMessage() {
        Type = 2;
    }

    @Override
    public void encoder() {
        map.put(1, Type);
        map.put(2, fromUid);
        map.put(3, roomid);
        map.put(5, seq);
        map.put(7, videoData);
        map.put(10, serviceTime);
        super.encoder();
    }
}
