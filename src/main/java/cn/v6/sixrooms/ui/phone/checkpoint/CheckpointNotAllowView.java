/*
 * Fills an inflated panel from a CheckpointDetailBean: an answer image, a line built from the
 * right field and a card count.
 */
package cn.v6.sixrooms.ui.phone.checkpoint;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.CheckpointDetailBean;
import cn.v6.sixrooms.utils.StringFromatUtil;

public class CheckpointNotAllowView extends FrameLayout {
    private ImageView answerView;
    private TextView descView;
    private TextView cardNumView;

    public CheckpointNotAllowView(Context context) {
        this(context, null);
    }

    public CheckpointNotAllowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckpointNotAllowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the layout's views become children of this FrameLayout and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_check_point_not_allow, this, true);
        answerView = ((ImageView) findViewById(R.id.iv_answer));
        descView = ((TextView) findViewById(R.id.tv_desc));
        cardNumView = ((TextView) findViewById(R.id.tv_card_num));
    }

    /**
     * A null bean is ignored, and empty fields keep the earlier content. Here an empty card total
     * leaves the card line unchanged, whereas the other panels show 0.
     */
    public void setData(CheckpointDetailBean data) {
        if (data == null) {
            return;
        }
        if (!TextUtils.isEmpty(data.getAnswer())) {
            answerView.setImageResource(CheckpointManager.getAnswerDrawableId(data.getAnswer()));
        }
        if (!TextUtils.isEmpty(data.getRight())) {
            // The right value fills the checkpoint_question_success format slot, and the result is
            // passed to formatNumberColor with #7d49c5.
            descView.setText(StringFromatUtil.formatNumberColor(String.format(getResources().getString(R.string.checkpoint_question_success), data.getRight()), "#7d49c5"));
        }
        setCardNumber(data.getCard_total());
    }

    public void setCardNumber(String cardNumber) {
        if (!TextUtils.isEmpty(cardNumber)) {
            cardNumView.setText(StringFromatUtil.formatNumberColor(String.format(getResources().getString(R.string.checkpoint_card_number), cardNumber), "#7d49c5"));
        }
    }
}
