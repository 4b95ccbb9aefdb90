/*
 * Callbacks CommonNavigator uses to switch a tab title between its selected and deselected looks.
 */
package cn.v6.sixrooms.widgets.phone.indicator.buildins.commonnavigator.abs;

/**
 * A tab title of a CommonNavigator.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
