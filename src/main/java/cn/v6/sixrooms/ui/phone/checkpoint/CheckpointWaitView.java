/*
 * Shows a waiting panel with a bonus line, a countdown, the card count and a warning built from
 * card_usemax. setData fills the texts and starts a WaitCountDownTimer from the sec field,
 * replacing any timer already running. stopTimer cancels the current timer. The get-card button
 * passes cards_h5url to a receive listener, and the refresh button calls a refresh listener with
 * no argument.
 */
package cn.v6.sixrooms.ui.phone.checkpoint;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.CheckpointDetailBean;
import cn.v6.sixrooms.utils.DateUtil;
import cn.v6.sixrooms.utils.StringFromatUtil;

public class CheckpointWaitView extends FrameLayout implements View.OnClickListener {
    /**
     * context and timerView are package-private, so classes in this package, such as
     * WaitCountDownTimer (which is given this view), can reach them.
     */
    Context context;
    private TextView bonusView;
    TextView timerView;
    private TextView cardNumberView;
    private ImageButton getCardButton;
    private ImageButton refreshButton;
    private TextView warnView;
    private CheckpointDetailBean detail;
    private OnClickCheckpointReceiveCardListener receiveListener;
    private OnClickCheckpointRefreshCardListener refreshListener;
    /**
     * At most one countdown exists, because startTimer cancels the old one before creating
     * another.
     */
    private CountDownTimer timer;

    public CheckpointWaitView(Context context) {
        this(context, null);
    }

    public CheckpointWaitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckpointWaitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_checkpoint_wait, this, true);
        bonusView = findViewById(R.id.tv_bonus);
        timerView = findViewById(R.id.tv_timer);
        getCardButton = findViewById(R.id.ibtn_get_card);
        getCardButton.setOnClickListener(this);
        cardNumberView = findViewById(R.id.tv_card_number);
        refreshButton = findViewById(R.id.ibtn_refresh_card);
        refreshButton.setOnClickListener(this);
        warnView = findViewById(R.id.tv_warn_tips);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Needs a receive listener, a bean from setData and a non-empty cards_h5url; otherwise
            // the click is dropped.
            case R.id.ibtn_get_card:
                if (receiveListener == null) {
                    return;
                }
                if (detail == null) {
                    return;
                }
                if (!TextUtils.isEmpty(detail.getCards_h5url())) {
                    receiveListener.onClickReceiveCard(detail.getCards_h5url());
                }
                break;
            // Refresh needs only a listener and passes no data.
            case R.id.ibtn_refresh_card:
                if (refreshListener == null) {
                    return;
                }
                refreshListener.onClickRefreshCard();
                break;
        }
    }

    public void setOnClickCheckpointReceiveCardListener(OnClickCheckpointReceiveCardListener receiveListener) {
        this.receiveListener = receiveListener;
    }

    public void setOnClickCheckpointRefreshCardListener(OnClickCheckpointRefreshCardListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setData(CheckpointDetailBean data) {
        if (data == null) {
            return;
        }
        this.detail = data;
        if (!TextUtils.isEmpty(data.getCoin())) {
            bonusView.setText(StringFromatUtil.formatNumberColor(String.format(context.getString(R.string.checkpoint_bonus_tips), data.getCoin()), "#ff3333"));
        }
        // sec is in whole seconds. For example, "90" gives 90000 ms to DateUtil and starts a
        // 90-second countdown. A value that is not a number makes Integer.valueOf throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(data.getSec())) {
            int totalTime = Integer.valueOf(data.getSec());
            timerView.setText(DateUtil.getMinuteFromMillisecond(totalTime * 1000));
            startTimer(totalTime);
        }
        setCardNumber(data.getCard_total());
        // An empty card_usemax keeps the current warning.
        if (!TextUtils.isEmpty(data.getCard_usemax())) {
            warnView.setText(String.format(context.getString(R.string.checkpoint_warn_tips), data.getCard_usemax()));
        }
    }

    /**
     * Negative values are ignored, but 0 still starts a timer. The int product totalTime * 1000
     * overflows when totalTime is above 2147483.
     */
    public void startTimer(int totalTime) {
        if (totalTime < 0) {
            return;
        }
        if (timer != null) {
            stopTimer();
        }
        timer = new WaitCountDownTimer(this, totalTime * 1000);
        timer.start();
    }

    /**
     * Does nothing when there is no timer. Setting the field to null afterwards means a second
     * stopTimer, or the next startTimer, finds no timer to cancel.
     */
    public void stopTimer() {
        if (timer == null) {
            return;
        }
        timer.cancel();
        timer = null;
    }

    /**
     * A null or empty count shows "0".
     */
    public void setCardNumber(String cardNumber) {
        if (!TextUtils.isEmpty(cardNumber)) {
            cardNumberView.setText(StringFromatUtil.formatNumberColor(String.format(context.getString(R.string.checkpoint_card_number), cardNumber), "#7d49c5"));
        } else {
            cardNumberView.setText(StringFromatUtil.formatNumberColor(String.format(getResources().getString(R.string.checkpoint_card_number), "0"), "#7d49c5"));
        }
    }

    /**
     * Callback for the refresh button; onClick calls it only when one is set.
     */
    public interface OnClickCheckpointRefreshCardListener {
        void onClickRefreshCard();
    }
}
