/*
 * Shows a centered dialog where the user picks a gift from a dropdown list and enters a quantity,
 * then asks the GiftCounterBusinessManager to open the gift counter with that gift id and number.
 * setGiftList fills the giftIds list from the room's dance prop-id config, the RecyclerView
 * adapter is built on that same list, and selectedPosition links the dropdown choice, the selector
 * label and the id sent on confirm. show resets the quantity field and relabels the selector each
 * time the dialog appears.
 */
package cn.v6.sixrooms.widgets.phone.dance;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.GiftSelectorAdapter;
import cn.v6.sixrooms.interfaces.RoomActivityBusinessable;
import cn.v6.sixrooms.utils.phone.GiftCounterBusinessManager;
import cn.v6.sixrooms.v6library.bean.Gift;
import cn.v6.sixrooms.v6library.utils.AutoDismissDialog;
import cn.v6.sixrooms.v6library.utils.DensityUtil;
import cn.v6.sixrooms.v6library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class OpenGiftCounterDialog extends AutoDismissDialog implements View.OnClickListener, GiftSelectorAdapter.OnItemClickListener {

    private Context context;
    private Button openButton;
    private EditText numberEdit;
    private GiftCounterBusinessManager businessManager;
    private TextView giftSelectorText;
    /**
     * Gift ids in display order; this same list instance is handed to the adapter, so it is
     * refilled in place rather than replaced.
     */
    private List<String> giftIds;
    private RecyclerView giftRecyclerView;
    private GiftSelectorAdapter adapter;
    /**
     * Index into giftIds of the chosen gift; reset to 0 whenever setGiftList loads a non-empty
     * list.
     */
    private int selectedPosition = 0;

    public OpenGiftCounterDialog(Context context, GiftCounterBusinessManager businessManager) {
        super(context,R.style.Transparent_OutClose_NoTitle);
        this.context = context;
        this.businessManager = businessManager;
        setContentView(R.layout.dialog_open_gift_counter);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = DensityUtil.dip2px(320f);
        params.height = DensityUtil.dip2px(311f);
        window.setAttributes(params);
        // 关闭
        findViewById(R.id.iv_close_dialog).setOnClickListener(this);
        // 礼物选择
        giftSelectorText = findViewById(R.id.tv_gift_selector);
        giftSelectorText.setOnClickListener(this);
        // 礼物数量输入框
        numberEdit = findViewById(R.id.et_gift_number);
        // 开启礼物计数器
        openButton = findViewById(R.id.btn_open_gift_counter);
        openButton.setOnClickListener(this);
        //礼物下拉列表
        giftRecyclerView = findViewById(R.id.recycler_view_gift);
        //这里需要设置布局管理器,不然没内容
        giftRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        giftRecyclerView.setVisibility(View.GONE);

        giftIds = new ArrayList<>();
        // The list starts empty and stays hidden until the selector text is tapped.
        adapter = new GiftSelectorAdapter(context, giftIds);
        giftRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }


    public void setGiftList(RoomActivityBusinessable businessable) {
        // Clearing first means a null businessable or missing config leaves the list empty, and
        // the open button then sends nothing.
        giftIds.clear();
        if (businessable != null && businessable.getWrapRoomInfo() != null
                && businessable.getWrapRoomInfo().getDanceRoomPropIdConfig() != null
                && !businessable.getWrapRoomInfo().getDanceRoomPropIdConfig().isEmpty()) {
            giftIds.addAll(businessable.getWrapRoomInfo().getDanceRoomPropIdConfig());
        }
        if (!giftIds.isEmpty()) {
            selectedPosition = 0;
            updateSelectedGift(0);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_gift_selector) {
            if (giftRecyclerView.getVisibility() != View.VISIBLE) {
                // The adapter is told the current choice before the list is revealed so the
                // highlighted row matches the label; tapping again while it is open does nothing,
                // and the early return keeps the dialog showing.
                adapter.setSelectPosition(selectedPosition);
                giftRecyclerView.setVisibility(View.VISIBLE);
            }
            return;
        } else if (id == R.id.btn_open_gift_counter) {
            // Surrounding spaces are trimmed, so "  5 " is sent as "5"; an empty entry only shows
            // a toast, and the dialog still falls through to dismiss.
            String number = numberEdit.getText().toString().trim();
            if (TextUtils.isEmpty(number)) {
                ToastUtils.showToast("请输入礼物数量");
            } else {
                if (!giftIds.isEmpty()) {
                    String giftId = giftIds.get(selectedPosition);
                    if (businessManager != null) {
                        businessManager.openGiftCounterSwitch(giftId, number);
                    }
                }
            }
        }
        if (isShowing()) {
            dismiss();
        }

    }

    @Override
    public void show() {
        super.show();
        if (numberEdit != null) {
            // The quantity is cleared on every show, while the chosen gift survives between shows.
            numberEdit.setText("");
        }
        updateSelectedGift(this.selectedPosition);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Picking a row updates both the stored index and the label, then collapses the dropdown.
        this.selectedPosition = position;
        updateSelectedGift(position);
        giftRecyclerView.setVisibility(View.GONE);
    }

    private void updateSelectedGift(int selectedPosition) {
        // 列表为空或位置越界时不更新
        if (selectedPosition < 0 || selectedPosition >= giftIds.size()) {
            return;
        }
        Gift gift = GiftCounterBusinessManager.getGiftByGiftId(giftIds.get(selectedPosition));
        if (gift == null) {
            return;
        }
        if (!TextUtils.isEmpty(gift.getTitle()) && !TextUtils.isEmpty(gift.getPrice())) {
            giftSelectorText.setText(String.format(context.getString(R.string.dialog_gift_selector), gift.getTitle(), gift.getPrice()));
        }
    }
}
