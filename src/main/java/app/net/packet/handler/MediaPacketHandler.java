/*
 * Decodes an incoming media message from a key-to-bytes map into the AVPacket fields this handler
 * inherits, stamps it with the local receive time and routes it into the shared AudioPipeline. A
 * packet carrying both video and audio is queued as the handler itself, video-only as the
 * MediaMessage from getVideoData, and audio-only as the result of getAudioData. A packet with
 * neither queues nothing. The pipeline's dropCount and readCount counters are shared by every user
 * of the singleton.
 */
package app.net.packet.handler;

import app.common.codec.binary.decode.PacketDecoder;

import app.player.CallManager;
import app.player.PlayerController;
import app.net.packet.message.AVPacket;
import app.net.packet.message.MediaMessage;
import app.media.core.packet.message.PacketProcessor;
import app.player.pipeline.AudioPipeline;

import common.log.Logger;
import common.log.LoggerFactory;

import java.util.HashMap;

public class MediaPacketHandler extends AVPacket implements PacketProcessor {

    private Logger logger = LoggerFactory.getLogger(getClass());

    @Override
    public void process(HashMap<Integer, byte[]> dataMap) {
        // Keys map to fields as 1 Type, 2 fromUid, 3 roomid, 5 seq, 6 audio, 7 video and 10
        // service time; null or empty values and unknown keys leave the field untouched.
        for (Integer key : dataMap.keySet()) {
            byte[] value = dataMap.get(key);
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
                    case 7:
                        this.videoData = value;
                        break;
                    case 6:
                        this.audioData = value;
                        break;
                    case 10:
                        this.serviceTime = PacketDecoder.decodeLong(value);
                        break;
                }
            }
        }
        // This is local wall-clock time, separate from the server time decoded from key 10.
        timestamp = System.currentTimeMillis();
        PlayerController.getInstance().getClass();
        CallManager.getInstance().getClass();
        if (videoData != null && audioData != null) {
            AudioPipeline audioPipeline = AudioPipeline.getInstance();
            // strip the "#!AMR\n" file header
            if (audioPipeline.dropCount == 0 && audioData.length >= 6 && audioData[0] == 0x23 && audioData[1] == 0x21 && audioData[2] == 0x41 && audioData[3] == 0x4d && audioData[4] == 0x52 && audioData[5] == 0x0A) {
                byte[] newAudio = new byte[audioData.length - 6];
                System.arraycopy(audioData, 6, newAudio, 0, audioData.length - 6);
                audioData = newAudio;
            }
            // The pipeline receives this handler object itself, so the instance must not be reused
            // for another message.
            audioPipeline.enqueue(this);
            int writeCount = audioPipeline.writeCount;
            long seq = this.seq;
            int size = this.videoData.length;
            audioPipeline.dropCount++;
            long msgSeq = this.seq;
        } else if (videoData != null) {
            AudioPipeline audioPipeline = AudioPipeline.getInstance();
            MediaMessage mediaMessage = getVideoData();
            // Holding the pipeline's monitor makes the readCount increment and the enqueue a
            // single step for other code synchronized on the same instance.
            synchronized (audioPipeline) {
                audioPipeline.readCount++;
                int readCount = audioPipeline.readCount;
                long messageSeq = mediaMessage.seq;
                int size = mediaMessage.videoData.length;
                audioPipeline.enqueue(mediaMessage);
            }
            long msgSeq = this.seq;
        } else if (audioData != null) {
            AudioPipeline.getInstance().enqueue(getAudioData());
            long msgSeq = this.seq;
        }
    }
}
