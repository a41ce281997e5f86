package app.net.packet.message;

import app.net.packet.Packet;

/**
 * An audio message (type 4): AMR frames from one sender in one room, with the sequence number and
 * the server time. timestamp is the local wall-clock time it arrived.
 */
public class AudioFrame extends Packet {
    public String fromUid;
    public String roomid;
    public long seq;
    public byte[] audioData;
    public long serviceTime;
    public long timestamp;

    public AudioFrame() {
        Type = 4;
    }

    @Override
    public void encoder() {
        map.put(1, Type);
        map.put(2, fromUid);
        map.put(3, roomid);
        map.put(5, seq);
        map.put(6, audioData);
        map.put(10, serviceTime);
        super.encoder();
    }
}
