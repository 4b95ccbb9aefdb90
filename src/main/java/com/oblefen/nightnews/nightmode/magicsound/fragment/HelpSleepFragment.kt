/*
 * Shows a pager of sound albums. When content is ready it requests the album list. On success it
 * links the album selector to the pager and gives the pager one album page per entry. The pager
 * has no adapter until that request succeeds, so getCurrentShowFragment returns null before then.
 * The same MagicSoundApi instance is handed to every album page.
 */
package com.oblefen.nightnews.nightmode.magicsound.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager

import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.BasicActivity
import com.oblefen.nightnews.basic.adapter.V4FragmentPagerAdapter
import com.oblefen.nightnews.basic.fragment.BasicFragment
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.nightmode.magicsound.model.MagicAlbumsResponseEntity
import com.oblefen.nightnews.nightmode.magicsound.model.MagicSoundApi
import com.oblefen.nightnews.nightmode.magicsound.widget.AlbumSelector

class HelpSleepFragment(private val mMagicApi: MagicSoundApi) : BasicFragment() {

    override fun getMLayoutRes(): Int {
        return mLayoutRes
    }

    private val mLayoutRes = R.layout.fragment_help_sleep

    /**
     * The index stays at 1 and the size at 100, so a single request asks for up to 100 albums.
     */
    private val mPageSize = 100

    private var mPageIndex = 1

    override  fun onContentReady(savedInstanceState: Bundle?) {
        loadAlbums()
    }

    private fun loadAlbums() {
        mMagicApi.getMagicAlbums(bindToLifecycle(),
                object : DefaultCallback<MagicAlbumsResponseEntity>(activity as BasicActivity?) {
                    override fun onSuccess(response: MagicAlbumsResponseEntity?) {
                        // A null response or a null sheet leaves the screen unchanged. The
                        // selector is set up before the pager gets its adapter.
                        response?.sheet?.let { albums ->
                            installAlbums(albums)
                            installAlbumFragments(albums)
                        }
                    }
                }, 1, mPageSize, mPageIndex)
    }

    private fun installAlbums(albums: MutableList<MagicAlbumsResponseEntity.SheetEntity>) {
        // view!! throws if the fragment's view is gone when the callback runs.
        view!!.findViewById<AlbumSelector>(R.id.sts_sounds_container).bindSoundType(albums)
        view!!.findViewById<AlbumSelector>(R.id.sts_sounds_container).touchViewPager(view!!.findViewById<ViewPager>(R.id.vp_albums))
    }

    private fun installAlbumFragments(albums: List<MagicAlbumsResponseEntity.SheetEntity>) {
        val albumFragments = ArrayList<AlbumFragment>(albums.size)
        albums.forEach {
            val fragment = AlbumFragment(mMagicApi)
            // Each page receives its album as a Serializable argument under the key albumEntity.
            fragment.arguments = Bundle().apply { putSerializable("albumEntity", it) }
            albumFragments.add(fragment)
        }
        // Pages are added through the child fragment manager, so they belong to this fragment
        // rather than to the activity.
        view!!.findViewById<ViewPager>(R.id.vp_albums).adapter = V4FragmentPagerAdapter(childFragmentManager, albumFragments)
    }

    /**
     * Returns the page at the pager's current index, or null while no adapter is set. The cast
     * expects the adapter installed in installAlbumFragments.
     */
    fun getCurrentShowFragment(): Fragment? {
        return view!!.findViewById<ViewPager>(R.id.vp_albums)?.run {
            adapter?.let {
                (it as V4FragmentPagerAdapter).getItem(currentItem)
            }
        }
    }

}
