/*
 * One page of search results together with the total page count. Both are fixed at construction
 * and are only read afterwards.
 */
package cn.v6.sixrooms.bean;

import java.util.List;

/**
 * One page of search results and the number of pages.
 */
public class IMSearchResultBean {
    private List<IMSearchResultUserInfoBean> list;
    private int pageCount;

    /**
     * The list reference is stored as given, without a copy, so later changes to the caller's list
     * show through getList.
     */
    public IMSearchResultBean(List<IMSearchResultUserInfoBean> list, int pageCount) {
        this.list = list;
        this.pageCount = pageCount;
    }

    public List<IMSearchResultUserInfoBean> getList() {
        return list;
    }

    public int getPageCount() {
        return pageCount;
    }
}
