/*
 * Every event, whatever its type or state, triggers the same refresh. onRefresh gets null because
 * no view started it.
 */
package cn.v6.sixrooms.hall;

import cn.v6.sixrooms.v6library.event.EventObserver;

/**
 * Login, logout and unfollowing change the followed rooms: the page loads them again.
 */
class AttentionEventObserver implements EventObserver {

    private final HallAttentionFragment fragment;

    AttentionEventObserver(HallAttentionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEventChange(Object event, String state) {
        fragment.onRefresh(null);
    }
}
