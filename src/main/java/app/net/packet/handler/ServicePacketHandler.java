/*
 * Decodes an audio-only message from a key-to-bytes map into the inherited AudioFrame fields,
 * stamps the local receive time and queues the handler itself on the AudioPipeline singleton. It
 * uses the media handler's key layout minus video: 1 Type, 2 fromUid, 3 roomid, 5 seq, 6 audio and
 * 10 service time.
 */
package app.net.packet.handler;

import app.common.codec.binary.decode.PacketDecoder;

import app.player.CallManager;
import app.player.PlayerController;
import app.net.packet.message.AudioFrame;
import app.media.core.packet.message.PacketProcessor;
import app.player.pipeline.AudioPipeline;

import common.log.Logger;
import common.log.LoggerFactory;

import java.util.HashMap;

public class ServicePacketHandler extends AudioFrame implements PacketProcessor{

    private Logger logger = LoggerFactory.getLogger(getClass());

    @Override
    public void process(HashMap<Integer, byte[]> dataMap) {
        for (Integer key : dataMap.keySet()) {
            byte[] value = dataMap.get(key);
            // Null or empty values are skipped, so a field whose key is missing keeps its previous
            // or default value.
            if (value != null && value.length > 0) {
                switch (key) {
                    case 2:
                        fromUid = PacketDecoder.decodeString(value);
                        break;
                    case 1:
                        Type = PacketDecoder.decodeInt(value);
                        break;
                    case 3:
                        roomid = PacketDecoder.decodeString(value);
                        break;
                    case 5:
                        this.seq = PacketDecoder.decodeLong(value);
                        break;
                    case 6:
                        audioData = value;
                        break;
                    case 10:
                        this.serviceTime = PacketDecoder.decodeLong(value);
                        break;
                }
            }
        }
        timestamp = System.currentTimeMillis();
        PlayerController.getInstance().getClass();
        CallManager.getInstance().getClass();
        long serviceTime = this.serviceTime;
        long seq = this.seq;
        AudioFrame frame = this;
        // The frame is enqueued unconditionally, even when key 6 was absent and this call never
        // set audioData.
        AudioPipeline.getInstance().enqueue(frame);
    }
}
