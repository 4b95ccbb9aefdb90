/*
 * One page of MineFansBean rows. page and pageCount are ints, so an unset value reads as 0, while
 * list stays null when unset.
 */
package cn.v6.sixrooms.bean;

import java.util.List;

/**
 * One page of a fans list: its rows, the page number and the number of pages.
 */
public class MineFansesBean {
    private List<MineFansBean> list;
    private int page;
    private int pageCount;

    public List<MineFansBean> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public int getPageCount() {
        return pageCount;
    }
}
