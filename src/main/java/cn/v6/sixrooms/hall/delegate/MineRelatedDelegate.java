/*
 * Binds one list row for either a guard entry or a management entry, using the same row layout for
 * both. convert reads the bean into local defaults (avatar, name, wealth icon, badge drawable,
 * expiry text, live flag, subscription switch), then a shared tail applies the icons and
 * visibility to the row views. The subscription switch gets a bean-specific listener and a thumb
 * drawable matching the bean's is_subscribe value, and the row gets a click listener holding this
 * delegate and the item. Expiry seconds become dated text through formatExpireDate, and
 * subscription changes can be forwarded through changeNotificationStatus.
 */
package cn.v6.sixrooms.hall.delegate;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.GuardBean;
import cn.v6.sixrooms.bean.ManageBean;
import cn.v6.sixrooms.presenter.LaunchNotificationPresenter;
import cn.v6.sixrooms.utils.DrawableResourceUtils;
import cn.v6.sixrooms.widgets.phone.switchbutton.Configuration;
import cn.v6.sixrooms.widgets.phone.switchbutton.SwitchButton;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evlavo.base.ItemViewDelegate;
import com.evlavo.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 守护与管理列表项
 *
 * @param <T> GuardBean 或 ManageBean
 */
public class MineRelatedDelegate<T> implements ItemViewDelegate<T> {
    LayoutInflater mInflater;
    /**
     * Replaced wholesale by setData, which keeps the list passed in by reference rather than
     * copying it.
     */
    List<T> mDatas = new ArrayList<>();
    /**
     * Receiver for row taps; its interface has one method per bean type.
     */
    OnItemClickListener mOnItemClickListener;
    /**
     * Used for resource lookups: badge drawables found by name and the two switch thumb drawables.
     */
    Context mContext;

    public MineRelatedDelegate(Context context, OnItemClickListener onItemClickListener) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mOnItemClickListener = onItemClickListener;

    }

    public void setData(List<T> list) {
        mDatas = list;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_my_guard;
    }

    /**
     * Accepts every item without checking its class; an item that is neither GuardBean nor
     * ManageBean falls through both branches of convert and keeps the default locals.
     */
    @Override
    public boolean isForViewType(T item, int position) {
        return true;
    }

    @Override
    public void convert(ViewHolder holder, final T item, int position) {
        // Defaults for values a branch does not set: 0 as a resource id means no image, and isLive
        // stays false unless the bean reports is_live 1.
        SimpleDraweeView simpleDraweeView = null;
        ImageView ivWealth = null, ivGuard = null;
        String endTime = "";
        SwitchButton switchButton = null;
        boolean isLive = false;
        int guardImageResource = 0;
        int wealthImageResource = 0;
        if (item instanceof GuardBean) {
            GuardBean guardBean = (GuardBean) item;
            switchButton = holder.getView(R.id.switch_toggle);
            // The listener is given this delegate, the switch and the bean, and is replaced on
            // every bind so a reused holder never keeps the listener of its previous item.
            switchButton.setOnCheckedChangeListener(new GuardSwitchListener(this, switchButton, guardBean));
            simpleDraweeView = holder.getView(R.id.iv_pic);
            simpleDraweeView.setImageURI(Uri.parse(guardBean.getPicuser()));
            holder.setText(R.id.tv_name, guardBean.getUsername());
            wealthImageResource = DrawableResourceUtils.getStarLevelImageResource(guardBean.getWealthrank());
            String prop = guardBean.getProp();
            // The first matching code in prop picks the drawable name prefix and the grade is
            // appended, e.g. prop containing "7570" with grade "3" looks up
            // rooms_third_guard_gold_3; a prop with none of the three codes leaves the resource at
            // 0.
            if (prop.contains("7569")) {
                guardImageResource = mContext.getResources().getIdentifier("rooms_third_guard_silver_" + guardBean.getGrade(), "drawable", mContext.getPackageName());
            } else if (prop.contains("7570")) {
                guardImageResource = mContext.getResources().getIdentifier("rooms_third_guard_gold_" + guardBean.getGrade(), "drawable", mContext.getPackageName());
            } else if (prop.contains("8667")) {
                guardImageResource = mContext.getResources().getIdentifier("rooms_third_guard_diamond_" + guardBean.getGrade(), "drawable", mContext.getPackageName());
            }
            // is_subscribe 1 means checked; any other value leaves the switch off, and the thumb
            // is set to match in both cases.
            if (guardBean.getIs_subscribe() == 1) {
                switchButton.setChecked(true);
                //Change switch thumb
                updateSwitchThumb(switchButton, true);
            } else {
                switchButton.setChecked(false);
                //Change switch thumb
                updateSwitchThumb(switchButton, false);
            }
            // etm is in seconds; an unparseable value makes formatExpireDate return an empty
            // string, which blanks the date text.
            endTime = formatExpireDate(guardBean.getEtm());
            holder.setText(R.id.tv_date, endTime);
            if (guardBean.getIs_live() == 1) {
                isLive = true;
            }

        } else if (item instanceof ManageBean) {
            ManageBean manageBean = (ManageBean) item;
            switchButton = holder.getView(R.id.switch_toggle);
            switchButton.setOnCheckedChangeListener(new ManageSwitchListener(this, switchButton, manageBean));
            simpleDraweeView = holder.getView(R.id.iv_pic);
            simpleDraweeView.setImageURI(Uri.parse(manageBean.getPicuser()));
            holder.setText(R.id.tv_name, manageBean.getUsername());
            wealthImageResource = DrawableResourceUtils.getStarLevelImageResource(manageBean.getWealthrank());
            if (manageBean.getIs_subscribe() == 1) {
                switchButton.setChecked(true);
                //Change switch thumb
                updateSwitchThumb(switchButton, true);
            } else {
                switchButton.setChecked(false);
                //Change switch thumb
                updateSwitchThumb(switchButton, false);
            }
            endTime = formatExpireDate(manageBean.getExpire());
            holder.setText(R.id.tv_date, endTime);
            // Only privilege "2" or "5" gets a badge: "5" uses general_management_level_ plus
            // admgrade, "2" uses management_level_ plus admgrade; the bottom bar is shown only for
            // these two.
            if ("2".equals(manageBean.getPriv()) || "5".equals(manageBean.getPriv())) {
                // parseInt cannot fail here, since priv already equals "2" or "5".
                int i = Integer.parseInt(manageBean.getPriv());
                String name = 5 == i ? "general_management_level_" + manageBean.getAdmgrade() : "management_level_" + manageBean.getAdmgrade();
                guardImageResource = mContext.getResources().getIdentifier(name, "drawable", mContext.getPackageName());
                holder.getView(R.id.ll_bottom).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.ll_bottom).setVisibility(View.GONE);
            }
            if (manageBean.getIs_live() == 1) {
                isLive = true;
            }
        }

        ivWealth = holder.getView(R.id.iv_wealth);
        ivGuard = holder.getView(R.id.iv_guard);
        ivWealth.setImageResource(wealthImageResource);
        // getIdentifier returns 0 when no drawable has the built name, so an unknown prop, priv or
        // grade hides the badge rather than setting an empty image.
        if (guardImageResource == 0) {
            ivGuard.setVisibility(View.GONE);
        } else {
            ivGuard.setImageResource(guardImageResource);
            ivGuard.setVisibility(View.VISIBLE);
        }

        View ll_live = holder.getView(R.id.ll_live);
        if (isLive) {
            ll_live.setVisibility(View.VISIBLE);
        } else {
            ll_live.setVisibility(View.GONE);
        }

        // A fresh click listener holding this delegate and the current item is set on each bind.
        holder.itemView.setOnClickListener(new MineItemClickListener(this,item));

    }

    /**
     * 根据订阅状态更新开关滑块图片
     */

    final void updateSwitchThumb(SwitchButton switchButton, boolean isSubscribe) {
        // The switch's configuration object is edited and then set back, so the new thumb goes
        // through setConfiguration.
        Configuration configuration = switchButton.getConfiguration();
        if (isSubscribe) {
            configuration.setThumbDrawable(mContext.getResources()
                    .getDrawable(R.drawable.ios_thumb_notice1));
        } else {
            configuration.setThumbDrawable(mContext.getResources()
                    .getDrawable(R.drawable.ios_thumb_notice0));

        }
        switchButton.setConfiguration(configuration);
    }

    /**
     * 格式化过期日期
     */

    private static String formatExpireDate(String etm) {
        String format = "";

        try {
            Date curDate = new Date();
            // 秒转毫秒
            long millis = Long.parseLong(etm + "000");
            curDate.setTime(millis);
            // The pattern embeds the expiry wording, so the output is the date followed by that
            // suffix, in the device's default time zone.
            format = new SimpleDateFormat("yyyy年MM月dd日到期").format(curDate);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            format = "";
        }
        return format;
    }

    /**
     * 修改开播提醒
     */
    static void changeNotificationStatus(boolean isSubscribe, String id) {
        // Forwards the new subscription state for the given id to the shared
        // LaunchNotificationPresenter instance.
        LaunchNotificationPresenter.getInstance().changeNotificationStatus(isSubscribe, id);
    }

    /**
     * No per-holder setup; all binding, including listeners, happens in convert on each bind.
     */
    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {
    }

    /**
     * Tap receiver split by bean type, so the caller gets a typed item for each kind of row.
     */
    public interface OnItemClickListener {
        void onGuardItemClick(GuardBean item);

        void onManageItemClick(ManageBean item);
    }
}
