/*
 * Gives the FrontRedHeartElementGroup base location (360, 10) and first frame 11, so it differs
 * from the first group only in position.
 */
package cn.v6.sixrooms.surfaceanim.specialframe.roadsterscene;

import cn.v6.sixrooms.surfaceanim.AnimScene;
import cn.v6.sixrooms.surfaceanim.protocol.PointI;

public class FrontRedHeartElementGroup2 extends FrontRedHeartElementGroup {

    public FrontRedHeartElementGroup2(AnimScene animScene) {
        super(animScene);
    }

    @Override
    public PointI elementLocation() {
        return new PointI(360, 10);
    }

    @Override
    public int elementFirstFrame() {
        return 11;
    }

}
