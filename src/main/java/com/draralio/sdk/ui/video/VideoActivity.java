/*
 * Hosts one BaseVideoFragment in a container created in code. start puts the MediaInfo in the data
 * extra. onCreate either reuses the fragment restored in the container or gives every extra to a
 * new VideoFragment as its arguments. Later intents pass their video to that fragment, and back
 * presses go to it first.
 */
package com.draralio.sdk.ui.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.draralio.sdk.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.video.normal.VideoFragment;

import java.io.Serializable;

/**
 * Hosts the play screen for the video in the "data" extra; a new intent plays another.
 */
public class VideoActivity extends FragmentActivity {
    private BaseVideoFragment mFragment;

    public static void start(Context context, MediaInfo info) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("data", info);
        // Starting from a context that is not an activity needs a new task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The fixed id lets the fragment be found in the container again after the activity is
        // recreated.
        container.setId(R.id.yl_video_container);
        setContentView(container);
        mFragment = (BaseVideoFragment) getSupportFragmentManager().findFragmentById(R.id.yl_video_container);
        // Only a fresh start adds the fragment; after recreation the restored one is kept, so
        // fragments do not stack up.
        if (mFragment == null) {
            mFragment = VideoFragment.newInstance();
            mFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.yl_video_container, mFragment).commit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Serializable data = intent.getSerializableExtra("data");
        // An intent without a MediaInfo under data is ignored.
        if (data instanceof MediaInfo) mFragment.onNewIntent((MediaInfo) data);
    }

    @Override
    public void onBackPressed() {
        // The fragment can consume the press, for example to close a screen of its own first.
        if (mFragment.canBack()) super.onBackPressed();
    }
}
