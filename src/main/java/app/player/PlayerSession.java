/*
 * Holds the local camera preview, an encode queue sized from CallManager's YUV dimensions and the
 * video renderer. The constructor calls AVPlayerLoad.load() before creating them and registers the
 * session as the camera's frame listener. setSurfaceView hands the renderer its view and restarts
 * rendering after PlayerController's state-0 teardown.
 */
package app.player;

import android.content.Context;

import com.welmelin.video.AVPlayerLoad;
import com.welmelin.video.ui.widget.TouchMoveVideoSurfaceView;

import app.codec.encode.EncodeQueue;
import app.video.decode.FrameDispatcher;
import app.video.decode.VideoRenderer;

/**
 * 持有本地摄像头、编码队列和渲染器
 */
public class PlayerSession implements CameraPreview.FrameListener {
    //本地摄像头（预览、通话本地）
    public CameraPreview player;


    // 渲染器
    public VideoRenderer surfaceRenderer;

    // 编码队列
    public EncodeQueue renderer;

    public PlayerSession(Context context) {
        // 加载播放器
        AVPlayerLoad.load();

        player = new CameraPreview();
        player.setListener(this);
        player.setContext(context);

        //编码队列
        renderer = new EncodeQueue(CallManager.yuvWidth, CallManager.yuvHeight);

        //创建渲染器
        surfaceRenderer = new VideoRenderer(new FrameDispatcher());
    }

    public void setSurfaceView(TouchMoveVideoSurfaceView surfaceView) {
        VideoRenderer videoRenderer = surfaceRenderer;
        videoRenderer.frameCache.surfaceView = surfaceView;

        //已停止时重启线程
        if (videoRenderer.stopped) {
            // The old thread was joined during teardown and a Thread cannot be started twice, so a
            // new RenderThread is made.
            videoRenderer.stopped = false;
            (videoRenderer.renderThread = videoRenderer.new RenderThread()).start();
        }
    }
}
