/*
 * Shows a centered 320 by 311 dp dialog that displays the current gift-counter settings and lets
 * the user switch the counter off. setGiftCounterInfo fills the gift title, price and count texts
 * from a GiftCounterBean, and onClick hands the close action to the GiftCounterBusinessManager
 * passed in at construction before dismissing.
 */
package cn.v6.sixrooms.widgets.phone.dance;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.GiftCounterBean;
import cn.v6.sixrooms.utils.phone.GiftCounterBusinessManager;
import cn.v6.sixrooms.v6library.bean.Gift;
import cn.v6.sixrooms.v6library.utils.AutoDismissDialog;
import cn.v6.sixrooms.v6library.utils.DensityUtil;
import cn.v6.sixrooms.v6library.utils.FastDoubleClickUtil;

public class CloseGiftCounterDialog extends AutoDismissDialog implements View.OnClickListener{

    private final Context context;
    private Button closeButton;
    private GiftCounterBusinessManager businessManager;
    private TextView giftSelectorText;
    private TextView giftNumberText;

    public CloseGiftCounterDialog(Context context, GiftCounterBusinessManager businessManager) {
        super(context,R.style.Transparent_OutClose_NoTitle);
        this.context = context;
        this.businessManager = businessManager;
        setContentView(R.layout.dialog_close_gift_counter);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = DensityUtil.dip2px(320f);
        params.height = DensityUtil.dip2px(311f);
        window.setAttributes(params);
        // The close icon shares this click listener, and onClick dismisses for it without touching
        // the counter.
        findViewById(R.id.iv_close_dialog).setOnClickListener(this);
        giftSelectorText = findViewById(R.id.tv_gift_selector);
        giftNumberText = findViewById(R.id.tv_gift_number);
        // 关闭礼物计数器
        closeButton = findViewById(R.id.btn_close_gift_counter);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks arriving too quickly after a previous one are ignored entirely, so the dialog
        // also stays open.
        if (FastDoubleClickUtil.isFastDoubleClick()){
            return;
        }
        if (view.getId() == R.id.btn_close_gift_counter) {
            if (businessManager != null) {
                businessManager.closeGiftCounterSwitch();
            }
        }
        if (isShowing()) {
            dismiss();
        }

    }

    public void setGiftCounterInfo(GiftCounterBean giftCounterBean) {
        if (giftCounterBean == null){
            return;
        }
        // If the bean is null or its prop id matches no known gift, the method returns and both
        // texts keep their previous content.
        Gift gift = GiftCounterBusinessManager.getGiftByGiftId(giftCounterBean.getPropId());
        if (gift == null) {
            return;
        }
        // The selector text is set only when both title and price are non-empty; otherwise the
        // layout's existing text stays.
        if (!TextUtils.isEmpty(gift.getTitle()) && !TextUtils.isEmpty(gift.getPrice())){
            giftSelectorText.setText(String.format(context.getString(R.string.dialog_gift_selector), gift.getTitle(), gift.getPrice()));
        }
        Integer numMax = GiftCounterBusinessManager.parserStringToInt(giftCounterBean.getNumMax());
        Integer curNum = GiftCounterBusinessManager.parserStringToInt(giftCounterBean.getCurNum());

        // A missing maximum is shown as an empty string rather than failing the format, leaving
        // the max slot blank.
        String maxNumber = numMax == null ? "" : String.valueOf(numMax);
        String curNumber = String.valueOf(curNum);
        giftNumberText.setText(String.format(context.getString(R.string.dialog_gift_selector_number), curNumber, maxNumber));
    }




}
