/*
 * A banner scene that runs for 170 frames. It prefetches its background picture into the image
 * cache and draws a single ConfessionElement.
 */
package cn.v6.sixrooms.surfaceanim.flybanner.confession;

import cn.v6.sixrooms.surfaceanim.flybanner.FlyBannerScene;
import cn.v6.sixrooms.surfaceanim.giftframe.giftscene.util.GiftSceneUtil;

/**
 * A confession banner (ConfessionElement): in, held, out by frame 170.
 */
public class ConfessionScene extends FlyBannerScene {

    public ConfessionScene(ConfessionSceneParameter sceneParameter) {
        super(sceneParameter);
    }

    @Override
    protected int initMaxFrames() {
        return 170;
    }

    @Override
    protected void initResources() {
        // With no subscriber the picture is only prefetched and nothing comes back here; an empty
        // URL fetches nothing at all.
        GiftSceneUtil.getOriginIconBitmap(((ConfessionSceneParameter) mSceneParameter).getBgUrl(), null);
    }

    @Override
    protected void initSceneElement() {
        addElement(new ConfessionElement(this));
    }
}
