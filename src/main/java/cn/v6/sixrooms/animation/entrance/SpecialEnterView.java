/*
 * Draws the plain entrance banner: a wealth-rank icon, the entry text on a content background, and
 * a light image that sweeps across the text once the banner has slid in. drawAnimation fills the
 * inflated layout, using dynamic-car resources when the bean has a prop, then defers to the base
 * class for the slide and timer. showAfterInAnimator places the light sweep using the wealth
 * drawable's bounds and the text's measured width, so it depends on drawAnimation having stored
 * that drawable.
 */
package cn.v6.sixrooms.animation.entrance;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.v6library.bean.WelcomeBean;
import cn.v6.sixrooms.v6library.constants.PropsIdConstants;
import cn.v6.sixrooms.v6library.utils.CharacterUtils;
import cn.v6.sixrooms.v6library.utils.DensityUtil;
import cn.v6.sixrooms.v6library.utils.LogUtils;
import cn.v6.sixrooms.v6library.utils.WealthRankImageUtils;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

public class SpecialEnterView extends BaseSpecialEnterView {
    private static final String TAG = SpecialEnterView.class.getSimpleName();
    private View enterView;
    private TextView contentText;

    ImageView lightImage;
    private ImageView wealthImage;
    private ImageView contentImage;
    private ImageView endImage;
    private Drawable wealthRankDrawable;


    public SpecialEnterView(Context context) {
        super(context);
        // Inflated with this group as parent only for layout params; the manager adds enterView to
        // its own container.
        enterView = LayoutInflater.from(context).inflate(R.layout.fragment_room_enter_animation, this, false);
        // A hardware layer lets the repeated translationX animations move the banner without
        // redrawing its content.
        enterView.setLayerType(LAYER_TYPE_HARDWARE, null);
        // Before layout, setX is the same as a translationX of the screen width, so the banner
        // starts off-screen to the right.
        enterView.setX(mScreenWidth);

        svgaImageView = enterView.findViewById(R.id.svgaPlayer);
        contentText = enterView.findViewById(R.id.tv_enter_content);
        lightImage = enterView.findViewById(R.id.iv_enter_light);
        endImage = enterView.findViewById(R.id.iv_enter_end);
        parser = new SVGAParser(svgaImageView.getContext());
        wealthImage = enterView.findViewById(R.id.iv_enter_wealth);
        contentImage = enterView.findViewById(R.id.iv_enter_content);
    }

    @Override
    public View getAttachView() {
        return enterView;
    }

    @Override
    public void drawAnimation(WelcomeBean welcomeBean) {
        // The rich value is converted to int and mapped to a drawable resource id.
        int drawable2 = WealthRankImageUtils.getLocationEngterWealthRankImg(CharacterUtils.convertToInt(welcomeBean.getRich()));
        // Kept in a field because showAfterInAnimator measures the light sweep from this
        // drawable's bounds.
        wealthRankDrawable = getResources().getDrawable(drawable2);
        wealthImage.setImageDrawable(wealthRankDrawable);

        contentText.setText(welcomeBean.getEnterMsg());
        //动态车相关
        if (isDynamicCar(welcomeBean)) {
            contentText.setTextColor(Color.parseColor("#ffffff"));
            LogUtils.d(TAG, "drawAnimation111--" + welcomeBean.toString());
            contentImage.setBackgroundResource(PropsIdConstants.isRichCar(welcomeBean.getProp())? R.drawable.enter_content_rich_bg:R.drawable.enter_content_active_bg);
            //动态入场尾部为静态图隐藏
            lightImage.setImageResource(R.drawable.special_enter_dynamic_car_star);
            endImage.setVisibility(View.INVISIBLE);
        } else {
            contentText.setTextColor(Color.parseColor("#fffff700"));
            contentImage.setBackgroundResource(R.drawable.enter_content_bg);
            endImage.setVisibility(View.VISIBLE);
            lightImage.setImageResource(R.drawable.special_enter_light);
        }
        // Called last so text and backgrounds are set before the slide-in starts; the base step
        // also hides the SVGA player for non-dynamic entries.
        super.drawAnimation(welcomeBean);
    }


    @Override
    public void showAfterInAnimator() {
        super.showAfterInAnimator();
        //动效开始的X值
        lightImage.setVisibility(View.VISIBLE);
        // At density 2 with a 40 px wide icon and 200 px of text, the light moves from 12+40=52 px
        // to 52+200+16=268 px.
        float fromMargin = getLightBeginMargin(wealthRankDrawable);
        float toMargin = getLightEndMargin();
        ObjectAnimator translateLeftAnimator = createXAnimator(lightImage, fromMargin, toMargin, 650, null);
        translateLeftAnimator.addListener(new EnterLightAnimatorListener(this));
        translateLeftAnimator.start();
    }

    private static int getLightBeginMargin(Drawable drawable) {
        LogUtils.d("spe", "getLightBeginMargin--" + (BG_INT_FINISH_MARGIN_LEFT + drawable.getBounds().width()));
        // The rank drawable's bounds width is added to the banner's 6 dp resting offset.
        return BG_INT_FINISH_MARGIN_LEFT + drawable.getBounds().width();
    }

    private int getLightEndMargin() {
        LogUtils.d("spe", "getLightEndMargin--" + (getLightBeginMargin(wealthRankDrawable) + getContentTextWith()));
        // The extra 8 dp carries the light slightly beyond the end of the text.
        return getLightBeginMargin(wealthRankDrawable) + getContentTextWith() + DensityUtil.dip2px(8);
    }

    private int getContentTextWith() {
        // getWidth is 0 until the text view has been laid out.
        return contentText.getWidth();
    }

}
