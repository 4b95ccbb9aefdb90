/*
 * Adds only a factory: all behaviour comes from HallAttentionFragment, and newInstance just packs
 * the isRelatedPage flag into the arguments.
 */
package cn.v6.sixrooms.hall.fragment;

import android.os.Bundle;

import cn.v6.sixrooms.hall.HallAttentionFragment;

/**
 * The followed rooms as a hall tab of their own (menu type "followList"). It shows them as the
 * related page does, and loads while that page is showing.
 */
public class AttentionFragment extends HallAttentionFragment {

    /**
     * The flag goes in the arguments Bundle, which Android keeps when it re-creates the fragment.
     */
    public static AttentionFragment newInstance(boolean isRelatedPage) {
        Bundle args = new Bundle();
        args.putBoolean("isRelatedPage", isRelatedPage);
        AttentionFragment fragment = new AttentionFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
