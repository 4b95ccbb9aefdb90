/*
 * Receives tappable rects as banners add and remove them; SurfaceTouchManager feeds it.
 */
package cn.v6.sixrooms.surfaceanim.flybanner.utils.touch;

/**
 * A touchable surface: it hears of the banner rects that may be tapped.
 */
public interface SurfaceTouchEvent {

    void addTouchEntity(TouchEntity touchEntity);

    void removeTouchEntity(TouchEntity touchEntity);
}
