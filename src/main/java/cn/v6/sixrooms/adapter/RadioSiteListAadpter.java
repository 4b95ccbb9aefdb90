/*
 * Binds a list of microphone seats to RecyclerView rows, each showing an avatar, alias, volume
 * ring, mute, crown and light markers, and a more button. In person mode the seat at position 1
 * gets the larger avatar and ring. When seats 0 and 2 are both empty in person mode, every other
 * row is hidden. Each holder attaches its click handlers once, at creation, using the listener
 * held in positionListener, so setPositionListener must run before rows are first created. The
 * static helpers work through the adapter's context and lazily create one dialog helper and one
 * more-actions popup, which later calls reuse.
 */
package cn.v6.sixrooms.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.RadioMICListBean;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.permission.PermissionManager;
import cn.v6.sixrooms.v6library.utils.DialogUtils;
import cn.v6.sixrooms.v6library.utils.LogUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;
import cn.v6.sixrooms.widgets.phone.CircleView;
import cn.v6.sixrooms.widgets.phone.MicMorePopupWindow;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class RadioSiteListAadpter extends RecyclerView.Adapter<RadioSiteListAadpter.MicViewHolder> {

    /**
     * When true, rows use the person-mode sizing and visibility rules and the crown is always
     * hidden.
     */
    private boolean personMode;
    /**
     * Compared with the logged-in uid to decide whether an empty seat 1 stays visible in person
     * mode.
     */
    private String ownerUid;

    public interface MICPositionListener {
        void onCloseClick(RadioMICListBean.RadioMICContentBean bean);

        void onSetSound(String uid, boolean isOpened);

        void onSetLighting(boolean isOpen);
        /**
         * 查看资料
         */
        void onViewProfilesClick(RadioMICListBean.RadioMICContentBean bean);

        /**
         * 点击开麦
         */
        void onOpenClick(RadioMICListBean.RadioMICContentBean bean, int itemId);

    }


    Context context;
    List<RadioMICListBean.RadioMICContentBean> micList;
    /**
     * Created on first use by showMorePopupWindow and reused after that; dismissMicMorePopupWindow
     * closes it when it is showing.
     */
    MicMorePopupWindow morePopupWindow;
    private MICPositionListener positionListener;
    /**
     * Created on first use by showCloseConfirmDialog and reused for later confirmations.
     */
    DialogUtils dialogUtils;

    /**
     * Only holders created after this call see the new listener, because each MicViewHolder
     * captures the value in its constructor.
     */
    public void setPositionListener(MICPositionListener positionListener) {
        this.positionListener = positionListener;
    }


    public RadioSiteListAadpter(Context context, List<RadioMICListBean.RadioMICContentBean> micList, boolean isPersonMode, String ownerUid) {
        this.micList = micList;
        this.context = context;
        this.personMode = isPersonMode;
        this.ownerUid = ownerUid;
    }

    @Override
    public MicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_miclist, parent, false);
        // The current listener is handed to the holder, which attaches its click handlers once
        // here rather than on every bind.
        MicViewHolder viewHolder = new MicViewHolder(view, positionListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MicViewHolder holder, final int position) {

        final RadioMICListBean.RadioMICContentBean bean = micList.get(position);
        String picuser = bean.getPicuser();

        if (personMode) {

            // The four params come from headLayout, closeButton, moreButton and crownImage in that
            // order. closeButton and moreButton receive the same left and top margins, and
            // crownImage receives the right and bottom margins.
            RelativeLayout.LayoutParams headParams = (RelativeLayout.LayoutParams) holder.headLayout.getLayoutParams();
            RelativeLayout.LayoutParams moreParams = (RelativeLayout.LayoutParams) holder.closeButton.getLayoutParams();
            RelativeLayout.LayoutParams crownParams = (RelativeLayout.LayoutParams) holder.moreButton.getLayoutParams();
            RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) holder.crownImage.getLayoutParams();

            // Person mode requires at least three seats. If seats 0 and 2 are both empty, only
            // position 1 can show, and only when the logged-in user is the owner or seat 1 is
            // occupied. For example, with owner and login both "A" and seat 1 empty, seat 1 shows
            // its empty label and every other row is gone. Otherwise every row is visible.
            if (TextUtils.isEmpty(micList.get(0).getUid()) && TextUtils.isEmpty(micList.get(2).getUid())) {
                if (position == 1 && ((!TextUtils.isEmpty(ownerUid) && ownerUid.equals(UserInfoUtils.getLoginUID())) || !TextUtils.isEmpty(micList.get(1).getUid()))) {
                    holder.micLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.micLayout.setVisibility(View.GONE);
                }
            } else {
                holder.micLayout.setVisibility(View.VISIBLE);
            }
            // Position 1 takes the big outer and inner sizes and every other position takes the
            // small set. Sizes are reassigned on every bind, so a recycled holder never keeps
            // another seat's size.
            if (position == 1) {
                int head_size_outside = context.getResources().getDimensionPixelOffset(R.dimen.raido_persion_site_item_outside);
                int head_size_inside = context.getResources().getDimensionPixelOffset(R.dimen.raido_persion_site_item_inside);
                headParams.width = head_size_outside;
                headParams.height = head_size_outside;
                holder.headImage.getLayoutParams().width = head_size_inside;
                holder.headImage.getLayoutParams().height = head_size_inside;
                holder.muteImage.getLayoutParams().width = head_size_inside;
                holder.muteImage.getLayoutParams().height = head_size_inside;
                moreParams.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.raido_person_big_site_item_more_marginleft);
                moreParams.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.raido_person_big_site_item_more_margintop);
                crownParams.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.raido_person_big_site_item_more_marginleft);
                crownParams.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.raido_person_big_site_item_more_margintop);
                closeParams.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.raido_person_big_site_item_crown_marginright);
                closeParams.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.raido_person_big_site_item_crown_marginbottom);
            } else {
                int head_size_outside_small = context.getResources().getDimensionPixelOffset(R.dimen.raido_site_item_outside);
                int head_size_inside_small = context.getResources().getDimensionPixelOffset(R.dimen.raido_site_item_inside);
                headParams.width = head_size_outside_small;
                headParams.height = head_size_outside_small;
                holder.headImage.getLayoutParams().width = head_size_inside_small;
                holder.headImage.getLayoutParams().height = head_size_inside_small;
                holder.muteImage.getLayoutParams().width = head_size_inside_small;
                holder.muteImage.getLayoutParams().height = head_size_inside_small;
                moreParams.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.raido_person_site_item_more_marginleft);
                moreParams.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.raido_person_site_item_more_margintop);
                crownParams.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.raido_person_site_item_more_marginleft);
                crownParams.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.raido_person_site_item_more_margintop);
                closeParams.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.raido_person_site_item_crown_marginright);
                closeParams.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.raido_person_site_item_crown_marginbottom);
            }
        }

        // An empty uid marks a free seat. Every overlay is hidden before the early return because
        // holders are recycled and would otherwise keep an occupant's buttons, volume ring or
        // badges.
        if (TextUtils.isEmpty(bean.getUid())) {
            holder.headImage.setImageResource(R.drawable.voice_room_guest);
            // In person mode the main seat gets its own empty label; every other free seat uses
            // the generic one.
            if (personMode && position == 1) {
                holder.aliasText.setText("上麦开播");
            } else {
                holder.aliasText.setText("虚位以待");
            }
            holder.aliasText.setTextColor(ContextHolder.getContext().getResources().getColor(R.color.mic_list_position_default_color));
            holder.closeButton.setVisibility(View.GONE);
            holder.moreButton.setVisibility(View.GONE);
            holder.volumeView.setVisibility(View.GONE);
            holder.crownImage.setVisibility(View.GONE);
            holder.muteImage.setVisibility(View.GONE);
            holder.lightImage.setVisibility(View.GONE);
            return;
        }

        holder.headImage.setImageURI(picuser);
        holder.aliasText.setTextColor(ContextHolder.getContext().getResources().getColor(R.color.mic_list_position_color));
        holder.aliasText.setText(bean.getAlias());

        // The close button is hidden in both branches. Only the more button depends on whether the
        // seat is the logged-in user's or the bean allows closing.
        if (!bean.getUid().equals(UserInfoUtils.getLoginUID()) && !bean.isCanClose()) {
            holder.closeButton.setVisibility(View.GONE);
            holder.moreButton.setVisibility(View.GONE);
        } else {
            holder.closeButton.setVisibility(View.GONE);
            holder.moreButton.setVisibility(View.VISIBLE);
        }

        // The light marker needs both a light value of "1" and the blind-date seat type.
        boolean isIntimacy = "1".equals(bean.getLight()) && bean.isBlindDateType();
        holder.lightImage.setVisibility(isIntimacy ? View.VISIBLE : View.GONE);
        // The logged-in user's own seat reads the local volume flag and every other seat reads the
        // remote one. A value of "1" shows and animates the ring; anything else hides and stops
        // it.
        if (bean.getUid().equals(UserInfoUtils.getLoginUID())) {
            if ("1".equals(bean.getLocatVolume())) {
                holder.volumeView.setVisibility(View.VISIBLE);
                // In person mode the ring radius follows the seat size: the big radius at position
                // 1 and the small one elsewhere. Outside person mode start() runs without a
                // radius.
                if (personMode) {
                    if (position == 1) {
                        holder.volumeView.start(context.getResources().getDimension(R.dimen.raido_person_big_circle_radius));
                    } else {
                        holder.volumeView.start(context.getResources().getDimension(R.dimen.raido_site_item_circle_radius));
                    }
                } else {
                    holder.volumeView.start();
                }
            } else {
                holder.volumeView.setVisibility(View.GONE);
                holder.volumeView.stop();
            }
        } else {
            if ("1".equals(bean.getVolume())) {
                holder.volumeView.setVisibility(View.VISIBLE);
                if (personMode) {
                    if (position == 1) {
                        holder.volumeView.start(context.getResources().getDimension(R.dimen.raido_person_big_circle_radius));
                    } else {
                        holder.volumeView.start(context.getResources().getDimension(R.dimen.raido_site_item_circle_radius));
                    }
                } else {
                    holder.volumeView.start();
                }
            } else {
                holder.volumeView.setVisibility(View.GONE);
                holder.volumeView.stop();
            }
        }
        if (personMode) {
            holder.crownImage.setVisibility(View.GONE);
        } else {
            // A hat value that fails to parse is logged and left at 0. For example, "x" hides the
            // crown while "2" shows it.
            int hat = 0;
            try {
                hat = Integer.parseInt(bean.getHat());
            } catch (Exception e) {
                LogUtils.e(this.getClass().getName(), e.getMessage());
            }
            if (hat > 0) {
                holder.crownImage.setVisibility(View.VISIBLE);
            } else {
                holder.crownImage.setVisibility(View.GONE);
            }
        }
        // Sound "1" hides the mute icon; any other value shows it.
        if (bean.getSound().equals("1")) {
            holder.muteImage.setVisibility(View.GONE);
        } else {
            holder.muteImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return micList.size();
    }


    /**
     * Does nothing when the popup was never created or is no longer showing.
     */
    public void dismissMicMorePopupWindow() {
        if (morePopupWindow != null && morePopupWindow.isShowing()) {
            morePopupWindow.dismiss();
        }
    }

    /**
     * The adapter's context is cast to Activity, so this path needs an adapter built with an
     * Activity. The permission callback receives the same listener, seat and position.
     */
    static void requestRecordPermission(RadioSiteListAadpter adapter, MICPositionListener listener,
            RadioMICListBean.RadioMICContentBean bean, int position) {
        PermissionManager.checkRecordPermission((Activity) adapter.context,
                new RecordPermissionCallback(adapter, listener, bean, position));
    }

    /**
     * The prompt differs for the user's own seat and for another user's seat; the second form is
     * filled with the seat alias. The confirm listener gets the adapter, the listener and the
     * bean.
     */
    static void showCloseConfirmDialog(RadioSiteListAadpter adapter, MICPositionListener listener,
            RadioMICListBean.RadioMICContentBean bean) {
        if (adapter.dialogUtils == null) {
            adapter.dialogUtils = new DialogUtils(adapter.context);
        }
        String content = bean.getUid().equals(UserInfoUtils.getLoginUID())
                ? ContextHolder.getContext().getString(R.string.mic_close_tip_myself)
                : ContextHolder.getContext().getString(R.string.mic_close_tip_other, bean.getAlias());
        adapter.dialogUtils.createConfirmDialog(1011, ContextHolder.getContext().getString(R.string.tip_show_tip_title), content,
                "\u53d6\u6d88", "\u786e\u5b9a", new CloseConfirmDialogListener(adapter, listener, bean)).show();
    }

    /**
     * The popup is created once with a MicMoreActionListener and pointed at the given bean on each
     * call.
     */
    static void showMorePopupWindow(RadioSiteListAadpter adapter, ImageView view, RadioMICListBean.RadioMICContentBean bean,
            MICPositionListener listener) {
        if (adapter.morePopupWindow == null) {
            adapter.morePopupWindow = new MicMorePopupWindow(adapter.context, new MicMoreActionListener(adapter, listener));
        }
        adapter.morePopupWindow.setRadioMicContentBean(bean);
        int[] location = new int[2];
        // The anchor's screen coordinates drive the placement. With the anchor at (200, 600) and
        // 40 wide and tall, the popup's top-left lands at (200 - 10 - 5, 600 + 40 + 1) = (185,
        // 641), with gravity 0.
        view.getLocationOnScreen(location);
        // shown just below the anchor view, shifted slightly to the left
        adapter.morePopupWindow.showAtLocation(view, 0, location[0] - view.getMeasuredWidth() / 4 - 5, location[1] + view.getMeasuredHeight() + 1);
    }


    /**
     * Non-static so it can hand the enclosing adapter to its click listeners.
     */
    final class MicViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout micLayout;
        private FrameLayout headLayout;
        private SimpleDraweeView headImage;
        private ImageView closeButton;
        ImageView moreButton;
        private ImageView muteImage;
        private ImageView crownImage;
        private TextView aliasText;
        private CircleView volumeView;
        private ImageView lightImage;

        MicViewHolder(View view, final MICPositionListener listener) {
            super(view);
            micLayout = view.findViewById(R.id.mic_rl);
            headLayout = view.findViewById(R.id.miclist_head);
            headImage = view.findViewById(R.id.iv_mic_head);
            aliasText = view.findViewById(R.id.tv_mic_alias);
            closeButton = view.findViewById(R.id.iv_mic_close);
            moreButton = view.findViewById(R.id.iv_mic_more);
            crownImage = view.findViewById(R.id.iv_mic_crown);
            muteImage = view.findViewById(R.id.iv_mic_mute);
            volumeView = view.findViewById(R.id.superview);
            lightImage = view.findViewById(R.id.iv_light);

            // Each click listener is built once with this holder, the adapter and the listener
            // captured at construction.
            headImage.setOnClickListener(new HeadClickListener(this, RadioSiteListAadpter.this, listener));

            closeButton.setOnClickListener(new CloseClickListener(this, RadioSiteListAadpter.this, listener));

            moreButton.setOnClickListener(new MoreClickListener(this, RadioSiteListAadpter.this, listener));
        }

    }
}
