/*
 * Plays a call's incoming audio. start2 creates the native AMR decoder handle, starts audioTrack
 * and launches a worker thread running decodeLoop. That loop pulls AudioFrame objects from the
 * AudioPipeline singleton and decodes them through PacketDecoder and AmrDecoder into 160-sample
 * buffers. It writes each buffer to the track at about one per 20 ms. audioTrack must be assigned
 * before start2 is called, since start2 calls play on it. When the started flag turns false, the
 * worker leaves its loop and releases both the track and the decoder handle.
 */
package app.audio.play;

import android.media.AudioTrack;
import android.os.Build;

import app.net.packet.message.AudioFrame;
import app.player.CallManager;
import app.player.pipeline.AudioPipeline;

import callsdk.client.base.codec.PacketDecoder;

import common.log.Logger;
import common.log.LoggerFactory;

import io.kvh.media.amr.AmrDecoder;

import java.util.concurrent.ArrayBlockingQueue;

public class AudioPlayer {

    public Logger logger = LoggerFactory.getLogger(AudioPlayer.class);

    /**
     * The audio track for playback.
     */
    public AudioTrack audioTrack;

    /**
     * Handle of the native AMR decoder.
     */
    public long decoderHandle;

    public int queueCapacity = 100;

    /**
     * Set true by decodeLoop on the worker thread; while it stays true the loop keeps reading
     * frames, and once it is false the loop exits and frees the track and the native decoder.
     */
    public boolean started = false;

    /**
     * Incremented once per decoded 160-sample buffer, on either write path.
     */
    public int frameCount = 0;
    public int bufferCount;

    public AudioPlayer() {
        new ArrayBlockingQueue<short[]>(queueCapacity);
    }

    /**
     * Decode-and-play loop.
     */
    private void decodeLoop() {

        // Start playing.
        started = true;

        // pre holds the last frame processed so that bytes still left in its array can be joined
        // to the next frame.
        AudioFrame pre = null, current = null;
        while (started) {
            try {
                // A null result just starts the next pass of the while loop.
                current = AudioPipeline.getInstance().readAudioData();
                if (current != null) {
                    if (pre != null) {
                        // Prepend the data left over from the previous frame.
                        if (pre.audioData != null && pre.audioData.length > 0) {
                            // For example, 7 leftover bytes and a 32-byte frame give a 39-byte
                            // array with the leftovers first.
                            int len = pre.audioData.length + current.audioData.length;
                            byte[] mergedArrays = new byte[len];
                            System.arraycopy(pre.audioData, 0, mergedArrays, 0, pre.audioData.length);
                            System.arraycopy(current.audioData, 0, mergedArrays, pre.audioData.length, current.audioData.length);
                            current.audioData = mergedArrays;
                            // Cleared so the same leftover bytes are not prepended again to a
                            // later frame.
                            pre.audioData = null;
                        }
                    }
                    AudioPipeline audioPipeline = AudioPipeline.getInstance();
                    // Sized from the current codec's length and reused for every decode of this
                    // frame.
                    byte[] decoded = new byte[CallManager.audioCodec.length];
                    long t = System.currentTimeMillis();
                    logger.i("start Decode:" + current.seq + ", " + t);
                    // The non-blocking write overload requires API 23. Older devices use the
                    // blocking write on this thread instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Decoding repeats until PacketDecoder.decode returns false, and each true
                        // result is turned into one 160-sample buffer.
                        while (PacketDecoder.decode(current, decoded)) {

                            // Lets a stop take effect between buffers, not only between frames.
                            if (!started) {
                                break;
                            }

                            long timestamp = System.currentTimeMillis();
                            short[] buffer = new short[160];
                            AmrDecoder.decode(decoderHandle, decoded, buffer);

                            // write to Track
                            audioTrack.write(buffer, 0, buffer.length, AudioTrack.WRITE_NON_BLOCKING);

                            // Paces output at about 20 ms per buffer: if decoding and writing took
                            // 3 ms, the thread sleeps 20 - 3 - 1 = 16 ms, and at 19 ms or more it
                            // does not sleep.
                            long delay = 20 - (System.currentTimeMillis()-timestamp) - 1;
                            frameCount ++;
                            if (delay > 0) {
                                Thread.sleep(delay);
                            }

                        }
                    } else {
                        while (PacketDecoder.decode(current, decoded)) {

                            if (!started) {
                                break;
                            }

                            long timestamp = System.currentTimeMillis();
                            short[] buffer = new short[160];
                            AmrDecoder.decode(decoderHandle, decoded, buffer);

                            // write to Track
                            enqueue(buffer);

                            long delay = 20 - (System.currentTimeMillis()-timestamp) - 1;
                            frameCount ++;
                            if (delay > 0) {
                                Thread.sleep(delay);
                            }

                        }
                    }
                    long t1 = System.currentTimeMillis();
                    logger.i("end Decode:" + current.seq + ", " + ( t1 - t));
                    // The frame becomes pre so its remaining bytes are prepended on the next pass.
                    pre = current;
                }
            } catch (Exception e) {
                // An exception from one frame is only printed, and the loop continues while
                // started is true.
                e.printStackTrace();
            }
        }
        logger.i("Decode End.");
        try {
            if (audioTrack != null) {
                audioTrack.stop();
                audioTrack.release();
                audioTrack = null;
            }
            // Runs even when audioTrack was already null, so the native handle from start2 is
            // always passed to exit.
            AmrDecoder.exit(decoderHandle);
        } catch (Exception e) {
            e.printStackTrace();
        }

    } // end loop


    /**
     * Uses the three-argument write, which blocks until the samples are queued in the track.
     */
    private void writeToTrack(short[] buffer) {
        this.audioTrack.write(buffer, 0, buffer.length);
    }

    /**
     * Each buffer is written on the calling thread, so writes keep their order.
     */
    public final void enqueue(short[] buffer) {
        writeToTrack(buffer);
    }

    /**
     * Start decoding and playing.
     * <p>This method starts a working thread to decode and play.</p>
     */
    public void start2() {

        // Avoid re-entrance.
        if (started) {
            return;
        }

        // init native decoder
        decoderHandle = AmrDecoder.init();

        // start the audio track.
        audioTrack.play();

        // Start the working thread.
        Runnable decodeLoopRunnable = () -> decodeLoop();
        (new Thread(decodeLoopRunnable)).start();
    }
}
