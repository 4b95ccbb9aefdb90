/*
 * Base of paged list loaders: a subclass implements doQueryData and answers through
 * setRequestResult or setRequestFail, which update the shared ListPageInfo and then tell the
 * handler.
 */
package com.draralio.sdk.net.listinfo;

import java.util.List;

/**
 * Loads a list page by page and hands each page to its handler. A failed load reaches the handler
 * with an empty page and no ExtraInfo.
 */
public abstract class PagedListDataModel<T> {
    protected ListPageInfo<T> mListPageInfo;
    private PagedListDataHandler<T> mHandler;

    public interface PagedListDataHandler<T> {
        void onPageDataLoaded(ListPageInfo<T> info, ExtraInfo extraInfo);
    }

    public PagedListDataModel(int pageSize) {
        mListPageInfo = new ListPageInfo<>(pageSize);
    }

    public void setPageListDataHandler(PagedListDataHandler<T> handler) {
        mHandler = handler;
    }

    public ListPageInfo<T> getListPageInfo() {
        return mListPageInfo;
    }

    public void queryFirstPage() {
        mListPageInfo.goToHead();
        doQueryData();
    }

    /** Does nothing while a page is loading or when there is no more. */
    public void queryNextPage() {
        if (mListPageInfo.tryEnterLock()) doQueryData();
    }

    /**
     * Must end in exactly one call to setRequestResult or setRequestFail; until then the lock
     * stays held and queryNextPage does nothing. The page to ask for is
     * mListPageInfo.getNextPage().
     */
    protected abstract void doQueryData();

    protected void setRequestResult(List<T> list, boolean hasMore, ExtraInfo extraInfo) {
        mListPageInfo.updateListInfo(list, hasMore);
        // The handler runs on the thread that reports the result; with no handler set, the page
        // state still advances.
        if (mHandler != null) mHandler.onPageDataLoaded(mListPageInfo, extraInfo);
    }

    protected void setRequestFail() {
        mListPageInfo.updateFail();
        if (mHandler != null) mHandler.onPageDataLoaded(mListPageInfo, null);
    }
}
