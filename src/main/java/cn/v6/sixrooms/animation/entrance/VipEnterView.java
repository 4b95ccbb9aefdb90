/*
 * Draws the VIP entrance banner for viewers with a card, a guard level or both. drawAnimation
 * first runs the base slide-in and then derives hasGuard, hasCard and isBlackCard from the bean,
 * picks the icon, backgrounds, tail light and name colour for the guard level, and fills the
 * inflated layout. For dynamic cars the background id passed through onGetBackgroundRes replaces
 * the chosen one. showAfterInAnimator then runs the sweeping lights, star fades and twinkles. It
 * reads the flags and resource fields drawAnimation left behind and the widths of laid-out views,
 * so it only works correctly after drawAnimation for the same bean and after layout.
 */
package cn.v6.sixrooms.animation.entrance;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.v6library.bean.WelcomeBean;
import cn.v6.sixrooms.v6library.utils.DensityUtil;
import cn.v6.sixrooms.v6library.utils.LogUtils;
import cn.v6.sixrooms.v6library.utils.WealthRankImageUtils;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

public class VipEnterView extends BaseSpecialEnterView {

    //根据骑士等级而变换的
    private int guardIcon = R.drawable.silver_guard;
    /**
     * These defaults are the card-holder resources; drawAnimation replaces them for every bean.
     */
    private int enterBg = R.drawable.prop_special_enter_bg;
    private int enterEndBg = R.drawable.prop_special_enter_end_bg;
    private int tailLight = R.drawable.prop_special_tail_light;
    private String nameColor = "#EBD9AE";

    /**
     * Unlike the fields above, these two stay the same for every bean.
     */
    private int bottomLight = R.drawable.prop_special_bottom_light;
    private int cardLight = R.drawable.prop_special_card_light;

    /**
     * Written by the base drawAnimation through onGetBackgroundRes, only for dynamic cars; 0 until
     * then.
     */
    private int backgroundRes = 0;

    private View rootView;
    private View guardLayout;
    private View cardLayout;

    private ImageView bgImage;
    private ImageView bgEndImage;
    private ImageView lightCardImage;

    private TextView nickNameText;

    private ImageView guardStarImage;
    private ImageView lightImage;

    private ImageView cardImage;
    ImageView lightBottomImage;

    private ImageView guardImage;
    private ImageView levelImage;

    private View cardStarView;
    private ImageView topStarImage;

    private AnimationDrawable starAnimation;

    /**
     * Set in drawAnimation and read again in showAfterInAnimator.
     */
    private boolean isBlackCard;
    private boolean hasGuard;
    private boolean hasCard;



    public VipEnterView(Context context) {
        super(context);

        // Inflated with attachToRoot false; the manager adds rootView to its container itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.anim_vip_in, this, false);

        bgImage = rootView.findViewById(R.id.iv_bg);
        bgEndImage = rootView.findViewById(R.id.iv_bg_end);
        svgaImageView = rootView.findViewById(R.id.svgaPlayer);
        lightCardImage = rootView.findViewById(R.id.iv_light_card);
        lightImage = rootView.findViewById(R.id.iv_light);
        nickNameText = rootView.findViewById(R.id.nickName);

        cardLayout = rootView.findViewById(R.id.layout_card);
        cardImage = rootView.findViewById(R.id.iv_card);
        lightBottomImage = rootView.findViewById(R.id.iv_light_bottom);
        guardLayout = rootView.findViewById(R.id.layout_guard);
        guardImage = rootView.findViewById(R.id.iv_guard);
        guardStarImage = rootView.findViewById(R.id.iv_guard_star);
        levelImage = rootView.findViewById(R.id.iv_level);
        cardStarView = rootView.findViewById(R.id.iv_card_star);
        topStarImage = rootView.findViewById(R.id.iv_top_star);

        // Built from the player's own context; the base setSVGA uses it with svgaImageView.
        parser = new SVGAParser(svgaImageView.getContext());
    }

    @Override
    public void drawAnimation(WelcomeBean welcomeBean) {
        // Runs first so a dynamic car's background id is already in backgroundRes when the
        // dynamic-car branch below reads it. The slide-in therefore begins before the fields below
        // are filled.
        super.drawAnimation(welcomeBean);
        hasGuard = welcomeBean.getGuardType() != 0;
        // Card type 1 counts as black; any other non-zero card type is treated as white.
        isBlackCard = welcomeBean.getCardType() == 1;
        hasCard = welcomeBean.getCardType() != 0;

        if (rootView == null) {
            return;
        }
        // The default branch covers guard type 3 and also guard type 0, so a card holder without a
        // guard still gets its backgrounds and name colour here. With a card, every branch uses
        // the same prop_special resources and name colour; only the guard icon changes.
        switch (welcomeBean.getGuardType()) {
            case 1:
                guardIcon = hasCard ? R.drawable.silver_guard : R.drawable.silver_guard_enter_icon;
                enterBg = hasCard ? R.drawable.prop_special_enter_bg : R.drawable.silver_guard_enter_bg;
                enterEndBg = hasCard ? R.drawable.prop_special_enter_end_bg : R.drawable.silver_guard_enter_end_bg;
                tailLight = hasCard ? R.drawable.prop_special_tail_light : R.drawable.silver_guard_white_light;
                nameColor = hasCard ? "#EBD9AE" : "#ECECEC";
                break;
            case 2:
                guardIcon = hasCard ? R.drawable.gold_guard : R.drawable.gold_guard_enter_icon;
                enterBg = hasCard ? R.drawable.prop_special_enter_bg : R.drawable.gold_guard_enter_bg;
                enterEndBg = hasCard ? R.drawable.prop_special_enter_end_bg : R.drawable.gold_guard_enter_end_bg;
                tailLight = hasCard ? R.drawable.prop_special_tail_light : R.drawable.gold_guard_white_light;
                nameColor = hasCard ? "#EBD9AE" : "#FFE610";
                break;
            default:
                guardIcon = hasCard ? R.drawable.diamond_guard : R.drawable.diamond_guard_enter_icon;
                enterBg = hasCard ? R.drawable.prop_special_enter_bg : R.drawable.diamond_guard_enter_bg;
                enterEndBg = hasCard ? R.drawable.prop_special_enter_end_bg : R.drawable.diamond_guard_enter_end_bg;
                tailLight = hasCard ? R.drawable.prop_special_tail_light : R.drawable.diamond_guard_white_light;
                nameColor = hasCard ? "#EBD9AE" : "#ffffff";
                break;
        }

        // 因为动态车 的背景已经改变了 不需要用以前的背景了
        if (isDynamicCar(welcomeBean)) {
            // The dynamic-car background replaces the guard background, and the end piece is
            // hidden so the two do not clash.
            enterBg = backgroundRes;
            bgEndImage.setVisibility(View.GONE);
        } else {
            bgEndImage.setVisibility(View.VISIBLE);
        }
        nickNameText.setText(welcomeBean.getEnterMsg());
        nickNameText.setTextColor(Color.parseColor(nameColor));

        // Four cases: guard with black card, guard with white card, black card alone, white card
        // alone.
        cardImage.setImageResource(hasGuard ?(isBlackCard?R.drawable.prop_balck_card_guard:R.drawable.prop_white_card_guard):
                ( isBlackCard?R.drawable.prop_balck_card : R.drawable.prop_white_card));

        cardLayout.setVisibility(hasCard ? View.VISIBLE : View.GONE);
        guardImage.setImageResource(guardIcon);
        guardLayout.setVisibility(hasGuard ? View.VISIBLE : View.GONE);
        LogUtils.d("TAG","金卡："+hasCard+" 守护："+hasGuard);
        // Unlike the plain view, the raw rich string is passed here without conversion to int.
        levelImage.setImageResource(WealthRankImageUtils.getLocationWealthRankImg("",welcomeBean.getRich()));

        bgImage.setBackgroundResource(enterBg);
        ((RelativeLayout.LayoutParams) bgImage.getLayoutParams()).leftMargin = DensityUtil.dip2px(16);
        bgEndImage.setBackgroundResource(enterEndBg);
    }

    @Override
    public View getAttachView() {
        return rootView;
    }

    @Override
    public void onGetBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    /**
     * Reads getWidth of several views, which is 0 before layout, so the sweeps only reach their
     * full length once the banner is laid out.
     */
    @Override
    public void showAfterInAnimator() {
        lightImage.setBackgroundResource(tailLight);
        // The tail light waits 500 ms and then travels from 20 px to the combined width of the
        // background and its end piece in 500 ms.
        ObjectAnimator translateLightAnimator = createXAnimator(lightImage, 20, bgImage.getWidth() + bgEndImage.getWidth(), 500, new DecelerateInterpolator());
        translateLightAnimator.setStartDelay(500);
        translateLightAnimator.start();

        // The star twinkle plays only for guards without a card; a card holder gets the card stars
        // below instead.
        if (hasGuard && !hasCard) {
            guardStarImage.setImageResource(R.drawable.guard_enter_star_anim);
            // The cast requires guard_enter_star_anim to be an animation-list drawable.
            starAnimation = (AnimationDrawable) guardStarImage.getDrawable();
            guardStarImage.setVisibility(View.VISIBLE);
            starAnimation.start();
        } else {
            guardStarImage.setVisibility(View.GONE);
        }

        if (hasCard) {
            // Centres the star over the card: card x 100, card width 80 and star width 20 give 100
            // + (80 − 20) / 2 = 130.
            topStarImage.setX(cardImage.getX() + (cardImage.getWidth() - topStarImage.getWidth()) / 2);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(topStarImage, "alpha", 0F, 1F);
            alphaAnimator.setStartDelay(500);
            alphaAnimator.setDuration(300);
            // Three reverse repeats give four 300 ms passes, 1.2 s in all after the delay, ending
            // back at alpha 0.
            alphaAnimator.setRepeatCount(3);
            alphaAnimator.setRepeatMode(ValueAnimator.REVERSE);
            alphaAnimator.start();


            lightCardImage.setBackgroundResource(cardLight);
            ObjectAnimator translateLightCardAnimator = createXAnimator(lightCardImage, 0, cardImage.getWidth(), 500, new DecelerateInterpolator());
            translateLightCardAnimator.setStartDelay(500);
            // Four reverse repeats give five 500 ms passes, so the card light ends at the far edge
            // of the card.
            translateLightCardAnimator.setRepeatCount(4);
            translateLightCardAnimator.setRepeatMode(ValueAnimator.REVERSE);
            translateLightCardAnimator.start();

            lightBottomImage.setVisibility(View.VISIBLE);
            lightBottomImage.setBackgroundResource(bottomLight);
            // The bottom light stops 75 dp short of the background's right edge; its listener
            // receives this view.
            ObjectAnimator translateLightBottomAnimator = createXAnimator(lightBottomImage, 20, bgImage.getWidth() - DensityUtil.dip2px(75), 800, new DecelerateInterpolator());
            translateLightBottomAnimator.setStartDelay(500);
            translateLightBottomAnimator.addListener(new VipBottomLightAnimatorListener(this));
            translateLightBottomAnimator.start();

            if (isBlackCard) {
                cardStarView.setVisibility(View.VISIBLE);
                cardStarView.setBackgroundResource(R.drawable.black_card_star);
                ObjectAnimator cardStartAnimator = ObjectAnimator.ofFloat(cardStarView, "alpha", 0F, 1F);
                cardStartAnimator.setStartDelay(500);
                cardStartAnimator.setDuration(400);
                // Five reverse repeats give six 400 ms passes, 2.4 s in all, ending transparent.
                cardStartAnimator.setRepeatCount(5);
                cardStartAnimator.setRepeatMode(ValueAnimator.REVERSE);
                cardStartAnimator.start();
            }
        } else {
            // No card means none of the card effects, so both their views are hidden.
            cardStarView.setVisibility(GONE);
            lightBottomImage.setVisibility(GONE);
        }
    }

    /**
     * The empty body replaces the base destroy, so clearAnimation and hideSvga are not run when
     * the manager destroys this view.
     */
    @Override
    public void destroy() {
    }
}
