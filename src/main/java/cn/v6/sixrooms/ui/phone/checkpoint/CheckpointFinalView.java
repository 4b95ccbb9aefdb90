/*
 * Result panel shown at the end of a round. setData shows the answer icon, a pass or fail text,
 * how many passed, and the shared coin prize. Each part updates only when its field is non-empty,
 * so a missing field keeps what was shown before.
 */
package cn.v6.sixrooms.ui.phone.checkpoint;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.CheckpointDetailBean;
import cn.v6.sixrooms.utils.StringFromatUtil;

/**
 * 过关结果面板
 */
public class CheckpointFinalView extends FrameLayout {

    private Context context;
    private TextView answerView;
    private TextView descView;
    private TextView prizeView;

    public CheckpointFinalView(Context context) {
        this(context, null);
    }

    public CheckpointFinalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckpointFinalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_check_point_final, this, true);

        answerView = findViewById(R.id.tv_answer);
        descView = findViewById(R.id.tv_desc);
        prizeView = findViewById(R.id.tv_prize);

    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }

    /**
     * 设置数据
     *
     * @param detail
     */
    public void setData(CheckpointDetailBean detail) {


        if (detail == null) {
            return;
        }

        if (!TextUtils.isEmpty(detail.getAnswer())) {
            // CheckpointManager maps the answer value to a drawable, which is placed above the
            // text.
            int resid = CheckpointManager.getAnswerDrawableId(detail.getAnswer());
            answerView.setCompoundDrawablesWithIntrinsicBounds(0, resid, 0, 0);
        }

        if (!TextUtils.isEmpty(detail.getJudge())) {
            // Judge "1" shows the success string, and any other non-empty value shows the fail
            // string.
            int resid = "1".equals(detail.getJudge()) ? R.string.check_point_success : R.string.check_point_fail;
            answerView.setText(getResources().getString(resid));
        }

        if (!TextUtils.isEmpty(detail.getRight())) {
            String right = detail.getRight() + "人闯关成功";
            // Shows text such as "120人闯关成功", highlighted with the purple color string.
            descView.setText(StringFromatUtil.formatNumberColor(right, "#7d49c5"));
        }

        if (!TextUtils.isEmpty(detail.getCoin())) {
            // With coin "1000" the text is "平分 1000 花币大奖", highlighted with the red color string.
            String hundun = "平分 " + detail.getCoin() + " 花币大奖";
            prizeView.setText(StringFromatUtil.formatNumberColor(hundun, "#ff3333"));
        }

    }
}
