/*
 * Installs itself as the view's touch listener in its constructor and hands every event first to a
 * scale detector, then to a gesture detector, turning their callbacks into calls on
 * IntensifyImageView. A pinch becomes zoomTo about the pinch focus, a drag becomes dragBy, a fling
 * becomes fling with reversed velocity, and taps and long presses pass their coordinates on.
 * Lifting or cancelling a touch always ends in settleScroll.
 */
package com.special.picturerecovery.preview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

// Turns touches on the view into its zoom, drag, fling and tap calls
public class GestureHandler extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener {
    private final IntensifyImageView view;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public GestureHandler(IntensifyImageView view) {
        this.view = view;
        gestureDetector = new GestureDetector(view.getContext(), this);
        scaleDetector = new ScaleGestureDetector(view.getContext(), this);
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Runs after both detectors, so any drag or fling from this same event has already reached
        // the view before it settles.
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            view.settleScroll();
        }
        // Consuming every event keeps both detectors receiving the whole gesture; the view's own
        // onTouchEvent does not see these events.
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true from onDown is what lets GestureDetector go on to report scrolls and
        // flings for this gesture.
        view.stopFling(e.getX(), e.getY());
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // The distances are old minus new finger position since the last call, so a finger moving
        // right gives a negative distanceX.
        view.dragBy(distanceX, distanceY);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Velocity is positive in the direction the finger moves, so negating it matches the
        // old-minus-new sign of the scroll distances.
        view.fling(-velocityX, -velocityY);
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Fires only once the double-tap timeout has passed, so a double tap never also produces a
        // single tap.
        view.onSingleTap(e.getX(), e.getY());
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        view.onDoubleTap(e.getX(), e.getY());
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        view.onLongPress(e.getX(), e.getY());
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The factor is relative to the previous scale event, so it is multiplied into the current
        // scale: 1.5 times 1.1 asks for 1.65.
        view.zoomAt(view.getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector keep sending onScale for this pinch.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
