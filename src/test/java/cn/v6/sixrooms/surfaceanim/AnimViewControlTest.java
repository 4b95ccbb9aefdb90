/*
 * Drives AnimViewControl with gift id "2" taken from ReadGiftEngine. addAnimScene passes the gift
 * to a factory lambda, which builds the scenes with SingleGiftSceneFactory and keeps the first for
 * inspection. The control then plays the scene frame by frame on an AnimSurfaceView, calling the
 * frame callback on each frame and the control callback at start and finish. The second test
 * builds scenes directly and calls prepare, so it can read their numeral frame ranges without
 * playing them.
 */
package cn.v6.sixrooms.surfaceanim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.v6.sixrooms.engine.ReadGiftEngine;
import cn.v6.sixrooms.gift.SingleGiftSceneFactory;
import cn.v6.sixrooms.surfaceanim.giftframe.SingleRailScene.SingleLevel1Scene;
import cn.v6.sixrooms.surfaceanim.giftframe.SingleRailScene.SingleLevel2Scene;
import cn.v6.sixrooms.surfaceanim.giftframe.SingleRailScene.SingleLevel3Scene;
import cn.v6.sixrooms.surfaceanim.giftframe.SingleRailScene.SingleScene;
import cn.v6.sixrooms.surfaceanim.view.AnimSurfaceView;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.bean.Gift;
import testsupport.Wait;

/** The effects engine: a received gift becomes its scene, which plays frame by frame to its end. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnimViewControlTest {

    @Test
    public void aGiftsSceneIsBuiltAndItsFramesAdvanceToItsEnd() {
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        // Looks up the gift's data by id, then sets its sender, recipient and count for the scene.
        Gift gift = new ReadGiftEngine().getGiftBeanById("2");
        gift.setFrom("夜读者");
        gift.setTo("小鹿姐姐");
        gift.setNum(3);
        List<AnimScene> built = new ArrayList<>();
        List<String> events = new ArrayList<>();
        // The second argument builds the scenes for each added gift; the third is called as frames
        // are worked.
        AnimViewControl control = new AnimViewControl(new AnimSurfaceView(RuntimeEnvironment.getApplication()),
                data -> {
                    AnimScene[] scenes = new SingleGiftSceneFactory().generateAnimScene(data);
                    built.add(scenes[0]);
                    return scenes;
                }, overWork -> events.add("frame"));
        control.setAnimControlCallback(new AnimViewControl.AnimControlCallback() {
            @Override
            public void onAnimFinish(AnimQueue animQueue) {
                events.add("finish");
            }

            @Override
            public void playStart(AnimQueue animQueue) {
                events.add("start");
            }
        });

        // The scene is built during this call, so built.get(0) can be read at once.
        control.addAnimScene(gift);
        // 3 x 10 coins is at most 100: the first tier, with the count and the caption of the gift
        assertTrue(built.get(0) instanceof SingleLevel1Scene);
        SingleScene.GiftSceneParameter parameter = (SingleScene.GiftSceneParameter) built.get(0).getSceneParameter();
        // The caption joins "送", the recipient and the gift's name.
        assertEquals("送小鹿姐姐棒棒糖", parameter.getText2());
        assertEquals(3, parameter.getGiftNum());

        // Waiting past frame 30 checks the scene in mid-play: it has started and is still counted.
        Wait.until(() -> parameter.getCurFrameNum() > 30);
        assertEquals(90, parameter.getMaxFrameNum());
        assertEquals("start", events.get(0));
        assertEquals(1, control.getAnimCount());

        // Playing all 90 frames can take a while, so this wait allows up to 30 seconds.
        Wait.until(() -> events.contains("finish"), 30000);
        assertEquals(90, parameter.getCurFrameNum());
        assertTrue(built.get(0).isReleased());
        // On finish the scene is released and leaves the count, which drops back to 0.
        assertEquals(0, control.getAnimCount());
    }

    @Test
    public void aHundredAndAThousandLollipopsCountUpOverAllTheirNumeralFrames() {
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        Gift gift = new ReadGiftEngine().getGiftBeanById("2");
        gift.setFrom("夜读者");
        gift.setTo("小鹿姐姐");
        gift.setNum(100);
        AnimScene hundred = new SingleGiftSceneFactory().generateAnimScene(gift)[0];
        // The same gift object is reused; each scene's tier is fixed when it is built, so 100
        // gives a level-2 scene and 1000 a level-3 scene.
        gift.setNum(1000);
        AnimScene thousand = new SingleGiftSceneFactory().generateAnimScene(gift)[0];
        // prepare sets the numeral frame range that is read below; release then frees both scenes,
        // which were never played.
        hundred.prepare();
        thousand.prepare();

        assertTrue(hundred instanceof SingleLevel2Scene);
        // For 100 the count climbs from frame 23 to frame 55; for 1000 it runs on to frame 165.
        assertEquals(23, ((SingleScene.GiftSceneParameter) hundred.getSceneParameter()).getNumStartFrame());
        assertEquals(55, ((SingleScene.GiftSceneParameter) hundred.getSceneParameter()).getNumEndFrame());
        assertTrue(thousand instanceof SingleLevel3Scene);
        assertEquals(165, ((SingleScene.GiftSceneParameter) thousand.getSceneParameter()).getNumEndFrame());
        hundred.release();
        thousand.release();
    }
}
