/*
 * Shows the prize panel. The judge field picks the success or the failure widgets, and the
 * matching headline shows either the average coin amount or the user's own coin amount. A card
 * count is shown below the headline. A click on iv_h5 passes the bean's cards_h5url to an
 * OnClickCheckpointReceiveCardListener, so a click does nothing until both setData and a listener
 * have been supplied.
 */
package cn.v6.sixrooms.ui.phone.checkpoint;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.CheckpointDetailBean;
import cn.v6.sixrooms.utils.StringFromatUtil;

public class CheckpointPrizeView extends FrameLayout implements View.OnClickListener {
    private Context context;
    private View successIcon;
    private TextView successTopView;
    private View failView;
    private TextView failTopView;
    private TextView cardNumView;
    private View h5View;
    private OnClickCheckpointReceiveCardListener receiveListener;
    /**
     * Last bean given to setData, read by onClick.
     */
    private CheckpointDetailBean detail;

    public CheckpointPrizeView(Context context) {
        this(context, null);
    }

    public CheckpointPrizeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckpointPrizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_check_point_prize, this, true);
        successIcon = findViewById(R.id.iv_success);
        successTopView = ((TextView) findViewById(R.id.tv_success_top));
        failView = findViewById(R.id.tv_fail);
        failTopView = ((TextView) findViewById(R.id.tv_fail_top));
        h5View = findViewById(R.id.iv_h5);
        h5View.setOnClickListener(this);
        cardNumView = ((TextView) findViewById(R.id.tv_card_num));
    }

    public void setData(CheckpointDetailBean data) {
        if (data == null) {
            return;
        }
        this.detail = data;
        // Only judge "1" selects success. For example, judge "1" puts coin_avg into
        // checkpoint_avg_tips on successTopView. Any other value, null included, puts coin into
        // checkpoint_bonus_tips on failTopView.
        boolean allSuccess = "1".equals(data.getJudge());
        String coin = allSuccess ? data.getCoin_avg() : data.getCoin();


        TextView topView = allSuccess ? successTopView : failTopView;
        // Only the chosen headline gets new text; setTopView then hides the other one.
        topView.setText(StringFromatUtil.formatNumberColor(String.format(allSuccess ? context.getString(R.string.checkpoint_avg_tips) : context.getString(R.string.checkpoint_bonus_tips), coin), "#ff3333"));

        setTopView(allSuccess);
        setCardNumber(data.getCard_total());
    }

    /**
     * A null or empty count is shown as "0", so the line never stays blank.
     */
    public void setCardNumber(String cardNumber) {
        if (!TextUtils.isEmpty(cardNumber)) {
            cardNumView.setText(StringFromatUtil.formatNumberColor(String.format(getResources().getString(R.string.checkpoint_card_number), cardNumber), "#7d49c5"));
        } else {
            cardNumView.setText(StringFromatUtil.formatNumberColor(String.format(getResources().getString(R.string.checkpoint_card_number), "0"), "#7d49c5"));
        }
    }

    /**
     * After each call exactly one pair is visible: the success icon and headline, or the fail view
     * and headline.
     */
    private void setTopView(boolean allSuccess) {
        if (allSuccess) {
            successIcon.setVisibility(VISIBLE);
            successTopView.setVisibility(VISIBLE);
            failView.setVisibility(GONE);
            failTopView.setVisibility(GONE);
        } else {
            successIcon.setVisibility(GONE);
            successTopView.setVisibility(GONE);
            failView.setVisibility(VISIBLE);
            failTopView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (receiveListener == null) {
            return;
        }
        // Only iv_h5 has this view as its click listener; an empty URL is ignored.
        if (v.getId() == R.id.iv_h5) {
            if (detail == null) {
                return;
            }
            if (!TextUtils.isEmpty(detail.getCards_h5url())) {
                receiveListener.onClickReceiveCard(detail.getCards_h5url());
            }
        }
    }

    public void setOnClickCheckpointReceiveCardListener(OnClickCheckpointReceiveCardListener receiveListener) {
        this.receiveListener = receiveListener;
    }
}
