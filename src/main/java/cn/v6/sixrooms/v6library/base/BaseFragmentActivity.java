/*
 * Serves as a base activity that joins each instance to two event channels, offers a configurable
 * default title bar and a stack of overlay views, and on API level O stops translucent or floating
 * activities from applying an orientation. onCreate creates and attaches an activity-event
 * observer and a login observer, and onDestroy detaches the same two; subclasses react through
 * onActivityEvent and onReceiveLogin. initDefaultTitleBar must run after a layout holding the
 * title bar ids is set, because the other title bar setters and getters use the fields it fills.
 * setContentViewWithParent wraps the content in a FrameLayout that showView and hideView then
 * stack views onto and remove from.
 */
package cn.v6.sixrooms.v6library.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.v6.sixrooms.v6library.ActivityEventManager;
import cn.v6.sixrooms.v6library.R;
import cn.v6.sixrooms.v6library.event.ActivityEvent;
import cn.v6.sixrooms.v6library.event.ActivityOnRestartEvent;
import cn.v6.sixrooms.v6library.event.EventManager;
import cn.v6.sixrooms.v6library.event.EventObserver;
import cn.v6.sixrooms.v6library.event.LoginEvent;
import cn.v6.sixrooms.v6library.utils.DensityUtil;
import cn.v6.sixrooms.v6library.utils.HandleErrorUtils;
import cn.v6.sixrooms.v6library.utils.IntentUtils;
import cn.v6.sixrooms.v6library.utils.LogUtils;
import cn.v6.sixrooms.v6library.utils.ToastUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BaseFragmentActivity extends FragmentActivity{
    private static final String TAG = BaseFragmentActivity.class.getSimpleName();
    private TextView titlebar_left,titlebar_right,titlebar_title;
    private FrameLayout titlebar_left_frame,titlebar_right_frame;
    private EventObserver mEventObserver;
    /**
     * Set to this in onCreate; the observers use it to finish this activity or report it as the
     * current one.
     */
    public BaseFragmentActivity mActivity;
    /**
     * Empty hook that the login observer calls for each delivered LoginEvent; subclasses override
     * it.
     */
    public void onReceiveLogin(){

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //8.0系统设置透明背景并不能设置屏幕横竖屏，需要先将透明背景关了才能设置横竖屏
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            fixOrientation();
        }
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Both observers are kept in fields so onDestroy can detach the exact instances attached
        // here.
        registerActivityEvent();
    }

    private void registerActivityEvent() {
        mEventObserver = new EventObserver() {
            @Override
            public void onEventChange(Object arg,String state) {
                // Only ActivityEvent payloads are handled. "app_exit" finishes this activity and
                // "activity_refresh_current" reports it again as current. For these states and any
                // other state, the event is still passed on to onActivityEvent.
                if(arg instanceof ActivityEvent){
                    LogUtils.d(TAG, "state=======" + state);
                    if("app_exit".equals(state)){
                        mActivity.finish();
                    }else if("activity_refresh_current".equals(state)){
                        ActivityEventManager.getInstance().sendCurrentActivityEvent(mActivity);
                    }
                    onActivityEvent((ActivityEvent)arg,state);
                }
            }
        };
        mLoginObserver = new EventObserver() {
            @Override
            public void onEventChange(Object arg,String state) {
                if(arg instanceof LoginEvent){
                    onReceiveLogin();
                }
            }
        };
        EventManager.getDefault().attach(mLoginObserver,LoginEvent.class);
        ActivityEventManager.getInstance().registerEvent(this,mEventObserver);
    }
    /**
     * Empty hook that receives every ActivityEvent after the built-in app_exit and refresh
     * handling.
     */
    protected void onActivityEvent(ActivityEvent event, String state) {

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reports this activity as current, then shows or finishes the confirm
        // activity by a substring test on the local class name, e.g. "ui.ConfirmActivity" leads to
        // showConfirmActivity and "MainActivity" to finishConfirmActivity.
        ActivityEventManager.getInstance().sendCurrentActivityEvent(mActivity);
        if (mActivity.getLocalClassName().contains("ConfirmActivity")) {
            ActivityEventManager.getInstance().showConfirmActivity();
        } else {
            ActivityEventManager.getInstance().finishConfirmActivity();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onRestart() {
        // Observers are notified with an empty state before super.onRestart runs.
        EventManager.getDefault().nodifyObservers(new ActivityOnRestartEvent(),"");
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.i(TAG, "BaseFragmentActivity  -----\u300b  onStop");
    }
    /**
     * @param errorType
     * @param currentContext
     * @param errorMsg
     * @Description: 处理错误返回结果
     */
    @Deprecated
    public void handleErrorResult(String errorType, String errorMsg,
                                  Activity currentContext) {
        HandleErrorUtils.handleErrorResult(errorType,errorMsg,currentContext);
    }

    /**
     * @param alert
     * @param context
     * @Description: 显示没有绑定手机号提示框
     */
    @Deprecated
    protected void showNotBoundMobileDialog(final String alert,
                                            final Activity context) {
        HandleErrorUtils.showNotBoundMobileDialog(alert,context);
    }

    /**
     * @param code
     * @param error
     * @param result
     * @param currentContext
     * @Description: socket 错误返回.
     */
    @Deprecated
    public void handleIMSocketErrorResult(int code, String error,
                                          String result, String currentContext) {
        // The string parameter named currentContext is forwarded as it is, and this activity is
        // added as the last argument.
        HandleErrorUtils.handleIMSocketErrorResult(code,error,result,currentContext,this);

    }

    @Deprecated
    public void showToast(String toast) {
        ToastUtils.showToast(toast);
    }

    /**
     *
     * @Description:网络错误提示
     */
    @Deprecated
    public void showErrorToast(int errorType) {
        HandleErrorUtils.showErrorToast(errorType);
    }

    /**
     * @Description: 登出
     */
    @Deprecated
    public void logout() {
        HandleErrorUtils.logout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the same two observer instances that registerActivityEvent attached.
        ActivityEventManager.getInstance().unRegisterEvent(this,mEventObserver);
        EventManager.getDefault().detach(mLoginObserver,LoginEvent.class);
    }

    @Deprecated
    public void showLoginDialog() {
        HandleErrorUtils.showLoginDialog(this);
    }

    private SimpleDraweeView titlebar_title_pic;
    private TextView titlebar_title_plus,titlebar_title_down;
    private EventObserver mLoginObserver;
    //初始化默认的标题栏
    public void initDefaultTitleBar(String leftText, Drawable leftIcon,
                                    String rightText, Drawable rightIcon, String titleText,
                                    View.OnClickListener leftListener, View.OnClickListener rightListener) {
        // Every title bar view is looked up here, so the current content must already contain
        // these ids; the fields filled here are what all the later title bar methods use.
        titlebar_default = findViewById(R.id.titlebar_default);
        titlebar_left = findViewById(R.id.titlebar_left);
        titlebar_right = findViewById(R.id.titlebar_right);
        titlebar_title = findViewById(R.id.titlebar_title);
        titlebar_title_plus = findViewById(R.id.titlebar_title_plus);
        titlebar_title_down = findViewById(R.id.titlebar_title_down);
        titlebar_left_frame = findViewById(R.id.titlebar_left_frame);
        titlebar_right_frame = findViewById(R.id.titlebar_right_frame);
        titlebar_title_pic = findViewById(R.id.titlebar_title_pic);
        // A side is hidden only when both its text and icon are null; an empty string counts as
        // present, so leftText "" with no icon leaves the left frame visible but blank.
        if(null==leftText&&null==leftIcon){
            titlebar_left_frame.setVisibility(View.INVISIBLE);
        }
        if(null==rightText&&null==rightIcon){
            titlebar_right_frame.setVisibility(View.INVISIBLE);
        }
        titlebar_title.setText(titleText);
        if (TextUtils.isEmpty(leftText)) {
            titlebar_left.setText("");
        } else {
            titlebar_left.setText(leftText);
        }

        if (leftIcon == null) {
            titlebar_left.setCompoundDrawables(null, null, null, null);
        } else {
            // setCompoundDrawables uses the drawable's own bounds, so each icon is first sized to
            // its minimum width and height. The left icon goes at the start of its label, and the
            // right icon further down goes at the end.
            leftIcon.setBounds(0, 0, leftIcon.getMinimumWidth(), leftIcon.getMinimumHeight());
            titlebar_left.setCompoundDrawables(leftIcon, null, null, null);
        }
        if(leftText==null&&leftIcon==null){
            titlebar_left_frame.setVisibility(View.INVISIBLE);
        }
        // With no left listener, tapping the left frame finishes the activity, acting as a back
        // button; the right frame gets a listener only when one is passed.
        if (leftListener != null) {
            titlebar_left_frame.setOnClickListener(leftListener);
        } else {
            titlebar_left_frame.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        if (TextUtils.isEmpty(rightText)) {
            titlebar_right.setText("");
        } else {
            titlebar_right.setText(rightText);
        }
        if (rightIcon == null) {
            titlebar_right.setCompoundDrawables(null, null, null, null);
        } else {
            rightIcon.setBounds(0, 0, rightIcon.getMinimumWidth(), rightIcon.getMinimumHeight());
            titlebar_right.setCompoundDrawables(null, null, rightIcon, null);
        }
        if(rightText==null&&rightIcon==null){
            titlebar_right_frame.setVisibility(View.INVISIBLE);
        }
        if (rightListener != null) {
            titlebar_right_frame.setOnClickListener(rightListener);
        }

    }
    //初始化默认的标题栏
    public void initDefaultTitleBar(String leftText, Drawable leftIcon,
                                    String rightText, Drawable rightIcon, String titleText, Drawable titleDrawable,
                                    View.OnClickListener leftListener, View.OnClickListener rightListener, View.OnClickListener titleListener) {
        // Builds the basic bar first, then sets an end-side title drawable; a null titleListener
        // leaves any listener set earlier in place.
        initDefaultTitleBar(leftText, leftIcon, rightText, rightIcon, titleText, leftListener, rightListener);
        if(titleDrawable == null){
            titlebar_title.setCompoundDrawables(null, null, null, null);
        }else{
            titleDrawable.setBounds(0, 0, titleDrawable.getMinimumWidth(), titleDrawable.getMinimumHeight());
            titlebar_title.setCompoundDrawables(null,null,titleDrawable,null);
        }
        if(titleListener != null){
            titlebar_title.setOnClickListener(titleListener);
        }
    }
    public void setTitleBarBg(int titlebg){
        // Relies on titlebar_default having been found by initDefaultTitleBar.
        titlebar_default.setBackgroundResource(titlebg);
    }
    public TextView getTitleView() {
        return titlebar_title;
    }
    public void setTitleBarRightVisible(boolean flag){
        if(flag){
            titlebar_right_frame.setVisibility(View.VISIBLE);
        }else{
            // Hiding here uses GONE and frees the space, unlike the INVISIBLE used by
            // initDefaultTitleBar.
            titlebar_right_frame.setVisibility(View.GONE);
        }
    }
    public void setTitleText(String title){
        titlebar_title.setText(title);
    }
    public void setTitleBarRight(String rightText, Drawable rightIcon){
        if (TextUtils.isEmpty(rightText)) {
            titlebar_right.setText("");
        } else {
            titlebar_right.setText(rightText);
        }
        if (rightIcon == null) {
            titlebar_right.setCompoundDrawables(null, null, null, null);
        } else {
            rightIcon.setBounds(0, 0, rightIcon.getMinimumWidth(), rightIcon.getMinimumHeight());
            titlebar_right.setCompoundDrawables(null, null, rightIcon, null);
        }
    }

    public TextView getTitleBarRight() {
        return titlebar_right;
    }

    public FrameLayout getTitleBarRightFrame() {
        return titlebar_right_frame;
    }

    public void setTitlePlusText(String text){
        titlebar_title_plus.setText(text);
        // The plus label is visible only for non-empty text; null or "" hides it with GONE.
        if(TextUtils.isEmpty(text)){
            titlebar_title_plus.setVisibility(View.GONE);
        }else{
            titlebar_title_plus.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleForIMChart(String title, String anchorLevelValue, String anchorScore, int anchorTextSize){
        // Sets the title, the level label with its size in sp taken from anchorTextSize, and the
        // score label below. It clears the level label's background and makes both labels visible
        // even when their text is empty.
        this.titlebar_title.setText(title);
        this.titlebar_title_plus.setText(anchorLevelValue);
        this.titlebar_title_plus.setTextSize(TypedValue.COMPLEX_UNIT_SP, anchorTextSize);
        this.titlebar_title_down.setText(anchorScore);
        this.titlebar_title_plus.setBackgroundDrawable(null);
        this.titlebar_title_plus.setVisibility(View.VISIBLE);
        this.titlebar_title_down.setVisibility(View.VISIBLE);
    }
    public TextView getTitlePlus(){
        return titlebar_title_plus;
    }
    public TextView getTitleDown(){
        return titlebar_title_down;
    }
    public SimpleDraweeView getTitlePic(){
        return titlebar_title_pic;
    }

    @Deprecated
    public void startEventActivity(String id, String clickInfo){
        IntentUtils.gotoEvent(this, id, clickInfo);
    }
    private FrameLayout mFrameLayout;
    private SparseArray<View> mViews;
    private View titlebar_default;
    public void setContentViewWithParent(View rootView) {
        // Each call starts a fresh view cache and wrapper, so views shown before a second call are
        // no longer tracked. The content goes in at index 0, beneath every view that showView
        // adds.
        this.mViews = new SparseArray<View>();
        mFrameLayout = new FrameLayout(this);
        mFrameLayout.addView(rootView, 0, DensityUtil.paramsGroup(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        super.setContentView(mFrameLayout);
    }

    public void setContentViewWithParent(int layoutResID) {
        this.mViews = new SparseArray<View>();
        mFrameLayout = new FrameLayout(this);
        View view = LayoutInflater.from(this).inflate(layoutResID, mFrameLayout, false);
        mFrameLayout.addView(view, 0, DensityUtil.paramsGroup(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        super.setContentView(mFrameLayout);
    }

    public View showView(int layoutResID) {
        // Returns null until setContentViewWithParent has built the wrapper and the cache.
        if(mViews==null||mFrameLayout==null){
            return null;
        }
        View view = mViews.get(layoutResID);
        // A cached view is reused only when it is detached. A cached view that is still attached,
        // such as one shown twice without hideView, leads to a fresh inflation, and the cache then
        // keeps only the newest copy, which is the one hideView removes.
        if(null == view||view.getParent()!=null){
            view = LayoutInflater.from(this).inflate(layoutResID, mFrameLayout, false);
        }
        // Added last, so it draws above the content and above every view shown earlier.
        mFrameLayout.addView(view,DensityUtil.paramsFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mViews.put(layoutResID, view);
        return view;
    }

    public void hideView(int layoutResID) {
        if (mViews == null || mFrameLayout == null) {
            return;
        }
        View view = mViews.get(layoutResID);
        if (null != view) {
            // Removes the view and drops it from the cache; an id that was never shown or is
            // already hidden does nothing.
            mFrameLayout.removeView(view);
            mViews.remove(layoutResID);
        }
    }
    /*********************** 以下是为了解决8.0系统设置透明背景并不能设置屏幕横竖屏的异常 ************************/
    /*
        *   判断当前Activity是否背景透明
        * */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            // Reads the internal Window styleable array and the hidden
            // ActivityInfo.isTranslucentOrFloating through reflection. Any failure, such as a
            // missing field or method, is printed and leaves the result false, so the normal
            // orientation path is taken.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }
    /*
        * 通过反射将 mActivityInfo 的屏幕方向重置为未指定
        * */
    private boolean fixOrientation() {
        try {
            // Changes this activity's private mActivityInfo in place to
            // SCREEN_ORIENTATION_UNSPECIFIED; returns false when the field cannot be reached, and
            // onCreate ignores that result.
            Field f = Activity.class.getDeclaredField("mActivityInfo");
            f.setAccessible(true);
            ActivityInfo ai = (ActivityInfo) f.get(this);
            ai.screenOrientation = (ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            f.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API level O with a translucent or floating window the request is silently dropped; in
        // every other case it goes to the superclass.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }
    /*********************** 以上是为了解决8.0系统设置透明背景并不能设置屏幕横竖屏的异常 ************************/

}
