/*
 * Shows a full-screen black dialog listing night-mode cards in a horizontal list, loaded from
 * EntranceApi once the dialog is created. After the cards are bound, one advertisement is
 * requested and, if usable, appended as an extra card with id -1. Tapping a card routes by its id
 * to a web page, the tree hole screen, the magic sound fragment or the live hall, logs an
 * analytics event, and closes the dialog. Both network requests are bound to the host activity's
 * lifecycle.
 */
package com.oblefen.nightnews.nightmode

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Dialog
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.animation.BaseAnimation
import com.umeng.analytics.MobclickAgent
import com.oblefen.nightnews.MainActivity
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.BasicActivity
import com.oblefen.nightnews.basic.activity.WebActivity
import com.oblefen.nightnews.core.advertisement.AdvertisementService
import com.oblefen.nightnews.core.helper.imageloader.ImageLoader
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.entrance.module.EntranceApi
import com.oblefen.nightnews.entrance.module.NightHomePageEntity
import com.oblefen.nightnews.news.model.AdvertisementResponse
import com.oblefen.nightnews.news.model.NewsApi
import com.oblefen.nightnews.nightmode.live.SixRoomTracker
import com.oblefen.nightnews.nightmode.treehole.TreeHoleActivity

/**
 * The dialog is its own card click listener; mContext is the hosting activity used for requests,
 * resources and launching screens.
 */
class NightModeDialog(private val mContext: BasicActivity) : Dialog(mContext), BaseQuickAdapter.OnItemClickListener {
    /**
     * The content view must be set first, because the window setup, click observer and card
     * binding all look up views from it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.dialog_night_mode)
        setCanceledOnTouchOutside(true)
        setWindow()
        observeContentView()
        loadHomePageCard()
    }

    private fun setWindow() {
        // Clearing the decor padding and setting both sizes to MATCH_PARENT lets the black
        // background cover the whole screen with no inset.
        window?.let {
            it.decorView.setPadding(0, 0, 0, 0)
            it.decorView.setBackgroundColor(mContext.resources.getColor(R.color.black))
            val attrs = it.attributes
            attrs.width = ViewGroup.LayoutParams.MATCH_PARENT
            attrs.height = ViewGroup.LayoutParams.MATCH_PARENT
            attrs.horizontalMargin = 0f
            attrs.verticalMargin = 0f
            it.attributes = attrs
        }
    }

    private fun observeContentView() {
        // android.R.id.content wraps the inflated layout, so a tap on any part of it that does not
        // handle clicks itself closes the dialog.
        val view = window?.decorView?.findViewById<View>(android.R.id.content)
        view?.setOnClickListener {
            dismiss()
        }
    }


    private fun loadHomePageCard() {
        // A null response is ignored, which leaves the list unbound and means no advertisement is
        // ever requested.
        EntranceApi().getNightHomePages(mContext.bindToLifecycle(), object : DefaultCallback<List<NightHomePageEntity>>(mContext) {
            override fun onSuccess(response: List<NightHomePageEntity>?) {
                if (response != null) {
                    bindHomePageCard(response)
                }
            }
        })
    }

    private fun bindHomePageCard(cards: List<NightHomePageEntity>) {
        // The ad is asked for once the cards are bound, so its card can join them.
        val rv = findViewById<RecyclerView>(R.id.rv_night_home_page)
        rv.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        val adapter = NightHomePageCardAdapter(cards)
        // Each item slides in horizontally, starting one root-view width to the right and ending
        // at its resting position.
        adapter.openLoadAnimation(BaseAnimation {
            arrayOf(ObjectAnimator.ofFloat(it, "translationX", it.rootView.width.toFloat(), 0f))
        })
        adapter.setOnItemClickListener(this)
        val header = View(mContext)
        // A blank spacer 70dp wide and full height, used as the footer so the list ends with empty
        // space after the last card.
        header.layoutParams = ViewGroup.LayoutParams(mContext.resources.getDimensionPixelSize(R.dimen.dp_70), ViewGroup.LayoutParams.MATCH_PARENT)
        // Index 0 and orientation 0, which LinearLayout defines as HORIZONTAL, so the spacer sits
        // beside the cards rather than below them.
        adapter.setFooterView(header, 0, 0)
        adapter.bindToRecyclerView(findViewById(R.id.rv_night_home_page))
        loadAdvertisement()
    }

    class NightHomePageCardAdapter constructor(cards: List<NightHomePageEntity>) : BaseQuickAdapter<NightHomePageEntity, BaseViewHolder>(R.layout.item_night_home_page_card, cards) {
        private val mInterpolator = DecelerateInterpolator()
        /**
         * Only the first two positions are animated, and only if their holder is already laid out;
         * other items are shown without the slide.
         */
        override fun startAnim(anim: Animator, index: Int) {
            val viewHolder = recyclerView.findViewHolderForLayoutPosition(index)
            if (viewHolder != null && index < 2) {
                // Hidden before the start delay so the card is not seen at its final place before
                // sliding in; it becomes visible when the animation starts.
                viewHolder.itemView.visibility = View.INVISIBLE
                anim.let {
                    it.duration = 800
                    it.interpolator = mInterpolator
                    // Staggers the cards: position 0 starts at once, position 1 after 150 ms, and
                    // each runs for 800 ms.
                    it.startDelay = (index * 150).toLong()
                    it.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator?) {}

                        override fun onAnimationEnd(animation: Animator?) {}

                        override fun onAnimationCancel(animation: Animator?) {}

                        override fun onAnimationStart(animation: Animator?) {
                            viewHolder.itemView.visibility = View.VISIBLE
                        }
                    })
                    it.start()
                }
            }

        }

        override fun convert(helper: BaseViewHolder, item: NightHomePageEntity) {
            val imgUrl = item.cover
            val imgView = helper.getView<View>(R.id.tv_image)
            // The view with id tv_image must be an ImageView, or the cast throws.
            ImageLoader.loadImgToView(imgUrl, imgView as ImageView)
        }

    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // For the advertisement card, name holds the link, as built in showAdvertisement.
        val data = adapter.getItem(position) as NightHomePageEntity
        when (data.id) {
            -1 -> { //联盟广告
                if (!TextUtils.isEmpty(data.name)) {
                    val bundle = Bundle()
                    bundle.putString("webUrl", data.name)
                    mContext.startActivity(WebActivity::class.java, bundle)
                }
                MobclickAgent.onEvent(context, "NightCard", "广告")
                MobclickAgent.onEvent(context, "Advertisement_2_NightCard", "联盟广告")
            }
            1 -> { //树洞
                mContext.startActivity(TreeHoleActivity::class.java)
                MobclickAgent.onEvent(context, "NightCard", "树洞")
            }
            2 -> { //魔音
                (mContext as MainActivity).showMagicSoundFragment()
                MobclickAgent.onEvent(context, "NightCard", "魔音")
            }
            3 -> { //直播
                // If the live tracker failed to initialise, it falls back to trying to open the
                // hall after installation.
                if (SixRoomTracker.isInitSuccessed()) {
                    SixRoomTracker.openSixRoomHall(mContext)
                } else {
                    SixRoomTracker.tryOpenHallAfterInstallSixRoom(mContext)
                }
                MobclickAgent.onEvent(context, "NightCard", "直播")
            }
        }
        // Runs on every click, so a card with an unknown id just closes the dialog.
        dismiss()
    }

    private fun loadAdvertisement() {
        // The result is handled only when the nested status equals 1.
        NewsApi().getAdvertisement(AdvertisementService.cityCode(), 4, mContext.bindToLifecycle(), object : DefaultCallback<AdvertisementResponse>() {
            override fun onSuccess(response: AdvertisementResponse?) {
                response?.let {
                    if (it.status != null && it.status!!.status == 1) {
                        val data = it.data
                        // Only the first advertisement is used, and only if it has at least one
                        // image URL.
                        if (data != null && data.isNotEmpty() && data!![0].imageurl.isNotEmpty()) {
                            showAdvertisement(data[0])
                        }
                    }
                }
            }
        })
    }


    private fun showAdvertisement(adv: AdvertisementResponse.Advertisement) {
        //item.id = -1 的卡片用来展示联盟广告
        val advNightCard = NightHomePageEntity(-1, adv.link, adv.imageurl[0])
        val rv = findViewById<RecyclerView>(R.id.rv_night_home_page)
        // Returns without change if the list has no adapter of this type.
        val homePageAdapter = rv.adapter as? NightHomePageCardAdapter ?: return
        // Added at the end of the data, so the ad appears as the last card, before the spacer
        // footer.
        homePageAdapter.data.add(advNightCard)
        homePageAdapter.notifyDataSetChanged()
    }

}
