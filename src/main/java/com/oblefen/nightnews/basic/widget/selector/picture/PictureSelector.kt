/*
 * Hosts a single-image Boxing picker inside a title-bar activity and returns a picture path to the
 * caller. The open function starts this activity through Boxing for a result under REQUEST_CODE.
 * When the content is ready, the activity reads the current config from the BoxingManager
 * singleton and places a SelectorInner fragment in fl_container. setResult(path) records the path
 * in a reused Intent, and the right title-bar button returns that Intent with RESULT_OK.
 */
package com.oblefen.nightnews.basic.widget.selector.picture

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.bilibili.boxing.Boxing
import com.bilibili.boxing.model.BoxingManager
import com.bilibili.boxing.model.config.BoxingConfig
import com.bilibili.boxing.presenter.PickerPresenter
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.BasicActivity
import com.oblefen.nightnews.basic.activity.TitleBarActivity

class PictureSelector : TitleBarActivity() {
    override val mLayoutRes = R.layout.activity_picture_selector
    /**
     * This Intent is created lazily once and reused, so the right-button result carries the last
     * path set through setResult, or no path extra if setResult was never called.
     */
    private val intent1 by lazy { Intent() }

    companion object {
        const val SELECTED_PICTURE_PATH = "selectedPath"
        const val REQUEST_CODE = 1001

        fun open(context: BasicActivity) {
            val applicationContext = context.applicationContext
            Boxing.of(boxingCropConfig(applicationContext))
                    .withIntent(context, PictureSelector::class.java)
                    .start(context, REQUEST_CODE)
        }

        private fun boxingCropConfig(applicationContext: Context):BoxingConfig{
            // The max count of 1 matches SINGLE_IMG mode, and the album and media placeholders
            // share one image.
            val config = BoxingConfig(BoxingConfig.Mode.SINGLE_IMG)
                    .needCamera(R.mipmap.camera)
                    .withMaxCount(1)
                    .withAlbumPlaceHolderRes(R.mipmap.img_placeholder)
                    .withMediaPlaceHolderRes(R.mipmap.img_placeholder)
            return config
        }
    }

    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)

        initViewData()
        installPictureSelector()
    }

    private fun initViewData() {
        setTitleBarTitle(R.string.all_picture)
        setTitleBarRightText(R.string.complete)
    }

    override fun onTitleBarRightClick() {
        setResult(Activity.RESULT_OK, intent1)
        finish()
    }

    fun setResult(path: String) {
        intent1.putExtra(SELECTED_PICTURE_PATH, path)
    }

    private fun installPictureSelector() {
        val inner = SelectorInner()
        val presenter: PickerPresenter = PickerPresenter(inner)
        // The presenter and the fragment reference each other, so the fragment receives its
        // presenter after both are constructed.
        inner.setPresenter(presenter)
        val manager = BoxingManager.getInstance()
        val boxingConfig = manager.getBoxingConfig()
        inner.setPickerConfig(boxingConfig)
        // commitAllowingStateLoss lets the replace go ahead even after the activity's state has
        // been saved.
        supportFragmentManager.beginTransaction().replace(R.id.fl_container, inner).commitAllowingStateLoss()
    }

}
