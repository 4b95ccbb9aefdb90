/*
 * Shows the panel for a revive result: an answer icon, a line built from the right field, a
 * colored status flag, a tips line and the card count. The flag comes from card_used alone. The
 * tips text comes from card_used, card_use, card_usenum, card_usemax and card_total, checked in
 * the order set out in setData.
 */
package cn.v6.sixrooms.ui.phone.checkpoint;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.CheckpointDetailBean;
import cn.v6.sixrooms.utils.StringFromatUtil;

public class CheckpointReviveView extends FrameLayout {
    private TextView answerView;
    private TextView descView;
    private TextView flagView;
    private TextView tipsView;
    private TextView cardNumView;
    private Context context;

    public CheckpointReviveView(Context context) {
        this(context, null);
    }

    public CheckpointReviveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckpointReviveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_check_point_revive, this, true);
        answerView = ((TextView) findViewById(R.id.tv_answer));
        descView = ((TextView) findViewById(R.id.tv_desc));
        flagView = ((TextView) findViewById(R.id.tv_revive_flag));
        tipsView = ((TextView) findViewById(R.id.tv_revive_tips));
        cardNumView = ((TextView) findViewById(R.id.tv_card_num));
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Only passes the listener to FrameLayout; click handling is unchanged.
        super.setOnClickListener(l);
    }

    public void setData(CheckpointDetailBean data) {
        if (data == null) {
            return;
        }
        if (!TextUtils.isEmpty(data.getAnswer())) {
            // The icon is set as the top compound drawable of answerView.
            answerView.setCompoundDrawablesWithIntrinsicBounds(0, CheckpointManager.getAnswerDrawableId(data.getAnswer()), 0, 0);
        }
        if (!TextUtils.isEmpty(data.getRight())) {
            descView.setText(StringFromatUtil.formatNumberColor(String.format(getResources().getString(R.string.checkpoint_question_success), data.getRight()), "#7d49c5"));
        }
        //是否存活，1是，0否
        int flagColorId = "1".equals(data.getCard_used()) ? R.color.color_33d359 : R.color.color_ff3333;
        // card_used "1" gives color_33d359 with checkpoint_revive_success. Any other value, null
        // included, gives color_ff3333 with checkpoint_revive_fail.
        int flagStirngId = "1".equals(data.getCard_used()) ? R.string.checkpoint_revive_success : R.string.checkpoint_revive_fail;
        flagView.setTextColor(ContextCompat.getColor(context, flagColorId));
        flagView.setText(getResources().getString(flagStirngId));

        //是否复活过，1是，0否
        //判断原则：高亮显示复活次数，比如：累计复活2次（上限2次）
        //还没复活过，但是不能复活了，比如“暂无卡片，无法复活”
        //1：还能复活，忠粉卡可复活次数2次/次数过期/周期过期
        String tipsString = "";
        // tipsString starts empty, so a case with no match clears the tips view. For example,
        // card_used "1" with usenum "1" and usemax "2" formats checkpoint_revive_card_count with 1
        // and 2.
        if ("1".equals(data.getCard_used())) {
            if (!TextUtils.isEmpty(data.getCard_usenum()) && !TextUtils.isEmpty(data.getCard_usemax())) {
                tipsString = String.format(getResources().getString(R.string.checkpoint_revive_card_count), data.getCard_usenum(), data.getCard_usemax());
            }
        } else {
            //2：还不能复活，本周期没忠粉卡/次数过期/周期过期，归纳为无卡可复活
            if ("0".equals(data.getCard_use())) {
                // card_use "0" comes before every count check.
                tipsString = getResources().getString(R.string.checkpoint_revive_card_disable);
            } else {
                //3：还不能复活，上限次数用完，归纳为复活次数已用完
                if (!TextUtils.isEmpty(data.getCard_usenum()) && !TextUtils.isEmpty(data.getCard_usemax()) && TextUtils.equals(data.getCard_usenum(), data.getCard_usemax())) {
                    // Reached when card_used is not "1" and card_use is not "0". For example,
                    // usenum "2" with usemax "2" gives the finish string. usenum "1" with usemax
                    // "2" and card_total "0" gives the empty-card string. With card_total "3" the
                    // tips stay blank. The counts are compared as text, so "2" and "02" do not
                    // match.
                    tipsString = getResources().getString(R.string.checkpoint_revive_card_finish);
                } else if ("0".equals(data.getCard_total())) {
                    //4：还不能复活，有忠粉卡但车票为0，无法复活
                    tipsString = getResources().getString(R.string.checkpoint_revive_card_empty);
                }
            }
        }
        // This runs on every path past the null check, so tips left over from an earlier bean are
        // replaced.
        tipsView.setText(tipsString);
        setCardNumber(data.getCard_total());
    }

    /**
     * A null or empty count falls back to "0".
     */
    public void setCardNumber(String cardNumber) {
        if (!TextUtils.isEmpty(cardNumber)) {
            cardNumView.setText(StringFromatUtil.formatNumberColor(String.format(getResources().getString(R.string.checkpoint_card_number), cardNumber), "#7d49c5"));
        } else {
            cardNumView.setText(StringFromatUtil.formatNumberColor(String.format(getResources().getString(R.string.checkpoint_card_number), "0"), "#7d49c5"));
        }
    }
}
