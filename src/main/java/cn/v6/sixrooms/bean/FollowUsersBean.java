/*
 * One page of followed anchors. page and pageCount are ints, so an unset value reads as 0 rather
 * than null, while list stays null when unset.
 */
package cn.v6.sixrooms.bean;

import java.util.List;

/**
 * One page of a follow list: its rows, the page number and the number of pages.
 */
public class FollowUsersBean {
    private List<FollowUserBean> list;
    private int page;
    private int pageCount;

    public List<FollowUserBean> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public int getPageCount() {
        return pageCount;
    }
}
