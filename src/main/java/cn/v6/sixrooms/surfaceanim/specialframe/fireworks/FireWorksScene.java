/*
 * Shared fireworks scene. A subclass passes a picture name prefix and a picture count, which are
 * kept in public fields that the element built over this scene can read, and which set the scene
 * length.
 */
package cn.v6.sixrooms.surfaceanim.specialframe.fireworks;

import cn.v6.sixrooms.surfaceanim.specialframe.SpecialScene;

/**
 * Fireworks (SuperFireWorksElement): the pictures <mImgHeader>1.png .. of the gift's resources,
 * 1 to 55 five times over, then the rest of the mRealFrames pictures once, two frames each.
 */
public abstract class FireWorksScene extends SpecialScene {

    public String mImgHeader;
    public int mRealFrames;

    public FireWorksScene(SceneParameter sceneParameter, String imgHeader, int realFrames) {
        super(sceneParameter);
        mImgHeader = imgHeader;
        mRealFrames = realFrames;
    }

    @Override
    protected int initMaxFrames() {
        // 275 frames for the repeated first pictures, plus two for each picture beyond 56. With 70
        // pictures: 275 + (70 - 56) * 2 = 303.
        return 275 + (mRealFrames - 56) * 2;
    }

    @Override
    protected void initSceneElement() {
        addElement(new SuperFireWorksElement(this));
    }
}
