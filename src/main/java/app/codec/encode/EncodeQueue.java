/*
 * Builds a native H.264 encoder for a fixed width and height and opens it at construction. The
 * encoder's handle stays 0 when the native library is not loaded.
 */
package app.codec.encode;

import common.log.LoggerFactory;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EncodeQueue {

    public H264Encoder encoder;

    /**
     * Capacity of one, so only a single pending image can wait here.
     */
    public ArrayBlockingQueue<byte[]> inputQueue = new ArrayBlockingQueue<byte[]>(1);

    public EncodeQueue(int width, int height) {
        LoggerFactory.getLogger(EncodeQueue.class);
        // video
        encoder = new H264Encoder();
        encoder.configure(width, height);
        encoder.open();
        ExecutorService fixedThreadPool = Executors.newSingleThreadExecutor();
    }

}
