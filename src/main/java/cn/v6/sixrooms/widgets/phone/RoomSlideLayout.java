/*
 * Lets a finger drag move two child views: horizontalView slides sideways between a closed
 * position at 0 and an open one at width, and verticalView is pulled in from above or below the
 * screen. Touch handling starts in onInterceptTouchEvent, which records the down point, and
 * continues in onTouchEvent, which picks a direction, sets dragStatus and moves the views.
 * Horizontal moves go through a ViewDragHelper; vertical moves offset verticalView directly and
 * then settle with a ScrollerCompat. computeScroll drives both settle animations, then sets
 * slideStatus, fires edgeDragEnd and resets dragStatus. create must be called first; until then
 * both touch methods fall back to RelativeLayout.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ScrollerCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;

/**
 * 播放下层, 平移上层
 *
 */
public class RoomSlideLayout extends RelativeLayout {
    /**
     * 水平拖动的上层view
     */
    View horizontalView;
    /**
     * 竖直拖动时显示的view
     */
    private View verticalView;
    /**
     * drag helper
     */
    ViewDragHelper dragHelper;
    /**
     * 布局右边界，用作宽
     */
    int width;
    /**
     * 布局下边界，用作高
     */
    private int height;
    /**
     * 水平
     */
    boolean enableSlideLeft, enableSlideRight;
    /**
     * 竖直
     */
    private boolean enableSlideTop, enableSlideBottom;
    /**
     * Down point as {x, y}, allocated in create and reset to -1 on up or cancel; every direction
     * test and release decision measures from it.
     */
    int[] downPosition;
    /**
     * Set in onLayout to 1/20 of the width and 1/30 of the height, e.g. 54 and 64 px for
     * 1080x1920.
     */
    private int edgeThresholdHor, edgeThresholdVer;
    /**
     * Horizontal release compares the drag distance with this: more than half the width opens or
     * closes, anything less snaps back.
     */
    int halfWidth;
    /**
     * A vertical drag longer than a quarter of the height, e.g. 480 px for 1920, finishes; a
     * shorter one returns verticalView off screen.
     */
    private int quarterHeight;
    /**
     * Position of the last MOVE event, read again on release and in computeScroll to decide the
     * result.
     */
    int lastX;
    private int lastY;
    /**
     * May be null; each call site checks it.
     */
    RoomSlideCallback callback;
    /**
     * Set when a drag starts in onTouchEvent and returned to DRAG_NONE only at the end of
     * computeScroll.
     */
    DragStatus dragStatus = DragStatus.DRAG_NONE;
    /**
     * 水平拖动view的显示状态
     */
    private SlideStatus slideStatus = SlideStatus.SLIDE_CLOSE;
    /**
     * scroller
     */
    private ScrollerCompat scroller;
    /**
     * True between MOVE events; computeScroll returns early while it is set, because during a live
     * drag neither animation is running and the end-of-drag branch would otherwise finish the
     * gesture under the finger.
     */
    private boolean moving;

    /** Drag Status */
    public enum DragStatus {
        /** 默认, 不响应拖动 */
        DRAG_NONE,
        /** 从左侧向右拖动 */
        DRAG_HOR_LEFT,
        /** 向左拖回 */
        DRAG_HOR_RIGHT,
        /** 从顶部向下拖动 */
        DRAG_VER_TOP,
        /** 从底部向上拖动 */
        DRAG_VER_BOTTOM
    }

    /** show status of horizontal drag view */
    public enum SlideStatus {
        /** 下层显示完全 */
        SLIDE_OPEN,
        /** 上层显示完全 */
        SLIDE_CLOSE,
        /** 滑动中 */
        SLIDE_SLIDING
    }

    /**
     * The helper's view bounds, kept in sync with dragStatus, which onTouchEvent sets.
     */
    private ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Lets the helper's own capture attempts succeed only for horizontalView while a
            // horizontal drag is active.
            return child == horizontalView && isHorizontalDrag();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Both horizontal directions keep the left edge within 0..width, e.g. left = -30 gives
            // 0 and left = 1200 with width 1080 gives 1080.
            int resultX;
            if (dragStatus == DragStatus.DRAG_HOR_LEFT) {
                if (left < 0) {
                    resultX = 0;
                } else if (left > width) {
                    resultX = width;
                } else {
                    resultX = left;
                }
            } else if (dragStatus == DragStatus.DRAG_HOR_RIGHT) {
                if (left < 0) {
                    resultX = 0;
                } else if (left > width) {
                    resultX = width;
                } else {
                    resultX = left;
                }
            } else {
                // With no horizontal drag the view stays at its closed left edge.
                resultX = 0;
            }
            return resultX;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range marks the child as horizontally draggable for the helper's slop
            // checks.
            return width;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // 松手后滑到打开或关闭的位置, 结束时由 computeScroll 更新状态
            if (dragStatus == DragStatus.DRAG_HOR_LEFT) {
                // Example: width 1080, down at 100, last move at 700; 600 > 540, so the view
                // settles open at 1080, otherwise back at 0.
                dragHelper.settleCapturedViewAt(lastX - downPosition[0] > halfWidth ? width : 0, 0);
            } else if (dragStatus == DragStatus.DRAG_HOR_RIGHT) {
                // Dragging back toward closed must cover more than half the width to settle at 0;
                // otherwise it returns to width.
                dragHelper.settleCapturedViewAt(downPosition[0] - lastX > halfWidth ? 0 : width, 0);
            }
            // Schedules a redraw so computeScroll runs continueSettling for the settle animation.
            postInvalidate();
        }
    };

    /**
     * Turning all four off makes onTouchEvent defer to RelativeLayout entirely.
     */
    public void setEnableSlide(boolean enable) {
        enableSlideLeft = enable;
        enableSlideRight = enable;
        enableSlideTop = enable;
        enableSlideBottom = enable;
    }

    public void setEnableSlideLeft(boolean enable) {
        enableSlideLeft = enable;
    }

    public void setEnableSlideRight(boolean enable) {
        enableSlideRight = enable;
    }

    public void setEnableSlideTop(boolean enable) {
        enableSlideTop = enable;
    }

    public void setEnableSlideBottom(boolean enable) {
        enableSlideBottom = enable;
    }

    /**
     * edgeDragStart fires once when a drag passes its threshold; edgeDragEnd fires only when the
     * drag finished past the halfway or quarter mark.
     */
    public interface RoomSlideCallback {
        /**
         * 拖动开始时的回调
         * @param dragStatus 状态
         */
        void edgeDragStart(DragStatus dragStatus);

        /**
         * 拖动结束时的回调
         * @param dragStatus 拖动状态
         */
        void edgeDragEnd(DragStatus dragStatus);
    }

    /**
     *
     * @param horizontalView 要水平拖动的view
     * @param verticalView 竖直拖动时显示的view
     */
    public void create(View horizontalView, View verticalView, RoomSlideCallback callback) {
        // Sensitivity 0.5 and left and right edge tracking; the layout's touch methods do nothing
        // custom until this has run.
        dragHelper = ViewDragHelper.create(RoomSlideLayout.this, 0.5f, dragCallback);
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT | ViewDragHelper.EDGE_RIGHT);
        // Uses the ease-out interpolator below, which is set at construction and so is ready here.
        scroller = ScrollerCompat.create(getContext(), interpolator);
        this.horizontalView = horizontalView;
        this.verticalView = verticalView;
        this.callback = callback;
        downPosition = new int[2];
    }

    /**
     * Cubic ease-out, (t-1)^3 + 1: t = 0.5 gives 0.875, so most of the travel happens early in the
     * scroll.
     */
    private Interpolator interpolator = new Interpolator() {

        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t  + 1.0f;
        }
    };

    public RoomSlideLayout(Context context) {
        super(context);
    }

    public RoomSlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomSlideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.d("RoomSlideLayout", "onInterceptTouchEvent:" + ev.getAction());
        // Before create there is no helper or downPosition, so the default handling applies.
        if (dragHelper == null) {
            return super.onInterceptTouchEvent(ev);
        }
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Clears any helper state left from the previous gesture before a new down is
            // recorded.
            dragHelper.cancel();
            downPosition[0] = (int) ev.getX();
            downPosition[1] = (int) ev.getY();
            // Lets the helper see the down event so it has the pointer's start point when
            // captureChildView is called later.
            dragHelper.shouldInterceptTouchEvent(ev);
        } else {
            // Every non-down event cancels the helper here; because the super result is returned,
            // this method never intercepts, and onTouchEvent gets the gesture only when no child
            // consumed the down.
            dragHelper.cancel();
            if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                // -1 marks no gesture in progress; the direction tests in onTouchEvent require it
                // to be different.
                downPosition[0] = - 1;
                downPosition[1] = -1;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 水平、竖直拖动都不可用时
        if (!(enableSlideBottom || enableSlideLeft || enableSlideRight || enableSlideTop) || dragHelper == null) {
            // No direction enabled, or create not called yet.
            return super.onTouchEvent(event);
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Returning true below for every event keeps the following MOVE and UP events of the
        // gesture coming here.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            moving = true;
            //start
            if (dragStatus == DragStatus.DRAG_NONE) {
                // left
                if ((downPosition[0] != -1 && (x - downPosition[0]) > 0) && enableSlideLeft
                        && Math.abs(x - downPosition[0]) != 0
                        && Math.abs(y - downPosition[1]) / Math.abs(x - downPosition[0]) <= 0/*horizontal*/) {
                    // The enclosing test uses integer division, so |dy| / |dx| <= 0 means |dy| <
                    // |dx|, and |dx| must be non-zero; the view opens only from the closed state
                    // after the finger travels edgeThresholdHor.
                    if (slideStatus == SlideStatus.SLIDE_CLOSE && Math.abs(x - downPosition[0]) >= edgeThresholdHor) {
                        dragHelper.captureChildView(horizontalView, event.getPointerId(0));
                        // Feeds the current event so the helper starts tracking from it right
                        // after capture.
                        dragHelper.processTouchEvent(event);
                        dragStatus = DragStatus.DRAG_HOR_LEFT;
                        slideStatus = SlideStatus.SLIDE_SLIDING;
                        if (null != callback) {
                            callback.edgeDragStart(dragStatus);
                        }
                    }
                }
                // right
                else if ((downPosition[0] != -1) && (x - downPosition[0]) < 0 && enableSlideRight
                        && Math.abs(x - downPosition[0]) != 0
                        && Math.abs(y - downPosition[1]) / Math.abs(x - downPosition[0]) <= 0/*horizontal*/) {
                    // Mirrors the left case: a leftward, mostly horizontal move captures the view
                    // only when it is open.
                    if (slideStatus == SlideStatus.SLIDE_OPEN && Math.abs(x - downPosition[0]) >= edgeThresholdHor) {
                        dragHelper.captureChildView(horizontalView, event.getPointerId(0));
                        dragHelper.processTouchEvent(event);
                        dragStatus = DragStatus.DRAG_HOR_RIGHT;
                        slideStatus = SlideStatus.SLIDE_SLIDING;
                        if (null != callback) {
                            callback.edgeDragStart(dragStatus);
                        }
                    }
                }
                // bottom
                else if (downPosition[1] != -1 && (y - downPosition[1]) < 0 && enableSlideBottom
                        && Math.abs(x - downPosition[0]) != 0
                        && Math.abs(y - downPosition[1]) / Math.abs(x - downPosition[0]) > 1/*vertical*/) {
                        // The vertical test (|dy| / |dx| > 1 in integer division) needs |dy| at
                        // least twice |dx|, e.g. dy = -6, dx = 3; verticalView is placed below the
                        // screen on every such move, even before the threshold is reached.
                        layoutDragView(true);
                        // From below, half the vertical threshold is enough to start.
                        if (Math.abs(y - downPosition[1]) >= edgeThresholdVer / 2) {
                            if (null != verticalView) {
                                verticalView.setVisibility(View.VISIBLE);
                                dragStatus = DragStatus.DRAG_VER_BOTTOM;
                                // A vertical drag does not use the helper, so its capture state is
                                // dropped.
                                dragHelper.cancel();
                                if (null != callback) {
                                    callback.edgeDragStart(dragStatus);
                                }
                            }
                        }
                }
                // top
                else if (downPosition[1] != -1 && (y - downPosition[1]) > 0 && enableSlideTop
                        && Math.abs(x - downPosition[0]) != 0
                        && Math.abs(y - downPosition[1]) / Math.abs(x - downPosition[0]) > 1/*vertical*/) {
                    // Places verticalView above the screen; this direction needs the full vertical
                    // threshold.
                    layoutDragView(false);
                    if (Math.abs(y - downPosition[1]) >= edgeThresholdVer) {
                        if (null != verticalView) {
                            verticalView.setVisibility(View.VISIBLE);
                            dragStatus = DragStatus.DRAG_VER_TOP;
                            dragHelper.cancel();
                            if (null != callback) {
                                callback.edgeDragStart(dragStatus);
                            }
                        }
                    }
                }
            } else {
                // Once a drag has started, horizontal moves go to the helper, which calls
                // clampViewPositionHorizontal.
                if (isHorizontalDrag()) {
                    dragHelper.processTouchEvent(event);
                } else if (dragStatus == DragStatus.DRAG_VER_TOP && y - lastY > 0
                        || (dragStatus == DragStatus.DRAG_VER_BOTTOM && y - lastY < 0)) {
                    Log.d("RoomSlideLayout", "offsetTopAndBottom:" + (y - lastY));
                    // verticalView only moves in the drag's own direction: down for a top drag, up
                    // for a bottom drag; a move the other way is ignored rather than pulling it
                    // back.
                    if (verticalView != null) {
                        ViewCompat.offsetTopAndBottom(verticalView, y - lastY);
                    }
                }
            }
            // Updated on every MOVE, including the one that starts a drag, so the next delta is
            // measured from here.
            lastX = x;
            lastY = y;
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            moving = false;
            if (isHorizontalDrag()){
                // Passing the release to the helper invokes onViewReleased, which starts the
                // settle.
                dragHelper.processTouchEvent(event);
            } else if (isVerticalDrag()) {
                // finalTop is a delta from the current top, as startScroll expects.
                int finalTop = 0;
                int duration = 0;
                if (dragStatus == DragStatus.DRAG_VER_TOP && verticalView != null) {
                    // Example: height 1920, pulled down 600 px; 600 > 480, so the delta brings the
                    // top to 0 in 400 ms; otherwise it goes back to -height in 200 ms.
                    if (lastY - downPosition[1] > quarterHeight) {
                        Log.d("RoomSlideLayout", "finaltop:" + verticalView.getTop());
                        finalTop = - verticalView.getTop();
                        duration = 400;
                    } else {
                        // 恢复到初始位置
                        finalTop = - height - verticalView.getTop();
                        duration = 200;
                    }
                } else if (dragStatus == DragStatus.DRAG_VER_BOTTOM && verticalView != null) {
                    // Upward drag: more than a quarter brings the top to 0, otherwise back to
                    // height.
                    if (downPosition[1] - lastY > quarterHeight) {
                        finalTop = 0 - verticalView.getTop();
                        duration = 400;
                    } else {
                        // toInitial
                        finalTop = height - verticalView.getTop();
                        duration = 200;
                    }
                }
                if (verticalView != null) {
                    // The scroller's y runs from the current top to top + finalTop; computeScroll
                    // applies the difference each frame.
                    scroller.startScroll(0, verticalView.getTop(), 0, finalTop, duration);
                }
                postInvalidate();
            } else if (dragStatus == DragStatus.DRAG_NONE) {
                // A gesture that never started a drag puts horizontalView back where slideStatus
                // says and hides verticalView at its in-screen bounds.
                if (horizontalView != null) {
                    if (slideStatus == SlideStatus.SLIDE_OPEN) {
                        horizontalView.layout(width, 0, width * 2, height);
                    } else if (slideStatus == SlideStatus.SLIDE_CLOSE) {
                        horizontalView.layout(0, 0, width, height);
                    }
                }
                if (verticalView != null) {
                    verticalView.setVisibility(View.INVISIBLE);
                    verticalView.layout(0, 0, width, height);
                }
            }
        } else {
            // Any other action, such as a pointer change, clears moving.
            moving = false;
        }
        // Consumes every event while sliding is enabled.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Log.d("RoomSlideLayout", String.format("onLayout:changed:%s", slideStatus.name()));
        // width and height hold the right and bottom coordinates, which equal the size when the
        // layout sits at 0,0.
        width = right;
        height = bottom;
        // Example for 1080x1920: 54, 64, 540, 480.
        edgeThresholdHor = (right - left) / 20;
        edgeThresholdVer = (bottom - top) / 30;
        halfWidth = (right - left) / 2;
        quarterHeight = (bottom - top) / 4;
        if (horizontalView != null) {
            // super.onLayout is not called; this method places only horizontalView, and never
            // during a drag, so a layout pass does not snap the view away from the finger.
            if (!isHorizontalDrag() && !isVerticalDrag()) {
                if (slideStatus == SlideStatus.SLIDE_CLOSE) {
                    horizontalView.layout(0, 0, width, height);
                } else if (slideStatus == SlideStatus.SLIDE_OPEN) {
                    horizontalView.layout(width, 0, width * 2, height);
                }
            }
        }
    }

    @Override
    public void computeScroll() {
        // continueSettling is true only while the helper is settling, so during the finger drag
        // this falls through.
        if (dragHelper != null && isHorizontalDrag() && dragHelper.continueSettling(true)) {
            Log.d("RoomSlideLayout", "hor computeScroll");
            ViewCompat.postInvalidateOnAnimation(this);
            return;
        }
        // Moves verticalView by the gap between the scroller's position and its current top.
        if (isVerticalDrag() && scroller.computeScrollOffset() && verticalView != null) {
            Log.d("RoomSlideLayout", String.format("ver compute, scroll y:%d, drag top:%d", scroller.getCurrY(), verticalView.getTop()));
            ViewCompat.offsetTopAndBottom(verticalView, scroller.getCurrY() - verticalView.getTop());
            ViewCompat.postInvalidateOnAnimation(this);
            return;
        }
        // Runs on every draw, so after the checks above the rest of this method handles the end of
        // a drag, or just hides verticalView when idle.
        if (moving) {
            return;
        }
        Log.d("RoomSlideLayout", "computeScroll end, current drag:" + dragStatus.name());
        if (dragStatus == DragStatus.DRAG_HOR_LEFT) {
            // The same halfway rule as onViewReleased, so the stored state matches where the
            // settle ended.
            if (lastX - downPosition[0] > halfWidth) {
                slideStatus = SlideStatus.SLIDE_OPEN;
                horizontalView.layout(width, 0, width * 2, height);
                if (callback != null) {
                    callback.edgeDragEnd(dragStatus);
                }
            } else {
                // A short drag settled back at 0, so the view is closed again and edgeDragEnd is
                // not called.
                slideStatus = SlideStatus.SLIDE_CLOSE;
            }
        } else if (dragStatus == DragStatus.DRAG_HOR_RIGHT) {
            if (downPosition[0] - lastX > halfWidth) {
                slideStatus = SlideStatus.SLIDE_CLOSE;
                horizontalView.layout(0, 0, width, height);
                if (callback != null) {
                    callback.edgeDragEnd(dragStatus);
                }
            } else {
                slideStatus = SlideStatus.SLIDE_OPEN;
            }
        } else if((dragStatus == DragStatus.DRAG_VER_BOTTOM || dragStatus == DragStatus.DRAG_VER_TOP) &&
                Math.abs(lastY - downPosition[1]) > quarterHeight && verticalView != null) {
            // verticalView is hidden even after a completed drag; only the callback tells the two
            // cases apart.
            verticalView.setVisibility(View.GONE);
            if (callback != null) {
                callback.edgeDragEnd(dragStatus);
            }
        } else {
            if (verticalView != null) {
                verticalView.setVisibility(View.GONE);
            }
        }
        // Ends the gesture, so the next MOVE with dragStatus DRAG_NONE can start a new drag.
        dragStatus = DragStatus.DRAG_NONE;
    }

    /**
     * Package-private and final so the drag callback above can read it.
     */
    final boolean isHorizontalDrag() {
        return dragStatus == DragStatus.DRAG_HOR_LEFT || dragStatus == DragStatus.DRAG_HOR_RIGHT;
    }

    private boolean isVerticalDrag() {
        return dragStatus == DragStatus.DRAG_VER_TOP || dragStatus == DragStatus.DRAG_VER_BOTTOM;
    }

    /**
     * 把竖直拖动的view放到屏幕下方或上方之外
     */
    private void layoutDragView(boolean isBottom) {
        // Without a verticalView, vertical drags leave dragStatus at DRAG_NONE.
        if (verticalView == null) {
            return;
        }
        int left = verticalView.getLeft();
        int top = verticalView.getTop();
        int right = verticalView.getRight();
        int bottom = verticalView.getBottom();
        if (isBottom) {
            // Lays the view out only when its bounds differ, so repeated MOVE events do not
            // trigger a layout each time.
            if (left != 0 || top != height || right != width || bottom != height * 2) {
                verticalView.layout(0, height, width, height * 2);
            }
        } else {
            if (left != 0 || top != -height || right != width || bottom != 0) {
                verticalView.layout(0, -height, width, 0);
            }
        }
    }
}
