/*
 * Sends every touch on the view to one GestureDetector; its SwipeGestureListener is built with
 * this listener, and the four onSwipe methods do nothing unless a subclass overrides them.
 */
package adapter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that reports flings as swipes; subclasses override the directions they need.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {
    protected final GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new SwipeGestureListener(this, (byte) 0));
    }

    /**
     * Returns the detector's result, so the view counts the touch as handled only when the
     * detector does.
     */
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return gestureDetector.onTouchEvent(motionEvent);
    }

    public void onSwipeBottom() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }

    public void onSwipeTop() {
    }
}
