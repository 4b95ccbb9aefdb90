/*
 * Four seat text views, numbered 1 to 4 through their tags. updateSofa fills them from a map whose
 * keys are the seat numbers as strings. A tap passes the tapped seat's number to the registered
 * listener.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.SofaBean;

/**
 * The room's four sofa seats: each shows who sits on it; a tap asks to take the seat.
 */
public class CustomSofaView extends LinearLayout implements View.OnClickListener {

    public static final int SEAT_COUNT = 4;
    /**
     * Order matters: index i holds seat i + 1, both for the tag and for the map key.
     */
    private static final int[] SEAT_IDS = {R.id.tv_sofa_1, R.id.tv_sofa_2, R.id.tv_sofa_3, R.id.tv_sofa_4};

    /** A seat (1 to 4) was tapped. */
    public interface OnSeatClickListener {
        void onSeatClick(int position);
    }

    private final TextView[] seats = new TextView[SEAT_COUNT];
    private OnSeatClickListener onSeatClickListener;

    public CustomSofaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_custom_sofa, this, true);
        for (int i = 0; i < SEAT_COUNT; i++) {
            seats[i] = findViewById(SEAT_IDS[i]);
            // The tag is the boxed seat number that onClick casts back to Integer.
            seats[i].setTag(i + 1);
            seats[i].setOnClickListener(this);
        }
    }

    public void setOnSeatClickListener(OnSeatClickListener listener) {
        this.onSeatClickListener = listener;
    }

    /**
     * Does the same as updateSofa; there is no separate first-time step.
     */
    public void initSofa(Map<String, SofaBean> sofas) {
        updateSofa(sofas);
    }

    /** Shows each seat's user (its name), or the empty seat. */
    public void updateSofa(Map<String, SofaBean> sofas) {
        for (int i = 0; i < SEAT_COUNT; i++) {
            // Keys run from "1" to "4". A null map or a missing key shows the seat as empty.
            SofaBean sofa = sofas == null ? null : sofas.get(String.valueOf(i + 1));
            // The name is the second entry of the seat array. A null array or one with fewer than
            // two entries counts as empty, and so does an empty name.
            String name = sofa == null || sofa.getSeats() == null || sofa.getSeats().length < 2 ? null : sofa.getSeats()[1];
            seats[i].setText(TextUtils.isEmpty(name) ? getContext().getString(R.string.room_sofa_empty) : name);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps made before a listener is set are ignored.
        if (onSeatClickListener != null) {
            onSeatClickListener.onSeatClick((Integer) v.getTag());
        }
    }
}
