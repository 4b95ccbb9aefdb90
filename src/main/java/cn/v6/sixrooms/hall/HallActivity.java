package cn.v6.sixrooms.hall;

import android.os.Bundle;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.hall.fragment.PopularFragment;
import cn.v6.sixrooms.v6library.base.BaseFragmentActivity;

/**
 * The live hall (V6Coop.gotoHall, action hall): the type tabs and their lists.
 */
public class HallActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hall);
        if (savedInstanceState == null) {
            boolean supportFullScreen = getIntent().getBooleanExtra("supportFullScreen", false);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.hall_container, PopularFragment.newInstance(supportFullScreen, 0))
                    .commit();
        }
    }
}
