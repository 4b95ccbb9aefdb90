/*
 * Holds the view between attachView and detachView. After detachView, mView is null, so work that
 * finishes late must check it before use.
 */
package cn.v6.sixrooms.v6library.presenter;

/**
 * A presenter with the view it drives while attached.
 */
public class RxBasePresent<V> {

    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    public V getView() {
        return mView;
    }

    public void detachView() {
        mView = null;
    }
}
