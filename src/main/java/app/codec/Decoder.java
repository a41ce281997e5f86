/*
 * Marker interface with no methods, implemented by MediaCodecDecoder.
 */
package app.codec;

public interface Decoder
{
}
