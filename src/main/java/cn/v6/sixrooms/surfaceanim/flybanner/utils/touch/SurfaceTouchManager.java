/*
 * A single shared instance passes each tappable rect on to every attached surface. Every method
 * locks that instance, so attaching, detaching and broadcasting never interleave.
 */
package cn.v6.sixrooms.surfaceanim.flybanner.utils.touch;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the tappable banner rects to the touchable surfaces attached.
 */
public class SurfaceTouchManager {

    private static final SurfaceTouchManager DEFAULT = new SurfaceTouchManager();
    private final List<SurfaceTouchEvent> mEvents = new ArrayList<>();

    public static SurfaceTouchManager getDefault() {
        return DEFAULT;
    }

    public synchronized void attach(SurfaceTouchEvent event) {
        // Duplicates are ignored, so a surface attached twice still gets each rect only once.
        if (!mEvents.contains(event)) {
            mEvents.add(event);
        }
    }

    public synchronized void detach(SurfaceTouchEvent event) {
        mEvents.remove(event);
    }

    public synchronized void addTouchEntity(TouchEntity touchEntity) {
        for (SurfaceTouchEvent event : mEvents) {
            event.addTouchEntity(touchEntity);
        }
    }

    public synchronized void removeTouchEntity(TouchEntity touchEntity) {
        // Null is dropped only on removal; addTouchEntity passes a null entity on to the surfaces.
        if (touchEntity == null) {
            return;
        }
        for (SurfaceTouchEvent event : mEvents) {
            event.removeTouchEntity(touchEntity);
        }
    }
}
