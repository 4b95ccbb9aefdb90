/*
 * Shows a news article in a web view by fetching its detail and rendering it as inline HTML,
 * falling back to the parent's URL loading when no detail comes back. Once the page reports it has
 * finished loading, a 30-second reading progress starts, and the ad and recommendations are added.
 * Scrolling resets the progress's pause tick. When the progress fills, a coin GIF plays, and after
 * its duration the progress restarts and logged-in users report the read. The saved reading
 * progress and the one-time logged-out prompt are companion statics, so they carry across
 * instances for the life of the process.
 */
package com.oblefen.nightnews.news.activity

import android.content.Intent
import android.graphics.Movie
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.WebActivity
import com.oblefen.nightnews.core.advertisement.LargeBannerAdvFragment
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache
import com.oblefen.nightnews.core.helper.imageloader.ImageLoader
import com.oblefen.nightnews.core.helper.rxjava.OnNextObserver
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.mine.model.CoinTaskApi
import com.oblefen.nightnews.mine.model.IntegralEntity
import com.oblefen.nightnews.news.fragment.FeedRecommendsFragment
import com.oblefen.nightnews.news.model.FeedDetailEntity
import com.oblefen.nightnews.news.model.NewsApi
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_feed_detail.*
import java.util.concurrent.TimeUnit

class FeedDetailActivity : WebActivity() {

    override val mLayoutRes: Int = R.layout.activity_feed_detail

    private val mNewsApi: NewsApi by lazy { NewsApi(this) }

    /**
     * Read once, lazily, so a login or logout during this activity's lifetime is not seen here or
     * in uploadReadOnce.
     */
    private val mIsLogin: Boolean by lazy {
        SimpleLocalCache.instance().isUserLogin()
    }

    private var mWebTitle: String = ""

    // Length of the coin GIF, falling back to 5 seconds when it cannot be decoded
    private val mGifDuration: Long by lazy {
        val movie = Movie.decodeStream(resources.openRawResource(R.raw.gif_coin))
        if (null != movie) movie.duration().toLong() else 5000L
    }

    private val mCoinTaskApi: CoinTaskApi by lazy { CoinTaskApi() }

    /**
     * Listeners are attached here, but the progress only starts later, in startToReadTask, after
     * the page finishes loading.
     */
    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)
        initViewData()
        observeFeedsScroll()
        observeReadOnce()
    }

    private fun initViewData() {
        // Because the flag is static, the toast appears at most once per process. It is only set
        // when the user is logged out, so it stays false while the user is logged in.
        if (!IS_UN_LOGIN_PROMPTED) {
            if (!mIsLogin) {
                IS_UN_LOGIN_PROMPTED = true
                toast(R.string.prompt_first_read_feeds_unlogin, Toast.LENGTH_LONG)
            }
        }

    }

    private fun observeFeedsScroll() {
        // Any scroll resets the pause tick, which works alongside the 5000 ms pause-after value
        // set in startToReadTask.
        nsv_feeds_container.setOnScrollChangeListener { _, _, _, _, _ -> rtp_progress.resetPauseTick() }
    }

    private fun observeReadOnce() {
        rtp_progress.setOnFullProgressListener { showCoinAnimation() }
    }

    override fun onResume() {
        super.onResume()
        // Restores the value saved in onPause. Since it is static, a newly opened article also
        // starts from the last article's progress.
        rtp_progress.progress = READ_PROGRESS
    }

    /**
     * Fetches the detail by id instead of loading a URL. A null success result falls back to the
     * parent's URL loading through superLoadWebUrl.
     */
    override fun loadWebUrl() {
        mNewsApi.getFeedDetail(getContentNewsId(), bindToLifecycle(), object : DefaultCallback<FeedDetailEntity>(this) {
            override fun onSuccess(news: FeedDetailEntity?) {
                if (null != news) {
                    mWebTitle = news.title
                    loadFeedDetail(news)
                } else {
                    superLoadWebUrl()
                }
            }
        })
    }

    private fun superLoadWebUrl() {
        super.loadWebUrl()
    }

    /**
     * Returns an empty string until the detail request succeeds.
     */
    override fun getWebTitle(): String {
        return mWebTitle
    }

    private fun loadFeedDetail(feedDetailEntity: FeedDetailEntity) {
        val html: String = integralHtmlString(feedDetailEntity)
        wv_chrome.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)

        // The read timer, ad and recommendations are only set up when the web view reports the
        // finished load, not when the HTML is handed over.
        wv_chrome.setOnPageLoadFinishListener {
            startToReadTask()
            loadLargeAdvertisement()
            installFeedRecommends()
        }
    }

    private fun startToReadTask() {
        rtp_progress.setDuration(30000L).setPauseAfter(5000L).start()
    }

    private fun installFeedRecommends() {
        val bundle = Bundle()
        bundle.putInt("typeId", getContentNewsId())
        val fragment = FeedRecommendsFragment()
        fragment.arguments = bundle
        // The transaction may run after state is saved, since it is triggered from a page-load
        // callback. Allowing state loss avoids an exception, but the fragment may then be lost.
        supportFragmentManager.beginTransaction().add(R.id.ll_recommends, fragment)
                .commitAllowingStateLoss()
    }

    fun visibleFeedRecommends() {
        cl_feeds.visibility = View.VISIBLE
    }

    private fun loadLargeAdvertisement() {
        LargeBannerAdvFragment.touchToHost(this, 10, "YOUR_AD_SLOT_ID")
    }

    private fun showCoinAnimation() {
        ImageLoader.loadImgToView(R.drawable.gif_coin, iv_coin)
        resetCoinAfterAnimationEnd(mGifDuration)
    }

    private fun resetCoinAfterAnimationEnd(delay: Long) {
        // Emits once after the GIF duration on the main thread. bindToLifecycle drops the emission
        // if the activity ends first.
        Observable.timer(delay, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(object : OnNextObserver<Any>() {
                    override fun onNext(t: Any) {
                        iv_coin.setImageResource(R.drawable.gif_coin)
                        // Restarts the progress so a further read can be counted, then reports the
                        // completed read.
                        rtp_progress.start(true)
                        uploadReadOnce()
                    }
                })
    }

    private fun uploadReadOnce() {
        // Only the first entry's integral is shown; an empty or null list shows nothing.
        if (mIsLogin) mCoinTaskApi.uploadReadFeed(getContentNewsId(), bindToLifecycle(), object : DefaultCallback<List<IntegralEntity>>(this) {
            override fun onSuccess(entity: List<IntegralEntity>?) {
                if (null != entity && entity.isNotEmpty()) {
                    toast(getString(R.string.prompt_read_feeds_get_coin, entity[0].integral.toString()))
                }
            }

        })
    }

    override fun getContentUrl(): String {
        return "http://nightnews.example/H5/share/detailShare.html?id=${getContentNewsId()}"
    }

    private fun getContentNewsId(): Int {
        // With no extras this gives 0. With extras that lack the key it gives -1.
        return intent.extras?.getInt(WEB_CONTENT_FEED_ID, -1) ?: 0
    }

    /**
     * Builds a header that sets the viewport and makes images and tables 100% wide. Then come the
     * title, the publish time and the content, with every "font-size:12px" turned into
     * "font-size:35px".
     */
    private fun integralHtmlString(news: FeedDetailEntity): String {
        val header = "<header><meta title='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'><meta title=" +
                "\"apple-mobile-web-app-capable\" content=\"yes\" /><style>img{width:100%;height:auto;margin: 0px 0px 0px 0px;}</style><style>table{" +
                "width:100%;height:auto;}</style></header>"
        val content = """
       <div id=Article_Title style="margin:39px 39px 0 39px;font-size: 50px;line-height: 60px;color: #0E0E0E; font-weight:bold;">
       <p>${news.title}</p>
       </div>
       <div id=Article_SourceTime  style="margin:0 0 0 39px;font-size: 33px;line-height: 50px;color: #B4B4B4; font-weight:400;">
       <span id="Article_Source">${news.publishtime}</span>
       </div>
       <div id=Article_content style="margin:0 39px 15px 39px;font-size: 40px;line-height: 57.5px;color: #0E0E0E; font-weight:400; text-align:justify">${news.content.replace("font-size:12px", "font-size:35px")}</div>
       """
        return header + content
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the intent so that getContentNewsId reads the new id. Nothing is reloaded here.
        setIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        rtp_progress.pause()
        // Pausing first keeps the saved value fixed. It is stored statically for the next onResume
        // of any instance.
        READ_PROGRESS = rtp_progress.progress
    }


    companion object {
        const val WEB_CONTENT_FEED_ID = "feedId"
        var IS_UN_LOGIN_PROMPTED: Boolean = false
        var READ_PROGRESS: Float = 0f
    }


}
