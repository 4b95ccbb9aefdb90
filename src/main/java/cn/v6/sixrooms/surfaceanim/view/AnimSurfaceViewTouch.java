/*
 * An overlay surface that also reacts to taps on drawn regions. While its surface exists, it is
 * attached to SurfaceTouchManager through touchEvent, which adds and removes TouchEntity regions
 * in a cached list. A touch down picks the first region containing the point. A following touch up
 * near that point hands the entity to analysisEntity, which calls AnimCallback to open a room or a
 * web link. The list is guarded by the touchEvent monitor in add, remove and the down hit-test.
 */
package cn.v6.sixrooms.surfaceanim.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewConfiguration;

import cn.v6.sixrooms.surfaceanim.flybanner.utils.touch.SurfaceTouchEvent;
import cn.v6.sixrooms.surfaceanim.flybanner.utils.touch.SurfaceTouchManager;
import cn.v6.sixrooms.surfaceanim.flybanner.utils.touch.TouchEntity;
import cn.v6.sixrooms.surfaceanim.flybanner.utils.touch.TouchEntity.TouchParameter;

import java.util.ArrayList;
import java.util.List;

public class AnimSurfaceViewTouch extends AnimSurfaceView implements SurfaceHolder.Callback {

    /**
     * The entity hit by the last matching touch down; cleanData sets it back to null.
     */
    private TouchEntity mTouchEntity;
    /**
     * Raw list of TouchEntity objects, created in init and cleared when the surface is destroyed.
     */
    List mTouchEntityCacheList;
    SurfaceTouchEvent touchEvent = new SurfaceTouchEvent() {
        @Override
        public void addTouchEntity(TouchEntity touchEntity) {
            synchronized (touchEvent) {
                // lastIndexOf compares with equals, so an entity equal to a stored one replaces it
                // instead of adding a second entry.
                int index = mTouchEntityCacheList.lastIndexOf(touchEntity);
                if (index >= 0) {
                    mTouchEntityCacheList.set(index, touchEntity);
                } else {
                    mTouchEntityCacheList.add(touchEntity);
                }
            }
        }

        @Override
        public void removeTouchEntity(TouchEntity touchEntity) {
            synchronized (touchEvent) {
                // remove(Object) drops the first element equal to the entity; an entity that is
                // not present leaves the list unchanged.
                if (mTouchEntityCacheList.contains(touchEntity)) {
                    mTouchEntityCacheList.remove(touchEntity);
                }
            }
        }
    };
    private AnimCallback onAnimCallback;
    private float touchX = 0.0f;
    private float touchY = 0.0f;
    public AnimSurfaceViewTouch(Context context) {
        super(context);
        init(context);
    }

    public AnimSurfaceViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AnimSurfaceViewTouch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public AnimSurfaceViewTouch(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Only code 100 is handled, and every other code is ignored. An empty uid or "0" opens the
     * link URL; any other uid opens the room with its rid. Nothing happens if either the callback
     * or the parameter is null.
     */
    private void analysisEntity(TouchEntity touchEntity) {
        if (null == touchEntity) return;
        switch (touchEntity.getWhat()) {
            // 跳转网页或房间
            case 100:
                TouchParameter parameter = touchEntity.getTouchParameter();
                if (onAnimCallback != null && parameter != null) {
                    String uid = parameter.getUid();
                    if (TextUtils.isEmpty(uid) || "0".equals(uid))
                        onAnimCallback.goWeb(parameter.getLinkUrl());
                    else
                        onAnimCallback.goRoom(parameter.getRid(), uid);
                }
                break;
        }
    }

    /**
     * The superclass constructor has already run its own private init. This one adds the cache
     * list and registers the view as its own SurfaceHolder callback, which drives attach and
     * detach.
     */
    private void init(Context context) {
        mTouchEntityCacheList = new ArrayList<>();
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        setBackgroundColor(Color.TRANSPARENT);
        getHolder().addCallback(this);
    }

    public void cleanData() {
        if (mTouchEntityCacheList != null) {
            mTouchEntity = null;
            mTouchEntityCacheList.clear();

        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On touch down, regions are checked in list order against the truncated coordinates, and
        // the first hit is kept. Returning true consumes the event. On touch up, the position must
        // lie strictly within the touch slop of the down point. For example, with a slop of 16 and
        // a down at (100, 200), an up at (115, 210) is a tap but an up at (116, 200) is not.
        int scroeThreshold = 0;
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                synchronized (touchEvent) {
                    for (Object touchEntity : mTouchEntityCacheList) {
                        TouchEntity entity = (TouchEntity) touchEntity;
                        if (entity.getRect().contains((int) x, (int) y)) {
                            touchX = x;
                            touchY = y;
                            mTouchEntity = entity;
                            return true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                scroeThreshold = ViewConfiguration.get(getContext()).getScaledTouchSlop();

                //触发的down与up距离小于scroeThreshold 视为点击
                if (x > touchX - scroeThreshold && x < touchX + scroeThreshold &&
                        y > touchY - scroeThreshold && y < touchY + scroeThreshold) {
                    analysisEntity(mTouchEntity);
                    return true;
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * May be null; taps are then ignored in analysisEntity.
     */
    public void setOnAnimCallback(AnimCallback onAnimCallback) {
        this.onAnimCallback = onAnimCallback;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // From here on, regions can be added through touchEvent.
        SurfaceTouchManager.getDefault().attach(touchEvent);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The cached regions are cleared before detaching, so no stale region can be hit on a
        // later surface.
        cleanData();
        SurfaceTouchManager.getDefault().detach(touchEvent);
    }

    /**
     * goRoom receives the rid and uid from the touch parameter, and goWeb receives its link URL.
     */
    public interface AnimCallback {
        void goRoom(String rid, String uid);

        void goWeb(String url);
    }
}
