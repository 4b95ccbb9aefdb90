/*
 * Shows the night-mode home screen. Once content is ready, it requests the night home-page cards
 * through EntranceApi, bound to the activity lifecycle, and on success fills a horizontal
 * RecyclerView with them. The nested adapter loads each card's cover image and slides the first
 * two cards in from the right with staggered delays. Tapping a card opens a destination chosen by
 * the card's id, and then this activity finishes.
 */
package com.oblefen.nightnews.nightmode

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.support.v7.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.animation.BaseAnimation
import com.oblefen.nightnews.MainActivity
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.BasicActivity
import com.oblefen.nightnews.basic.widget.SpacesItemDecoration
import com.oblefen.nightnews.core.helper.imageloader.ImageLoader
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.entrance.module.EntranceApi
import com.oblefen.nightnews.entrance.module.NightHomePageEntity
import com.oblefen.nightnews.nightmode.live.SixRoomTracker
import com.oblefen.nightnews.nightmode.treehole.TreeHoleActivity
import kotlinx.android.synthetic.main.dialog_night_mode.*

class NightModeActivity : BasicActivity(), BaseQuickAdapter.OnItemClickListener {

    override val mLayoutRes: Int
        get() = R.layout.dialog_night_mode

    override fun onContentReady(savedInstanceState: Bundle?) {
        setContentBackground()
        loadHomePageCard()
    }

    override fun onStart() {
        super.onStart()
    }

    //加载夜间首页模块
    private fun loadHomePageCard() {
        // bindToLifecycle ties the request to this activity's lifecycle; if the response list is
        // null, nothing is bound and the list stays empty.
        EntranceApi().getNightHomePages(bindToLifecycle(), object : DefaultCallback<List<NightHomePageEntity?>?>(this) {
            override fun onSuccess(response: List<NightHomePageEntity?>?) {
                response?.let {
                    bindHomePageCard(it)
                }
            }
        })
    }

    //绑定数据
    private fun bindHomePageCard(cards: List<NightHomePageEntity?>) {

        rv_night_home_page.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_night_home_page.addItemDecoration(SpacesItemDecoration(35))
        val adapter = NightModeActivity.NightHomePageCardAdapter(cards)
        adapter.openLoadAnimation(object : BaseAnimation {
            override fun getAnimators(view: View): Array<ObjectAnimator> {
                // Each animated card starts one full root-view width to the right and slides back
                // to its resting x position.
                return arrayOf(ObjectAnimator.ofFloat(view, "translationX", view.rootView.width.toFloat(), 0f))
            }
        })
        adapter.onItemClickListener = this

        // Binding through the adapter gives startAnim access to recyclerView when the load
        // animation runs.
        adapter.bindToRecyclerView(rv_night_home_page)
    }

    /**
     * 列表项点击事件
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Items must be non-null, because the cast to a non-null type throws on null.
        val entity = adapter.getItem(position) as NightHomePageEntity
        // Ids 1, 2 and 3 open TreeHoleActivity, MainActivity preselected to MODULE_MAGIC_SOUND, or
        // the SixRoomTracker hall; any other id opens nothing.
        when (entity.id) {
            1//树洞
            -> startActivity(TreeHoleActivity::class.java)
            2//神曲
            -> startActivity(MainActivity::class.java, Bundle().apply { putInt(MainActivity.DEFAULT_SELECT_MODULE, MainActivity.MODULE_MAGIC_SOUND) })
            3//金粉
            -> {
                // The hall opens directly only when SixRoomTracker reports a successful init;
                // otherwise tryOpenHallAfterInstallSixRoom is called.
                if (SixRoomTracker.isInitSuccessed()) {
                    SixRoomTracker.openSixRoomHall(this)
                } else {
                    SixRoomTracker.tryOpenHallAfterInstallSixRoom(this)
                }
            }
        }
        // Runs after every click, including unmatched ids, so this screen closes as soon as a card
        // is tapped.
        finish()
    }

    override fun onStop() {
        super.onStop()
    }

    private fun setContentBackground() {
    }

    // Binds NightHomePageEntity cards to item_night_home_page_card and replaces the default load
    // animation so that only positions 0 and 1 animate.
    class NightHomePageCardAdapter(cards: List<NightHomePageEntity?>) :
        BaseQuickAdapter<NightHomePageEntity, BaseViewHolder>(R.layout.item_night_home_page_card, cards) {

        private val mInterpolator = DecelerateInterpolator()

        override fun startAnim(anim: Animator, index: Int) {
            // The holder is looked up by layout position; if it is not laid out yet, or index is 2
            // or more, the animator is never started.
            val vh = recyclerView.findViewHolderForLayoutPosition(index)
            if (vh != null && index < 2) {
                // The card stays hidden until its delayed animation begins, so it does not show at
                // its final spot before sliding in.
                vh.itemView.visibility = View.INVISIBLE
                anim.duration = 800
                anim.interpolator = mInterpolator
                // Stagger example: index 0 starts at once and index 1 after 150 ms; each runs 800
                // ms with deceleration, so both finish by 950 ms.
                anim.startDelay = (index * 150).toLong()
                anim.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator?) {
                        vh.itemView.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animator?) {

                    }

                    override fun onAnimationCancel(animation: Animator?) {

                    }

                    override fun onAnimationRepeat(animation: Animator?) {

                    }
                })
                anim.start()
            }
        }

        override fun convert(helper: BaseViewHolder, item: NightHomePageEntity) {
            val url: String = item.cover
            // Loads the cover URL through ImageLoader into the view with id tv_image.
            ImageLoader.loadImgToView(url, helper.getView(R.id.tv_image))
        }
    }
}
