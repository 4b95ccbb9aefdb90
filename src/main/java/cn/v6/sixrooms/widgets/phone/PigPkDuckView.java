/*
 * Shows one round of the pig-vs-duck game: both players' aliases, the finger each showed, the
 * winner or a draw, and a seconds countdown. Each fillData call rewrites the state text and
 * restarts a three-minute CountDownTimer. When that timer finishes without being restarted or
 * stopped, the listener's onGameOver is called. The owner calls stopTimer or onActivityDestrory
 * when the view goes away so the timer stops.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.CallUserListBean;
import cn.v6.sixrooms.bean.PigPkDuckBean;
import cn.v6.sixrooms.interfaces.RoomActivityBusinessable;

/**
 * The pig-vs-duck game running in the room (typeID 1514): who plays whom, the fingers shown and
 * the winner, and the time left; the game is over when the time runs out.
 */
public class PigPkDuckView extends FrameLayout {

    /** The game ended. */
    public interface PigPkDuckViewListener {
        void onGameOver();
    }

    /**
     * Three minutes in milliseconds: 3 × 60 × 1000 = 180000.
     */
    private static final long ROUND_MILLIS = 3 * 60 * 1000L;

    private final PigPkDuckViewListener listener;
    private final TextView stateView;
    private final TextView timeView;
    private CountDownTimer timer;

    public PigPkDuckView(Context context, RoomActivityBusinessable business, PigPkDuckBean bean,
                         PigPkDuckViewListener listener, List<CallUserListBean> callUsers, int identity) {
        super(context);
        this.listener = listener;
        LayoutInflater.from(context).inflate(R.layout.view_pig_pk_duck, this, true);
        stateView = findViewById(R.id.tv_pig_pk_duck_state);
        timeView = findViewById(R.id.tv_pig_pk_duck_time);
        fillData(bean);
    }

    /** A new round: its time starts again. */
    public void fillData(PigPkDuckBean bean) {
        // The bean's finger values index this array directly, so they must lie within its bounds.
        String[] fingers = getResources().getStringArray(R.array.pig_pk_duck_fingers);
        // An empty winner means a draw. Otherwise the winner is named by alias when it equals the
        // bean's uid, and by talias in every other case.
        String result = TextUtils.isEmpty(bean.getWinner()) ? getContext().getString(R.string.pig_pk_duck_draw)
                : getContext().getString(R.string.pig_pk_duck_winner,
                bean.getWinner().equals(bean.getUid()) ? bean.getAlias() : bean.getTalias());
        stateView.setText(getContext().getString(R.string.pig_pk_duck_state, bean.getAlias(), fingers[bean.getFinger()],
                bean.getTalias(), fingers[bean.getTfinger()], result));
        // The previous round's timer is cancelled before a new one starts, so only one timer runs
        // at a time.
        stopTimer();
        timer = new CountDownTimer(ROUND_MILLIS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds, rounded down: 179500 ms left shows 179.
                timeView.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Fires once, 180 s after fillData, unless stopTimer or a later fillData cancelled
                // this timer.
                listener.onGameOver();
            }
        };
        timer.start();
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            // Nulled so a second call does nothing.
            timer = null;
        }
    }

    public void onActivityDestrory() {
        stopTimer();
    }
}
