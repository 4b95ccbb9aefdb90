/*
 * Shows the account-and-security screen. onCreate lays out the page, slides its root in from the
 * right and attaches a left sliding menu and a title bar. It then posts a task to run 500 ms
 * later. In onClick, the password row opens ModifyPasswordActivity, and the back key opens the
 * sliding menu. initView must run before initListener, because initListener uses the password row
 * that initView looks up.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingActivity;

public class AccountAndSecurityActivity extends SlidingActivity implements OnClickListener {

    private LinearLayout modifyPwdLayout;
    /**
     * Bound to this activity and used to delay the task posted at the end of onCreate.
     */
    Handler handler = new AccountSecurityHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.phone_activity_account_security);
        RelativeLayout rlRootView = findViewById(R.id.rlRootView);

        // Slide the page in from the right edge
        Display display = getWindowManager().getDefaultDisplay();
        // Moves X from the full screen width to 0, so on a 1080-pixel-wide display the page starts
        // 1080 pixels off the right edge and slides into place over 250 ms.
        Animation animation = new TranslateAnimation(
                display.getWidth(), 0, 0, 0);
        animation.setDuration(250);
        animation.setInterpolator(new AccelerateInterpolator());
        rlRootView.startAnimation(animation);

        SlidingMenu slidingMenu = this.getSlidingMenu();
        setBehindContentView(R.layout.phone_room_behind);
        slidingMenu.setMode(SlidingMenu.LEFT);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        slidingMenu.setOnOpenedListener(new AccountSecurityMenuOpenedListener(this));
        ((RelativeLayout) findViewById(R.id.rl_progressBar)).setOnClickListener(this);
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null,
                null, "账户与安全", new AccountSecurityBackClickListener(this), null);
        // The 500 ms delay lets the 250 ms slide-in finish before the task runs.
        handler.postDelayed(new AccountSecurityDelayedTask(this), 500);
    }

    protected void initListener() {
        // Throws a NullPointerException if called before initView, because modifyPwdLayout is only
        // assigned there.
        modifyPwdLayout.setOnClickListener(this);
    }

    protected void initView() {
        TextView tvAlias = findViewById(R.id.userName);
        // Shows an empty name when no user is logged in.
        tvAlias.setText(UserInfoUtils.getLoginUserBean() == null ? "" : UserInfoUtils.getLoginUserBean().getAlias());
        modifyPwdLayout = findViewById(R.id.llModifyPwd);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Consumes the back key, so it opens the menu instead of finishing the activity.
                getSlidingMenu().showMenu();
                return true;

            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llModifyPwd:
                startActivity(new Intent(this, ModifyPasswordActivity.class));
                break;

            default:
                break;
        }

    }
}
