/*
 * Shows the user's own profile screen: alias, room id, avatar, follow and fan counts, level badges
 * and two balances when logged in, or a blank layout with a login prompt when not. The uid from
 * newInstance arguments drives one user-info request, started 50 ms after onActivityCreated
 * through mHandler (message 5 → initData → getUserInfo → requestUserInfo). The engine callback
 * stores the bean and posts message 0, which runs updateUI. LoginEvent and LogoutEvent observers,
 * plus onResume and onActivityResult, redraw the same views. Clicks all go through onClick, which
 * sends logged-out users to login before any other action except back.
 */
package cn.v6.sixrooms.hall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.coop.SixRoomsUtils;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.ui.phone.BillManagerActivity;
import cn.v6.sixrooms.ui.phone.ExchangeBean6ToCoin6Activity;
import cn.v6.sixrooms.ui.phone.FansActivity;
import cn.v6.sixrooms.ui.phone.FollowActivity;
import cn.v6.sixrooms.ui.phone.MyPropActivity;
import cn.v6.sixrooms.ui.phone.NewSettingActivity;
import cn.v6.sixrooms.ui.phone.PersonalEditActivity;
import cn.v6.sixrooms.utils.DrawableResourceUtils;
import cn.v6.sixrooms.v6library.base.BaseFragment;
import cn.v6.sixrooms.v6library.bean.UserBean;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.engine.UserInfoEngine;
import cn.v6.sixrooms.v6library.event.EventManager;
import cn.v6.sixrooms.v6library.event.EventObserver;
import cn.v6.sixrooms.v6library.event.LoginEvent;
import cn.v6.sixrooms.v6library.event.LogoutEvent;
import cn.v6.sixrooms.v6library.net.NetworkState;
import cn.v6.sixrooms.v6library.statistic.StatiscProxy;
import cn.v6.sixrooms.v6library.statistic.StatisticValue;
import cn.v6.sixrooms.v6library.utils.CharacterUtils;
import cn.v6.sixrooms.v6library.utils.FastDoubleClickUtil;
import cn.v6.sixrooms.v6library.utils.HandleErrorUtils;
import cn.v6.sixrooms.v6library.utils.IntentUtils;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.utils.ToastUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;
import cn.v6.sixrooms.v6library.utils.WealthRankImageUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DecimalFormat;

/**
 * 我的fragment
 *
 */
public class NewMineFragment extends BaseFragment implements View.OnClickListener {
    private SimpleDraweeView avatarView;
    private UserInfoEngine userInfoEngine;
    private EventObserver mEventObserver;
    private TextView gotoLogin;
    private RelativeLayout userInfoLayout;
    private TextView username;
    private TextView roomId;
    private TextView follow;
    private TextView fans;
    private String uid;
    /**
     * Last bean received or read; updateUI overwrites it with the stored login bean, so the views
     * always show UserInfoUtils' copy rather than a raw callback result.
     */
    UserBean mUserBean;
    private TextView starNextNum;
    private TextView wealthNextNum;
    private ImageView star;
    private ImageView wealth;
    private RelativeLayout my_liubi_container;
    private RelativeLayout my_liudou_container;
    private RelativeLayout my_tools_container;
    private RelativeLayout my_bill_container;
    private RelativeLayout setting_container;
    private RelativeLayout levelLayout;
    private Activity mActivity;
    private ImageView starBg;
    private ImageView wealthBg;
    private ImageView iv_back;
    /**
     * Created in onCreate and used by updateUI, so updateUI must not run before onCreate.
     */
    private DecimalFormat df;
    private TextView current_coin6;
    private TextView current_bean6;

    /**
     * Defers work to the Looper of the thread that built the fragment: what 0 redraws the views,
     * what 5 starts the user-info request.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    updateUI();
                    break;
                case 1:
                    break;
                case 5:
                    initData();
                    break;
            }
        }

        ;
    };

    /**
     * Stores uid and the title-bar flag as arguments so they survive re-creation. It also records
     * the page active at construction time as the statistics from-page for the "my_information"
     * module.
     */
    public static NewMineFragment newInstance(String uid, boolean isShow) {
        NewMineFragment mine_fragment = new NewMineFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putBoolean("SHOW_TITLEBAR", isShow);
        mine_fragment.setArguments(bundle);

        // 统计 fromPage Module
        StatisticValue.getInstance().setFromPageModule(
                StatisticValue.getInstance().getCurrentPage(),
                "my_information");

        return mine_fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (null != args) {
            this.uid = args.getString("uid");
        }
        // Groups thousands for the balances, e.g. 1234567 becomes "1,234,567" in a locale whose
        // grouping separator is a comma.
        df = new DecimalFormat("###,###");
        // Built once per instance. A LoginEvent counts only with the "login" tag and redraws; any
        // LogoutEvent clears the views, whatever its tag.
        if (mEventObserver == null) {
            mEventObserver = new EventObserver() {
                @Override
                public void onEventChange(Object sender, String what) {
                    if (sender instanceof LoginEvent && "login".equals(what)) {
                        updateUI();
                    } else if (sender instanceof LogoutEvent) {
                        resetDefaultData();
                    }
                }
            };
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_newmine, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Must run first: initListener and resetDefaultData dereference the view fields it fills,
        // and getView() is non-null only after onCreateView.
        initUI();
        if (isLogin()) {
            mUserBean = UserInfoUtils.getLoginUserBean();
        }

        // initData runs on a later loop pass, not inside this lifecycle callback.
        mHandler.sendEmptyMessageDelayed(5, 50);

        initListener();
        // Even a logged-in user starts on the default layout; onResume, which follows, calls
        // updateUI and fills it in.
        resetDefaultData();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept as the Context for intents, the network check and the stored encrypted password.
        this.mActivity = getActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so returning from any activity started for result redraws.
        // The bean-to-coin exchange (code 0) can change both balances.
        if (isLogin()) {
            updateUI();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers for both event types each time the fragment starts. Removal happens in
        // onDestroy.
        EventManager.getDefault().attach(mEventObserver, LoginEvent.class);
        EventManager.getDefault().attach(mEventObserver, LogoutEvent.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManager.getDefault().detach(mEventObserver, LoginEvent.class);
        EventManager.getDefault().detach(mEventObserver, LogoutEvent.class);
    }

    private void initUI() {
        avatarView = (SimpleDraweeView) getView().findViewById(R.id.avatarView);
        gotoLogin = (TextView) getView().findViewById(R.id.gotoLogin);
        userInfoLayout = (RelativeLayout) getView().findViewById(R.id.userInfoLayout);
        username = (TextView) getView().findViewById(R.id.username);
        roomId = (TextView) getView().findViewById(R.id.roomId);
        follow = (TextView) getView().findViewById(R.id.follow);
        fans = (TextView) getView().findViewById(R.id.fans);
        starNextNum = (TextView) getView().findViewById(R.id.starNextNum);
        wealthNextNum = (TextView) getView().findViewById(R.id.wealthNextNum);
        star = (ImageView) getView().findViewById(R.id.star);
        wealth = (ImageView) getView().findViewById(R.id.wealth);
        my_liubi_container = (RelativeLayout) getView().findViewById(R.id.my_liubi_container);
        my_liudou_container = (RelativeLayout) getView().findViewById(R.id.my_liudou_container);
        my_tools_container = (RelativeLayout) getView().findViewById(R.id.my_tools_container);
        my_bill_container = (RelativeLayout) getView().findViewById(R.id.my_bill_container);
        setting_container = (RelativeLayout) getView().findViewById(R.id.setting_container);
        levelLayout = (RelativeLayout) getView().findViewById(R.id.levelLayout);
        starBg = (ImageView) getView().findViewById(R.id.starBg);
        wealthBg = (ImageView) getView().findViewById(R.id.wealthBg);
        // Layout ids count1 and count2 hold the coin and bean balances respectively.
        current_coin6 = (TextView) getView().findViewById(R.id.count1);
        current_bean6 = (TextView) getView().findViewById(R.id.count2);
        iv_back = (ImageView) getView().findViewById(R.id.iv_back);
    }

    /**
     * Every listener is this fragment, so onClick tells the sources apart by view id.
     */
    private void initListener() {
        my_liubi_container.setOnClickListener(this);
        my_liudou_container.setOnClickListener(this);
        my_tools_container.setOnClickListener(this);
        my_bill_container.setOnClickListener(this);
        setting_container.setOnClickListener(this);
        userInfoLayout.setOnClickListener(this);
        gotoLogin.setOnClickListener(this);
        starBg.setOnClickListener(this);
        wealthBg.setOnClickListener(this);
        follow.setOnClickListener(this);
        fans.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    /**
     * Reads UserInfoUtils' stored bean rather than a network result. When logged out it falls back
     * to resetDefaultData.
     */
    final void updateUI() {
        if (isLogin()) {
            levelLayout.setVisibility(View.VISIBLE);
            gotoLogin.setVisibility(View.GONE);
            userInfoLayout.setVisibility(View.VISIBLE);
            //更新UI
            mUserBean = UserInfoUtils.getLoginUserBean();
            if (mUserBean != null) {
                username.setText(mUserBean.getAlias());
                roomId.setText(mUserBean.getRid());
                avatarView.setImageURI(mUserBean.getPicuser());
                // Counts go through convertNum, e.g. a follownum of "23456" shows "2.3万 关注".
                long followCount = CharacterUtils.convertToLong(mUserBean.getFollownum());
                follow.setText(convertNum(followCount) + " 关注");
                long fansCount = CharacterUtils.convertToLong(mUserBean.getFansnum());
                fans.setText(convertNum(fansCount) + " 粉丝");
                long wealtlate = CharacterUtils.convertToLong(mUserBean.getWealtlate());
                long coine = CharacterUtils.convertToLong(mUserBean.getCoin6late());
                // starNextNum shows the wealtlate value labelled 豆, and wealthNextNum shows the
                // coin6late value labelled 花币.
                starNextNum.setText(convertNum(wealtlate) + " 豆");
                wealthNextNum.setText(convertNum(coine) + " 花币");
                levelLayout.setVisibility(View.VISIBLE);
                // Integer.valueOf needs numeric rank strings: null or non-digit text throws
                // NumberFormatException, and the redraw stops partway.
                wealth.setImageResource(WealthRankImageUtils.getLocationWealthRankImg(Integer.valueOf(mUserBean.getCoin6rank())));
                star.setImageResource(DrawableResourceUtils.getStarLevelImageResource(Integer.valueOf(mUserBean.getWealthrank())));
                //更新六币六豆值
                String coin6 = mUserBean.getCoin6();
                // Empty or null becomes "0", so parseLong always gets a string. For example,
                // "1234567" is shown as "1,234,567个".
                coin6 = TextUtils.isEmpty(coin6) ? "0" : coin6;
                current_coin6.setText(String.format("%s个", df.format(Long.parseLong(coin6))));
                // This local String shadows the wealth ImageView field for the rest of the block;
                // the field has already been used above.
                String wealth = mUserBean.getWealth();
                wealth = TextUtils.isEmpty(wealth) ? "0" : wealth;
                current_bean6.setText(String.format("%s个", df.format(Long.parseLong(wealth))));
            }
        } else {
            //加载默认的数据
            resetDefaultData();
        }
    }

    /**
     * 数字转换,小于10000的直接显示数字,不小于10000的显示*.*万
     */
    private String convertNum(long longNum) {
        // Numbers below 10000 print as-is (9999 → "9999"). From 10000 on, the value is divided by
        // 10000 and rounded to one decimal: 12345 → 1.2345 → "1.2万", and 10000 → "1.0万". Negative
        // values take the plain branch.
        if (longNum >= 10000) {
            return String.format("%.1f", longNum / 10000f) + "万";
        }
        return String.valueOf(longNum);
    }


    /**
     * A null or empty uid shows a toast and sends no request. The handler ignores the boolean
     * result.
     */
    final boolean initData() {
        // 取不到uid值时提示找不到用户
        if (TextUtils.isEmpty(uid)) {
            ToastUtils.showToast(getString(R.string.cantFindUser));
            return false;
        }
        getUserInfo();
        return true;
    }


    /**
     * 请求用户信息
     */
    private void getUserInfo() {
        // A fresh engine and callback are built on each call, so a later call replaces
        // userInfoEngine.
        UserInfoEngine.CallBack callBack = new UserInfoEngine.CallBack() {

            @Override
            public void handleInfo(UserBean userInfo) {
                // The received bean is written to the shared login store only while logged in.
                // Otherwise it stays local and is replaced by updateUI's read, or by the reset
                // path.
                mUserBean = userInfo;
                if (isLogin()) {
                    UserInfoUtils.setUserBean(userInfo);
                }
                // The redraw goes through mHandler as message 0 rather than running inside the
                // callback.
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void handleErrorInfo(String code, String desc) {
                HandleErrorUtils.handleErrorResult(code, desc,
                        getActivity());
            }

            @Override
            public void error(int ex) {
                HandleErrorUtils.showErrorToast(ex);
            }
        };
        userInfoEngine = new UserInfoEngine(callBack);
        requestUserInfo();
    }

    /**
     * 请求用户信息,返回值UserBean
     */
    private void requestUserInfo() {
        // With no network it shows a toast and returns; nothing retries later.
        if (!NetworkState.checkNet(mActivity)) {
            ToastUtils.showToast(this.getString(R.string.tip_no_network));
            return;
        }
        // The request carries the stored encrypted password and the target uid. Results arrive
        // through the callback built in getUserInfo.
        userInfoEngine.getUserInfo(SaveUserInfoUtils.getEncpass(mActivity), uid);
    }

    /**
     * 恢复默认显示，退出登录时也会调用
     */
    public void resetDefaultData() {
        // Callers are onActivityCreated, logout events and updateUI's logged-out branch. All of
        // them require initUI to have bound the views first.
        userInfoLayout.setVisibility(View.GONE);
        levelLayout.setVisibility(View.GONE);
        gotoLogin.setVisibility(View.VISIBLE);
        username.setText("");
        roomId.setText("");
        avatarView.setImageResource(R.drawable.my_center_face);
        this.follow.setText("关注");
        this.fans.setText("粉丝");
        this.starNextNum.setText("豆");
        this.wealthNextNum.setText("花币");
        current_bean6.setText("");
        current_coin6.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on each return to the screen, picking up changes made in the activities opened
        // from here.
        if (isLogin()) {
            mUserBean = UserInfoUtils.getLoginUserBean();
            updateUI();
        }

        // 统计 currentPage modulename
        StatisticValue.getInstance().setCurrentPage("profile");
    }

    @Override
    public void onClick(View v) {
        // Back finishes the host activity without a login check. For any other view, a logged-out
        // user is sent to login and nothing else runs.
        if (v.getId() == R.id.iv_back) {
            getActivity().finish();
        } else {
            if (isGotoLogin())return;
        }
        if (v.getId() == R.id.my_liubi_container) {
            //跳充值页
            SixRoomsUtils.gotoRechargeActivity(getActivity());
            StatiscProxy.meRechargeClick();
        } else if (v.getId() == R.id.my_liudou_container) {
            //豆兑币
            startActivityForResult(new Intent(mActivity, ExchangeBean6ToCoin6Activity.class), 0);
            StatiscProxy.myExchangeClick();
        } else if (v.getId() == R.id.my_tools_container) {
            //进我的道具页
            startActivity(new Intent(mActivity, MyPropActivity.class));
            StatiscProxy.myPropClick();
        } else if (v.getId() == R.id.my_bill_container) {
            //进账单页面
            startActivity(new Intent(mActivity, BillManagerActivity.class));
            StatiscProxy.myBillOnClick();
        } else if (v.getId() == R.id.setting_container) {
            //进设置页面
            startActivity(new Intent(mActivity, NewSettingActivity.class));
            StatiscProxy.meProSettingOnClick();
        } else if (v.getId() == R.id.starBg) {
            //等级
            if (FastDoubleClickUtil.isFastDoubleWith300ms()) {
                return;
            }
            // 打开主播等级网页
            IntentUtils.gotoEventWithTitle(mActivity, UrlStrs.MY_ANCHOR_RANK_URL, "主播等级");
            StatiscProxy.myProStartClick();
        } else if (v.getId() == R.id.wealthBg) {
            // 财富等级 快速点击控制
            if (FastDoubleClickUtil.isFastDoubleWith300ms()) {
                return;
            }
            IntentUtils.gotoEventWithTitle(mActivity, UrlStrs.MY_WEALTH_RANK_URL, "财富等级");
            StatiscProxy.myProWealthClick();
        } else if (v.getId() == R.id.follow) {
            // 快速点击控制
            if (FastDoubleClickUtil.isFastDoubleClick()) {
                return;
            }

            gotoFollowPage();


            StatiscProxy.myFollowListClick();
        } else if (v.getId() == R.id.fans) {
            // 粉丝 快速点击控制
            if (FastDoubleClickUtil.isFastDoubleClick()) {
                return;
            }

            gotoFansPage();
            StatiscProxy.myFansClick();
        } else if (v.getId() == R.id.userInfoLayout) {

            //未登录不能打开我的资料页面
            if (FastDoubleClickUtil.isFastDoubleWith300ms()) {
                return;
            }

            // A second login check with its own tip. The statistic below is logged even if the
            // edit page does not open.
            if (UserInfoUtils.isLoginWithTips(mActivity)) {
                // 跳转个人资料修改页面
                startActivity(new Intent(mActivity, PersonalEditActivity.class));
            }

            StatiscProxy.myProFilePhoneClick();
        }
    }

    /**
     * Enters with the activity_in animation; the 0 exit resource means the current screen has no
     * exit animation.
     */
    private void gotoFansPage() {
        startActivity(new Intent(getActivity(), FansActivity.class));
        getActivity().overridePendingTransition(R.anim.activity_in,0);
    }

    private void gotoFollowPage() {
        startActivity(new Intent(getActivity(), FollowActivity.class));
        getActivity().overridePendingTransition(R.anim.activity_in,0);
    }

    final boolean isLogin() {
        return UserInfoUtils.isLogin();
    }

    /***
     * 未登陆状态，跳登陆页面
     * 若为未登陆状态，则跳出登陆
     */
    public boolean isGotoLogin() {
        // Returns true after starting the login flow, telling onClick to stop. It returns false
        // when the user is already logged in.
        if (!UserInfoUtils.isLogin()) {
            SixRoomsUtils.gotoLogin(getActivity());
            return true;
        } else {
            return false;
        }
    }

}
