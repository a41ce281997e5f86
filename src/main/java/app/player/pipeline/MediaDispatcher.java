/*
 * Runs a background loop that drains PacketBuffers and dispatches each packet on the controller's
 * shared EventChannel. started is true from construction; PlayerController sets it false and
 * starts a DispatchThread on state 2. On state 0 it sets stopRequested and joins that thread only
 * while started is false. Fields are read from PlayerController.getInstance() at construction, so
 * the controller's eventChannel must already exist, as initialize arranges.
 */
package app.player.pipeline;

import app.net.packet.message.AVPacket;
import app.net.packet.message.AudioFrame;
import app.net.packet.message.MediaMessage;
import app.player.CallManager;
import app.player.PlayerController;
import app.stream.EventChannel;

/**
 * 从缓冲区取出视频、音频和音视频数据，并分发到事件通道
 */
public class MediaDispatcher {
    public common.log.Logger logger = common.log.LoggerFactory.getLogger(MediaDispatcher.class);

    public boolean started = false;

    public CallManager config = PlayerController.getInstance().getConfig();

    public EventChannel eventChannel = PlayerController.getInstance().getEventChannel();

    //取数据缓冲
    public PacketBuffers buffers = PacketBuffers.getInstance();

    //分发线程
    public DispatchThread dispatchThread;


    public MediaDispatcher() {
        started = true;
    }

    public class DispatchThread extends Thread {

        /**
         * volatile so a write from the teardown thread is seen at the loop's next check.
         */
        public volatile boolean stopRequested = false;


        @Override
        public void run() {
            // A stop requested before the thread starts running is kept and ends the loop at once.

            while (!stopRequested) {
                try {

                    MediaMessage videoData = null;
                    // The two queue pops hold buffers, the monitor PlayerController holds while
                    // clearing these queues; avBuffer is popped without it.
                    synchronized (buffers) {
                        videoData = (MediaMessage) buffers.videoBuffer.pop();
                    }

                    AudioFrame audioData = null;
                    synchronized (buffers) {
                        audioData = (AudioFrame) buffers.audioBuffer.pop();
                    }
                    AVPacket avData = (AVPacket) buffers.avBuffer.pop();

                    // Video is dispatched only when callType is 1; otherwise the popped frame is
                    // discarded.
                    if (config.callType == 1 && videoData != null) {
                        //分发视频数据
                        eventChannel.dispatch(videoData);
                    }
                    if (audioData != null) {
                        //分发音频数据
                        eventChannel.dispatch(audioData);
                    }
                    if (avData != null) {
                        //分发音视频数据
                        eventChannel.dispatch(avData);
                    }
                } catch (Exception e) {
                    // An exception ends only the current pass; the loop keeps running until
                    // stopRequested is set.
                    e.printStackTrace();
                }
            }
        }


    }
}
