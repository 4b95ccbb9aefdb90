/*
 * Panel that shows the answer image for a round and a tappable view that passes the round's card
 * H5 URL to a listener. setData stores the bean so the click can read the URL later. A click does
 * nothing until a listener is set and a bean with a non-empty URL has been given.
 */
package cn.v6.sixrooms.ui.phone.checkpoint;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.CheckpointDetailBean;

public class CheckpointInterruptView extends FrameLayout implements View.OnClickListener {
    private View h5View;
    private ImageView answerImage;
    private CheckpointDetailBean detail;
    private OnClickCheckpointReceiveCardListener receiveCardListener;

    public CheckpointInterruptView(Context context) {
        this(context, null);
    }

    public CheckpointInterruptView(Context context, AttributeSet attrs ) {
        this(context, attrs, 0);
    }

    public CheckpointInterruptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.view_check_point_interrupt, this, true);
        answerImage = findViewById(R.id.iv_answer);
        h5View = findViewById(R.id.iv_h5);
        h5View.setOnClickListener(this);

    }

    public void setData(CheckpointDetailBean data) {
        if (data == null) {
            return;
        }
        // The URL is read from this stored bean at click time, so the last setData call decides
        // it.
        this.detail = data;
        if (!TextUtils.isEmpty(data.getAnswer())) {
            // CheckpointManager maps the answer to an image resource; a blank answer keeps the
            // previous image.
            int resid = CheckpointManager.getAnswerDrawableId(data.getAnswer());
            answerImage.setImageResource(resid);
        }
    }

    @Override
    public void onClick(View v) {

        // Without a listener, clicks are ignored even after data is set.
        if (receiveCardListener == null) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.iv_h5) {

            if (detail == null) {
                return;
            }

            if (!TextUtils.isEmpty(detail.getCards_h5url())) {
                receiveCardListener.onClickReceiveCard(detail.getCards_h5url());
            }
        }
    }

    public void setOnClickReceiveCardListener(OnClickCheckpointReceiveCardListener listener) {
        this.receiveCardListener = listener;
    }
}
