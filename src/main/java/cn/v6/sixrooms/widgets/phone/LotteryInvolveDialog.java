/*
 * Lists the lottery games running in the room and stops the adapter's timers whenever the dialog
 * closes. The constructor only binds the views. The LotteryGameTypeAdapter, which receives the
 * games, the requirement types and the business object, is created in onCreate, so
 * notifyLotteryList and cancelAllTimers do nothing until the dialog has been shown once.
 */
package cn.v6.sixrooms.widgets.phone;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.LotteryGameTypeAdapter;
import cn.v6.sixrooms.bean.LotteryGameBean;
import cn.v6.sixrooms.bean.LotteryGameInfoBean.InfoType;
import cn.v6.sixrooms.interfaces.RoomActivityBusinessable;
import cn.v6.sixrooms.ui.phone.BaseRoomActivity;
import cn.v6.sixrooms.v6library.utils.AutoDismissDialog;

import java.util.List;

public class LotteryInvolveDialog extends AutoDismissDialog implements OnClickListener {

    private BaseRoomActivity activity;
    private List<LotteryGameBean> games;
    private List<InfoType> types;
    private RoomActivityBusinessable businessable;
    private ImageView closeButton;
    private ListView listView;
    private LotteryGameTypeAdapter adapter;

    public LotteryInvolveDialog(BaseRoomActivity activity, List<LotteryGameBean> games, List<InfoType> types,
            RoomActivityBusinessable businessable) {
        super(activity, R.style.CommonEvent_NoTitle);
        this.activity = activity;
        this.games = games;
        this.types = types;
        this.businessable = businessable;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_lottery_involve);
        closeButton = findViewById(R.id.close);
        listView = findViewById(R.id.lv_game);
        closeButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created only when there is no saved state. With saved state the list is
        // left without an adapter.
        if (savedInstanceState == null) {
            adapter = new LotteryGameTypeAdapter(activity, games, types, businessable);
            listView.setAdapter(adapter);
        }
    }

    /**
     * Redraws the rows from the games list the adapter was given, so changes the caller made to
     * that list become visible.
     */
    public void notifyLotteryList() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Timers stop on every dismiss, including the close button and a touch outside.
        cancelAllTimers();
    }

    public void cancelAllTimers() {
        if (adapter != null)
            adapter.cancelAllTimers();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
        }
    }
}
