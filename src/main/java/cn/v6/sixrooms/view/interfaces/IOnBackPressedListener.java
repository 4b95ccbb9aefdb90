/*
 * Callback through which an activity hands its back press to a fragment.
 */
package cn.v6.sixrooms.view.interfaces;

/**
 * The room fragment handles the activity's back press.
 */
public interface IOnBackPressedListener {
    void onBackPressed();
}
