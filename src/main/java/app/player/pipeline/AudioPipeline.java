/*
 * Buffers incoming audio and video packets for playback and watches for the stream going quiet.
 * write and enqueue route each packet to the audio or video PacketBuffer and cancel the pending
 * CallStateManager timeout. readAudioData pops frames and schedules that timeout 10 s out once
 * both queues are empty and the last frame is over 100 ms old or the backlog flag is set. reset
 * empties both queues and cancels the timeout. write, readAudioData and reset lock the instance,
 * the same monitor PlayerController holds while clearing videoBuffer.
 */
package app.player.pipeline;

import app.net.packet.Packet;
import app.net.packet.message.AVPacket;
import app.net.packet.message.AudioFrame;
import app.net.packet.message.MediaMessage;
import app.player.CallManager;
import app.player.PlayerController;

public class AudioPipeline {
    public static AudioPipeline instance;

    public common.log.Logger logger = common.log.LoggerFactory.getLogger(AudioPipeline.class);


    public boolean stalled = false;
    public boolean paused = false;
    public int readCount = 0;
    public int writeCount = 0;
    public int dropCount = 0;
    public CallManager config = PlayerController.getInstance().getConfig();

    /**
     * These limits divide by callRetrySec * callTimeoutSec with integer division; a product of 20
     * gives bufferMs 50, thresholdCount 25 and videoQueueLimit 50, and a product of zero throws
     * when the singleton is built.
     */
    public int bufferMs = 1000 / (CallManager.callRetrySec * CallManager.callTimeoutSec);
    public int thresholdCount = 500 / (CallManager.callRetrySec * CallManager.callTimeoutSec);
    public int videoQueueLimit = 1000 / (CallManager.callRetrySec * CallManager.callTimeoutSec);

    public PacketBuffer videoBuffer = new PacketBuffer();
    public PacketBuffer audioBuffer = new PacketBuffer();
    public AudioFrame lastData = null;
    public boolean idle = true;


    public synchronized AudioFrame readAudioData() {
        AudioFrame data = (AudioFrame) (config.callState == 2 ? audioBuffer.pop() : audioBuffer.pop());
        if (data != null) {
            lastData = data;
        } else {
            // 读不到数据时结束积压状态
            stalled = false;
        }

        // Example: lastData.timestamp 1000 and a clock of 1101 passes 1101 > 1100, so with both
        // queues empty the timeout is scheduled; because a null pop clears stalled above, the
        // stalled path fires only on a read that returned a frame.
        if (audioBuffer.queue.size() == 0 && videoBuffer.queue.size() == 0 &&
                ((lastData != null && System.currentTimeMillis() > lastData.timestamp + 100L) || stalled)) {

            // 安排10秒后的超时任务
            CallStateManager timeoutManager = CallStateManager.getInstance();
            // scheduled keeps repeated reads from re-posting, and removeCallbacks drops any copy
            // already queued before the new 10 s post.
            if (!timeoutManager.scheduled) {
                timeoutManager.scheduled = true;
                timeoutManager.handler.removeCallbacks(timeoutManager.timeoutTask);
                timeoutManager.handler.postDelayed(timeoutManager.timeoutTask, 10000L);
            }
        }
        return data;
    }

    public synchronized void reset() {
        audioBuffer.queue.clear();
        videoBuffer.queue.clear();
        lastData = null;
        readCount = 0;
        writeCount = 0;
        idle = true;

        CallStateManager.getInstance().cancelTimeout();
    }


    /**
     * 响应语音协议，去掉首包的语音流文件头
     * 包头协议格式：
     * #!AMR\n
     */
    public synchronized void write(AudioFrame data) {
        // Only the first write (writeCount 0) is checked for the six-byte header named above; on a
        // match the frame keeps only the bytes after it.
        if (writeCount == 0 && data.audioData[0] == 35 && data.audioData[1] == 33 && data.audioData[2] == 65
                && data.audioData[3] == 77 && data.audioData[4] == 82 && data.audioData[5] == 10) {
            byte[] voiceByte = new byte[data.audioData.length - 6];
            System.arraycopy(data.audioData, 6, voiceByte, 0, data.audioData.length - 6);
            data.audioData = voiceByte;
        }
        enqueue(data);

        // lastData feeds the 100 ms staleness test in readAudioData.
        lastData = data;
        writeCount = writeCount + 1;
    }

    /**
     * Not synchronized itself; write calls it under the instance lock, and packets of any other
     * type are not queued but still cancel the timeout.
     */
    public final void enqueue(Packet data) {

        if (data instanceof AVPacket) {
            //video and audio
            AVPacket avData = (AVPacket) data;

            lastData = avData.getAudioData();
            audioBuffer.push(lastData);

            videoBuffer.push(avData.getVideoData());
        } else if (data instanceof AudioFrame) {
            audioBuffer.push(data);
        } else if (data instanceof MediaMessage) {
            videoBuffer.push(data);
        }

        // 音频积压达到阈值时标记
        if (audioBuffer.queue.size() >= thresholdCount) {
            stalled = true;
        }
        CallStateManager.getInstance().cancelTimeout();
    }

    //------------------ getter and setter -----------------

    public static AudioPipeline getInstance() {
        // No locking; later calls return the first instance.
        if (instance == null) {
            instance = new AudioPipeline();
        }
        return instance;
    }
}
