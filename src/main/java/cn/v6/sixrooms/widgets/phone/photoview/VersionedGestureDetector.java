/*
 * Picks one of three touch detectors by the device API level and turns raw MotionEvents into drag
 * and fling callbacks on one shared OnGestureListener. The base detector waits until movement
 * passes the touch slop before reporting drags, then on release measures velocity to decide on a
 * fling. The middle layer keeps reading coordinates from one active pointer through multi-touch.
 * The top layer also passes every event to a platform ScaleGestureDetector before the drag logic
 * runs. Callers get an instance from newInstance, which sets the listener, and must pass each
 * touch event to onTouchEvent.
 */
package cn.v6.sixrooms.widgets.phone.photoview;

import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public abstract class VersionedGestureDetector {

    private static final class FroyoGestureDetector extends VersionedGestureDetector.EclairGestureDetector {
        private final ScaleGestureDetector mDetector;

        /**
         * Field initializers run after super() but before the rest of the constructor body, so
         * this listener already exists when mDetector is created with it.
         */
        private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureListener(this);

        public FroyoGestureDetector(Context context) {
            super(context);
            mDetector = new ScaleGestureDetector(context, scaleListener);
        }

        @Override
        public final boolean isScaling() {
            return mDetector.isInProgress();
        }

        @Override
        public final boolean onTouchEvent(MotionEvent ev) {
            // The scale detector sees every event first, and drag and fling handling still runs on
            // the same event afterwards. Callers use isScaling to tell the two apart.
            mDetector.onTouchEvent(ev);
            return super.onTouchEvent(ev);
        }
    }

    private static class EclairGestureDetector extends CupcakeGestureDetector {
        private static final int INVALID_POINTER_ID = -1;

        /**
         * Id of the pointer whose coordinates are reported. It survives changes in pointer order,
         * unlike an index.
         */
        private int mActivePointerId = INVALID_POINTER_ID;
        /**
         * Index of the active pointer inside the current event. It is recomputed on every event
         * because indices shift as fingers are added or lifted.
         */
        private int mActivePointerIndex = 0;

        public EclairGestureDetector(Context context) {
            super(context);
        }

        @Override
        final float getTouchX(MotionEvent event) {
            // findPointerIndex returns -1 when the id is not in the event, and getX then throws.
            // The catch falls back to the first pointer's coordinates.
            try {
                 return event.getX(mActivePointerIndex);
            }catch (Exception e){
                return event.getX();
            }
        }

        @Override
        final float getTouchY(MotionEvent event) {
            try {
                return event.getY(mActivePointerIndex);
            }catch (Exception e){
                return event.getY();
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            final int action = ev.getAction();
            // Masking strips the pointer-index bits, so ACTION_POINTER_UP matches whichever finger
            // was lifted.
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    mActivePointerId = ev.getPointerId(0);
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    mActivePointerId = INVALID_POINTER_ID;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Extracts the lifted pointer's index from the high byte. For example, an
                    // action of 0x0106 gives (0x0100) >> 8 = 1.
                    final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    final int pointerId = ev.getPointerId(pointerIndex);
                    if (pointerId == mActivePointerId) {
                        // This was our active pointer going up. Choose a new
                        // active pointer and adjust accordingly.
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        // Pointer 0 takes over unless it was the one lifted, in which case pointer
                        // 1 does. Resetting lastTouchX/Y to the new finger stops the next move
                        // from reporting a jump equal to the gap between the two fingers.
                        mActivePointerId = ev.getPointerId(newPointerIndex);
                        lastTouchX = ev.getX(newPointerIndex);
                        lastTouchY = ev.getY(newPointerIndex);
                    }
                    break;
            }

            // With no active pointer, as after UP or CANCEL, id 0 is looked up instead. This must
            // run before super.onTouchEvent, which reads coordinates through getTouchX/getTouchY.
            mActivePointerIndex = ev.findPointerIndex(mActivePointerId != INVALID_POINTER_ID ? mActivePointerId : 0);
            return super.onTouchEvent(ev);
        }
    }

    private static class CupcakeGestureDetector extends VersionedGestureDetector {

        float lastTouchX;
        float lastTouchY;
        final float touchSlop;
        final float minimumFlingVelocity;
        private VelocityTracker velocityTracker;
        private boolean isDragging;

        public CupcakeGestureDetector(Context context) {
            final ViewConfiguration configuration = ViewConfiguration.get(context);
            minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
            touchSlop = configuration.getScaledTouchSlop();
        }

        float getTouchX(MotionEvent event) {
            return event.getX();
        }

        float getTouchY(MotionEvent event) {
            return event.getY();
        }

        @Override
        public boolean isScaling() {
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The raw action is compared unmasked, so pointer-specific actions such as a second
            // finger going down match no case here.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // A new tracker is obtained for each gesture, and UP or CANCEL recycles it and
                    // sets it to null.
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(event);

                    lastTouchX = getTouchX(event);
                    lastTouchY = getTouchY(event);
                    isDragging = false;
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    final float x = getTouchX(event), y = getTouchY(event);
                    final float dx = x - lastTouchX, dy = y - lastTouchY;

                    if (!isDragging) {
                        // Use Pythagoras to see if drag length is bigger than touch slop
                        isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                    }

                    if (isDragging) {
                        listener.onDrag(dx, dy);
                        lastTouchX = x;
                        lastTouchY = y;
                        // The tracker can be null if MOVE events arrive after a CANCEL. Only
                        // movement made while dragging is added to it.
                        if (null != velocityTracker) {
                            velocityTracker.addMovement(event);
                        }
                    }
                    break;
                }

                case MotionEvent.ACTION_CANCEL: {
                    if (null!= velocityTracker) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
                }

                case MotionEvent.ACTION_UP: {
                    if (isDragging) {
                        if (null != velocityTracker) {
                            lastTouchX = getTouchX(event);
                            lastTouchY = getTouchY(event);

                            // Compute velocity in pixels per second
                            velocityTracker.addMovement(event);
                            // Units of 1000 give velocities in pixels per second.
                            velocityTracker.computeCurrentVelocity(1000);

                            final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();

                            // If the velocity reaches minVelocity, perform a fling
                            if (Math.max(Math.abs(vX), Math.abs(vY)) >= minimumFlingVelocity) {
                                listener.onFling(lastTouchX, lastTouchY, -vX, -vY);
                            }
                        }
                    }

                    // Recycle Velocity Tracker
                    if (null!= velocityTracker) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
                }
            }

            // Every event is reported as consumed, whatever its action.
            return true;
        }
    }

    public static VersionedGestureDetector newInstance(Context context, OnGestureListener listener) {
        final VersionedGestureDetector detector;

        final int sdkVersion = Build.VERSION.SDK_INT;
        // Levels before ECLAIR get the single-pointer detector, ECLAIR up to FROYO add
        // active-pointer tracking, and FROYO and later also add scale detection.
        if (sdkVersion < Build.VERSION_CODES.ECLAIR) {
            detector = new CupcakeGestureDetector(context);
        } else if (sdkVersion < Build.VERSION_CODES.FROYO) {
            detector = new EclairGestureDetector(context);
        } else {
            detector = new FroyoGestureDetector(context);
        }

        // The listener is set after construction and no constructor uses it. It must be non-null
        // before the first drag, because onDrag is called without a null check.
        detector.listener = listener;

        return detector;

    }

    /**
     * Package-private so the nested detectors can call it directly.
     */
    OnGestureListener listener;

    public abstract boolean onTouchEvent(MotionEvent ev);

    public abstract boolean isScaling();

    /**
     * onDrag receives the change since the last reported position, and onFling receives the
     * release point and the negated pixel-per-second velocity.
     */
    public interface OnGestureListener {
        void onDrag(float dx, float dy);
        void onFling(float startX, float startY, float velocityX, float velocityY);
        void onScale(float scaleFactor, float focusX, float focusY);
    }
}
