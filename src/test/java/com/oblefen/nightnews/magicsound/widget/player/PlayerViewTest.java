/*
 * Exercises PlayerView on the magic sound tab: play all, pause and restart, the three play modes,
 * and the sleep timer with its replace and cancel steps. setUp installs the Rx hooks before the
 * stub server and the screen exist, so every timer the player creates afterwards moves only when
 * clock is advanced. A listener added in setUp records each onPlayNext position in nexts, and the
 * mode tests read that list to check the order of sounds. tearDown destroys the activity and
 * resets RxJavaPlugins so the hooks do not reach other test classes.
 */
package com.oblefen.nightnews.magicsound.widget.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.oblefen.nightnews.MainActivity;
import com.oblefen.nightnews.R;
import com.oblefen.nightnews.magicsound.MagicSoundFragment;
import com.oblefen.nightnews.magicsound.MagicSoundScreens;
import com.oblefen.nightnews.magicsound.model.MagicAlbumsResponseEntity.SoundInfoEntity.SoundEntity;

import io.reactivex.internal.operators.observable.ObservableTimer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stub.server.StubServer;
import testsupport.Wait;

/**
 * The album player over ExoPlayer, which plays the stub server's WAV under Robolectric (much faster than
 * real time). The player's timers (the 500 ms position query, the sleep timer) run on Rx's computation
 * scheduler, which a TestScheduler stands for here; the position query subscribes at once instead of on a
 * new thread, and a sleep timer (set up on an io thread) is counted once set, before the clock moves on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class PlayerViewTest {

    /**
     * The virtual time behind every computation-scheduler timer; it moves only through
     * advanceTimeBy.
     */
    private final TestScheduler clock = new TestScheduler();
    /**
     * Reading a synchronized list in a loop needs its lock, which is why the tests read it inside
     * synchronized (nexts).
     */
    private final List<Integer> nexts = Collections.synchronizedList(new ArrayList<>());
    /**
     * Counts ObservableTimer subscriptions made on an io thread; tapTimer waits on this total.
     */
    private final AtomicInteger timersSet = new AtomicInteger();
    private ActivityController<MainActivity> controller;
    private PlayerView player;
    private RecyclerView sounds;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setOnObservableSubscribe((observable, observer) -> {
            // the sleep timer is the one timer set up on an io thread (the news tab's refresh sets its own)
            if (observable instanceof ObservableTimer && Thread.currentThread().getName().startsWith("RxCachedThread")) {
                timersSet.incrementAndGet();
            }
            // The observer is passed through unchanged; the hook only counts.
            return observer;
        });
        StubServer.startInProcess();
        MagicSoundScreens.login();
        controller = MagicSoundScreens.openMagicSoundTab();
        MagicSoundFragment magic = MagicSoundScreens.magicSound(controller.get());
        sounds = MagicSoundScreens.albumSounds(magic);
        player = magic.getView().findViewById(R.id.pv_player);
        // Only onPlayNext is recorded; the other callbacks do nothing.
        player.addPlayerStateListener(new PlayerView.PlayerStateListener() {
            public List<SoundEntity> createPlayList() { return Collections.emptyList(); }
            public void onChangePlaySource(int playPositionBeforeChange) { }
            public void onPlayNext(int position) { nexts.add(position); }
            public void onPause(int position) { }
            public void onRestart(int position) { }
            public void onPlay(int position) { }
        });
    }

    @After
    public void tearDown() {
        controller.destroy();
        // Clears all the hooks so later tests run on the real schedulers.
        RxJavaPlugins.reset();
    }

    /**
     * Reads which drawable resource an ImageView was given, which is how the tests check the
     * player's icons.
     */
    private int icon(int viewId) {
        return shadowOf(((ImageView) player.findViewById(viewId)).getDrawable()).getCreatedFromResId();
    }

    /** Waits while the player's timers tick (each look moves their clock on by half a second). */
    private void ticking(BooleanSupplier condition) {
        Wait.until(() -> {
            // Each poll moves the clock by one period of the position query, so progress and
            // end-of-sound checks advance as the polling goes on.
            clock.advanceTimeBy(500, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /** Taps the timer button; a tap that arms a timer waits until it is set. */
    private void tapTimer(int timersSetAfter) {
        player.findViewById(R.id.iv_timer).performClick();
        // Waits for a total rather than an increase, so callers pass the count expected after this
        // tap; a tap that arms nothing passes the previous count, as with tapTimer(3) twice.
        Wait.until(() -> timersSet.get() == timersSetAfter);
    }

    private void playFor(long millis) {
        // Wall-clock time bounds the wait while ticking keeps the virtual clock moving, so the
        // player both plays and reports positions for this long.
        long end = System.currentTimeMillis() + millis;
        ticking(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void playAllThenPauseRestartAndNextWithTheSeekBarFollowing() {
        // with no play list yet, the player asks the album on show for one
        ((View) sounds.getParent()).findViewById(R.id.iv_play_all).performClick();
        assertTrue(player.isPlaying());
        assertEquals("屋檐小雨", ((TextView) player.findViewById(R.id.tv_sound_name)).getText().toString());
        assertEquals(R.mipmap.ic_playing, icon(R.id.iv_play_or_pause));
        SeekBar bar = player.findViewById(R.id.cb_play);
        ticking(() -> bar.getProgress() > 0);

        // a tap while the sound still loads shows "paused" but the player pauses only once it plays
        View playOrPause = player.findViewById(R.id.iv_play_or_pause);
        // Clicks only while the player still reports playing, because a click during loading does
        // not pause it, and stops as soon as it reports paused.
        Wait.until(() -> {
            if (player.isPlaying()) playOrPause.performClick();
            return !player.isPlaying();
        });
        assertEquals(R.mipmap.ic_pause, icon(R.id.iv_play_or_pause));
        int paused = player.getCurrentPlayPosition();
        // 600 ms of play time with the clock ticking: a paused player must neither restart nor
        // change sound.
        playFor(600);
        assertFalse(player.isPlaying());
        assertEquals(paused, player.getCurrentPlayPosition());

        playOrPause.performClick();
        assertTrue(player.isPlaying());
        assertEquals(R.mipmap.ic_playing, icon(R.id.iv_play_or_pause));

        // repeat all (the default): each end plays the next sound, and the last one the first
        ticking(() -> nexts.size() >= 4);
        synchronized (nexts) {
            // With three sounds, each next is the previous plus one modulo 3, for example 1, 2, 0,
            // 1.
            for (int i = 1; i < nexts.size(); i++) assertEquals((nexts.get(i - 1) + 1) % 3, (int) nexts.get(i));
        }
    }

    @Test
    public void theModeButtonCyclesAllOneRandomAndOneReplaysTheSameSound() {
        View mode = player.findViewById(R.id.iv_play_mode);
        // One tap from the default repeat-all switches to single-sound repeat.
        mode.performClick();
        assertEquals(R.mipmap.ic_play_mode_loop_single_song, icon(R.id.iv_play_mode));

        MagicSoundScreens.click(sounds, 1, 0);
        // After row 1 is picked, single repeat must keep position 1 with no onPlayNext recorded
        // over 1.5 s.
        playFor(1500);
        assertTrue(player.isPlaying());
        assertEquals(1, player.getCurrentPlayPosition());
        assertTrue(nexts.isEmpty());

        mode.performClick();
        assertEquals(R.mipmap.ic_play_mode_random, icon(R.id.iv_play_mode));
        // In random mode the first next differs from the current 1, and no two consecutive picks
        // are the same.
        ticking(() -> nexts.size() >= 6);
        synchronized (nexts) {
            assertNotEquals(1, (int) nexts.get(0));
            for (int i = 1; i < nexts.size(); i++) assertNotEquals(nexts.get(i - 1), nexts.get(i));
        }

        // A third tap returns to repeat-all, closing the cycle.
        mode.performClick();
        assertEquals(R.mipmap.ic_play_mode_loop_all_song, icon(R.id.iv_play_mode));
    }

    @Test
    public void theSleepTimerStopsPlaybackWhenItRunsOut() {
        MagicSoundScreens.click(sounds, 0, 0);
        // The first tap arms the 10-minute timer, making the first io-thread timer subscription.
        tapTimer(1);
        assertEquals(R.mipmap.ic_timer_10_minute_to_pause, icon(R.id.iv_timer));

        // Nine virtual minutes leave the timer pending while the sound keeps playing; the tenth
        // minute then fires it.
        clock.advanceTimeBy(9, TimeUnit.MINUTES);
        playFor(300);
        assertTrue(player.isPlaying());
        clock.advanceTimeBy(1, TimeUnit.MINUTES);
        Wait.until(() -> !player.isPlaying());
        assertEquals(R.mipmap.ic_pause, icon(R.id.iv_play_or_pause));
        // More play time shows that the stop holds and nothing restarts the sound.
        playFor(600);
        assertFalse(player.isPlaying());
    }

    @Test
    public void aNewTimerReplacesThePendingOneAndTurningItOffCancelsIt() {
        MagicSoundScreens.click(sounds, 0, 0);
        // The second tap moves to 30 minutes. Twenty minutes then leave playback running, which
        // shows the 10-minute timer was replaced, and ten more stop it.
        tapTimer(1);
        tapTimer(2);
        assertEquals(R.mipmap.ic_timer_30_minute_to_pause, icon(R.id.iv_timer));
        clock.advanceTimeBy(20, TimeUnit.MINUTES);
        playFor(300);
        assertTrue(player.isPlaying());
        clock.advanceTimeBy(10, TimeUnit.MINUTES);
        Wait.until(() -> !player.isPlaying());

        // Picks the row after the one that stopped, wrapping at 3, so that a sound is playing
        // again.
        MagicSoundScreens.click(sounds, (player.getCurrentPlayPosition() + 1) % 3, 0);
        // A third tap arms another timer (total 3); the fourth turns it off, so the total stays 3
        // and playback survives 61 minutes.
        tapTimer(3);
        tapTimer(3);
        assertEquals(R.mipmap.ic_timer_to_pause, icon(R.id.iv_timer));
        clock.advanceTimeBy(61, TimeUnit.MINUTES);
        playFor(300);
        assertTrue(player.isPlaying());
    }

    @Test
    public void tappingPlayAfterTheSleepTimerStoppedTheFirstSoundPlaysItAgain() {
        // One mode tap selects single repeat before sound 0 is started and timed out.
        player.findViewById(R.id.iv_play_mode).performClick();
        MagicSoundScreens.click(sounds, 0, 0);
        tapTimer(1);
        playFor(300);
        clock.advanceTimeBy(10, TimeUnit.MINUTES);
        Wait.until(() -> !player.isPlaying());
        assertEquals(0, player.getCurrentPlayPosition());

        // Play after the timer stop starts position 0 again rather than the next sound.
        player.findViewById(R.id.iv_play_or_pause).performClick();
        assertTrue(player.isPlaying());
        assertEquals(R.mipmap.ic_playing, icon(R.id.iv_play_or_pause));
        assertEquals(0, player.getCurrentPlayPosition());
    }
}
