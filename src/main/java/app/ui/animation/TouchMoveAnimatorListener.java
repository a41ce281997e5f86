/*
 * Resizes a TouchMoveVideoSurfaceView on each animation frame, interpolating between its surface
 * size and the screen size.
 */
package app.ui.animation;

import android.animation.ValueAnimator;

import com.welmelin.video.ui.widget.TouchMoveVideoSurfaceView;

public class TouchMoveAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final TouchMoveVideoSurfaceView view;

    public TouchMoveAnimatorListener(TouchMoveVideoSurfaceView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        //计算时要为100f
        float percent = (100 - value);
        // A value of 100 gives the surface size and 0 the full screen. For example, surfaceWidth
        // 300, screenWidth 1080 and value 25 give 300 + 780 * 75 / 100 = 885.
        view.setLayoutSize((int) (view.surfaceWidth + ((view.screenWidth - view.surfaceWidth) * percent) / 100f), (int) (view.surfaceHeight + ((view.screenHeight - view.surfaceHeight) * percent) / 100f));
    }
}
