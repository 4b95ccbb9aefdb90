/*
 * Hosts the "mine" page: it inflates activity_mine and adds a NewMineFragment, built for the
 * logged-in user's UID with false as its second argument, into root_view.
 */
package cn.v6.sixrooms.hall;

import android.os.Bundle;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.hall.fragment.NewMineFragment;
import cn.v6.sixrooms.v6library.base.BaseFragmentActivity;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

public class MineActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        NewMineFragment fragment = NewMineFragment.newInstance(UserInfoUtils.getLoginUID(), false);
        getSupportFragmentManager().beginTransaction().add(R.id.root_view, fragment).commit();
    }
}
