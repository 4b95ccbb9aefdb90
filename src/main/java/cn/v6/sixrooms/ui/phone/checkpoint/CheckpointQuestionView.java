/*
 * Shows a checkpoint question header from a CheckpointDetailBean: a level name, an info text and a
 * cover image loaded through Fresco.
 */
package cn.v6.sixrooms.ui.phone.checkpoint;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.CheckpointDetailBean;
import cn.v6.sixrooms.utils.StringFromatUtil;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

public class CheckpointQuestionView extends FrameLayout {
    private Context context;
    private SimpleDraweeView coverView;
    private TextView nameView;
    private TextView infoView;

    public CheckpointQuestionView(Context context) {
        this(context, null);
    }

    public CheckpointQuestionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckpointQuestionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_checkpoint_question, this, true);
        nameView = ((TextView) findViewById(R.id.tv_checkpoint_name));
        infoView = ((TextView) findViewById(R.id.tv_checkpoint_info));
        coverView = ((SimpleDraweeView) findViewById(R.id.iv_checkpoint_cover));
    }

    public void setData(CheckpointDetailBean data) {
        if (data == null) {
            return;
        }
        // An empty no keeps the current name. "0" shows the test label, and any other value, such
        // as "3", is formatted into checkpoint_level_no and colored #7d49c5.
        if (!TextUtils.isEmpty(data.getNo())) {
            //"0"传过来为试题
            if ("0".equals(data.getNo())) {
                nameView.setText(context.getString(R.string.checkpoint_level_test));
            } else {
                nameView.setText(StringFromatUtil.formatNumberColor(String.format(context.getString(R.string.checkpoint_level_no), data.getNo()), "#7d49c5"));
            }
        }
        // Empty fields are skipped, so the text or image from an earlier bean stays.
        if (!TextUtils.isEmpty(data.getInfo())) {
            infoView.setText(data.getInfo());
        }
        if (!TextUtils.isEmpty(data.getCover())) {
            // A new controller is built for each cover URI; autoplay starts animated images
            // without further calls.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(data.getCover())).setAutoPlayAnimations(true).build();
            coverView.setController(controller);
        }
    }
}
