/*
 * Shows a panel with an answer icon, a line built from the right field and the card count, all
 * taken from a CheckpointDetailBean.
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

public class CheckpointSuccessView extends FrameLayout {
    private TextView answerView;
    private TextView descView;
    private TextView cardNumView;

    public CheckpointSuccessView(Context context) {
        this(context, null);
    }

    public CheckpointSuccessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckpointSuccessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_check_point_success, this, true);
        answerView = ((TextView) findViewById(R.id.tv_answer));
        descView = ((TextView) findViewById(R.id.tv_desc));
        cardNumView = ((TextView) findViewById(R.id.tv_card_num));
    }

    /**
     * A null bean is ignored, and an empty answer or right field keeps the previous icon or text.
     */
    public void setData(CheckpointDetailBean data) {
        if (data == null) {
            return;
        }
        if (!TextUtils.isEmpty(data.getAnswer())) {
            // getAnswerDrawableId maps the letter without regard to case, and the drawable goes
            // into the top slot of answerView.
            answerView.setCompoundDrawablesWithIntrinsicBounds(0, CheckpointManager.getAnswerDrawableId(data.getAnswer()), 0, 0);
        }
        if (!TextUtils.isEmpty(data.getRight())) {
            descView.setText(StringFromatUtil.formatNumberColor(String.format(getResources().getString(R.string.checkpoint_question_success), data.getRight()), "#7d49c5"));
        }
        setCardNumber(data.getCard_total());
    }

    /**
     * A null or empty count falls back to "0"; for example, null shows checkpoint_card_number
     * filled with 0.
     */
    public void setCardNumber(String cardNumber) {
        if (!TextUtils.isEmpty(cardNumber)) {
            cardNumView.setText(StringFromatUtil.formatNumberColor(String.format(getResources().getString(R.string.checkpoint_card_number), cardNumber), "#7d49c5"));
        } else {
            cardNumView.setText(StringFromatUtil.formatNumberColor(String.format(getResources().getString(R.string.checkpoint_card_number), "0"), "#7d49c5"));
        }
    }
}
