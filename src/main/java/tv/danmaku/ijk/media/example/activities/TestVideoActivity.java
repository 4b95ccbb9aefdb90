/*
 * Plays a video path passed in the launching intent through IjkPlayerHandler. When the "tag" extra
 * is "0", an IjkVideoView is added to the root layout and resized to a square after layout.
 * Otherwise the handler is built from the activity alone. onCreate creates the handler before
 * playVideo uses it, and onStop passes isFinishing to the handler's stop.
 */
package tv.danmaku.ijk.media.example.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.util.Log;

import tv.danmaku.ijk.media.example.R;
import tv.danmaku.ijk.media.example.widget.media.IjkPlayerHandler;
import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

public class TestVideoActivity extends Activity {
    private static final String TAG = "TestVideoActivity";
    private ConstraintLayout mConstraintLayout;
    private IjkPlayerHandler mIjkPlayerHandler;
    private String mVideoPath;

    public static void intentTo(Context context, String videoPath, String videoTitle, String tag) {
        context.startActivity(newIntent(context, videoPath, videoTitle, tag));
    }

    /**
     * The extra keys "videoPath" and "tag" must match the ones onCreate reads back.
     */
    public static Intent newIntent(Context context, String videoPath, String videoTitle, String tag) {
        Intent intent = new Intent(context, TestVideoActivity.class);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("videoTitle", videoTitle);
        intent.putExtra("tag", tag);
        return intent;
    }


    private void playVideo() {
        if (mVideoPath != null) {
            mIjkPlayerHandler.setVideoPath(mVideoPath, 1);
        } else {
            Log.e(TAG, "Null Data Source\n");
            // The handler already exists at this point, so the onStop that follows finish can
            // still call stop on it.
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test_video);
        mConstraintLayout = findViewById(R.id.root);
        mVideoPath = getIntent().getStringExtra("videoPath");
        // tag "0": embed the video view in this layout
        if("0".equals(getIntent().getStringExtra("tag"))) {

            final IjkVideoView view = new IjkVideoView(this);
            mConstraintLayout.addView(view);
            mIjkPlayerHandler = new IjkPlayerHandler(view,this);
            //dynamically change width and height after layout drawed done
            mConstraintLayout.post(new Runnable() {
                @Override
                public void run() {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
                    layoutParams.height = getResources().getDisplayMetrics().widthPixels;
                    layoutParams.width = getResources().getDisplayMetrics().widthPixels;
                    // 0 equals ConstraintLayout.LayoutParams.PARENT_ID, which pins the top edge to
                    // the parent, 200 px down.
                    layoutParams.topToTop = 0;
                    layoutParams.topMargin = 200;

                    view.setLayoutParams(layoutParams);
                }
            });
        }else{
            mIjkPlayerHandler = new IjkPlayerHandler(this);
        }

        // Both branches above set mIjkPlayerHandler, and playVideo depends on it being non-null.
        playVideo();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // isFinishing tells the handler whether the activity is being destroyed or only hidden.
        mIjkPlayerHandler.stop(isFinishing());
    }
}
