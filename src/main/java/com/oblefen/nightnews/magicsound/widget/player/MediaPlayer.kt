/*
 * Plays HTTP audio URLs through one lazily built SimpleExoPlayer and keeps its own integer state
 * next to ExoPlayer's. Callers load a list with prepare and then start a URL with
 * playAfterPrepared. The analytics listener maps ExoPlayer events onto currentState, runs a 500 ms
 * progress poll while playing, and on track end calls playNext, which picks the next URL by repeat
 * mode. A cycling sleep timer stops playback after 10, 30 or 60 minutes. Registered listeners get
 * progress, next-track and timer-stop callbacks, and release tears everything down.
 */
package com.oblefen.nightnews.magicsound.widget.player

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.oblefen.nightnews.core.record.NNLogger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.Random
import java.util.concurrent.TimeUnit

/**
 * Only the context is held at construction; the player, both factories and the analytics listener
 * are built on first use.
 */
class MediaPlayer(private val applicationContext: Context) {

    private val TAG = "MediaPlayer"

    //播放器状态机
    val STATE_ERROR = -1
    val STATE_IDLE = 0
    val STATE_PREPARING = 1
    val STATE_PLAYING = 2
    val STATE_PAUSE = 3
    val STATE_STOPPED = 4
    /**
     * Set only by release; after it, any call that reaches player() builds a new player instance.
     */
    val STATE_DESTROYED = 5

    //当前播放器状态
    private var currentState = STATE_IDLE

    private fun checkState(state: Int): Boolean {
        return getCurrentState() == state
    }

    fun getCurrentState(): Int {
        return currentState
    }

    /**
     * Null until player() first runs and again after release, so every access goes through
     * player() rather than this field.
     */
    private var player: SimpleExoPlayer? = null
    private var mediaSourceFactory: ProgressiveMediaSource.Factory? = null
    private var httpDataSourceFactory: DefaultHttpDataSourceFactory? = null

    /**
     * The player is created on demand and gets playerListener attached once per created instance,
     * so a player rebuilt after release is wired up again.
     */
    private fun player(): SimpleExoPlayer {
        if (this.player == null) {
            val applicationContext = this.applicationContext
            this.player = ExoPlayerFactory.newSimpleInstance(
                applicationContext,
                DefaultRenderersFactory(applicationContext),
                DefaultTrackSelector()
            )
            player!!.addAnalyticsListener(this.playerListener)
        }
        return player!!
    }

    private fun mediaSourceFactory(): ProgressiveMediaSource.Factory {
        if (this.mediaSourceFactory == null) {
            // The media source factory takes its HTTP data source from httpDataSourceFactory(), so
            // both are cached together until release clears them.
            this.mediaSourceFactory = ProgressiveMediaSource.Factory(this.httpDataSourceFactory())
        }
        return mediaSourceFactory!!
    }

    private fun httpDataSourceFactory(): DefaultHttpDataSourceFactory {
        if (this.httpDataSourceFactory == null) {
            // The literal string is sent as the user agent on every request made by this factory.
            this.httpDataSourceFactory = DefaultHttpDataSourceFactory("user-agent")
        }
        return this.httpDataSourceFactory!!
    }

    //播放列表
    private val playList: ArrayList<String> = ArrayList()
    //播放列表中当前正在播放的下标
    private var currentPlayIndex = -1

    //单曲循环
    val REPEAT_MODE_ONE = 1
    //多曲循环
    val REPEAT_MODE_ALL = 2
    //随机播放
    val REPEAT_MODE_RANDOM = 3

    //歌曲聆听播放模式，默认多曲循环
    private var repeatMode = REPEAT_MODE_ALL

    //不开启定时关闭
    val TIMER_MINUTE_NONE: Long = 0
    //10分钟
    val TIMER_MINUTE_10: Long = 10
    //30分钟
    val TIMER_MINUTE_30: Long = 30
    //60分钟
    val TIMER_MINUTE_60: Long = 60

    //当前定时关闭时间 分
    private var currentTimerMinute: Long = 0
    //定时关闭任务
    private var timerDisposable: Disposable? = null
    //进度查询任务
    private var queryDisposable: Disposable? = null

    /**
     * A LinkedHashSet calls listeners back in registration order and ignores a listener added
     * twice.
     */
    private val listeners: MutableSet<Listener> by lazy {
        LinkedHashSet<Listener>()
    }

    /**
     * Lazy, so the same listener instance is both added in player() and removed in release.
     */
    private val playerListener: AnalyticsListener by lazy {
        object : AnalyticsListener {
            override fun onPlayerStateChanged(
                eventTime: AnalyticsListener.EventTime,
                playWhenReady: Boolean,
                playbackState: Int
            ) {
                // Events with playWhenReady false are ignored; pause keeps playWhenReady true, so
                // the IDLE that player().stop() causes is only logged.
                if (playWhenReady) {
                    val playerState = when (playbackState) {
                        Player.STATE_READY -> {
                            // Every READY, including one after a seek rebuffers, sets PLAYING and
                            // restarts the poll; startPositionQuery disposes the old poll first.
                            trackState(STATE_PLAYING)
                            startPositionQuery()
                            "ExoPlayer.STATE_READY"
                        }
                        Player.STATE_BUFFERING -> {
                            // Buffering counts as PREPARING, so isPlaying stays true while the
                            // stream loads.
                            trackState(STATE_PREPARING)
                            "ExoPlayer.STATE_BUFFERING"
                        }
                        Player.STATE_ENDED -> {
                            // Setting STOPPED before playNext makes playAfterPrepared skip its own
                            // stop(), since stop() does nothing when the state is already STOPPED.
                            trackState(STATE_STOPPED)
                            queryDisposable?.dispose()
                            playNext()
                            "ExoPlayer.STATE_ENDED"
                        }
                        Player.STATE_IDLE -> "ExoPlayer.STATE_IDLE"
                        else -> "UNKNOWN_STATE"
                    }
                    NNLogger.d(TAG, playerState)
                }
            }

            override fun onPlayerError(
                eventTime: AnalyticsListener.EventTime,
                error: ExoPlaybackException
            ) {
                // An error halts progress updates and does not advance to the next track; the
                // state stays ERROR until a new playAfterPrepared.
                trackState(STATE_ERROR)
                queryDisposable?.dispose()
                NNLogger.d(TAG, "ExoPlayer has error: ${error?.message}")
            }

        }
    }

    /**
     * Only one poll runs at a time; ticks arrive on the main thread every 500 ms and report
     * position only while the duration is known.
     */
    private fun startPositionQuery() {
        queryDisposable?.dispose()
        queryDisposable = Observable.interval(500, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                notifyDurationChanged()
            })
    }

    fun prepare(httpAudioSources: List<String>) {
        NNLogger.d(TAG, "prepare new play list")
        // An empty list is ignored and the old list and index are kept.
        if (httpAudioSources.isNotEmpty()) {
            clearPlayList()

            // The index is reset to -1, so getCurrentPlayMediaSource returns an empty string until
            // playAfterPrepared looks the URL up.
            playList.addAll(httpAudioSources)
            //每次设置一个全新的播放列表，将播放列表的index到初始值
            currentPlayIndex = -1
        }
    }

    private fun clearPlayList() {
        if (playList.isNotEmpty()) {
            NNLogger.d(TAG, "clear play list")
            playList.clear()
        }
    }

    private fun trackState(newState: Int) {
        currentState = newState
        NNLogger.d(TAG, "-> tracked state : ${stateToString()}")
    }

    private fun stateToString(): String {
        val stateText = when (currentState) {
            STATE_ERROR -> {
                "STATE_ERROR"
            }
            STATE_IDLE -> {
                "STATE_IDLE"
            }
            STATE_PREPARING -> {
                "STATE_PREPARING"
            }
            STATE_PLAYING -> {
                "STATE_PLAYING"
            }
            STATE_PAUSE -> {
                "STATE_PAUSE"
            }
            STATE_STOPPED -> {
                "STATE_STOPPED"
            }
            STATE_DESTROYED -> {
                "STATE_DESTROYED"
            }
            else -> {
                "STATE_UNKNOWN"
            }
        }
        return stateText
    }

    /**
     * 开始一次新的播放，切换到另一个播放地址
     */
    fun playAfterPrepared(httpAudioSource: String): MediaPlayer {
        // An empty URL is ignored and nothing changes.
        if (!TextUtils.isEmpty(httpAudioSource)) {
            // A URL missing from the list gives index -1; in all-loop mode the next track is then
            // index 0, and in single-loop mode nothing follows.
            currentPlayIndex = findIndexInPlayList(httpAudioSource)

            // An active player is reset by stop(), which leaves the state IDLE before the new
            // source is prepared.
            if (checkState(STATE_PREPARING)
                || checkState(STATE_PLAYING)
                || checkState(STATE_PAUSE)
            ) stop()

            // The source is prepared and playWhenReady is set true, so playback starts by itself
            // once buffered and READY moves the state to PLAYING.
            player().prepare(createMediaSource(httpAudioSource))
            trackState(STATE_PREPARING)
            //方便播放一个音频并且缓冲好，只需要改变设置播放为真即可
            player().playWhenReady = true
        }
        return this
    }

    fun getCurrentPlayMediaSource(): String {
        if (currentPlayIndex == -1) return ""

        // Precondition: prepare must not have replaced the list with a shorter one while this
        // index was kept, but prepare resets it to -1.
        val httpAudioSource = playList[currentPlayIndex]
        return httpAudioSource
    }

    private fun findIndexInPlayList(httpAudioSource: String): Int {
        if (playList.isNotEmpty()) {
            for (i in 0 until playList.size) {
                // Duplicate URLs resolve to their first position.
                if (playList[i] == httpAudioSource) return i
            }
        }
        return -1
    }

    private fun createMediaSource(httpAudioSource: String): ProgressiveMediaSource {
        val mediaSource = mediaSourceFactory().createMediaSource(Uri.parse(httpAudioSource))
        return mediaSource
    }

    /**
     * Chooses the next URL by repeat mode and plays it; currentPlayIndex is updated through
     * playAfterPrepared's lookup, not set directly.
     */
    private fun playNext() {
        NNLogger.d(TAG, "to play next")

        if (repeatMode == REPEAT_MODE_ONE) {//单曲循环
            NNLogger.d(TAG, "loop single sound mode")
            // With index -1, for example after prepare without a matching play, single-loop mode
            // plays nothing; it also sends no onPlayNext.
            if (currentPlayIndex != -1 && playList.isNotEmpty()) {
                val httpAudioSource = playList[currentPlayIndex]
                playAfterPrepared(httpAudioSource)
            }
        } else if (repeatMode == REPEAT_MODE_ALL) {//多曲循环
            NNLogger.d(TAG, "loop all sounds mode")
            if (playList.isNotEmpty()) {
                // Example with three items: index 2 becomes 3, which wraps to 0; index -1 becomes
                // 0.
                currentPlayIndex++

                if (currentPlayIndex == playList.size) {
                    currentPlayIndex = 0
                }
                val httpAudioSource = playList[currentPlayIndex]
                playAfterPrepared(httpAudioSource)
                notifyPlayNext(httpAudioSource)
            }
        } else if (repeatMode == REPEAT_MODE_RANDOM) {//随机播放
            NNLogger.d(TAG, "random play sound mode")
            if (playList.isNotEmpty()) {
                //生成一个随机数，作为播放列表的下标
                var nextPlayIndex = Random().nextInt(playList.size)
                //如果这个下标和当前播放的下标相等
                if (nextPlayIndex == currentPlayIndex) {
                    //获取下一个下标
                    nextPlayIndex = currentPlayIndex + 1
                    //如果下一个下标等于播放列表的长度，则将下一个下标设置开头0
                    if (nextPlayIndex == playList.size) {
                        // Example with three items and current index 2: a random draw of 2 moves
                        // to 3, which wraps to 0. With one item the draw is always 0 and the same
                        // URL repeats.
                        nextPlayIndex = 0
                    }
                }
                //依据这个下标获取对应的歌曲地址
                val httpAudioSource = playList[nextPlayIndex]
                playAfterPrepared(httpAudioSource)
                notifyPlayNext(httpAudioSource)
            }
        }
    }

    private fun setRepeatOneMode(): MediaPlayer {
        NNLogger.d(TAG, "set the single sound loop mode")
        repeatMode = REPEAT_MODE_ONE
        return this
    }

    private fun setRepeatAllMode(): MediaPlayer {
        NNLogger.d(TAG, "set the all sounds loop mode")
        repeatMode = REPEAT_MODE_ALL
        return this
    }

    private fun setRepeadRandom(): MediaPlayer {
        NNLogger.d(TAG, "set the random play mode")
        repeatMode = REPEAT_MODE_RANDOM
        return this
    }

    /**
     * Cycles all-loop, then single-loop, then random, then back to all-loop.
     */
    fun setNextRepeatMode(): MediaPlayer {
        if (repeatMode == REPEAT_MODE_ALL) {
            setRepeatOneMode()
        } else if (repeatMode == REPEAT_MODE_ONE) {
            setRepeadRandom()
        } else if (repeatMode == REPEAT_MODE_RANDOM) {
            setRepeatAllMode()
        }
        return this
    }

    val currentRepeatMode: Int get() {
        return repeatMode
    }

    /**
     * Cycles 0, 10, 30, 60 and back to 0 minutes; each call restarts the countdown from the full
     * new length.
     */
    fun setNextTimeToStop(): MediaPlayer {
        if (currentTimerMinute == TIMER_MINUTE_NONE) {
            currentTimerMinute = TIMER_MINUTE_10
        } else if (currentTimerMinute == TIMER_MINUTE_10) {
            currentTimerMinute = TIMER_MINUTE_30
        } else if (currentTimerMinute == TIMER_MINUTE_30) {
            currentTimerMinute = TIMER_MINUTE_60
        } else if (currentTimerMinute == TIMER_MINUTE_60) {
            currentTimerMinute = TIMER_MINUTE_NONE
        }
        timerToStop()
        return this
    }

    private fun timerToStop(): MediaPlayer {
        // Any earlier timer is disposed first, so only one stop is pending and "none" cancels it;
        // a timer is armed only for a positive value.
        disposeTimer()
        if (currentTimerMinute > 0) {
            timerDisposable = Observable.timer(currentTimerMinute, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // When the timer fires, playback stops and listeners are told through
                    // onMediaPlayerStop; the timer minutes are not reset.
                    stop()
                    NNLogger.d(TAG, "stopped mediaPlayer")
                    notifyStopped()
                }
            NNLogger.d(TAG, "after $currentTimerMinute minute to stop mediaPlayer")
        }
        return this
    }

    /**
     * percent is expected in 0 to 100 and is not clamped. Example: a 200000 ms duration at 25
     * seeks to 50000 ms.
     */
    fun seekTo(percent: Int) {
        val duration = player().duration
        // An unknown duration is not positive, so no seek happens before the media length is
        // known.
        if (duration > 0) {
            val seekPosition: Long = duration * percent / 100
            player().seekTo(seekPosition)
        }
    }

    fun addListener(listener: Listener): MediaPlayer = apply { listeners.add(listener) }

    fun removeListener(listener: Listener): MediaPlayer = apply { listeners.remove(listener) }

    private fun notifyStopped() {
        if (listeners.isNotEmpty()) {
            for (listener in listeners) {
                listener.onMediaPlayerStop()
            }
        }
    }

    private fun notifyPlayNext(httpAudioSource: String) {
        if (listeners.isNotEmpty()) {
            for (listener in listeners) {
                listener.onPlayNext(httpAudioSource)
            }
        }
    }

    private fun notifyDurationChanged() {
        if (listeners.isNotEmpty()) {
            // Progress is reported only once the duration is known; the position and the duration
            // are both in milliseconds.
            val totalDuration = player().duration
            if (totalDuration > 0) {
                val currentDuration = player().currentPosition
                for (listener in listeners) {
                    listener.onPlayerDurationChanged(currentDuration, totalDuration)
                }
            }
        }
    }

    private fun disposeTimer() {
        if (timerDisposable != null) {
            if (!timerDisposable!!.isDisposed) {
                timerDisposable!!.dispose()
            }
            // The field is nulled so that a later timerToStop starts from a clean slate.
            timerDisposable = null
        }
    }

    val currentTimerTime: Long get() {
        return currentTimerMinute
    }

    /**
     * 是否为当前播放的地址
     */
    fun isPlayingThis(httpAudioSource: String): Boolean {
        // Compares against the list entry at the current index, not the player state, so it stays
        // true while paused or after playback ends.
        if (playList.isNotEmpty() && currentPlayIndex != -1) {
            val playingHttpAudioSource = playList[currentPlayIndex]
            if (httpAudioSource == playingHttpAudioSource) return true
        }
        return false
    }

    fun isInPlayList(httpAudioSource: String): Boolean {
        return findIndexInPlayList(httpAudioSource) != -1
    }

    fun isPlaying(): Boolean {
        // Buffering counts as playing here, matching the state the BUFFERING event sets.
        return checkState(STATE_PREPARING) || checkState(STATE_PLAYING)
    }

    fun isPause(): Boolean {
        return checkState(STATE_PAUSE)
    }

    fun pause() {
        // Only a PLAYING player can pause; the poll is halted and player().stop() keeps the media
        // source so restart can resume it.
        if (checkState(STATE_PLAYING)) {
            trackState(STATE_PAUSE)
            queryDisposable?.dispose()
            NNLogger.d(TAG, "to pause mediaPlayer")
            player().stop()
        }
    }

    fun restart() {
        if (checkState(STATE_PAUSE)) {
            NNLogger.d(TAG, "to restart mediaPlayer")
            // retry re-prepares the kept source, and because playWhenReady is still true the READY
            // event moves the state back to PLAYING.
            player().retry()
        }
    }

    /**
     * 停止播放，会将所有资源释放掉
     */
    fun stop() {
        // Skipped only while the state is STOPPED, which is the case during the end-of-track
        // callback.
        if (!checkState(STATE_STOPPED)) {
            trackState(STATE_STOPPED)
            queryDisposable?.dispose()
            NNLogger.d(TAG, "to stop mediaPlayer")
            // stop(true) resets the player and drops its media source, so a paused track cannot be
            // resumed after this.
            player().stop(true)
            trackState(STATE_IDLE)
        }
    }

    fun release() {
        NNLogger.d(TAG, "to release mediaPlayer")
        // The factory is dropped first, so a later mediaSourceFactory() call builds a fresh one
        // with empty request properties.
        httpDataSourceFactory().defaultRequestProperties.clear()
        httpDataSourceFactory = null

        stop()
        // 移除AnalyticsListener
        player().removeAnalyticsListener(playerListener)
        player().release()
        player = null
        mediaSourceFactory = null
        listeners.clear()
        clearPlayList()
        currentPlayIndex = -1
        queryDisposable?.dispose()
        disposeTimer()
        // Listeners, list, index, poll and timer are all cleared, and the state is DESTROYED.
        trackState(STATE_DESTROYED)
    }

    /**
     * Callbacks run on the main thread when fired from the poll or the timer; onPlayNext is sent
     * only by the all-loop and random modes.
     */
    interface Listener {
        fun onMediaPlayerStop()
        fun onPlayNext(mediaSource: String)
        fun onPlayerDurationChanged(currentPosition: Long, totalPosition: Long)
    }
}
