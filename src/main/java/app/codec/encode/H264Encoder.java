package app.codec.encode;

import com.welmelin.video.AVPlayerLoad;

public class H264Encoder {

    /**
     * The buffer for image data.
     */
    public byte[] buffer;

    /**
     * Image width.
     */
    public int width;

    /**
     * Image height.
     */
    public int height;

    /**
     * {@link #handle} is opened or not.
     */
    public boolean opened;

    /**
     * Handle of the native encoder.
     */
    public long handle;


    /**
     * Configure codec information.
     *
     * @param width
     *            image width.
     * @param height
     *            image height.
     */
    public void configure(int width, int height) {
        // First call: records the size and allocates width * height bytes without opening the
        // encoder.
        if (buffer == null) {
            this.width = width;
            this.height = height;
            int size = width * height;
            if (buffer == null || buffer.length < size) {
                buffer = new byte[size];
            }
        } else if (this.width != width || this.height != height) {
            this.width = width;
            this.height = height;
            int size = width * height;
            if (buffer == null || buffer.length < size) {
                buffer = new byte[size];
            }

            if (opened) {
                if ((handle != 0) && AVPlayerLoad.loaded) {
                    AVPlayerLoad.H264encoderrClose(handle);
                }
                opened = false;
            }
            open();
        }
    }

    /**
     * Open the native H.264 encoder.
     */
    public void open() {
        // Calling this again while opened does nothing, so configure must clear opened before a
        // reopen.
        if (opened == false) {
            int w = width;
            int h = height;
            // Without the native library the handle stays 0, yet the encoder is still marked
            // opened.
            handle = AVPlayerLoad.loaded ? AVPlayerLoad.H264encoderOpen(w, h) : 0;
            opened = true;
        }
    }

}
