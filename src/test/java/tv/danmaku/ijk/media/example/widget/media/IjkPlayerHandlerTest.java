/*
 * Uses Robolectric's ShadowMediaPlayer in place of a real engine: every source reports 60 seconds
 * and prepares at once, and every player shadow created is recorded. This lets the test count
 * players: one on the first play, and a second after an injected error makes the handler replay
 * the stream.
 */
package tv.danmaku.ijk.media.example.widget.media;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import testsupport.Wait;

/**
 * The plain Application keeps the app's own Application class from starting in this test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IjkPlayerHandlerTest {

    @Test
    public void playsAStreamOnTheVideoViewAndReplaysItAfterAPlayerError() {
        // MediaInfo takes the duration in ms and the preparation delay, here 60000 and 0.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        // Each new MediaPlayer adds its shadow here, so the list size is the number of players the
        // handler has created.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Activity activity = Robolectric.setupActivity(Activity.class);
        final IjkPlayerHandler handler = new IjkPlayerHandler(new IjkVideoView(activity), activity);

        handler.setVideoPath("rtmp://127.0.0.1/live/room", 1);
        Wait.until(handler::isPlaying);
        // Starting playback must create exactly one player.
        assertEquals(1, players.size());

        // a stream source (type 1) is opened again a second after the engine fails
        players.get(0).invokeErrorListener(100, 0);
        // Wait advances the looper clock, so a replay posted a second later falls due during the
        // wait and creates the second player.
        Wait.until(() -> players.size() == 2 && handler.isPlaying());
        handler.stop();
    }
}
