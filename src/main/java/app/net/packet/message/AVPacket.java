/*
 * Carries one type-2 media message that can hold both a video and an audio payload. getVideoData
 * and getAudioData each build a new single-media message with the same header fields. encoder
 * writes both payloads under their own field ids for PacketWriter.
 */
package app.net.packet.message;

import app.net.packet.Packet;

/**
 * A media message (type 2) that may carry both video and audio; {@link #getVideoData()} and
 * {@link #getAudioData()} split it into its two parts.
 */
public class AVPacket extends Packet {
    public String fromUid;
    public String roomid;
    public long seq;
    public byte[] videoData;
    public byte[] audioData;
    public long serviceTime;
    public long timestamp;

    public AVPacket() {
        Type = 2;
    }

    /**
     * Array fields are assigned, not cloned, so the new message and this packet share the same
     * payload bytes.
     */
    public MediaMessage getVideoData() {
        MediaMessage message = new MediaMessage();
        message.fromUid = fromUid;
        message.roomid = roomid;
        message.seq = seq;
        message.videoData = videoData;
        message.serviceTime = serviceTime;
        message.timestamp = timestamp;
        return message;
    }

    public AudioFrame getAudioData() {
        AudioFrame frame = new AudioFrame();
        frame.fromUid = fromUid;
        frame.roomid = roomid;
        frame.seq = seq;
        frame.audioData = audioData;
        frame.serviceTime = serviceTime;
        frame.timestamp = timestamp;
        return frame;
    }

    @Override
    public void encoder() {
        // A null videoData or audioData still goes into the map, and PacketWriter skips null
        // values, so either payload may be absent on the wire. seq and serviceTime are longs, so
        // each is written with length 8.
        map.put(1, Type);
        map.put(2, fromUid);
        map.put(3, roomid);
        map.put(5, seq);
        map.put(6, audioData);
        map.put(7, videoData);
        map.put(10, serviceTime);
        super.encoder();
    }
}
