/*
 * Shows one album's header and sound list inside a MagicSoundActivity and keeps each row's play
 * marker in step with the activity's shared PlayerView. onContentReady fills the header from the
 * SheetEntity stored in arguments, registers this fragment as a player state listener and wires
 * the play-all and share buttons. Each onResume reloads the sounds from MagicSoundApi and rebuilds
 * the SoundAdapter. Item taps hand the adapter's list to the player when needed and then play by
 * position. Player callbacks change rows only while this fragment is the shown child and the
 * player's list holds its first item.
 */
package com.oblefen.nightnews.nightmode.magicsound.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.umeng.analytics.MobclickAgent
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.BasicActivity
import com.oblefen.nightnews.basic.fragment.BasicFragment
import com.oblefen.nightnews.basic.widget.dialog.ShareDialog
import com.oblefen.nightnews.core.helper.imageloader.ImageLoader
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.nightmode.magicsound.MagicSoundActivity
import com.oblefen.nightnews.nightmode.magicsound.adapter.SoundAdapter
import com.oblefen.nightnews.nightmode.magicsound.model.MagicAlbumsResponseEntity
import com.oblefen.nightnews.nightmode.magicsound.model.MagicSoundApi
import com.oblefen.nightnews.nightmode.magicsound.widget.player.PlayerView
import kotlinx.android.synthetic.main.fragment_album.*
import java.net.URLDecoder

/**
 * The API arrives through the constructor, so the lint rule that fragments need only a no-argument
 * constructor is suppressed.
 */
@SuppressLint("ValidFragment")
class AlbumFragment(private val mMagicApi: MagicSoundApi) : BasicFragment(), BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.OnItemChildClickListener, PlayerView.PlayerStateListener {

    /**
     * 专辑ID
     */
    private var mAlbumId = 0

    /**
     * 声音总数
     */
    private var mTotalSize = 0

    override val mLayoutRes = R.layout.fragment_album

    /**
     * 专辑分享dialog
     */
    private val mAlbumShare: ShareDialog? by lazy {
        // Built lazily on the first share tap, after initViewData has set mAlbumId; lazy also
        // caches a null result, so when there is no activity or arguments at that first access,
        // this and later taps show nothing.
        val activity = activity
        if (activity == null || arguments == null) {
            null
        } else {
            val shareUrl = "http://media.example/H5/share/albumShare.html?id=$mAlbumId"
            // Same entity initViewData reads, reread here for the share title and cover.
            val entity = arguments!!.getSerializable(ENTITY_ALBUM) as MagicAlbumsResponseEntity.SheetEntity
            ShareDialog(activity as BasicActivity, shareUrl, entity.title, entity.cover)
        }
    }

    override fun onContentReady(savedInstanceState: Bundle?) {

        // Runs first so mAlbumId and mTotalSize are set before the share dialog or the sound
        // request use them.
        initViewData()

        registerPlayerListener()

        observePlayAll()

        observeAlbumShare()
    }

    private fun initViewData() {
        if (arguments != null) {
            val entity = arguments!!.getSerializable(ENTITY_ALBUM) as MagicAlbumsResponseEntity.SheetEntity
            // mAlbumId and mTotalSize stay 0 when arguments are null.
            mAlbumId = entity.id

            mTotalSize = entity.count

            tv_album_name.text = entity.title

            // TextUtils.isEmpty treats null as empty, so a missing avatar also falls back to the
            // bundled default head image.
            if (TextUtils.isEmpty(entity.avatar)) {
                ImageLoader.loadImgToView(R.mipmap.img_head_login, iv_publish_head)
            } else {
                ImageLoader.loadCircleImgToView(entity.avatar, iv_publish_head)
            }

            try {
                // The nickname is URL-decoded, e.g. "a+b" becomes "a b"; on a decode failure the
                // view keeps its previous text.
                tv_nick_name.text = URLDecoder.decode(entity.user_nickname, "UTF-8")
            } catch (ignored: Exception) {
            }

            tv_album_introduce.text = entity.describe
        }
    }

    private fun registerPlayerListener() {
        val activity = activity as MagicSoundActivity? ?: return

        // Registering with the activity's single player is what makes onPlay, onPause, onRestart,
        // onPlayNext and onChangePlaySource below get called.
        activity.findViewById<PlayerView>(R.id.pv_player).addPlayerStateListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume rebuilds the list, and refreshPlayListDataPlayState re-marks
        // rows from the player's current state.
        loadAlbumMusics()
    }

    private fun loadAlbumMusics() {
        mMagicApi.getMagicAlbumDetail(bindToLifecycle(),
            object : DefaultCallback<MagicAlbumsResponseEntity>(activity as BasicActivity?) {
                override fun onSuccess(response: MagicAlbumsResponseEntity?) {
                    // A null response or null sound section leaves the current list unchanged.
                    if (response != null) {
                        val sound = response.sound
                        if (sound != null) {
                            bindSounds(sound.data)
                        }
                    }
                }
            },
            1,
            mAlbumId,
            mTotalSize,
            1)
    }

    private fun bindSounds(sounds: List<MagicAlbumsResponseEntity.SoundInfoEntity.SoundEntity>?) {
        if (sounds == null) return

        // 先更新数据播放状态
        refreshPlayListDataPlayState(sounds)

        // Each load installs a fresh layout manager and adapter; play states are set on the
        // entities before this, so rows draw the right marker on first bind.
        rv_sound_list.layoutManager = LinearLayoutManager(context)
        val adapter = SoundAdapter(sounds)
        adapter.onItemClickListener = this
        adapter.onItemChildClickListener = this
        adapter.bindToRecyclerView(rv_sound_list)
    }

    private fun refreshPlayListDataPlayState(sounds: List<MagicAlbumsResponseEntity.SoundInfoEntity.SoundEntity>) {
        val activity = activity as MagicSoundActivity? ?: return

        // Whether the player is playing this album is decided by its first sound only; playState 1
        // marks playing, 2 paused and 0 none. Example: player at position 3 and playing gives
        // sounds[3].playState = 1.
        if (sounds.isNotEmpty() && activity.findViewById<PlayerView>(R.id.pv_player).isThisInPlayList(sounds[0])) {// 如果播放源是我，就更新播放状态
            val currentPlayPosition = activity.findViewById<PlayerView>(R.id.pv_player).currentPlayPosition
            // -1 means the player has no current position, so no row is marked.
            if (currentPlayPosition != -1) {
                sounds[currentPlayPosition].playState =
                    (if (activity.findViewById<PlayerView>(R.id.pv_player).isPlaying)
                        1
                    else
                        2)
            }
        }
    }

    private fun observePlayAll() {
        iv_play_all.setOnClickListener {
            val activity = activity as MagicSoundActivity? ?: return@setOnClickListener

            // Records an analytics event before starting playback.
            MobclickAgent.onEvent(context, "Music_Album_List_Play", "全部播放")
            activity.findViewById<PlayerView>(R.id.pv_player).playFirst()
        }
    }

    private fun observeAlbumShare() {
        tv_share.setOnClickListener { mAlbumShare?.show() }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val entity = adapter.getItem(position) as MagicAlbumsResponseEntity.SoundInfoEntity.SoundEntity

        val activity = activity as MagicSoundActivity? ?: return

        // 设置播放列表
        if (activity.findViewById<PlayerView>(R.id.pv_player).isThisInPlayList(entity).not()) {
            // The player's list is replaced only when the tapped sound isn't already in it, so a
            // tap within the album being played just moves the position.
            activity.findViewById<PlayerView>(R.id.pv_player).setAlbumPlayList((adapter as SoundAdapter).data)
        }

        // The adapter position is used as-is, matching the index in the list handed over above.
        activity.findViewById<PlayerView>(R.id.pv_player).play(position)

        MobclickAgent.onEvent(context, "Music_Album_List_Play", "第" + position + "条播放")
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val entity = adapter.getItem(position) as MagicAlbumsResponseEntity.SoundInfoEntity.SoundEntity
        // Clicks on any other child view are ignored.
        when (view.id) {
            R.id.iv_collection -> collectionSound(entity, view as ImageView)
            R.id.iv_share -> shareSound(entity.id, entity.title, entity.cover)
        }
    }

    private fun collectionSound(itemData: MagicAlbumsResponseEntity.SoundInfoEntity.SoundEntity,
                                view: ImageView) {
        // Status 1 is shown with the not-collected icon and 2 with the collected one; any other
        // value sends no request. Example: status 1 calls collectionSound and, on success, becomes
        // 2.
        when (itemData.collection_status) {
            1 -> mMagicApi.collectionSound(bindToLifecycle(),
                object : DefaultCallback<String>(activity as BasicActivity?) {
                    override fun onSuccess(response: String?) {
                        // Status and icon change only in onSuccess, so a failed request leaves the
                        // row as it was.
                        itemData.collection_status = 2
                        view.setImageResource(R.mipmap.ic_collectioned)
                        getString(R.string.collection_success)
                    }
                },
                itemData.id)

            2 -> mMagicApi.cancelCollectionSound(bindToLifecycle(),
                object : DefaultCallback<String>(activity as BasicActivity?) {
                    override fun onSuccess(response: String?) {
                        itemData.collection_status = 1
                        view.setImageResource(R.mipmap.ic_not_collection)
                        getString(R.string.cancel_collection_success)
                    }
                },
                itemData.id)

        }
    }

    private fun shareSound(id: Int, title: String, imageUrl: String) {
        val activity = activity ?: return
        val soundShare: ShareDialog?
        val shareUrl = "http://media.example/H5/share/soundShare.html?id=$id"
        // A new dialog is built on every tap, unlike the cached album dialog.
        soundShare = ShareDialog(activity as BasicActivity, shareUrl, title, imageUrl)
        soundShare.show()
    }

    //==============================================自定义播放器相关状态监听=============================================================//

    override fun onChangePlaySource(playPositionBeforeChange: Int) {
        val activity = activity ?: return

        // The synthetic view is null once the fragment's view is gone, which ends the callback
        // early.
        val rv = rv_sound_list ?: return
        val adapter = rv.adapter as SoundAdapter?
        if (adapter == null || adapter.itemCount == 0) {
            return
        }

        val player = activity.findViewById<PlayerView>(R.id.pv_player)

        // 是否正在使用本item的播放项播放，如果播放源不是本Item的播放项，则重置掉播放状态
        if (player.isThisInPlayList(adapter.getItem(0)!!).not()) {
            // When the player switched to another list, every row is reset to 0 and redrawn; if it
            // is still this album, onPlay handles the markers instead.
            for (entity in adapter.data) {
                entity.playState = 0
            }
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Supplies this album's sounds as a play list only while this fragment is the shown child and
     * the list has items; otherwise the result is empty.
     */
    override fun createPlayList(): List<MagicAlbumsResponseEntity.SoundInfoEntity.SoundEntity> {
        if (isCurrentShow() && rv_sound_list != null && rv_sound_list.adapter != null) {
            val adapter = rv_sound_list.adapter
            if (adapter.itemCount > 0) {
                return (adapter as SoundAdapter).data
            }
        }
        return emptyList()
    }

    private fun isCurrentShow(): Boolean {
        val activity = activity
        if (activity != null) {
            val currentFragment = (activity as MagicSoundActivity).currentShowedChildFragment
            // Compares by identity against the child fragment the activity reports as shown.
            return currentFragment == this
        }
        return false
    }

    /**
     * True only when activity, adapter and first item all exist and the player's list contains
     * that item; any null along the way gives false through the == true check.
     */
    private fun isPlayThis() =
        activity?.let { activity ->
            val soundActivity = activity as MagicSoundActivity
            rv_sound_list?.adapter?.let { adapter ->
                (adapter as SoundAdapter).getItem(0)?.let { item ->
                    soundActivity.findViewById<PlayerView>(R.id.pv_player).isThisInPlayList(item)
                }
            }
        } == true

    override fun onPlay(position: Int) {
        // 判断当前fragment是否正在显示
        if (!isCurrentShow() || !isPlayThis()) {
            return
        }

        // 选择播放位
        val rv = rv_sound_list ?: return
        val adapter = rv.adapter as SoundAdapter?
        if (adapter == null || adapter.itemCount == 0) {
            return
        }

        // Every row is cleared first so only the new position ends up marked by selectPlayingView.
        for (datum in adapter.data) {
            datum.playState = 0
        }

        adapter.selectPlayingView(position)
    }

    override fun onPause(position: Int) {
        // 判断当前fragment是否正在显示
        if (!isCurrentShow() || !isPlayThis()) {
            return
        }

        // 暂停播放位
        val rv = rv_sound_list ?: return
        val adapter = rv.adapter as SoundAdapter? ?: return

        // Only the given row is paused; other rows keep their state.
        adapter.pausePlayingView(position)
    }

    override fun onRestart(position: Int) {
        // 判断当前fragment是否正在显示
        if (!isCurrentShow() || !isPlayThis()) {
            return
        }

        // 选择播放位
        val rv = rv_sound_list ?: return
        val adapter = rv.adapter as SoundAdapter? ?: return

        // Reselects the row without clearing the others, since a restart resumes the same
        // position.
        adapter.selectPlayingView(position)
    }

    override fun onPlayNext(position: Int) {
        // Moving to the next sound goes through the same checks and clearing as a fresh play, so
        // the previous row's marker is removed.
        onPlay(position)
    }

    companion object {

        /**
         * 专辑实体对象的key
         */
        const val ENTITY_ALBUM = "albumEntity"
    }
}
