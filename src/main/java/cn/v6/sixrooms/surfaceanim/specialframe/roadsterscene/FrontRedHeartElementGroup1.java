/*
 * Configures the FrontRedHeartElementGroup base with location (0, 0) and first frame 11, the same
 * start frame the other two groups use.
 */
package cn.v6.sixrooms.surfaceanim.specialframe.roadsterscene;

import cn.v6.sixrooms.surfaceanim.AnimScene;
import cn.v6.sixrooms.surfaceanim.protocol.PointI;

public class FrontRedHeartElementGroup1 extends FrontRedHeartElementGroup {
    
    public FrontRedHeartElementGroup1(AnimScene animScene) {
        super(animScene);
    }

    @Override
    public PointI elementLocation() {
        return new PointI(0, 0);
    }

    @Override
    public int elementFirstFrame() {
        return 11;
    }
}
