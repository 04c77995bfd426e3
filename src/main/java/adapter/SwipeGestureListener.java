/*
 * Turns fling gestures into swipe callbacks on an OnSwipeTouchListener by comparing the start and
 * end points of the gesture.
 */
package adapter;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class SwipeGestureListener
        extends GestureDetector.SimpleOnGestureListener {
    final OnSwipeTouchListener listener;

    private SwipeGestureListener(OnSwipeTouchListener swipeTouchListener) {
        this.listener = swipeTouchListener;
    }

    SwipeGestureListener(OnSwipeTouchListener swipeTouchListener, byte unused) {
        this(swipeTouchListener);
    }

    /**
     * Returning true claims the down event, so the GestureDetector goes on to report the fling.
     */
    public final boolean onDown(MotionEvent e) {
        return true;
    }

    public final boolean onFling(MotionEvent e1, MotionEvent e2,  float velocityX, float velocityY) {
        boolean result = false;
        try {
            float diffY = e2.getY() - e1.getY();
            float diffX = e2.getX() - e1.getX();
            // The axis with the larger movement decides the direction, and both distance and
            // velocity must exceed 100. For example, a move from x 50 to x 300 with y changing by
            // 40 and velocityX 500 calls onSwipeRight.
            if (Math.abs(diffX) > Math.abs(diffY)) {
                if (Math.abs(diffX) > 100 && Math.abs(velocityX) > 100) {
                    if (diffX > 0) {
                        listener.onSwipeRight();
                    } else {
                        listener.onSwipeLeft();
                    }
                }
            } else {
                if (Math.abs(diffY) > 100 && Math.abs(velocityY) > 100) {
                    if (diffY > 0) {
                        listener.onSwipeBottom();
                    } else {
                        listener.onSwipeTop();
                    }
                }
            }
            // The result is true even when no threshold was met and false only when an exception
            // was caught.
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
