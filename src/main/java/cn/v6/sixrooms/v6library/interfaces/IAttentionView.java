/*
 * Loading, result and error callbacks for the followed-rooms page, plus a login prompt.
 */
package cn.v6.sixrooms.v6library.interfaces;

/**
 * The followed-rooms page as its presenter drives it.
 */
public interface IAttentionView {
    void showLoadingView();

    void hideLoadingView();

    /** A page arrived: first page or not, whether no more follow, whether the user follows anyone. */
    void onSuccess(boolean isFirstCome, boolean isLoadComplete, boolean isAttention);

    void onError(int errCode);

    void showLoginView();
}
