/*
 * Callback for a banner item click, giving the item's data and position.
 */
package cn.v6.sixrooms.hall;

public interface HallBannerCallback<T> {
    void onClickBannerItem(T data, int pos);
}
