/*
 * Passes the platform's pinch events to the listener held by a VersionedGestureDetector: each
 * scale step sends its factor and the pinch's focus point. Begin always accepts the gesture, and
 * the end of a pinch passes nothing on.
 */
package cn.v6.sixrooms.widgets.phone.photoview;

import android.view.ScaleGestureDetector;

/**
 * A pinch reports its scale step and focus to the detector's gesture listener; a step that isn't
 * a number (a zero span) is dropped.
 */
class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

    private final VersionedGestureDetector detector;

    ScaleGestureListener(VersionedGestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleDetector) {
        float scaleFactor = scaleDetector.getScaleFactor();
        // A NaN or infinite factor returns false and never reaches the listener.
        if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
            return false;
        }
        detector.listener.onScale(scaleFactor, scaleDetector.getFocusX(), scaleDetector.getFocusY());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleDetector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleDetector) {
    }
}
