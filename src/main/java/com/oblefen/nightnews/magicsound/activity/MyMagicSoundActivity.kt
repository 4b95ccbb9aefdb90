/*
 * Lists the user's collected sounds, plays them through the embedded player view and can show one
 * advertisement banner above them. Once content is ready it wires the back button and the player
 * listener, then starts two independent requests: one for an advertisement and one for the
 * collected sounds. Collected sounds are bound to a SoundAdapter. A row tap hands the adapter's
 * list to the player, and a tap on a row's child view cancels a collection or opens a share
 * dialog. Player callbacks are mapped back to adapter positions to highlight or pause the matching
 * row, so the adapter's list and the player's playlist must stay in the same order.
 */
package com.oblefen.nightnews.magicsound.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.immersionbar.ImmersionBar
import com.umeng.socialize.UMShareAPI
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.BasicActivity
import com.oblefen.nightnews.basic.activity.WebActivity
import com.oblefen.nightnews.basic.widget.dialog.ShareDialog
import com.oblefen.nightnews.core.advertisement.LocationService
import com.oblefen.nightnews.core.helper.imageloader.ImageLoader
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.core.record.collector.UserBehaviorCollector
import com.oblefen.nightnews.magicsound.adapter.SoundAdapter
import com.oblefen.nightnews.magicsound.model.MagicAlbumsResponseEntity
import com.oblefen.nightnews.magicsound.model.MagicSoundApi
import com.oblefen.nightnews.magicsound.model.UserCollectionEntity
import com.oblefen.nightnews.magicsound.widget.player.PlayerView
import com.oblefen.nightnews.news.model.AdvertisementResponse
import com.oblefen.nightnews.news.model.NewsApi
import kotlinx.android.synthetic.main.activity_my_magic_sound.*

class MyMagicSoundActivity : BasicActivity(),
    BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.OnItemChildClickListener,
    PlayerView.PlayerStateListener {

  // The index and size go into the collection request; nothing shown changes the index, so only
  // the first page is ever requested.
  private var mPageIndex: Int = 1
  private val mPageSize: Int = 100

  override val mLayoutRes: Int = R.layout.activity_my_magic_sound

  // Created on first use and then shared by the collection load and the cancel requests.
  private val mMagicApi: MagicSoundApi by lazy { MagicSoundApi() }

  override fun configStatusBar() {
    ImmersionBar
        .with(this)
        .fitsSystemWindows(true)
        .statusBarColor(R.color.c3D394A)
        .statusBarDarkFont(false)
        .init()
  }

  // The listener is registered before either request starts, so the player is wired before any
  // list exists; the two loads run without waiting on each other.
  override fun onContentReady(savedInstanceState: Bundle?) {
    observeBack()
    registerPlayerListener()

    loadAdvertisement()

    loadCollections()
  }

  private fun observeBack() {
    tv_back.setOnClickListener {
      finish()
    }
  }

  private fun registerPlayerListener() {
    pv_player.addPlayerStateListener(this)
  }

  private fun loadAdvertisement() {
    val api = NewsApi(this)
    val areaId = LocationService.areaId

    // The banner is shown only when the response is non-null, its status equals 1, data has at
    // least one entry and the first entry has at least one image URL; in every other case the
    // banner keeps its layout state.
    api.getAdvertisement(areaId, 48, bindToLifecycle(),
        object : DefaultCallback<AdvertisementResponse?>(this) {
          override fun onSuccess(response: AdvertisementResponse?) {
            if (response != null) {
              val status = response.status
              if (status != null && status.status == 1) {
                val data = response.data
                if (data != null && data.isNotEmpty()) {
                  val advertisement = data[0]
                  if (advertisement.imageurl.isNotEmpty()) {
                    showAdvertisement(advertisement)
                  }
                }
              }
            }
          }
        })
  }

  // Only the first image URL is loaded, and the close and click handlers are attached only once an
  // advertisement is actually shown.
  private fun showAdvertisement(adv: AdvertisementResponse.Advertisement) {
    ImageLoader.loadImgToView(adv.imageurl[0], iv_adv)

    g_adv.visibility = View.VISIBLE

    observeAdvClose()
    observeAdvClick(adv.link)
  }

  private fun observeAdvClick(link: String?) {
    iv_adv.setOnClickListener {

      // A null or empty link makes the tap do nothing: no web page opens and no behavior is
      // recorded.
      if (!TextUtils.isEmpty(link)) {
        val bundle = Bundle()
        bundle.putString("webUrl", link)
        startActivity(WebActivity::class.java, bundle)

        UserBehaviorCollector.collectMineBottomAdv()
      }
    }
  }

  private fun observeAdvClose() {
    tv_adv.setOnClickListener {
      g_adv.visibility = View.GONE
    }
  }

  private fun loadCollections() {
    mMagicApi.getCollectionSound(
        bindToLifecycle(),
        object : DefaultCallback<UserCollectionEntity>(this) {
          override fun onSuccess(response: UserCollectionEntity?) {
            // A null response or a null sound section leaves the list without an adapter.
            response?.sound?.let { installCollections(it.data) }
          }
        }, mPageSize, mPageIndex)
  }

  // An empty list also leaves the recycler without an adapter, so createPlayList and the player
  // callbacks return early.
  private fun installCollections(sounds: MutableList<MagicAlbumsResponseEntity.SoundInfoEntity.SoundEntity>) {
    if (!sounds.isEmpty()) {
      // every sound listed here is already collected (status 2)
      sounds.forEach {
        // collectionSound reads this status to decide that a tap on the collection icon means
        // cancel.
        it.collection_status = 2
      }

      if (!sounds.isEmpty()) {
        // The top margin is set only when there is content to show.
        val layoutParams = rv_sound_list.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.dp_10)
      }
      rv_sound_list.layoutManager = LinearLayoutManager(this)
      rv_sound_list.adapter = SoundAdapter(sounds).apply {
        setOnItemClickListener(this@MyMagicSoundActivity)
        setOnItemChildClickListener(this@MyMagicSoundActivity)
      }
    }
  }

  // Only the first tap gives the player a list; later taps reuse the player's list, so positions
  // must match it, which onCancelCollectionSuccess keeps true after a removal.
  override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    if (!pv_player.hasPlayList()) {
      val data = (adapter as SoundAdapter).data as MutableList<MagicAlbumsResponseEntity.SoundInfoEntity.SoundEntity>
      pv_player.setAlbumPlayList(data)
    }

    pv_player.play(position)
  }

  override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    // The cast assumes every row in this adapter is a SoundEntity.
    val itemData = adapter.getItem(position) as MagicAlbumsResponseEntity.SoundInfoEntity.SoundEntity
    when (view.id) {
      R.id.iv_collection -> {
        // collection
        collectionSound(itemData, adapter)
      }

      R.id.iv_share -> {
        // share
        shareSound(itemData.id, itemData.title, itemData.cover)
      }
    }
  }

  private fun collectionSound(itemData: MagicAlbumsResponseEntity.SoundInfoEntity.SoundEntity,
                              adapter: BaseQuickAdapter<*, *>) {
    // Only sounds with status 2 send a request; any other status does nothing here.
    if (itemData.collection_status == 2) {
      mMagicApi.cancelCollectionSound(bindToLifecycle(),
          object : DefaultCallback<String>(this) {
            override fun onSuccess(response: String?) {
              onCancelCollectionSuccess(itemData, adapter)
            }
          }, itemData.id)
    }
  }

  // The row is removed from the adapter's list and the list is then passed to the player again.
  // For example, removing row 1 of 3 leaves 2 rows, and after the reset player index 1 refers to
  // the row that was formerly index 2.
  fun onCancelCollectionSuccess(itemData: MagicAlbumsResponseEntity.SoundInfoEntity.SoundEntity,
                                adapter: BaseQuickAdapter<*, *>) {
    val message = getString(R.string.cancel_collection_success)

    (adapter.data as MutableList<MagicAlbumsResponseEntity.SoundInfoEntity.SoundEntity>).remove(itemData)
    if (adapter.data.isEmpty()) {
      rv_sound_list.visibility = View.INVISIBLE
    }
    adapter.notifyDataSetChanged()

    val data = (adapter as SoundAdapter).data as MutableList<MagicAlbumsResponseEntity.SoundInfoEntity.SoundEntity>
    pv_player.setAlbumPlayList(data)
  }

  private fun shareSound(soundId: Int, soundTitle: String, imageUrl: String) {
    // The share link carries the sound id as its query parameter.
    val webUrl: String = "http://story.example/H5/share/detailShare.html?id=$soundId"

    val shareDialog = ShareDialog(this, webUrl, soundTitle, imageUrl)
    shareDialog.show()
  }

  override fun onChangePlaySource(playPositionBeforeChange: Int) {

  }

  // The player asks for its playlist here and gets the adapter's list, or an empty list when no
  // adapter is bound or it has no items.
  override fun createPlayList(): List<MagicAlbumsResponseEntity.SoundInfoEntity.SoundEntity> {
    val adapter = rv_sound_list?.adapter as SoundAdapter?

    if (adapter != null && adapter.itemCount > 0) {
      return adapter.data
    }

    return emptyList()
  }

  // A row is highlighted only when the sound at that position has the same id as the player's
  // current sound. Every playState is reset first, so at most one row shows as playing. A position
  // of -1 is ignored.
  override fun onPlay(position: Int) {
    val adapter = rv_sound_list?.adapter as SoundAdapter?

    if (adapter != null && adapter.itemCount > 0 && position != -1) {
      val soundEntity = adapter.data[position]
      val currentSound = pv_player.getCurrentPlaySound()
      if (soundEntity != null && currentSound != null && currentSound.id == soundEntity.id) {
        adapter.data.forEach { it.playState = 0 }
        adapter.selectPlayingView(position)
      }
    }
  }

  // This applies the same id check as onPlay, but the matching row is shown as paused.
  override fun onPause(position: Int) {
    val adapter = rv_sound_list?.adapter as SoundAdapter?

    if (adapter != null && adapter.itemCount > 0 && position != -1) {
      val soundEntity = adapter.data[position]
      val currentSound = pv_player.getCurrentPlaySound()
      if (soundEntity != null && currentSound != null && currentSound.id == soundEntity.id) {
        adapter.data.forEach { it.playState = 0 }
        adapter.pausePlayingView(position)
      }
    }
  }

  // Resuming highlights the row the same way onPlay does.
  override fun onRestart(position: Int) {
    val adapter = rv_sound_list?.adapter as SoundAdapter?

    if (adapter != null && adapter.itemCount > 0 && position != -1) {
      val soundEntity = adapter.data[position]
      val currentSound = pv_player.getCurrentPlaySound()
      if (soundEntity != null && currentSound != null && currentSound.id == soundEntity.id) {
        adapter.data.forEach { it.playState = 0 }
        adapter.selectPlayingView(position)
      }
    }
  }

  // Advancing to the next sound reuses the highlighting in onPlay for the new position.
  override fun onPlayNext(position: Int) {
    onPlay(position)
  }

  // Results from share flows started by the dialog are passed to the share SDK after the base
  // class has handled them.
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    // forward the result to the share SDK
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
  }

}
