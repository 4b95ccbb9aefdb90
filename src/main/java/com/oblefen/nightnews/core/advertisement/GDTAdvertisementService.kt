/*
 * Wraps a reward video ad from the com.qq.e SDK in a chainable builder. Callers register show,
 * reward and error handlers, then loadRewardVideo builds the ad, starts the load and shows the ad
 * once the SDK reports it loaded. The handlers sit in fields that are read only when each SDK
 * event fires, so registering one any time before its event arrives is enough.
 */
package com.oblefen.nightnews.core.advertisement

import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError
import com.oblefen.nightnews.basic.activity.BasicActivity

class GDTAdvertisementService {

    private var mRewardVideoAD: RewardVideoAD? = null

    /**
     * No-op defaults let the listener invoke these without null checks when no handler was
     * registered.
     */
    private var mRewardVideoShowAction: () -> Unit = {}
    private var mRewardVideoAction: () -> Unit = {}
    private var mRewardVideoErrorAction: (String) -> Unit = {}

    /**
     * Each call replaces the ad held in mRewardVideoAD and returns this for chaining.
     */
    fun loadRewardVideo(context: BasicActivity?): GDTAdvertisementService {
        mRewardVideoAD = RewardVideoAD(context, "YOUR_GDT_APP_ID", "YOUR_GDT_REWARD_VIDEO_POS_ID",
                object : RewardVideoADListener {
                    override fun onReward() {
                        mRewardVideoAction()
                    }

                    override fun onADLoad() {
                        // Showing here makes loadRewardVideo load and display in one step.
                        mRewardVideoAD?.showAD()
                    }

                    override fun onError(p0: AdError?) {
                        // A null error or null message falls back to a fixed text, so the handler
                        // always receives a non-null string.
                        mRewardVideoErrorAction(p0?.errorMsg
                                ?: "视频未准备好~")
                    }

                    override fun onADShow() {
                        mRewardVideoShowAction()
                    }

                    override fun onADExpose() {

                    }

                    override fun onADClick() {

                    }

                    override fun onVideoComplete() {

                    }

                    override fun onVideoCached() {

                    }

                    override fun onADClose() {

                    }
                })
        mRewardVideoAD!!.loadAD()
        return this
    }

    fun whenRewardVideoShow(action: () -> Unit): GDTAdvertisementService {
        mRewardVideoShowAction = action
        return this
    }


    fun whenWatchedRewardVideo(action: () -> Unit): GDTAdvertisementService {
        mRewardVideoAction = action
        return this
    }

    fun whenLoadRewardVideoError(action: (String) -> Unit): GDTAdvertisementService {
        mRewardVideoErrorAction = action
        return this
    }
}
