/*
 * A player bar that inflates its own controls and drives a MediaPlayer from this package through a
 * local list of SoundEntity items. mCurrentPlay is the index of the selected item, and it is -1
 * when nothing is selected. play(position) selects an item, passes its video_url to the player,
 * shows its title and cover, restarts the cover rotation and reports to every PlayerStateListener.
 * When there is no list, the listeners are asked to build one. Player callbacks move the view to
 * the next item, show the stopped state and update progress. Progress is updated only while the
 * seek bar allows dragging, and it allows dragging only after play or resume.
 */
package com.oblefen.nightnews.magicsound.widget.player

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import com.umeng.analytics.MobclickAgent
import com.oblefen.nightnews.R
import com.oblefen.nightnews.core.helper.imageloader.ImageLoader
import com.oblefen.nightnews.magicsound.model.MagicAlbumsResponseEntity.SoundInfoEntity.SoundEntity
import com.oblefen.nightnews.magicsound.widget.player.seekbar.PlayerSeekBar

/**
 * Description:音乐播放器View
 */
class PlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                           defStyle: Int = 0) : LinearLayout(context, attrs, defStyle), MediaPlayer.Listener {

    /**
     * Rotates the cover image. It is null when no animation exists, and it is rebuilt for each
     * newly selected item.
     */
    private var mAnimator: ObjectAnimator? = null
    /**
     * Chooses which analytics event ids the click handlers report. Only setWhiteNoisyPlayerView
     * sets it, and nothing resets it to false.
     */
    private var mIsWhiteNoisyPlayerView = false
    /**
     * The player is built from the application context, not the view's context. The first access
     * happens in installPlayerLayout during init.
     */
    private val mMediaPlayer: MediaPlayer by lazy { MediaPlayer(this.context.applicationContext) }
    /**
     * Holds the items in the same order as the URL list given to the player, so index i here
     * matches URL i there.
     */
    private val mPlayList = mutableListOf<SoundEntity>()
    /**
     * Holds -1 when nothing is selected. Setting a new list resets it to -1.
     */
    private var mCurrentPlay: Int = -1
    /**
     * Listeners are called in the order they were added. For createPlayList, the first listener
     * that returns a non-empty list wins.
     */
    private val mListeners = mutableListOf<PlayerStateListener>()

    init {
        installPlayerLayout(context)
    }

    private fun installPlayerLayout(context: Context) {
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        // Inflates the children into this view. Every findViewById call, including those in the
        // observe* methods, needs this step to run first.
        View.inflate(context, R.layout.layout_media_player, this)
        observePlayOrPause()
        observeSeekBar()
        observePlayMode()
        observeTimer()
        // Dragging is off until something plays. onPlayerDurationChanged uses canDrag as its gate,
        // so progress stays at rest until then.
        findViewById<PlayerSeekBar>(R.id.cb_play).setDragEnable(false)
        mMediaPlayer.addListener(this)
        val view = findViewById<ImageView>(R.id.iv_sound_image)
        // Shows a placeholder in the cover slot until initPlayerViewData loads a sound's cover.
        ImageLoader.loadCircleImgToView(R.mipmap.img_placeholder, view)
    }

    /**
     * 暂停或者开始播放
     */
    private fun observePlayOrPause() {
        findViewById<ImageView>(R.id.iv_play_or_pause).setOnClickListener(object :OnClickListener{
            override fun onClick(view: View) {
                // The player's current state decides the action: preparing or playing pauses,
                // paused resumes, and any other state starts the list from its first item.
                val currentState = mMediaPlayer.getCurrentState()
                if (currentState == mMediaPlayer.STATE_PREPARING
                        || currentState == mMediaPlayer.STATE_PLAYING) {
                    //准备播放或者在播放,点击后要暂停
                    pause()

                    // Reports the tap under an event id chosen by mIsWhiteNoisyPlayerView, with
                    // the action taken as the label.
                    MobclickAgent.onEvent(context, if (!mIsWhiteNoisyPlayerView) "Music_Album_BottomToolbars_Play" else "Music_Whitenoise__BottomToolbars_Play",  "暂停")
                } else if (currentState == mMediaPlayer.STATE_PAUSE) {
                    //已经暂停了,点击后要继续播放
                    start()

                    MobclickAgent.onEvent(context, if (!mIsWhiteNoisyPlayerView) "Music_Album_BottomToolbars_Play" else "Music_Whitenoise__BottomToolbars_Play",  "播放")
                } else {
                    //否则,都从头开始播放
                    playFirst()
                }
            }
        })
    }

    /**
     * 播放第一首
     */
    fun playFirst() {
        // If item 0 is already selected, play(0) toggles it instead of restarting it. Without a
        // list, the listeners are asked for one, and playback then starts at 0.
        if (hasPlayList()) {
            play(0)
        } else {
            notifyCreatePlayList(0)
        }
    }

    /**
     * Nothing happens when there are no listeners or when every listener returns an empty list.
     * setAlbumPlayList resets mCurrentPlay to -1, so play(playPosition) then takes the new-item
     * branch for any playPosition other than -1.
     */
    private fun notifyCreatePlayList(playPosition: Int) {
        if (mListeners.isNotEmpty()) {
            for (listener in mListeners) {
                val sounds = listener.createPlayList()
                if (sounds.isNotEmpty()) {
                    setAlbumPlayList(sounds)
                    play(playPosition)
                    return
                }
            }
        }
    }

    /**
     * 设置播放进度条拖动监听
     */
    private fun observeSeekBar() {
        findViewById<PlayerSeekBar>(R.id.cb_play).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only changes flagged as made by the user are sent to the player. The value is on
                // the same 0–100 scale that onPlayerDurationChanged writes.
                if (fromUser) {
                    mMediaPlayer.seekTo(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
    }

    /**
     * 设置播放模式
     */
    private fun observePlayMode() {
        findViewById<ImageView>(R.id.iv_play_mode).setOnClickListener(object :OnClickListener{
            override fun onClick(view: View) {
                val imageView = view as ImageView
                // Moves the player to its next repeat mode, then reads the mode back to pick the
                // icon. A mode other than these three leaves the icon as it was.
                mMediaPlayer.setNextRepeatMode()
                if (mMediaPlayer.currentRepeatMode == mMediaPlayer.REPEAT_MODE_ALL) {
                    //列表循环
                    imageView.setImageResource(R.mipmap.ic_play_mode_loop_all_song)

                    MobclickAgent.onEvent(context, if (!mIsWhiteNoisyPlayerView) "Music_Album_BottomToolbars_LoopMode" else "Music_Whitenoise_BottomToolbars_LoopMode",  "列表循环")
                } else if (mMediaPlayer.currentRepeatMode == mMediaPlayer.REPEAT_MODE_ONE) {
                    //单曲循环
                    imageView.setImageResource(R.mipmap.ic_play_mode_loop_single_song)

                    MobclickAgent.onEvent(context, if (!mIsWhiteNoisyPlayerView) "Music_Album_BottomToolbars_LoopMode" else "Music_Whitenoise_BottomToolbars_LoopMode", "单曲循环")
                } else if (mMediaPlayer.currentRepeatMode == mMediaPlayer.REPEAT_MODE_RANDOM) {
                    //随机播放
                    imageView.setImageResource(R.mipmap.ic_play_mode_random)

                    MobclickAgent.onEvent(context, if (!mIsWhiteNoisyPlayerView) "Music_Album_BottomToolbars_LoopMode" else "Music_Whitenoise_BottomToolbars_LoopMode", "随机播放")
                }
            }
        })
    }

    /**
     * 定时器
     */
    private fun observeTimer() {
        findViewById<ImageView>(R.id.iv_timer).setOnClickListener(object : OnClickListener{
            override fun onClick(view: View) {
                val imageView = view as ImageView
                // Cycles the sleep timer in the player, then reads the new value to pick the icon.
                // The no-timer case changes the icon but sends no analytics event.
                mMediaPlayer.setNextTimeToStop()
                val currentTimerTime = mMediaPlayer.currentTimerTime
                if (currentTimerTime == mMediaPlayer.TIMER_MINUTE_NONE) {
                    //不定时
                    imageView.setImageResource(R.mipmap.ic_timer_to_pause)
                } else if (currentTimerTime == mMediaPlayer.TIMER_MINUTE_10) {
                    //10分钟
                    imageView.setImageResource(R.mipmap.ic_timer_10_minute_to_pause)

                    MobclickAgent.onEvent(context, if (!mIsWhiteNoisyPlayerView) "Music_Album_BottomToolbars_Timing" else "Music_Whitenoise_BottomToolbars_Timing", "10分钟")
                } else if (currentTimerTime == mMediaPlayer.TIMER_MINUTE_30) {
                    //30分钟
                    imageView.setImageResource(R.mipmap.ic_timer_30_minute_to_pause)

                    MobclickAgent.onEvent(context, if (!mIsWhiteNoisyPlayerView) "Music_Album_BottomToolbars_Timing" else "Music_Whitenoise_BottomToolbars_Timing", "30分钟")
                } else if (currentTimerTime == mMediaPlayer.TIMER_MINUTE_60) {
                    //60分钟
                    imageView.setImageResource(R.mipmap.ic_timer_60_minute_to_pause)

                    MobclickAgent.onEvent(context, if (!mIsWhiteNoisyPlayerView) "Music_Album_BottomToolbars_Timing" else "Music_Whitenoise_BottomToolbars_Timing", "60分钟")
                }
            }
        })
    }

    /**
     * 下一首播放
     *
     * @param mediaSource 现在播放的资源地址
     */
    override fun onPlayNext(mediaSource: String) {
        // Resets progress and turns dragging back on, so the next duration callbacks update the
        // bar.
        resetSeekBar()
        // Finds the new source by URL. If the URL is not found, mCurrentPlay keeps its old value,
        // and the old item's data is shown again. The rotation animation is not rebuilt here.
        findInAlbumSounds(mediaSource)
        if (mCurrentPlay != -1) {
            //下一首
            initPlayerViewData(mPlayList[mCurrentPlay])
            //todo 下一首时究竟是播放 还是停止
            notifyPlayNext()
        }
    }

    /**
     * 重置SeekBar
     */
    private fun resetSeekBar() {
        findViewById<PlayerSeekBar>(R.id.cb_play).setProgress(0)
        findViewById<PlayerSeekBar>(R.id.cb_play).setText(0, 0)
        findViewById<PlayerSeekBar>(R.id.cb_play).setDragEnable(true)
        var view = findViewById<ImageView>(R.id.iv_player_progress)
        // Clears the background of the played-part overlay.
        view.background = null
    }

    /**
     * 在专辑中寻找播放地址为mediaSource的声音的position
     */
    private fun findInAlbumSounds(mediaSource: String) {
        if (hasPlayList()) {
            // Searches in a straight line, and the first match wins. If URLs are repeated, the
            // earliest index is chosen.
            for (i in 0 until mPlayList.size) {
                if (mPlayList[i].video_url == mediaSource) {
                    mCurrentPlay = i
                    break
                }
            }
        }
    }

    /**
     * 播放结束
     */
    override fun onMediaPlayerStop() {
        // Switches only the view to the paused state. Listeners hear about it only if an item is
        // selected.
        pauseView()
        if (mCurrentPlay != -1) {
            notifyPause()
        }
    }

    /**
     * 音乐播放时间回调
     * @param currentPosition 当前的播放时间
     * @param totalPosition   总播放时间
     */
    override fun onPlayerDurationChanged(currentPosition: Long, totalPosition: Long) {
        // canDrag is true only between play() or start() and the next pause or stop, so callbacks
        // that arrive while paused are ignored.
        if (findViewById<PlayerSeekBar>(R.id.cb_play).canDrag()) {
            //更新
            findViewById<PlayerSeekBar>(R.id.cb_play).setText(currentPosition, totalPosition)
            // Example: 30000 of 120000 gives 0.25 × 100 = 25. If totalPosition is 0, the float
            // division gives NaN, which toInt turns into 0, or Infinity, which toInt turns into
            // Int.MAX_VALUE.
            findViewById<PlayerSeekBar>(R.id.cb_play).setProgress((currentPosition.toFloat() / totalPosition * 100).toInt())
            setViewProgress()
        }
    }

    /**
     * 计算已播放的比例
     */
    private fun setViewProgress() {
        val view = findViewById<ImageView>(R.id.iv_player_progress)
        val layoutParams = view.layoutParams
        val thumb = findViewById<PlayerSeekBar>(R.id.cb_play).thumb
        // The overlay's width is set to the right edge of the thumb drawable's bounds.
        layoutParams.width = thumb.bounds.right
        // Assigning the layout params again requests a new layout, so the new width takes effect.
        findViewById<ImageView>(R.id.iv_player_progress).layoutParams = layoutParams
    }

    /**
     * 小图标旋转
     */
    private fun startRotateAnimation() {
        // Cancels any earlier animator, so only one animator drives the rotation, and each new
        // item starts from 0 degrees.
        cancelAnimator()
        mAnimator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_sound_image), "rotation",
                0.0F, 360.0F)
        // One linear turn every 5000 ms, repeated until cancelled.
        mAnimator?.duration = 5000
        // One linear turn every 5000 ms, repeated until cancelled.
        mAnimator?.repeatCount = ValueAnimator.INFINITE
        mAnimator?.repeatMode = ValueAnimator.RESTART
        mAnimator?.interpolator = LinearInterpolator()
        mAnimator?.start()
    }

    /**
     * 取消动画
     */
    private fun cancelAnimator() {
        if (mAnimator != null) {
            if (mAnimator!!.isRunning) {
                mAnimator!!.cancel()
            }
            // Setting the field to null makes the later mAnimator?. calls in pauseView and start
            // do nothing.
            mAnimator = null
        }
    }

    /**
     * 将声音列表存到本地
     */
    fun setAlbumPlayList(sounds: List<SoundEntity>) {
        // An empty list is ignored, and the current list and selection stay as they were.
        if (sounds.isNotEmpty()) {
            mPlayList.clear()
            mPlayList.addAll(sounds)
            // The old index means nothing in the new list.
            mCurrentPlay = -1
            val playList = mergeSoundsToPlayList()
            if (playList.isNotEmpty()) {
                mMediaPlayer.prepare(playList)
            }
            // Listeners get mCurrentPlay, which was set to -1 just above, so onChangePlaySource is
            // called with -1 here.
            notifyChangePlaySource()
        }
    }

    /**
     * 是否有播放列表
     */
    fun hasPlayList(): Boolean {
        return mPlayList.isNotEmpty()
    }

    /**
     * 判断该声音是否在播放列表中
     */
    fun isThisInPlayList(sound: SoundEntity): Boolean {
        for (soundEntity in mPlayList) {
            // Matches by id. findInAlbumSounds matches by video_url instead.
            if (soundEntity.id == sound.id) {
                return true
            }
        }
        return false
    }

    private fun mergeSoundsToPlayList(): MutableList<String> {
        val playList = ArrayList<String>(mPlayList.size)
        for (sound in mPlayList) {
            playList.add(sound.video_url)
        }
        return playList
    }

    /**
     * 返回当前播放的位置
     */
    val currentPlayPosition: Int get() {
        // Returns -1 when nothing is selected.
        return mCurrentPlay
    }

    /**
     * 返回当前播放的声音实体
     */
    fun getCurrentPlaySound(): SoundEntity? {
        // The hasPlayList check covers the state after onDetachedFromWindow, which clears the list
        // but leaves mCurrentPlay as it was.
        if (mCurrentPlay != -1 && hasPlayList()) {
            //有播放记录
            return mPlayList[mCurrentPlay]
        }
        return null
    }

    /**
     * 是否正在播放
     */
    fun isPlaying(): Boolean {
        return mMediaPlayer.isPlaying()
    }

    /**
     * 从position条目开始播放
     */
    fun play(position: Int) {
        // Asking for the item already selected toggles it instead of restarting it: preparing or
        // playing pauses, paused resumes, and any other state plays it again from the start.
        if (position == mCurrentPlay) {
            val currentState = mMediaPlayer.getCurrentState()
            if (currentState == mMediaPlayer.STATE_PREPARING
                    || currentState == mMediaPlayer.STATE_PLAYING) {
                pause()
            } else if (currentState == mMediaPlayer.STATE_PAUSE) {
                start()
            } else if (position != -1) {
                // Clearing the index makes the recursive call take the new-item branch, so the
                // item starts again from the beginning. The recursion goes only one level deep.
                mCurrentPlay = -1
                play(position)
            }
            return
        }
        // position must be in 0 until mPlayList.size. An index outside that range throws when
        // mPlayList[position] is read.
        if (hasPlayList()) {
            //有播放列表才能播放
            mCurrentPlay = position
            val sound = mPlayList[position]
            // The player gets the item's URL before the view changes.
            mMediaPlayer.playAfterPrepared(sound.video_url)
            initPlayerViewData(sound)
            // Each new selection rotates from 0 degrees.
            startRotateAnimation()
            // resetSeekBar turns dragging on, and dragging is what lets the following duration
            // callbacks move the bar.
            resetSeekBar()
            notifyPlay()
        } else {
            //没有播放列表,通知外界创建列表
            notifyCreatePlayList(position)
        }
    }

    /**
     * 开始播放后设置对应的数据
     */
    private fun initPlayerViewData(soundInfo: SoundEntity) {
        val textView = findViewById<TextView>(R.id.tv_sound_name)
        textView.text = soundInfo.title
        // Because the playing icon is set here, onPlayNext also shows the playing state.
        findViewById<ImageView>(R.id.iv_play_or_pause).setImageResource(R.mipmap.ic_playing)
        val cover = soundInfo.cover
        val view = findViewById<ImageView>(R.id.iv_sound_image)
        ImageLoader.loadCircleImgToView(cover, view)
    }

    /**
     * 暂停播放
     */
    fun pause() {
        // Order: the player pauses, then the view changes, then the listeners are told.
        mMediaPlayer.pause()
        pauseView()
        notifyPause()
    }

    /**
     * pause() and onMediaPlayerStop share this method, and it never touches the player. Turning
     * dragging off also stops the progress updates.
     */
    private fun pauseView() {
        mAnimator?.pause()
        findViewById<PlayerSeekBar>(R.id.cb_play).setDragEnable(false)
        findViewById<ImageView>(R.id.iv_play_or_pause).setImageResource(R.mipmap.ic_pause)
    }

    /**
     * 重新开始播放
     */
    fun start() {
        mAnimator?.start()
        // The player resumes, the view switches back, and the listeners hear onRestart.
        mMediaPlayer.restart()
        findViewById<PlayerSeekBar>(R.id.cb_play).setDragEnable(true)
        findViewById<ImageView>(R.id.iv_play_or_pause).setImageResource(R.mipmap.ic_playing)
        notifyRestart()
    }

    /**
     * 添加一个状态监听
     */
    fun addPlayerStateListener(listener: PlayerStateListener) {
        // The list does not drop duplicates, so a listener added twice is called twice, and its
        // createPlayList is also asked twice.
        mListeners.add(listener)
    }

    /**
     * Every notify* method passes the value mCurrentPlay has at the moment of the call.
     */
    private fun notifyChangePlaySource() {
        if (mListeners.isNotEmpty()) {
            for (listener in mListeners) {
                listener.onChangePlaySource(mCurrentPlay)
            }
        }
    }

    private fun notifyPlay() {
        if (mListeners.isNotEmpty()) {
            for (listener in mListeners) {
                listener.onPlay(mCurrentPlay)
            }
        }
    }

    private fun notifyPause() {
        if (mListeners.isNotEmpty()) {
            for (listener in mListeners) {
                listener.onPause(mCurrentPlay)
            }
        }
    }

    private fun notifyRestart() {
        if (mListeners.isNotEmpty()) {
            for (listener in mListeners) {
                listener.onRestart(mCurrentPlay)
            }
        }
    }

    private fun notifyPlayNext() {
        if (mListeners.isNotEmpty()) {
            for (listener in mListeners) {
                listener.onPlayNext(mCurrentPlay)
            }
        }
    }

    /**
     * 设置当前控制器播放的是否是白噪音
     */
    fun setWhiteNoisyPlayerView() {
        // This is one-way: after the call, every analytics event from this view uses the
        // white-noise ids.
        mIsWhiteNoisyPlayerView = true
    }

    override fun onDetachedFromWindow() {
        // mCurrentPlay is not reset here. getCurrentPlaySound uses hasPlayList to allow for that.
        mListeners.clear()
        mPlayList.clear()
        // The view removes itself as a listener before release, so any callbacks that release
        // triggers do not reach this view.
        mMediaPlayer.removeListener(this)
        mMediaPlayer.release()
        cancelAnimator()
        super.onDetachedFromWindow()
    }

    /**
     * createPlayList is a request for items and is used only when the view has no list. Every
     * other method is a notification carrying the mCurrentPlay value at the moment of the call.
     */
    interface PlayerStateListener {
        /**
         * 创建播放列表
         */
        fun createPlayList(): List<SoundEntity>

        /**
         * 播放即将改变
         */
        fun onChangePlaySource(playPositionBeforeChange: Int)

        /**
         * 下一首
         *
         * @param position 现在播放的声音在列表中的位置
         */
        fun onPlayNext(position: Int)

        /**
         * 暂停播放
         */
        fun onPause(position: Int)

        /**
         * 暂停播放后再次播放
         */
        fun onRestart(position: Int)

        /**
         * 播放开始
         */
        fun onPlay(position: Int)
    }
}
