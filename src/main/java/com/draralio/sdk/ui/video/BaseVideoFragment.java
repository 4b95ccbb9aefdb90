/*
 * Base for the play screens inside VideoActivity. The activity calls onNewIntent with each new
 * video and lets canBack veto a back press.
 */
package com.draralio.sdk.ui.video;

import com.draralio.sdk.entity.MediaInfo;
import com.draralio.sdk.player.UserCallback;
import com.draralio.sdk.uibase.ui.BaseFragment;

/**
 * A play screen in VideoActivity: the activity hands it a new video and asks it before going back.
 */
public abstract class BaseVideoFragment extends BaseFragment implements VideoPlayerContract.View {
    protected UserCallback mUserCallback;

    protected abstract void onNewIntent(MediaInfo mediaInfo);

    protected abstract boolean canBack();
}
