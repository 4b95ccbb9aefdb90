/*
 * Fetches the album sheets when the fragment's content is ready and builds two views from the same
 * list. It fills the AlbumSelector and ties it to the ViewPager, then gives the pager one
 * AlbumFragment per sheet. Because both views are built from that one list, in the same order,
 * selector entry n and page n stand for the same sheet. currentShowFragment reads back the
 * fragment on the page now shown.
 */
package com.oblefen.nightnews.magicsound.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.BasicActivity
import com.oblefen.nightnews.basic.adapter.V4FragmentPagerAdapter
import com.oblefen.nightnews.basic.fragment.BasicFragment
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.magicsound.model.MagicAlbumsResponseEntity
import com.oblefen.nightnews.magicsound.model.MagicSoundApi
import com.oblefen.nightnews.magicsound.widget.AlbumSelector

/**
 * 帮助睡眠
 */
class HelpSleepFragment : BasicFragment() {

    override val mLayoutRes: Int = R.layout.fragment_help_sleep

    override fun onContentReady(savedInstanceState: Bundle?) {
        loadAlbums()
    }

    /**
     * mPageIndex is not changed here, so only page 1 is requested, with a size of 100.
     */
    private val mPageSize = 100       //页大小
    private var mPageIndex = 1      //页码

    private val mMagicApi: MagicSoundApi by lazy { MagicSoundApi() }

    private fun loadAlbums() {
        // The request is bound to the fragment's lifecycle, and the callback is handed the host
        // activity.
        mMagicApi.getMagicAlbums(bindToLifecycle(), object : DefaultCallback<MagicAlbumsResponseEntity>(activity as BasicActivity?) {
            override fun onSuccess(response: MagicAlbumsResponseEntity?) {
                // A null response or a null sheet list skips both installs, so the selector and
                // pager stay empty.
                response?.sheet?.let {
                    installAlbums(it)
                    installAlbumFragments(it)
                }
            }
        }, 1, mPageSize, mPageIndex)
    }

    /**
     * 安装主题
     */
    private fun installAlbums(albums: List<MagicAlbumsResponseEntity.SheetEntity>) {
        (view!!.findViewById<AlbumSelector>(R.id.sts_sounds_container)).bindSoundType(albums)
        (view!!.findViewById<AlbumSelector>(R.id.sts_sounds_container)).touchViewPager(view!!.findViewById(R.id.vp_albums))
    }

    private fun installAlbumFragments(albums: List<MagicAlbumsResponseEntity.SheetEntity>) {
        val fragments = ArrayList<Fragment>(albums.size)
        albums.map {
            val fragment = AlbumFragment()
            val bundle = Bundle()
            // Each page receives its sheet as a Serializable argument under the key "albumEntity".
            bundle.putSerializable("albumEntity", it)
            fragment.arguments = bundle
            fragments.add(fragment)
        }
        view!!.findViewById<ViewPager>(R.id.vp_albums).adapter = V4FragmentPagerAdapter(fragmentManager, fragments)
    }

    /**
     * Returns null when the pager or its adapter is missing, as happens before the albums have
     * loaded. Otherwise it returns the adapter's item for the pager's current index.
     */
    val currentShowFragment: Fragment? get() {
        val vpAlbums = view!!.findViewById<ViewPager?>(R.id.vp_albums)
        vpAlbums?.let {
            return vpAlbums.adapter?.let { (vpAlbums.adapter as V4FragmentPagerAdapter).getItem(vpAlbums.currentItem) }
        }
        return null
    }
}
