/*
 * Keeps a fixed array of three rails, each holding at most one scene. Taking a rail stores the
 * scene in the first empty slot and sets its point to that row's top. Releasing clears every slot
 * that holds the scene, and takeRail returns false once all three are full.
 */
package cn.v6.sixrooms.surfaceanim.smaillfly;

import cn.v6.sixrooms.surfaceanim.AnimScene;
import cn.v6.sixrooms.surfaceanim.R;
import cn.v6.sixrooms.surfaceanim.animinterface.IFrameRailManager;
import cn.v6.sixrooms.surfaceanim.animinterface.IRoomParameter;
import cn.v6.sixrooms.surfaceanim.protocol.PointI;
import cn.v6.sixrooms.surfaceanim.util.AnimSceneResManager;

/**
 * Rails of the small fly strips: RAILS rows one strip high, from the top; a strip takes the first
 * free row.
 */
public class SmallFlyFrameRailManager implements IFrameRailManager {

    private static final int RAILS = 3;
    private final AnimScene[] mRails = new AnimScene[RAILS];
    private final int mRailHeight;

    public SmallFlyFrameRailManager(IRoomParameter roomParameter) {
        // Row height is the strip's background height plus a 5 dp gap; if those sum to 75 px, the
        // rows start at y 0, 75 and 150.
        mRailHeight = AnimSceneResManager.getInstance().getResources().getDimensionPixelSize(R.dimen.small_fly_bg_height)
                + AnimSceneResManager.getInstance().dp2px(5);
    }

    @Override
    public boolean takeRail(AnimScene scene) {
        for (int i = 0; i < RAILS; i++) {
            if (mRails[i] == null) {
                mRails[i] = scene;
                scene.getSceneParameter().setPoint(new PointI(0, i * mRailHeight));
                return true;
            }
        }
        return false;
    }

    @Override
    public void releaseRail(AnimScene scene) {
        for (int i = 0; i < RAILS; i++) {
            if (mRails[i] == scene) {
                mRails[i] = null;
            }
        }
    }
}
