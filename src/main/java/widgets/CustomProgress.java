package widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * Thin indeterminate bar under the app's own action bar. While animating, a bar grows from the
 * centre out to maximumPercentage of the width and starts again; when stopped nothing is drawn.
 * Start and stop are not counted: a second start or stop does nothing.
 */
public class CustomProgress extends View {
    private static final long DURATION = 1500;
    private Paint paint = new Paint();
    private float maximumPercentage = 1.0f;
    private boolean animating = false;
    private long startTime;

    public CustomProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF18B0FE);
    }

    public void setMaximumPercentage(float maximumPercentage) {
        this.maximumPercentage = maximumPercentage;
        invalidate();
    }

    public void startAnimation() {
        if (!animating) {
            animating = true;
            startTime = AnimationUtils.currentAnimationTimeMillis();
            invalidate();
        }
    }

    public void stopAnimation() {
        animating = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!animating) {
            return;
        }
        // Elapsed time wraps every 1500 ms into a 0..1 fraction. 2250 ms elapsed gives 750 / 1500
        // = 0.5.
        float fraction = ((AnimationUtils.currentAnimationTimeMillis() - startTime) % DURATION) / (float) DURATION;
        // Half of the bar on each side of the centre. At fraction 0.5 and maximum 1.0, the bar
        // covers half the width.
        float half = getWidth() * maximumPercentage * fraction / 2;
        canvas.drawRect(getWidth() / 2 - half, 0, getWidth() / 2 + half, getHeight(), paint);
        // Asks for the next frame. The loop ends once stopAnimation clears the flag and onDraw
        // returns early.
        postInvalidateOnAnimation();
    }
}
