package callsdk.client.base.codec;

import app.net.packet.message.AudioFrame;

/**
 * Splits a received audio message into AMR frames of the size of the output array (the call's
 * codec frame length), front first.
 */
public class PacketDecoder {

    /**
     * Moves the next frame of frame.audioData into outFrame and keeps the rest in frame.audioData.
     * Returns false when less than a whole frame is left (that rest stays for the next message).
     */
    public static boolean decode(AudioFrame frame, byte[] outFrame) {
        byte[] data = frame.audioData;
        if (data == null || data.length < outFrame.length) {
            return false;
        }
        System.arraycopy(data, 0, outFrame, 0, outFrame.length);
        byte[] rest = new byte[data.length - outFrame.length];
        System.arraycopy(data, outFrame.length, rest, 0, rest.length);
        frame.audioData = rest;
        return true;
    }
}
