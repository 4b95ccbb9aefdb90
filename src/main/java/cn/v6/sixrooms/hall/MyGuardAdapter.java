/*
 * Fills item_my_guard rows from a list of GuardBean or ManageBean items, checking each one with
 * instanceof at bind time. A row shows an avatar, name, wealth icon, an optional guard or
 * management badge looked up by resource name, a live marker, an expiry date and a notification
 * switch. Flipping the switch by hand subscribes or unsubscribes for that anchor through
 * LaunchNotificationPresenter and swaps the thumb image. Tapping a row goes to the
 * OnItemClickListener.
 */
package cn.v6.sixrooms.hall;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.GuardBean;
import cn.v6.sixrooms.bean.ManageBean;
import cn.v6.sixrooms.presenter.LaunchNotificationPresenter;
import cn.v6.sixrooms.utils.DrawableResourceUtils;
import cn.v6.sixrooms.v6library.utils.LogUtils;
import cn.v6.sixrooms.widgets.phone.switchbutton.Configuration;
import cn.v6.sixrooms.widgets.phone.switchbutton.SwitchButton;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyGuardAdapter<T> extends RecyclerView.Adapter {

    private List<T> data = new ArrayList<>();

    private Context context;
    OnItemClickListener itemClickListener;

    public MyGuardAdapter(Context context, OnItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces the list reference without notifying, so the caller must notify the adapter after
     * setting data.
     */
    public void setData(List<T> data) {
        this.data = data;
    }

    /**
     * Reads the switch's configuration, sets thumb notice1 when checked and notice0 when not, then
     * writes it back.
     */
    final void updateSwitchThumb(SwitchButton toggle, boolean checked) {
        Configuration configuration = toggle.getConfiguration();
        Drawable drawable = checked ? context.getResources().getDrawable(R.drawable.ios_thumb_notice1) : context.getResources().getDrawable(R.drawable.ios_thumb_notice0);
        configuration.setThumbDrawable(drawable);
        toggle.setConfiguration(configuration);
    }

    public interface OnItemClickListener {
        void onGuardItemClick(GuardBean guardBean);

        void onManageItemClick(ManageBean manageBean);
    }

    /**
     * etm is taken as seconds, and appending "000" makes milliseconds, e.g. "86400" becomes
     * 86400000 ms, one day after the epoch, formatted in the device time zone. Text that does not
     * parse, including null which becomes "null000", gives "".
     */
    private static String formatExpireDate(String etm) {
        String date = "";
        try {
            Date expireDate = new Date();
            expireDate.setTime(Long.parseLong(etm + "000"));
            date = new SimpleDateFormat("yyyy年MM月dd日到期").format(expireDate);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return date;
    }

    static void changeNotificationStatus(boolean shouldSubscribe, String anchorUid) {
        LogUtils.e("MyGuardAdapter", "anchorUid-->" + anchorUid + ",shouldSubscribe-->" + shouldSubscribe);
        LaunchNotificationPresenter.getInstance().changeNotificationStatus(shouldSubscribe, anchorUid);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_my_guard, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // An item of neither type leaves both ids at 0 and isLiving false; only the shared views
        // below are then reset.
        T t = data.get(position);
        int wealthDrawId = 0;
        int guardDrawId = 0;
        boolean isLiving = false;
        ViewHolder viewHolder = (ViewHolder)holder;
        if (t instanceof GuardBean) {
            GuardBean guardBean = (GuardBean)t;
            // Holders are reused, so the listener is set again on each bind. The isPressed check
            // limits it to user touches, so the setChecked call below does not change the
            // subscription.
            viewHolder.toggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if(viewHolder.toggle.isPressed()) {
                    changeNotificationStatus(isChecked, guardBean.getUid());
                    updateSwitchThumb(viewHolder.toggle, isChecked);
                }
            });
            viewHolder.avatar.setImageURI(Uri.parse(guardBean.getPicuser()));
            viewHolder.nameView.setText(guardBean.getUsername());
            wealthDrawId = DrawableResourceUtils.getStarLevelImageResource(guardBean.getWealthrank());
            String prop = guardBean.getProp();
            // prop is checked for three fixed codes in order, and the first match picks the
            // silver, gold or diamond name, e.g. silver with grade 3 looks up
            // rooms_third_guard_silver_3; getIdentifier returns 0 when no such drawable exists.
            if(prop.contains("7569")) {
                guardDrawId = context.getResources().getIdentifier("rooms_third_guard_silver_" + guardBean.getGrade(), "drawable", context.getPackageName());
            } else {
                if(prop.contains("7570")) {
                    guardDrawId = context.getResources().getIdentifier("rooms_third_guard_gold_" + guardBean.getGrade(), "drawable", context.getPackageName());
                } else {
                    if(prop.contains("8667")) {
                        guardDrawId = context.getResources().getIdentifier("rooms_third_guard_diamond_" + guardBean.getGrade(), "drawable", context.getPackageName());
                    }
                }
            }
            viewHolder.toggle.setChecked(guardBean.getIs_subscribe() == 1);
            updateSwitchThumb(viewHolder.toggle, 1 == guardBean.getIs_subscribe());
            viewHolder.dateView.setText(formatExpireDate(guardBean.getEtm()));
            isLiving = 1 == guardBean.getIs_live();
        } else if (t instanceof ManageBean) {
            ManageBean manageBean = (ManageBean)t;
            viewHolder.toggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if(viewHolder.toggle.isPressed()) {
                    changeNotificationStatus(isChecked, manageBean.getUid());
                    updateSwitchThumb(viewHolder.toggle, isChecked);
                }
            });
            viewHolder.avatar.setImageURI(Uri.parse(manageBean.getPicuser()));
            viewHolder.nameView.setText(manageBean.getUsername());
            wealthDrawId = DrawableResourceUtils.getStarLevelImageResource(manageBean.getWealthrank());
            viewHolder.toggle.setChecked(manageBean.getIs_subscribe() == 1);
            updateSwitchThumb(viewHolder.toggle, 1 == manageBean.getIs_subscribe());
            viewHolder.dateView.setText(formatExpireDate(manageBean.getExpire()));
            String priv = manageBean.getPriv();
            // Only priv "2" or "5" gets a badge and the bottom section; 5 uses the
            // general_management_level_ prefix and 2 uses management_level_, e.g. priv 5 with
            // admgrade 2 looks up general_management_level_2.
            if ("2".equals(priv) || "5".equals(priv)) {
                int privInt = Integer.parseInt(priv);
                String prefix = 5 == privInt ? "general_management_level_" : "management_level_";
                guardDrawId = context.getResources().getIdentifier(prefix + manageBean.getAdmgrade(), "drawable", context.getPackageName());
                viewHolder.bottomLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.bottomLayout.setVisibility(View.GONE);
            }
            isLiving = 1 == manageBean.getIs_live();
        }
        viewHolder.wealthIcon.setImageResource(wealthDrawId);
        // An id of 0 means no badge matched or no drawable was found, so the icon is hidden.
        if(guardDrawId == 0) {
            viewHolder.guardIcon.setVisibility(View.GONE);
        } else {
            viewHolder.guardIcon.setImageResource(guardDrawId);
            viewHolder.guardIcon.setVisibility(View.VISIBLE);
        }
        if(isLiving) {
            viewHolder.liveLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.liveLayout.setVisibility(View.GONE);
        }
        // The listener keeps the bound item and passes it to the callback for its type; an item of
        // neither type does nothing on tap.
        viewHolder.itemView.setOnClickListener(v -> {
            if(t instanceof GuardBean) {
                itemClickListener.onGuardItemClick((GuardBean)t);
            } else if(t instanceof ManageBean) {
                itemClickListener.onManageItemClick((ManageBean)t);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        SimpleDraweeView avatar;
        TextView nameView;
        ImageView wealthIcon;
        ImageView guardIcon;
        View liveLayout;
        SwitchButton toggle;
        TextView dateView;
        View bottomLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            avatar = itemView.findViewById(R.id.iv_pic);
            nameView = itemView.findViewById(R.id.tv_name);
            wealthIcon = itemView.findViewById(R.id.iv_wealth);
            guardIcon = itemView.findViewById(R.id.iv_guard);
            liveLayout = itemView.findViewById(R.id.ll_live);
            toggle = itemView.findViewById(R.id.switch_toggle);
            dateView = itemView.findViewById(R.id.tv_date);
            bottomLayout = itemView.findViewById(R.id.ll_bottom);
        }
    }
}
