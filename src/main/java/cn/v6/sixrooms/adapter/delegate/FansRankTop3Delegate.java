/*
 * Binds the single top-three block of the fans rank list, for a WrapFansBean of type "top3". Each
 * of the first three FansBeans goes into its own slot with avatar, wealth icon, contribution and
 * name. The constructor fixes whether the gift-list link is hidden and stores an
 * OnTop3FansClickListener. On each bind, the three rank areas and the gift-list text get fresh
 * click listener objects built from this delegate.
 */
package cn.v6.sixrooms.adapter.delegate;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.v6library.bean.FansBean;
import cn.v6.sixrooms.v6library.bean.WrapFansBean;
import cn.v6.sixrooms.v6library.utils.CharacterUtils;
import cn.v6.sixrooms.v6library.utils.WealthRankImageUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evlavo.base.ItemViewDelegate;
import com.evlavo.base.ViewHolder;

/**
 * @Description: 贡献榜的前面三个item
 */
public class FansRankTop3Delegate implements ItemViewDelegate<WrapFansBean> {

    /**
     * hideGiftList is fixed for the life of the delegate; there is no setter to change it.
     */
    public FansRankTop3Delegate(boolean hideGiftList, OnTop3FansClickListener listener) {
        this.hideGiftList = hideGiftList;
        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_fans_rank_top3;
    }

    @Override
    public boolean isForViewType(WrapFansBean wrapFansBean, int position) {
        return wrapFansBean.getType().equals("top3");
    }

    private boolean hideGiftList;
    /**
     * Package-visible, so the click listener classes in this package can reach the callback
     * through the delegate passed to them.
     */
    OnTop3FansClickListener listener;
    /**
     * Callbacks for a tap on one of the three top fans, identified by position, and for the
     * gift-list link.
     */
    public interface OnTop3FansClickListener{
        void onTop3FansClick(int position);
        void onGiftListClick();
    }

    @Override
    public void convert(ViewHolder holder, WrapFansBean wrapFansBean, int position) {

        // The list size drives the loop: slots with no matching entry are not touched here, and
        // entries past the third match no case.
        for (int i = 0; i < wrapFansBean.getTop3FansList().size(); i++) {
            FansBean fansBean = (FansBean) wrapFansBean.getTop3FansList().get(i);

            // Empty names and avatar URLs become "" so the text and Uri.parse calls get a non-null
            // string.
            String userName = TextUtils.isEmpty(fansBean.getUname()) ? "" : fansBean.getUname();
            SimpleDraweeView view;
            String url = TextUtils.isEmpty(fansBean.getPicuser()) ? "" : fansBean.getPicuser();
            int locationWealthRankImg = WealthRankImageUtils.getLocationWealthRankImg(fansBean.getUid(), fansBean.getCoin6rank());

            // Index 0, 1 and 2 map to the rank1, rank2 and rank3 views; the three cases differ
            // only in view ids.
            switch (i){
                case 0:
                    view = (SimpleDraweeView) holder.getView(R.id.sdv_fans_rank1);
                    view.setImageURI(Uri.parse(url));
                    holder.setImageResource(R.id.iv_wealth_fans_rank1, locationWealthRankImg);
                    String coinNum = formatContribution(fansBean);
                    // A contribution that formats to "0", including any non-numeric value, hides
                    // its count label.
                    holder.setVisible(R.id.tv_coin_num_fans_rank1, !coinNum.equals("0"));
                    holder.setText(R.id.tv_coin_num_fans_rank1, coinNum);
                    holder.setText(R.id.tv_name_fans_rank1, userName);
                    break;
                case 1:
                    view = (SimpleDraweeView) holder.getView(R.id.sdv_fans_rank2);
                    view.setImageURI(Uri.parse(url));
                    holder.setImageResource(R.id.iv_wealth_fans_rank2, locationWealthRankImg);
                    String coinNum1 = formatContribution(fansBean);
                    holder.setVisible(R.id.tv_coin_num_fans_rank2, !coinNum1.equals("0"));
                    holder.setText(R.id.tv_coin_num_fans_rank2, coinNum1);
                    holder.setText(R.id.tv_name_fans_rank2, userName);
                    break;
                case 2:
                    view = (SimpleDraweeView) holder.getView(R.id.sdv_fans_rank3);
                    view.setImageURI(Uri.parse(url));
                    holder.setImageResource(R.id.iv_wealth_fans_rank3, locationWealthRankImg);
                    String coinNum2 = formatContribution(fansBean);
                    holder.setVisible(R.id.tv_coin_num_fans_rank3, !coinNum2.equals("0"));
                    holder.setText(R.id.tv_coin_num_fans_rank3, coinNum2);
                    holder.setText(R.id.tv_name_fans_rank3, userName);
                    break;
            }
        }

        View giftView = holder.getView(R.id.tv_gift_list);
        // INVISIBLE keeps the link's space in the layout when it is hidden.
        giftView.setVisibility(hideGiftList ? View.INVISIBLE : View.VISIBLE);


        // New listener objects are made on every bind, each built from this delegate, one per rank
        // area.
        holder.setOnClickListener(R.id.rl_rank1, new RankOneClickListener(this));
        holder.setOnClickListener(R.id.rl_rank2, new RankTwoClickListener(this));
        holder.setOnClickListener(R.id.rl_rank3, new RankThreeClickListener(this));


        holder.setOnClickListener(R.id.tv_gift_list, new GiftListClickListener(this));

    }

    /**
     * Same rule as the rest-of-list delegate: contribution first, then money. "50000" becomes 5
     * plus "万", values under 10000 are comma-formatted, and anything non-numeric becomes "0".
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
