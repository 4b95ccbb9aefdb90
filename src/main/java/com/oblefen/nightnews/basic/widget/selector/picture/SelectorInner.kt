/*
 * Shows the device's pictures in a three-column grid, with a camera cell always in the first slot,
 * and reports the picked path to the hosting PictureSelector activity. Loading starts once the
 * view exists: a storage-permission request gates loadMedias, and the list then comes back through
 * showMedia, which converts it and binds a new PicturesAdapter. Tapping a picture highlights it
 * and forwards its path. Tapping the camera cell asks for camera permission, launches the capture
 * intent, and onActivityResult returns the captured file and finishes the activity. Both
 * permission subscriptions are held so that onDestroy can dispose them.
 */
package com.oblefen.nightnews.basic.widget.selector.picture

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import com.bilibili.boxing.AbsBoxingViewFragment
import com.bilibili.boxing.model.entity.BaseMedia
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
import com.chad.library.adapter.base.BaseViewHolder
import com.tbruyelle.rxpermissions2.RxPermissions
import com.oblefen.nightnews.R
import com.oblefen.nightnews.core.config.FilePathConfig
import com.oblefen.nightnews.core.helper.imageloader.ImageLoader
import com.oblefen.nightnews.core.record.NNLogger
import com.oblefen.nightnews.mine.account.model.PictureEntity

import io.reactivex.disposables.Disposable

/**
 * 选择图片内部展示的 Fragment, 这里可以是所有的选择图片,也可以是摄像头拍摄照片
 */
class SelectorInner : AbsBoxingViewFragment(), OnItemClickListener {
    /**
     * The camera is told to write here, and the same file's absolutePath is reported after a
     * successful capture.
     */
    private val mCameraHead by lazy { FilePathConfig.userHeadCameraFile }
    private val mRxPermission by lazy { RxPermissions(this) }

    /**
     * The view is kept across view recreation, so the same RecyclerView and its adapter are reused
     * rather than rebuilt.
     */
    private var mRootView: RecyclerView? = null
    /**
     * Held only so that disposeRxPermission can cancel the pending permission result when the
     * fragment is destroyed.
     */
    private var mStorageDisposable: Disposable? = null
    private var mCameraDisposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A retained view may still be attached to its old parent, and it must be detached before
        // it is returned again, or adding it to the new container would fail.
        if (mRootView != null) {
            (mRootView!!.parent as ViewGroup?)?.removeView(mRootView)
        } else {
            mRootView = RecyclerView(inflater.context)
            mRootView!!.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT
                    , RecyclerView.LayoutParams.MATCH_PARENT)
        }
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        startLoading()
    }

    /**
     * Both storage permissions must be granted before any media is loaded. On denial, only a toast
     * is shown and the grid stays empty.
     */
    override fun startLoading() {
        NNLogger.d(TAG, ">>> start load pictures $this")
        mStorageDisposable = mRxPermission.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe {
                    if (it) {
                        loadMedias()
                    } else {
                        Toast.makeText(activity, "您拒绝了访问您设备的磁盘, 将无法选择头像", Toast.LENGTH_SHORT).show()
                    }
                }
    }

    /**
     * allCount is ignored. Every delivery is converted and bound as a fresh adapter.
     */
    override fun showMedia(medias: List<BaseMedia>?, allCount: Int) {
        bindPictureData(convertMediaData(medias))
    }

    /**
     * 将 BaseMedia 转化为 PictureEntity
     * 1. 第一个位置总是留给摄像头
     */
    private fun convertMediaData(medias: List<BaseMedia>?): MutableList<PictureEntity> {
        // Each media is inserted at index 1, so the pictures end up in reverse order. For example,
        // A, B, C becomes [camera, A], then [camera, B, A], then [camera, C, B, A].
        val pictures = ArrayList<PictureEntity>(medias?.size ?: 0)

        val cameraPicture = PictureEntity()
        // Type 0 selects the camera layout in PicturesAdapter. Picture rows rely on
        // PictureEntity's own type value.
        cameraPicture.type = 0
        pictures.add(cameraPicture)

        medias?.forEachIndexed { _, baseMedia ->
            pictures.add(1, PictureEntity().apply { path = baseMedia.path })
        }
        return pictures
    }

    /**
     * 最终和数据进行绑定
     */
    private fun bindPictureData(picturePath: MutableList<PictureEntity>) {
        // This runs on every bind, so each call sets a fresh layout manager and stacks another
        // SpaceItemDecoration.
        mRootView!!.layoutManager = GridLayoutManager(activity, 3)
        mRootView!!.addItemDecoration(SpaceItemDecoration(2))

        val picturesAdapter = PicturesAdapter(picturePath)
        picturesAdapter.onItemClickListener = this
        picturesAdapter.bindToRecyclerView(mRootView)
    }


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (adapter is PicturesAdapter) {
            // Position 0 is always the camera cell, because convertMediaData puts it there before
            // any picture.
            if (position == 0) {
                openCamera()
            } else {
                // The path is read from the adapter's data at the tapped position, so it matches
                // the entity the user sees.
                val path = adapter.data[position].path
                // 需要更新当前选中的item的底色, 同时更新原来的那个item
                adapter.select(position)
                // 通知Activity关于当前选中的路径
                val activity = activity
                if (activity != null) {
                    (activity as PictureSelector).setResult(path)
                }
            }
        }
    }

    /**
     * The camera is opened only after the CAMERA permission is granted. On denial, a toast is
     * shown instead.
     */
    private fun openCamera() {
        mCameraDisposable = mRxPermission.request(Manifest.permission.CAMERA)
                .subscribe {
                    if (it) {
                        realOpenCamera()
                    } else {
                        Toast.makeText(activity, "拒绝访问您设备的相机将无法拍照", Toast.LENGTH_SHORT).show()
                    }
                }
    }

    private fun realOpenCamera() {
        val activity = activity
        if (activity != null) {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            val photoUri: Uri
            // Below API 24 a plain file Uri is handed to the camera app. From API 24 on, a
            // FileProvider content Uri with this authority is used instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                photoUri = Uri.fromFile(mCameraHead)
            } else {
                photoUri = FileProvider.getUriForFile(activity, "com.oblefen.nightnews.FileProvider",
                        mCameraHead)
            }

            // EXTRA_OUTPUT makes the camera save the full image into mCameraHead. onActivityResult
            // therefore reads the file path rather than the returned intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO)
        }
    }

    /**
     * 将第一个选中的结果回传给 Activity
     */
    override fun onFinish(medias: List<BaseMedia>) {
        // An empty selection sends nothing. Otherwise only the first media's path is forwarded.
        if (!medias.isEmpty()) {
            val activity = activity
            if (activity != null) {
                (activity as PictureSelector).setResult(medias[0].path)
            }
        }
    }

    /**
     * 当前页面被销毁的时候, 取消掉监听
     */
    private fun disposeRxPermission() {
        // Each subscription is disposed only if it exists and is still active.
        if (mStorageDisposable != null && mStorageDisposable?.isDisposed == false) {
            mStorageDisposable?.dispose()
        }

        if (mCameraDisposable != null && mCameraDisposable?.isDisposed == false) {
            mCameraDisposable?.dispose()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful capture under this fragment's request code is handled. A cancelled
        // capture leaves the selector open.
        if (requestCode == REQUEST_CODE_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            val activity = activity
            if (activity != null) {
                (activity as PictureSelector).setResult(mCameraHead.absolutePath)
                // The path is passed to the activity and also put into its result intent under
                // SELECTED_PICTURE_PATH before the activity finishes.
                activity.setResult(Activity.RESULT_OK, Intent().putExtra(PictureSelector.SELECTED_PICTURE_PATH, mCameraHead.absolutePath))
                activity.finish()
            }
        }
    }

    /**
     * The subscriptions are disposed before super.onDestroy, so a late permission result cannot
     * reach a destroyed fragment.
     */
    override fun onDestroy() {
        disposeRxPermission()
        super.onDestroy()
    }


    /**
     * Adapter, 负责显示数据
     */
    private class PicturesAdapter(
            val picturesPath: MutableList<PictureEntity>
    ) : BaseMultiItemQuickAdapter<PictureEntity, BaseViewHolder>(picturesPath) {

        /**
         * Each view type maps to a layout. Type 0 is the camera cell and type 1 is a picture cell.
         */
        init {
            // 0: 摄像头, 1: 图片
            addItemType(0, R.layout.item_picture_selector_camera)
            addItemType(1, R.layout.item_picture_selector_picture)
        }

        /**
         * Swaps the entity at index in place, then hands the same list back to replaceData so that
         * the adapter redraws.
         */
        fun replace(index: Int, newEntity: PictureEntity) {
            picturesPath.removeAt(index)
            picturesPath.add(index, newEntity)
            replaceData(picturesPath)
        }

        /**
         * Selecting position 3, for example, hides the foreground on every other picture row from
         * 1 upward, then shows it on row 3.
         */
        fun select(position: Int) {
            refreshItemBackground(position)
            visibleItemForeground(position)
        }

        /**
         * 隐藏除指定位置外所有 item 的前景
         */
        private fun refreshItemBackground(notRefreshPosition: Int) {
            // Row 0, the camera cell, is never touched.
            val count = itemCount
            (1..count).forEach {
                if (it != notRefreshPosition) {
                    setForegroundVisible(it, false)
                }
            }
        }

        /**
         * 展示对应的 item-view
         */
        private fun visibleItemForeground(position: Int) {
            setForegroundVisible(position, true)
        }

        /**
         * 对应 view 显示/隐藏 前景
         */
        private fun setForegroundVisible(position: Int, visible: Boolean) {
            // Only view holders currently bound are found. Rows scrolled off screen return null
            // and are skipped.
            recyclerView?.findViewHolderForPosition(position)?.let {
                val vForegroundView = it.itemView?.findViewById<View>(R.id.v_foreground)
                vForegroundView?.apply {
                    setVisibility(if (visible) View.VISIBLE else View.INVISIBLE)
                }
            }
        }

        /**
         * Only picture rows bind data. The camera row draws nothing beyond its layout.
         */
        override fun convert(helper: BaseViewHolder, item: PictureEntity) {
            when (helper.itemViewType) {
                1 -> {
                    item.path?.let {
                        if (!TextUtils.isEmpty(it)) {
                            val ivPicture = helper.getView<ImageView>(R.id.iv_picture)
                            // An empty or null path leaves the ImageView unloaded. The last
                            // argument is true only for the first picture after the camera cell.
                            ImageLoader.loadLocalImgToView(it, ivPicture, helper.position == 1)
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "SelectorInner"
        /**
         * Matched in onActivityResult to recognise the result of the capture intent started in
         * realOpenCamera.
         */
        internal const val REQUEST_CODE_TAKE_PHOTO = 1001
    }
}
