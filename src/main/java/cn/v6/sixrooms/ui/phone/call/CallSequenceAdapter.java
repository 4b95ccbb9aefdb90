/*
 * Backs the call queue's list: each row shows a member's picture and alias, and which buttons
 * appear depends on the viewer's role. getView reads the ICallSequence identity for every row, so
 * a change of role shows once the list is redrawn. Taps are only forwarded to the
 * OnClickItemListener, with the row's position (and the bean, for agree); the adapter changes no
 * data itself. The list is kept as given, not copied, so edits the owner makes show on the next
 * redraw.
 */
package cn.v6.sixrooms.ui.phone.call;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.CallSequenceBean;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

/**
 * The call queue's rows: the one who runs the queue agrees or refuses each, a user may cancel
 * the own request.
 */
public class CallSequenceAdapter extends BaseAdapter {

    public interface OnClickItemListener {
        void onClickCancleCall(int position);

        void onClickAgreeCall(int position, CallSequenceBean sequenceBean);

        void onClickRefuseCall(int position);
    }

    private final Activity activity;
    private final List<CallSequenceBean> list;
    private final ICallSequence callSequence;
    /**
     * Null until setOnClickItemListener is called; taps before then do nothing.
     */
    private OnClickItemListener listener;

    public CallSequenceAdapter(Activity activity, List<CallSequenceBean> list, ICallSequence callSequence) {
        this.activity = activity;
        this.list = list;
        this.callSequence = callSequence;
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CallSequenceBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an entry when the list changes
        // order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old buttons' listeners, which the code below replaces on every
        // bind.
        View view = convertView != null ? convertView : View.inflate(activity, R.layout.item_call_sequence, null);
        final CallSequenceBean bean = list.get(position);
        SimpleDraweeView head = view.findViewById(R.id.iv_head);
        head.setImageURI(bean.getPicuser());
        ((TextView) view.findViewById(R.id.tv_name)).setText(bean.getAlias());
        View agree = view.findViewById(R.id.tv_call_agree);
        View refuse = view.findViewById(R.id.tv_call_refuse);
        View cancel = view.findViewById(R.id.tv_call_cancel);
        // Identity 1 runs the queue: agree and refuse show on every row, and cancel shows on none.
        boolean runsQueue = callSequence.getCallIdentity() == 1;
        agree.setVisibility(runsQueue ? View.VISIBLE : View.GONE);
        refuse.setVisibility(runsQueue ? View.VISIBLE : View.GONE);
        // Everyone else sees cancel only on their own entry, a row whose uid equals the logged-in
        // uid; e.g. login uid 42 sees cancel on the row with uid 42 and no buttons on the row with
        // uid 7.
        cancel.setVisibility(!runsQueue && bean.getUid().equals(UserInfoUtils.getLoginUID()) ? View.VISIBLE : View.GONE);
        // Listeners are set anew on each bind because the captured position and bean belong to
        // this row; a recycled view would otherwise report the row it showed before.
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickAgreeCall(position, bean);
                }
            }
        });
        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickRefuseCall(position);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickCancleCall(position);
                }
            }
        });
        return view;
    }
}
