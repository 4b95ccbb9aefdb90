/*
 * Mutable record that pairs a tappable rect with an int action code and a TouchParameter naming
 * the room or page. Every field stays null or zero until its setter runs.
 */
package cn.v6.sixrooms.surfaceanim.flybanner.utils.touch;

import android.graphics.Rect;

/**
 * A tappable rect of the surface: what a tap does (100: the room or page) and with what.
 */
public class TouchEntity {

    /**
     * The rect is kept by reference, so later changes made to it by the caller move the tappable
     * area.
     */
    private Rect rect;
    private int what;
    private TouchParameter touchParameter;

    public Rect getRect() {
        return rect;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    public TouchParameter getTouchParameter() {
        return touchParameter;
    }

    public void setTouchParameter(TouchParameter touchParameter) {
        this.touchParameter = touchParameter;
    }

    /** The room (rid, uid) or page (linkUrl) a tap opens. */
    public static class TouchParameter {

        private String rid;
        private String uid;
        private String linkUrl;

        public String getRid() {
            return rid;
        }

        /**
         * Setters return this so a parameter can be built in one chained expression, for example
         * new TouchParameter().setRid(r).setUid(u).
         */
        public TouchParameter setRid(String rid) {
            this.rid = rid;
            return this;
        }

        public String getUid() {
            return uid;
        }

        public TouchParameter setUid(String uid) {
            this.uid = uid;
            return this;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public TouchParameter setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
            return this;
        }
    }
}
