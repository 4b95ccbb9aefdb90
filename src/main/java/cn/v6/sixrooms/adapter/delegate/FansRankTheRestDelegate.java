/*
 * Binds a fans rank row for a WrapFansBean of type "the_rest". It shows rank, avatar, wealth level
 * icon, name and a formatted contribution from the wrapped FansBean. The indicatorType field, 0 by
 * default and changeable through its setter, decides whether a zero contribution is hidden.
 * formatContribution turns the raw contribution or money string into the displayed text.
 */
package cn.v6.sixrooms.adapter.delegate;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.presenter.FansPresenter;
import cn.v6.sixrooms.v6library.bean.FansBean;
import cn.v6.sixrooms.v6library.bean.WrapFansBean;
import cn.v6.sixrooms.v6library.utils.CharacterUtils;
import cn.v6.sixrooms.v6library.utils.WealthRankImageUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evlavo.base.ItemViewDelegate;
import com.evlavo.base.ViewHolder;

/**
 * @Description: 贡献榜名次 3 之后的 item
 */
public class FansRankTheRestDelegate implements ItemViewDelegate<WrapFansBean> {
    /**
     * With 0, a contribution that formats to "0" is hidden; with any other value the contribution
     * is always shown.
     */
    private int indicatorType;

    public FansRankTheRestDelegate() {
        FansPresenter.getInstance();
        indicatorType = 0;
    }

    public void setIndicatorType(int indicatorType) {
        this.indicatorType = indicatorType;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_fans_rank_normal;
    }

    @Override
    public boolean isForViewType(WrapFansBean wrapFansBean, int position) {
        return wrapFansBean.getType().equals("the_rest");
    }

    @Override
    public void convert(ViewHolder holder, WrapFansBean wrapFansBean, int position) {

        // Position 1 gets the rounded white background and all later positions plain white, the
        // same split as the empty-state delegate.
        if(position == 1){
            holder.setBackgroundRes(R.id.rl_root, R.drawable.bg_round_corner_white);
        }else{
            holder.setBackgroundColor(R.id.rl_root, Color.WHITE);
        }
        
        FansBean originFansBean = wrapFansBean.getOriginFansBean();
        // The shown rank is the adapter position plus 3, so position 1 shows "4".
        holder.setText(R.id.tv_rank, String.valueOf(position + 3));//后面所有的名次都用变量
        //头像
        SimpleDraweeView sdv = (SimpleDraweeView) holder.getView(R.id.iv_identity);
        // A null avatar URL passes null to the drawee instead of parsing it.
        sdv.setImageURI(originFansBean.getPicuser() == null ? null : Uri.parse(originFansBean.getPicuser()));
        //财富等级
        int wealthRankImg = WealthRankImageUtils.getLocationWealthRankImg(originFansBean.getUid(), originFansBean.getCoin6rank());
        holder.setImageResource(R.id.iv_wealth_rank, wealthRankImg);
        //隐藏
        FansPresenter.getInstance();
        if(indicatorType == 0){
            holder.setVisible(R.id.tv_coin6, !"0".equals(formatContribution(originFansBean)));
        }else{
            holder.setVisible(R.id.tv_coin6, true);
        }
        holder.setText(R.id.tv_coin6, formatContribution(originFansBean));

        holder.setText(R.id.tv_name, originFansBean.getUname());


    }

    /**
     * Reads the contribution, falling back to money when it is empty. Numeric values of 10000 or
     * more are shown in units of 万 after integer division, so "123456" becomes 12 with comma
     * formatting applied, then "万". Smaller numbers are comma-formatted as they are, and anything
     * non-numeric becomes "0".
     */
    private static String formatContribution(FansBean bean){
        String result = "";
        String contribution = bean.getContribution();
        if(TextUtils.isEmpty(contribution)){
            contribution = bean.getMoney();
        }

        if(CharacterUtils.isNumeric(contribution)){
            long longNumber = Long.parseLong(contribution);
            if(longNumber >= 10000){
                result = CharacterUtils.formatStringWithComma(longNumber / 10000 + "") + "万";
            }else{
                result = CharacterUtils.formatStringWithComma(contribution);
            }
        }else{
            result = "0";
        }
        return result;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View viewRoot) {

    }
}
