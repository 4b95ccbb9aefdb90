/*
 * A ViewPager adapter for the room's event banners, built to scroll without end. getCount reports
 * Integer.MAX_VALUE whenever beans is non-empty, and instantiateItem maps each pager position onto
 * the list by modulo. Each page is a 74dp FrameLayout holding either a SimpleDraweeView logo, when
 * the bean has no h5url, or an ActiveWebView loading that URL. Web views are tracked in webViews
 * by pager position and removed again in destroyItem. Socket messages for the web pages are posted
 * to the UI thread through filterSocketSendToWebview. Messages that cannot be delivered yet can be
 * stored in pendingSocketMessages, and flushPendingSocketMessages later hands them to a web view,
 * dropping each one it accepts.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.RoomEventFloatBean;
import cn.v6.sixrooms.ui.phone.BaseRoomActivity;
import cn.v6.sixrooms.ui.view.ActiveWebView;
import cn.v6.sixrooms.ui.view.ActiveWebviewJavascript;
import cn.v6.sixrooms.ui.view.BannerJsCallBack;
import cn.v6.sixrooms.v6library.network.RxSchedulersUtil;
import cn.v6.sixrooms.v6library.utils.DensityUtil;
import cn.v6.sixrooms.v6library.utils.LogUtils;
import cn.v6.sixrooms.v6library.widget.BaseBannerAdapter;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class BannerRoomEventAdapter<T> extends BaseBannerAdapter {
    private final static String TAG = BannerRoomEventAdapter.class.getSimpleName();
    private List<RoomEventFloatBean> beans;
    private Context context;
    private BaseRoomActivity activity;

    /**
     * Messages keyed by an int id; each entry stays until a web view accepts it in
     * flushPendingSocketMessages.
     */
    SparseArray<String> pendingSocketMessages = new SparseArray<>();
    BannerJsCallBack jsCallBack;
    /**
     * Set to the pager's current item every time instantiateItem runs, not to the position being
     * built.
     */
    int currentPosition = 0;

    /**
     * Keyed by raw pager position, not by index in beans.
     */
    SparseArray<ActiveWebView> webViews = new SparseArray<>();

    public BannerRoomEventAdapter(Context context, List<RoomEventFloatBean> beans, BannerJsCallBack bannerJsCallBack, boolean bo) {
        this.context = context;
        this.beans = beans;
        // When the context is not a BaseRoomActivity, activity stays null and web pages get no
        // JavaScript interface or listener.
        if (context instanceof BaseRoomActivity) {
            this.activity = (BaseRoomActivity) context;
        }
        jsCallBack = bannerJsCallBack;
    }

    public void filterSocketSendToWebview(int positon, String jsString) {
        // The message and position go into a SocketMessageSender, which runs on the UI thread,
        // where Android requires WebView calls to be made.
        RxSchedulersUtil.doOnUiThreadBySubscriber(new SocketMessageSender(this, jsString, positon));
    }

    @Override
    public int getCount() {
        // A huge count gives endless scrolling. An empty list reports 0, so instantiateItem is
        // never asked to take a modulo by zero.
        return beans.size() > 0 ? Integer.MAX_VALUE : 0;
    }

    @Override
    public void destroyItem(View container, int position, Object view) {
        ((ViewPager) container).removeView((View) view);
        // Pages are FrameLayout wrappers, so the real page view is the first child.
        View child = view instanceof ViewGroup ? ((ViewGroup) view).getChildAt(0) : (View) view;
        if (child instanceof ActiveWebView) {
            ActiveWebView activeWebView = (ActiveWebView) child;
            // SparseArray.indexOfValue compares by reference, so this finds the exact web view
            // instance whatever position it was stored under.
            int indexOfValue = webViews.indexOfValue(activeWebView);
            if (indexOfValue >= 0) {
                int key = webViews.keyAt(indexOfValue);

                webViews.delete(key);
            }
        }
    }

    /**
     * 实例化一个RoomEventFloatBean
     * 适配器的位置不是当前RoomEventFloatBean所在List中的位置
     */
    @Override
    public Object instantiateItem(View container, int position) {
        // Example: with 3 beans, pager position 7 maps to bean 7 % 3 = 1.
        int truePosition = position % (beans.size());
        LogUtils.d(TAG, "position===" + position);
        LogUtils.d(TAG, "truePosition===" + truePosition);

        ViewPager vp = (ViewPager) container;
        currentPosition = vp.getCurrentItem();
        final RoomEventFloatBean roomEventFloatBean = beans.get(truePosition);
        String h5url = roomEventFloatBean.getH5url();

        FrameLayout container_layout = new FrameLayout(context);
        container_layout.setLayoutParams(
                new RelativeLayout.LayoutParams(DensityUtil.dip2px(74), DensityUtil.dip2px(74)));
        View view;
        // A bean without an H5 URL gets a static image page.
        if (TextUtils.isEmpty(h5url)) {
            // A 64dp image sits bottom-centred inside the 74dp frame, lifted by a 10dp-dimension
            // bottom margin.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtil.dip2px(64), DensityUtil.dip2px(64));
            params.bottomMargin = DensityUtil.getResourcesDimension(R.dimen.phone_sc_10dp);
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            SimpleDraweeView sdv = new SimpleDraweeView(context);
            sdv.setLayoutParams(params);
            GenericDraweeHierarchyBuilder hierarchyBuilder = GenericDraweeHierarchyBuilder.newInstance(context.getResources());
            GenericDraweeHierarchy hierarchy = hierarchyBuilder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_END)
                    .setFailureImage(R.drawable.phone_banner_def_common_bg)
                    .setRetryImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                    .setRetryImage(R.drawable.phone_banner_def_common_bg)
                    .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                    .setPlaceholderImage(R.drawable.phone_banner_def_common_bg)
                    .build();
            sdv.setHierarchy(hierarchy);
            String eLogo = roomEventFloatBean.getElogo();
            if (!TextUtils.isEmpty(eLogo)) {
                Uri uri = Uri.parse(eLogo.replace(".png", "@2x.png"));
                sdv.setImageURI(uri);
            }
            sdv.setOnClickListener(new BannerItemClickListener(this, roomEventFloatBean));
            view = sdv;
            container_layout.addView(view);
            vp.addView(container_layout);
            return container_layout;
        }
        LogUtils.d(TAG, "weburl==" + h5url);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;

        // The web view is built on the application context; the activity is attached separately
        // below, and only when one exists.
        ActiveWebView activeWebView = new ActiveWebView(context.getApplicationContext());
        activeWebView.setLayoutParams(layoutParams);
        // It is stored before the activity check, so destroyItem and onDestory can find it even
        // when it has no JavaScript bridge.
        webViews.put(position, activeWebView);
        activeWebView.setUrl(h5url);
        view = activeWebView;

        container_layout.addView(view);
        vp.addView(container_layout);

        if (activity == null) {
            return container_layout;
        }
        activeWebView.setActivity(activity);
        ActiveWebviewJavascript javascript = new ActiveWebviewJavascript(activity, new BannerJsMessageCallback(this, roomEventFloatBean), jsCallBack);
        // The script side receives the bean's index in the list, not the pager position.
        javascript.setPosition(truePosition);
        javascript.setEid(roomEventFloatBean.getEid());
        activeWebView.setJavascriptInterface(javascript);

        activeWebView.setOnSixRoomWebViewListener(new BannerWebViewListener(this));
        return container_layout;
    }

    public void onDestory() {
        // Clears the web view cache through a static call, then drops all tracked web views.
        ActiveWebView.clearWebViewCache();
        if (webViews.size() > 0)
            webViews.clear();
    }

    static void savePendingSocketMessage(BannerRoomEventAdapter<?> adapter, int key, String message) {
        // SparseArray.put replaces any earlier message stored under the same key.
        adapter.pendingSocketMessages.put(key, message);
    }

    // Sends the stored socket messages to the web view and drops the ones it accepted
    static void flushPendingSocketMessages(BannerRoomEventAdapter<?> adapter, ActiveWebView webView) {
        // Messages are only flushed to a web view that has registered at least one socket id.
        if (webView != null && webView.getRegisterSocketIds() != null && !webView.getRegisterSocketIds().isEmpty()) {
            // Accepted keys are collected first and removed afterwards, because removing during
            // the index loop would shift the entries still being read.
            List<Integer> sentKeys = new ArrayList<>();
            for (int i = 0; i < adapter.pendingSocketMessages.size(); i++) {
                int key = adapter.pendingSocketMessages.keyAt(i);
                if (webView.delaySendSocketMessageToH5(key, adapter.pendingSocketMessages.valueAt(i))) {
                    sentKeys.add(key);
                }
            }
            for (Integer sentKey : sentKeys) {
                int key = sentKey;
                if (adapter.pendingSocketMessages.size() > 0) {
                    adapter.pendingSocketMessages.remove(key);
                }
            }
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the container itself, so a page matches only its own view.
        return view == o;
    }

}
