/*
 * Decodes and shows incoming video on a RenderThread. The thread sizes a FrameDecoder to
 * CallManager's remote width and height. It then pops MediaMessage packets from the AudioPipeline
 * singleton's video buffer and decodes each one into an int pixel buffer, through the native
 * library when loaded and FrameDecoder.decode otherwise. Each result is wrapped in an ARGB_8888
 * Bitmap, rotated only for the "feature" platform, and handed to the FrameDispatcher's listener.
 * Other threads set volatile flags to reopen the decoder or end the loop, and sleeps pace frames
 * near 100 ms, shortened while the pipeline is paused.
 */
package app.video.decode;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import app.net.packet.message.MediaMessage;
import app.player.CallManager;
import app.player.pipeline.AudioPipeline;
import app.player.pipeline.PacketBuffer;

import sdk.client.util.call.CallParams;

import common.log.Logger;
import common.log.LoggerFactory;

import com.welmelin.video.AVPlayerLoad;

import java.util.Hashtable;

public class VideoRenderer {

    public Logger logger = LoggerFactory.getLogger(VideoRenderer.class);
    /**
     * frame Dispatcher
     */
    public FrameDispatcher frameCache;


    /**
     * decode thread
     */
    public RenderThread renderThread;

    public boolean ready = false;
    public boolean stopped = true, running, drawing, callActive;

    /**
     * Set by another thread to make the loop close and reopen the decoder before its next packet;
     * the loop clears it when the reset is done.
     */
    public volatile boolean resetRequested = false;
    /**
     * Acts only together with resetRequested, since the pipeline reset happens inside the reset
     * step.
     */
    public volatile boolean flushRequested = false;

    /**
     * frame delay
     */
    public long frameDelay;
    /**
     * Degrees passed to Matrix.postRotate; the render thread sets it from CallManager at start.
     */
    public int rotation;

    /**
     * Working thread to decode video packets.
     */
    public class RenderThread extends Thread {
        /**
         * Set when the thread starts and again after each posted frame.
         */
        public long lastFrameTime;
        public volatile boolean stopRequested = false;
        public final FrameDecoder decoder = new FrameDecoder();

        @Override
        public void run() {

            // set Width Height
            int width = CallManager.remoteWidth;
            int height = CallManager.remoteHeight;
            // An existing buffer for a different size means the decoder was opened at the old
            // size, so it is closed and opened again with the new dimensions.
            if (decoder.buffer != null && (decoder.width != width || decoder.height != height)) {
                decoder.width = width;
                decoder.height = height;
                decoder.close();
                decoder.open();
            }
            decoder.width = width;
            decoder.height = height;
            int size = height * width;
            int[] pixels = decoder.buffer;
            // The buffer grows only when it is missing or too small; 640x480 needs 307200 ints,
            // and a larger existing buffer is kept.
            if (pixels == null || pixels.length < size) {
                decoder.buffer = new int[size];
                byte[] yPlane = new byte[size];
                byte[] uPlane = new byte[size >> 2];
                byte[] vPlane = new byte[size >> 2];
            }

            // open decoder
            decoder.open();

            lastFrameTime = System.currentTimeMillis();
            frameCache.enabled = true;

            // A positive lastEvent wins; otherwise sessionId is used as the rotation.
            if (CallManager.getInstance().lastEvent > 0) {
                rotation = CallManager.getInstance().lastEvent;
            } else {
                rotation = CallManager.sessionId;
            }

            // loop for decode
            // Not cleared on entry, so a stop requested before the thread starts running is
            // honoured.
            while (!stopRequested) {
                // Reset the decoder if requested.
                if (resetRequested) {
                    // Dispatch stays disabled for the whole reset and comes back on only after the
                    // decoder is reopened.
                    frameCache.enabled = false;
                    decoder.close();

                    if (flushRequested) {
                        AudioPipeline.getInstance().reset();
                        flushRequested = false;
                    }

                    decoder.open();
                    frameCache.enabled = true;
                    resetRequested = false;
                }

                // read packet
                AudioPipeline pipeline = AudioPipeline.getInstance();
                MediaMessage mediaFrame;
                // Holding the pipeline's monitor makes the pop and the paused updates one step for
                // any code that synchronizes on the same object.
                synchronized (pipeline) {
                    System.currentTimeMillis();
                    PacketBuffer videoBuffer = pipeline.videoBuffer;
                    // Checked before polling, so any queue shorter than half the limit clears
                    // paused at the start of every pass.
                    if (videoBuffer.queue.size() < pipeline.videoQueueLimit / 2) {
                        pipeline.paused = false;
                    }
                    mediaFrame = (MediaMessage) videoBuffer.pop();
                    if (mediaFrame != null) {
                        pipeline.logger.i("Queue: {0}", pipeline.videoBuffer.queue.size());
                    }
                    // Throttle while the queue is above its limit.
                    if (pipeline.videoBuffer.queue.size() > pipeline.videoQueueLimit) {
                        pipeline.paused = true;
                    } else if (pipeline.videoBuffer.queue.size() < pipeline.videoQueueLimit / 2) {
                        pipeline.paused = false;
                    }
                }
                if (mediaFrame != null) {
                    long currentTime = System.currentTimeMillis();
                    try {
                        // decode frame
                        byte[] videoData = mediaFrame.videoData;
                        int[] buffer = decoder.buffer;
                        if (!decoder.opened) {
                            throw new RuntimeException("Decoder is closed.");
                        }
                        if (buffer == null) {
                            throw new RuntimeException("Decoder not setting.");
                        }
                        // When the native library is loaded it writes pixels straight into buffer
                        // at decoder.width by decoder.height.
                        int n = AVPlayerLoad.loaded
                                ? AVPlayerLoad.H264decoderFrameRGB565(decoder.handle, videoData, 0, videoData.length, decoder.width, decoder.height, buffer) : decoder.decode(videoData);

                        logger.d("decode : {0}, result: {1}", mediaFrame.seq, n);

                        // A result of 1 skips posting and the sleep, and the loop goes straight to
                        // the next packet.
                        if (n == 1) {
                            continue;
                        }
                    } catch (Exception e) {
                        // A decode exception is only printed, and the buffer is still posted with
                        // whatever it holds.
                        e.printStackTrace();
                    }
                    // Post frame to video sink.
                    Bitmap frame;
                    try {
                        Matrix matrix = new Matrix();
                        matrix.reset();
                        matrix.postRotate(rotation);
                        // Uses decoder.width/height, the size the buffer was prepared for.
                        frame = Bitmap.createBitmap(decoder.buffer, decoder.width, decoder.height, Bitmap.Config.ARGB_8888);
                        CallParams callParams = CallManager.getInstance().callParams;
                        boolean isFeature;
                        if (callParams != null) {
                            // platform is filled once from the "plat" parameter and reused
                            // afterwards.
                            if (callParams.platform == null) {
                                Hashtable<String, String> params = callParams.params;
                                if (params != null) {
                                    callParams.platform = params.get("plat");
                                }
                            }
                            isFeature = "feature".equals(callParams.platform);
                        } else {
                            isFeature = false;
                        }
                        // Any other platform, or no call parameters, posts the frame unrotated.
                        if (isFeature)
                            frame = Bitmap.createBitmap(frame, 0, 0, frame.getWidth(), frame.getHeight(), matrix, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed Bitmap build drops this frame, and frameDelay keeps its
                        // previous value.
                        frame = null;
                    }
                    if (frame != null) {
                        FrameDispatcher dispatcher = frameCache;
                        // With dispatch disabled or no listener, the frame is dropped, but the
                        // timing below is still updated.
                        if (dispatcher.enabled) {
                            FrameDispatcher.FrameListener listener = dispatcher.listener;
                            if (listener != null) {
                                listener.onFrame(frame);
                            }
                        }
                        lastFrameTime = System.currentTimeMillis();
                        // Measures the time from before decoding until after posting.
                        frameDelay = lastFrameTime - currentTime;
                    }
                    logger.i("delay: {0}", frameDelay);
                    try {
                        // If frameDelay is 40, the sleep is 60 ms, or 36 ms (60 * 3 / 5) while
                        // paused; a frameDelay over 100 gives no sleep.
                        long sleep = frameDelay > 100 ? 0 : AudioPipeline.getInstance().paused ? (100 - frameDelay) * 3 / 5 : (100 - frameDelay);
                        Thread.sleep(sleep);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    // With no packet available, the thread yields instead of sleeping and polls
                    // again right away.
                    Thread.yield();
                }
            }
            // Runs on this thread after a stop, disabling dispatch before the decoder is closed.
            frameCache.enabled = false;
            decoder.close();

        }

    } // end thread


    /**
     * Construct the renderer with a frame dispatcher.
     */
    public VideoRenderer(FrameDispatcher cache) {
        // The dispatcher is shared with the render thread, which turns its enabled flag on and
        // off.
        frameCache = cache;
        ready = true;
    }


}
