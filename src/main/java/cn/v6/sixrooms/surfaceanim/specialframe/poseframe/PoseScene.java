/*
 * Pose scene driven by a PoseSceneParameter. The total time is the scene length. initResources
 * starts an asynchronous fetch of the gift icon, and initSceneElement picks the landscape or
 * portrait "x,y" string by screen shape, scales it from the 1080 px design and adds one
 * PoseElement. The icon lands in a volatile field when the fetch answers; getIcon returns null
 * until then.
 */
package cn.v6.sixrooms.surfaceanim.specialframe.poseframe;

import android.graphics.Bitmap;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

import cn.v6.sixrooms.surfaceanim.AnimScene;
import cn.v6.sixrooms.surfaceanim.giftframe.giftscene.util.GiftSceneUtil;
import cn.v6.sixrooms.surfaceanim.protocol.PointI;
import cn.v6.sixrooms.surfaceanim.specialframe.SpecialScene;
import cn.v6.sixrooms.surfaceanim.util.AnimSceneResManager;

/**
 * A pose: the gift's picture flies from the bottom to its place (portrait or landscape point of the
 * design) by the compound frame and stays there to the last frame.
 */
public class PoseScene extends SpecialScene {

    public PoseScene(PoseSceneParameter sceneParameter) {
        super(sceneParameter);
    }

    @Override
    protected int initMaxFrames() {
        // The cast holds because the only constructor takes a PoseSceneParameter.
        return ((PoseSceneParameter) mSceneParameter).totalTime;
    }

    @Override
    protected void initResources() {
        final PoseSceneParameter parameter = (PoseSceneParameter) mSceneParameter;
        GiftSceneUtil.getIconBitmap(parameter.iconUrl, new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // A null or recycled result is skipped and leaves icon null. Otherwise the scene
                // keeps its own immutable ARGB_8888 copy, apart from the pipeline's bitmap.
                if (bitmap != null && !bitmap.isRecycled()) {
                    parameter.icon = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                }
            }

            // On failure icon stays null, so isIconLoaded stays false for the rest of the scene.
            @Override
            protected void onFailureImpl(DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {
            }
        });
    }

    @Override
    protected void initSceneElement() {
        PoseSceneParameter parameter = (PoseSceneParameter) mSceneParameter;
        AnimSceneResManager res = AnimSceneResManager.getInstance();
        int[] screen = res.getScreenSize();
        // Width greater than height counts as landscape; a square screen uses the portrait string.
        String[] place = (screen[0] > screen[1] ? parameter.pointConfigL : parameter.pointConfigP).split(",");
        // Both coordinates go through getScalePx, which scales by width only. For example, "540,
        // 300" on a 720 px wide screen gives 360,200. A null string for the chosen orientation, or
        // one that is not "int,int", throws from split or parseInt.
        PointI end = new PointI(res.getScalePx(Integer.parseInt(place[0].trim())), res.getScalePx(Integer.parseInt(place[1].trim())));
        // The start point has the end's x and the screen height as y, so start and end differ only
        // in y. The element gets the total time as its length.
        addElement(new PoseElement(this, new PointI(end.x, screen[1]), end, parameter.totalTime));
    }

    /** The pose's frames, the gift's picture and its places. */
    public static class PoseSceneParameter extends AnimScene.SceneParameter {

        private int totalTime;
        private int compoundTime;
        private String iconUrl;
        private String pointConfigP;
        private String pointConfigL;
        /**
         * Set from the fetch callback, which may run on another thread; volatile makes the write
         * visible to readers.
         */
        private volatile Bitmap icon;

        public void setTotalTime(int totalTime) {
            this.totalTime = totalTime;
        }

        public void setCompoundTime(int compoundTime) {
            this.compoundTime = compoundTime;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setPointConfigP(String pointConfigP) {
            this.pointConfigP = pointConfigP;
        }

        public void setPointConfigL(String pointConfigL) {
            this.pointConfigL = pointConfigL;
        }

        public Bitmap getIcon() {
            return icon;
        }

        public boolean isIconLoaded() {
            return icon != null;
        }
    }
}
