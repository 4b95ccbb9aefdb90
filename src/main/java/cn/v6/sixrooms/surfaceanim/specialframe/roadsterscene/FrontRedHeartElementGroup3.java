/*
 * Sets the FrontRedHeartElementGroup base to location (675, 25) with first frame 11, the rightmost
 * of the three groups starting together.
 */
package cn.v6.sixrooms.surfaceanim.specialframe.roadsterscene;

import cn.v6.sixrooms.surfaceanim.AnimScene;
import cn.v6.sixrooms.surfaceanim.protocol.PointI;

public class FrontRedHeartElementGroup3 extends FrontRedHeartElementGroup {
    public FrontRedHeartElementGroup3(AnimScene animScene) {
        super(animScene);
    }

    @Override
    public PointI elementLocation() {
        return new PointI(675, 25);
    }

    @Override
    public int elementFirstFrame() {
        return 11;
    }
}
