/*
 * getActivity is read at click time, so the current host activity is used. It is null if the
 * fragment is detached.
 */
package cn.v6.sixrooms.hall;

import android.view.View;

import cn.v6.coop.SixRoomsUtils;

/**
 * The followed page's login button asks the host app to log the user in.
 */
class LoginClickListener implements View.OnClickListener {

    private final HallAttentionFragment fragment;

    LoginClickListener(HallAttentionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SixRoomsUtils.gotoLogin(fragment.getActivity());
    }
}
