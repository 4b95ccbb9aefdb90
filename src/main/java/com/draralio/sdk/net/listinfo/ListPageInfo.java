/*
 * Page counter and lock for one list, driven by PagedListDataModel.
 */
package com.draralio.sdk.net.listinfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Paging state of a list: the last page loaded, whether more may follow, and the items of that
 * last page only. Nothing is "more" until a first page has been asked for.
 */
public class ListPageInfo<T> {
    private final int mPageSize;
    /**
     * -1 means no page has loaded, so getNextPage asks for 0 first.
     */
    private int mPage = -1;
    private boolean mHasMore;
    private boolean mBusy;
    private List<T> mDataPageList = new ArrayList<>();

    public ListPageInfo(int pageSize) {
        mPageSize = pageSize;
    }

    public int getPageSize() {
        return mPageSize;
    }

    /** The page a query now asks for. */
    public int getNextPage() {
        return mPage + 1;
    }

    public boolean hasMore() {
        return mHasMore;
    }

    public boolean isFirstPage() {
        return mPage == 0;
    }

    public List<T> getDataPageList() {
        return mDataPageList;
    }

    void goToHead() {
        mPage = -1;
        mHasMore = true;
        // Takes the lock without checking it, so a first-page query always starts.
        mBusy = true;
    }

    boolean tryEnterLock() {
        if (mBusy || !mHasMore) return false;
        mBusy = true;
        return true;
    }

    void updateListInfo(List<T> list, boolean hasMore) {
        // Counts pages that arrived: from -1 the first success makes 0, and isFirstPage becomes
        // true.
        mPage++;
        mDataPageList = list == null ? new ArrayList<T>() : list;
        mHasMore = hasMore;
        mBusy = false;
    }

    void updateFail() {
        // Page and hasMore stay as they were, so the next query asks for the same page again.
        mDataPageList = new ArrayList<>();
        mBusy = false;
    }
}
