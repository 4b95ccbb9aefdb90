/*
 * Drop-down list of selectable entries that reports the tapped position to a
 * LotteryPopupWindowClickListener. It inflates its own layout and fills a ListView through
 * LotteryDownTypeAdapter with the raw item list it is handed. Choosing an entry and closing the
 * popup are left to the listener, as LotteryBeginDialog does.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.LotteryDownTypeAdapter;
import cn.v6.sixrooms.v6library.utils.DensityUtil;

import java.util.List;

public class LotteryPopupWindow extends PopupWindow {

    private Context context;
    private View contentView;
    private ListView listView;
    private List items;
    LotteryDownTypeAdapter adapter;
    LotteryPopupWindowClickListener listener;

    /**
     * Receives the tapped row's index into the list given to the constructor.
     */
    public interface LotteryPopupWindowClickListener {
        void onItemClick(int position);
    }

    @SuppressWarnings( {
        "deprecation", "rawtypes"
    })
    public LotteryPopupWindow(Context context, List items, LotteryPopupWindowClickListener listener) {
        super();
        contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_lottery_down_list, null);
        setContentView(contentView);

        this.items = items;
        this.context = context;
        this.listener = listener;
        // Fixed width of 250dp, while the height follows the rows.
        setWidth(DensityUtil.dip2px(250));
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setAnimationStyle(0);
        // Being focusable and outside-touchable, together with a background drawable, lets a tap
        // outside close the popup.
        setBackgroundDrawable(new BitmapDrawable());

        listView = contentView.findViewById(R.id.lv_type);
        adapter = new LotteryDownTypeAdapter(this.context, this.items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener has to be non-null, because it is called here without a check.
                LotteryPopupWindow.this.listener.onItemClick(position);
            }
        });
    }

}
