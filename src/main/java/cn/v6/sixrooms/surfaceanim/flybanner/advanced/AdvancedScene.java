/*
 * Fly-banner scene that runs for 260 frames, matching the last frame handled in
 * AdvancedElement.frameControl, and holds a single AdvancedElement. During resource setup it calls
 * getOriginIconBitmap for the background URL with no listener.
 */
package cn.v6.sixrooms.surfaceanim.flybanner.advanced;

import cn.v6.sixrooms.surfaceanim.AnimScene.SceneParameter;
import cn.v6.sixrooms.surfaceanim.flybanner.FlyBannerScene;
import cn.v6.sixrooms.surfaceanim.giftframe.giftscene.util.GiftSceneUtil;

public class AdvancedScene extends FlyBannerScene {

    public AdvancedScene(SceneParameter sceneParameter) {
        super(sceneParameter);
    }

    @Override
    protected int initMaxFrames() {
        return 260;
    }

    @Override
    protected void initResources() {
        String bgUrl = ((AdvancedSceneParameter)mSceneParameter).getBgUrl();
        // The null listener means nothing here uses the result; AdvancedElement requests its own
        // scaled copy when it draws.
        GiftSceneUtil.getOriginIconBitmap(bgUrl, null);
    }

    @Override
    protected void initSceneElement() {
        addElement(new AdvancedElement(this));
    }
}
