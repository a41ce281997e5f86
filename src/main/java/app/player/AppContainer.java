/*
 * Holds a static instance slot plus a hardware MediaCodec decoder and an audio player built with
 * each container.
 */
package app.player;

import app.audio.play.AudioPlayer;
import app.codec.Decoder;
import app.codec.hardware.MediaCodecDecoder;

public class AppContainer {

    public static AppContainer instance;

    // 媒体处理模块（硬件解码）
    public Decoder mediaModule = new MediaCodecDecoder();
    // 音频播放模块
    public AudioPlayer roomModule = new AudioPlayer();

}
