/* Stand-in for Boxing (com.bilibili.boxing), not served: real, the picker fragment: loadMedias() has the presenter read the device's images into showMedia(). */
package com.bilibili.boxing;

import android.support.v4.app.Fragment;

import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.presenter.PickerPresenter;

import java.util.List;

public abstract class AbsBoxingViewFragment extends Fragment {

    private PickerPresenter mPresenter;
    private BoxingConfig mPickerConfig;

    public void setPresenter(PickerPresenter presenter) {
        mPresenter = presenter;
    }

    public void setPickerConfig(BoxingConfig config) {
        mPickerConfig = config;
    }

    /** Called when the fragment may read the images, e.g. once storage permission is held. */
    public abstract void startLoading();

    public abstract void showMedia(List<BaseMedia> medias, int allCount);

    /** The picked media. */
    public abstract void onFinish(List<BaseMedia> medias);

    public void loadMedias() {
        mPresenter.loadMedias(getContext());
    }
}
