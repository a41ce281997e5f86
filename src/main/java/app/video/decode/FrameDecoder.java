/*
 * Decodes H.264 access units into an ARGB int array of width x height. Callers set width, height
 * and a buffer of at least width * height before calling open. open uses the native decoder when
 * AVPlayerLoad.loaded is true; otherwise it configures a MediaCodec for flexible YUV 4:2:0 output.
 * The opened flag makes repeated open and close calls do nothing. decode passes one access unit to
 * MediaCodec, drains every ready picture and converts each one with toArgb using fixed-point
 * BT.601 arithmetic.
 */
package app.video.decode;

import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import com.welmelin.video.AVPlayerLoad;

import java.nio.ByteBuffer;

/**
 * The H.264 decoder of the render thread, writing ARGB pixels into {@link #buffer} (width x height).
 * It uses the native codec when AVPlayerLoad loaded it, otherwise Android's MediaCodec.
 */
public class FrameDecoder {
    private static final String MIME = "video/avc";

    public int[] buffer;
    public int width;
    public int height;
    /** Native decoder handle (native codec only). */
    public long handle;
    public boolean opened;

    private MediaCodec codec;
    private long presentationUs;

    public void open() {
        if (opened) {
            return;
        }
        // close checks AVPlayerLoad.loaded again to decide what to release, so the flag must keep
        // its value while the decoder is open.
        if (AVPlayerLoad.loaded) {
            handle = AVPlayerLoad.H264decoderOpen(width, height);
        } else {
            try {
                codec = MediaCodec.createDecoderByType(MIME);
                MediaFormat format = MediaFormat.createVideoFormat(MIME, width, height);
                format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
                codec.configure(format, null, null, 0);
                codec.start();
            } catch (Exception e) {
                Log.w("FrameDecoder", "no H.264 decoder available", e);
                // On failure codec is null but opened still becomes true. decode then returns 0,
                // and close has nothing to release.
                if (codec != null) {
                    codec.release();
                }
                codec = null;
            }
        }
        opened = true;
    }

    public void close() {
        if (!opened) {
            return;
        }
        if (AVPlayerLoad.loaded) {
            if (handle != 0) {
                AVPlayerLoad.H264decoderClose(handle);
            }
            handle = 0;
        } else if (codec != null) {
            try {
                // A failing stop is only logged, so release still runs and the codec is dropped.
                codec.stop();
            } catch (Exception e) {
                Log.w("FrameDecoder", "stop failed", e);
            }
            codec.release();
            codec = null;
        }
        opened = false;
    }

    /**
     * Decodes one access unit with MediaCodec into {@link #buffer}. Returns 0 when a picture was
     * written, 1 when none came out (yet). Without a decoder the buffer is left as it is (0).
     */
    public int decode(byte[] data) {
        if (codec == null) {
            return 0;
        }
        int result = 1;
        try {
            // Waits up to 10 ms (10000 µs) for an input buffer. If none becomes free, this access
            // unit is dropped, but ready output is still drained below.
            int in = codec.dequeueInputBuffer(10000);
            if (in >= 0) {
                ByteBuffer input = codec.getInputBuffer(in);
                input.clear();
                input.put(data);
                codec.queueInputBuffer(in, 0, data.length, presentationUs, 0);
                // Each queued unit gets the next multiple of 100000 µs as its presentation time:
                // 0, 100000, 200000, and so on.
                presentationUs += 100000;
            }
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // The first output wait lasts 10 ms. After that the loop polls with timeout 0 and
            // stops at any other negative code, such as INFO_TRY_AGAIN_LATER. Format or buffer
            // change codes just poll again. When several pictures are ready, each is converted in
            // turn and only the last one remains in buffer.
            int out = codec.dequeueOutputBuffer(info, 10000);
            while (out >= 0 || out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED || out == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                if (out >= 0) {
                    Image image = codec.getOutputImage(out);
                    if (image != null) {
                        toArgb(image);
                        image.close();
                        result = 0;
                    }
                    // Released without rendering because no surface was configured; the pixels
                    // have already been copied.
                    codec.releaseOutputBuffer(out, false);
                }
                out = codec.dequeueOutputBuffer(info, 0);
            }
        } catch (Exception e) {
            Log.w("FrameDecoder", "decode failed", e);
        }
        return result;
    }

    /** BT.601 YUV 4:2:0 to ARGB, cropped to width x height. */
    private void toArgb(Image image) {
        Image.Plane[] planes = image.getPlanes();
        ByteBuffer y = planes[0].getBuffer();
        ByteBuffer u = planes[1].getBuffer();
        ByteBuffer v = planes[2].getBuffer();
        int yRow = planes[0].getRowStride();
        int yPixel = planes[0].getPixelStride();
        int uvRow = planes[1].getRowStride();
        int uvPixel = planes[1].getPixelStride();
        // Using the smaller of the configured and decoded sizes keeps reads inside the image and
        // writes inside buffer. buffer's row stride is always width.
        int w = Math.min(width, image.getWidth());
        int h = Math.min(height, image.getHeight());
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                int yy = (y.get(row * yRow + col * yPixel) & 0xFF) - 16;
                // Chroma is subsampled 2x2, so pixels (0,0), (0,1), (1,0) and (1,1) share one U
                // and V sample. Plane 1's strides are used to index V as well.
                int uvAt = (row >> 1) * uvRow + (col >> 1) * uvPixel;
                int uu = (u.get(uvAt) & 0xFF) - 128;
                int vv = (v.get(uvAt) & 0xFF) - 128;
                // Fixed point with 10 fraction bits: 1192/1024 ≈ 1.164, 1634 ≈ 1.596, 833 ≈ 0.813,
                // 400 ≈ 0.391, 2066 ≈ 2.018. Example: Y=235 with U=V=128 gives c = 1192 * 219 =
                // 261048, so r = g = b = 261048 >> 10 = 254.
                int c = 1192 * Math.max(yy, 0);
                int r = clamp((c + 1634 * vv) >> 10);
                int g = clamp((c - 833 * vv - 400 * uu) >> 10);
                int b = clamp((c + 2066 * uu) >> 10);
                // Alpha is forced opaque, and channels pack as 0xAARRGGBB.
                buffer[row * width + col] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
        }
    }

    /**
     * Keeps each channel within 0 to 255; for example, -37 becomes 0 and 300 becomes 255.
     */
    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
