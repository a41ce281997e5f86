/*
 * A Decoder with a logger and a status that starts at STATUS_NO_READY; its constructor reads
 * CallManager.audioCodec, which must be non-null.
 */
package app.codec.hardware;

import android.media.MediaCodec;

import app.codec.Decoder;
import app.codec.DecoderStatus;
import app.player.CallManager;

import common.log.Logger;
import common.log.LoggerFactory;

public class MediaCodecDecoder implements Decoder {

    public Logger logger = LoggerFactory.getLogger(MediaCodecDecoder.class);

    public DecoderStatus	status			= DecoderStatus.STATUS_NO_READY;


    public MediaCodecDecoder() {

        new MediaCodec.BufferInfo();
        CallManager.audioCodec.ordinal();
        int length = CallManager.audioCodec.length;

    }



}
