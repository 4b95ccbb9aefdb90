/*
 * Shows lottery prizes one after another. addPrize queues them. show takes the head of the queue,
 * writes its gift title into the description and schedules a close. dismiss, whether triggered by
 * the timer, the close button or a touch outside, clears the pending close and shows the next
 * queued prize until none remain.
 */
package cn.v6.sixrooms.widgets.phone;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.LotteryGameBean.Prize;
import cn.v6.sixrooms.engine.ReadGiftEngine;
import cn.v6.sixrooms.ui.phone.BaseRoomActivity;
import cn.v6.sixrooms.v6library.bean.Gift;

import java.util.ArrayList;
import java.util.List;

public class LotteryWinDialog extends Dialog implements OnClickListener {

    private BaseRoomActivity activity;
    private ImageView closeButton;
    private TextView descText;
    private List<Prize> prizes = new ArrayList<Prize>();
    private ReadGiftEngine giftEngine;

    /**
     * Message code 100 is posted by show and removed by dismiss, and handling it closes the
     * dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    LotteryWinDialog.this.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    public LotteryWinDialog(BaseRoomActivity activity) {
        super(activity, R.style.CommonEvent_NoTitle);
        this.activity = activity;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_lottery_win);
        closeButton = findViewById(R.id.close);
        descText = findViewById(R.id.gift_desc);
        closeButton.setOnClickListener(this);
    }

    public void addPrize(Prize prize) {
        prizes.add(prize);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        // show needs at least one queued prize, because the head is read without a check.
        Prize prize = prizes.get(0);
        if (giftEngine == null)
            giftEngine = new ReadGiftEngine();
        Gift giftBean = giftEngine.getGiftBeanById(prize.getItemId());
        // When the gift is unknown or has no title, the description keeps its previous text.
        if (giftBean != null) {
            if (giftBean.getTitle() != null) {
                descText.setText(giftBean.getTitle() + "1个");
            }
        }
        // Removing the prize before showing lets dismiss decide from the remaining size whether
        // another prize follows.
        prizes.remove(0);
        // dismiss automatically after five seconds
        handler.sendEmptyMessageDelayed(100, 5000);
        super.show();
    }

    @Override
    public void dismiss() {
        // Clearing the pending message first stops an earlier timer from closing the next prize
        // early.
        handler.removeMessages(100);
        super.dismiss();
        if (prizes.size() > 0)
            show();
    }
}
