/*
 * Hosts one PopularFragment in hall_container and offers a login prompt that its fragments can
 * call.
 */
package cn.v6.sixrooms.hall;

import android.os.Bundle;

import cn.v6.coop.SixRoomsUtils;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.hall.fragment.PopularFragment;
import cn.v6.sixrooms.v6library.base.BaseFragmentActivity;
import cn.v6.sixrooms.v6library.utils.DialogUtils;

/**
 * The live hall (V6Coop.gotoHall, action hall): the type tabs and their lists.
 */
public class HallActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hall);
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            // Read from the launching intent and false when the extra is absent. It is handed to
            // the fragment as given.
            boolean supportFullScreen = getIntent().getBooleanExtra("supportFullScreen", false);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.hall_container, PopularFragment.newInstance(supportFullScreen, 0))
                    .commit();
        }
    }

    /** A banner's game needs a user: the host app logs one in if asked to. */
    public void showLoginDialog() {
        // The listener ignores dialog id 0. The later button only closes the dialog, while the now
        // button opens the host app's login.
        new DialogUtils(this).createConfirmDialog(0, getString(R.string.notification_dialog_title),
                getString(R.string.tip_please_login), getString(R.string.tip_login_after),
                getString(R.string.tip_login_now), new DialogUtils.DialogListener() {
                    @Override
                    public void positive(int id) {
                        SixRoomsUtils.gotoLogin(HallActivity.this);
                    }

                    @Override
                    public void negative(int id) {
                    }
                }).show();
    }
}
