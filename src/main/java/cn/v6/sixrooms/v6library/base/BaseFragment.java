/*
 * Tracks whether the fragment is in view in mVisible, which only changeVisible changes;
 * changeVisible calls onVisible or onInVisible on each real change. setUserVisibleHint, onResume
 * and onPause all feed into it. A child reads its parent's mVisible, so it never becomes visible
 * while its BaseFragment parent is hidden.
 */
package cn.v6.sixrooms.v6library.base;

import android.support.v4.app.Fragment;

/**
 * A fragment told when it comes into view (onVisible, with whether it is the first time) and when
 * it leaves it (onInVisible): in view means resumed, inside a pager the shown page, and inside another
 * such fragment one whose parent is in view.
 */
public class BaseFragment extends Fragment {

    private boolean mVisible;
    private boolean mFirstVisible = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before resume the hint is only stored; onResume applies it later.
        if (isResumed()) {
            changeVisible(isVisibleToUser && isParentVisible());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume the fragment becomes visible only if it is the current pager page and its
        // parent is visible.
        if (getUserVisibleHint() && isParentVisible()) {
            changeVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause always hides the fragment; the equality check in changeVisible keeps a fragment
        // that is already hidden from getting a second onInVisible.
        changeVisible(false);
    }

    private boolean isParentVisible() {
        // Having no parent, or a parent that is not a BaseFragment, counts as visible.
        return !(getParentFragment() instanceof BaseFragment) || ((BaseFragment) getParentFragment()).mVisible;
    }

    private void changeVisible(boolean visible) {
        // A repeated call with the same state returns here, so the callbacks fire only on a
        // change.
        if (visible == mVisible) {
            return;
        }
        mVisible = visible;
        if (visible) {
            // The flag is read before it is cleared, so only the first onVisible gets true. For
            // example, resume, pause, resume passes true and then false.
            boolean first = mFirstVisible;
            mFirstVisible = false;
            onVisible(first);
        } else {
            onInVisible();
        }
    }

    protected void onVisible(boolean isFirstVisible) {
    }

    protected void onInVisible() {
    }
}
