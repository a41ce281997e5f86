/*
 * Four decoder lifecycle states; MediaCodecDecoder begins at STATUS_NO_READY.
 */
package app.codec;

public enum DecoderStatus
{
	STATUS_NO_READY,
	STATUS_READY,
	STATUS_START,
	STATUS_STOP;

	DecoderStatus()
    {
    }

}
