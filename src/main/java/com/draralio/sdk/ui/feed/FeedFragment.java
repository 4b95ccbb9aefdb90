/*
 * Shows a channel's videos in a RecyclerView and pages through them. onActivityCreated wraps a
 * MultiAdapter over mList in a LoadMoreAdapter and starts the first load. loadPage calls request
 * and merges the answer into mList; subclasses override request, the layout manager and the row
 * holder. mHasMore, set from the last answer, tells the adapter whether to ask for more. The
 * loading view covers the list only while the list is empty.
 */
package com.draralio.sdk.ui.feed;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draralio.sdk.entity.Channel;
import com.draralio.sdk.entity.MediaInfo;
import com.draralio.sdk.entity.MediaList;
import com.draralio.sdk.net.NSubscriber;
import com.draralio.sdk.net.request.YLFeedRequest;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.video.VideoActivity;
import com.draralio.sdk.ui.video.normal.MediaDetailViewHolder;
import com.draralio.sdk.uibase.ui.BaseFragment;
import com.draralio.sdk.uibase.ui.adapter.LoadMoreAdapter;
import com.draralio.sdk.uibase.ui.adapter.LoadMoreView;
import com.draralio.sdk.uibase.ui.adapter.MultiAdapter;
import com.draralio.sdk.uibase.ui.adapter.viewholder.ItemViewHolder;
import com.draralio.sdk.uibase.ui.widget.LoadingView;
import com.draralio.sdk.uibase.ui.widget.TryCatchLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The video feed of a channel. The first load asks with load type 0, each further page (as the
 * list nears its end) with load type 1, until a page comes back empty. Tapping a video plays it.
 */
public class FeedFragment extends BaseFragment {
    /**
     * Protected so subclasses can use its size, for example to place the footer; changes show only
     * after notifyDataSetChanged.
     */
    protected final List<MediaInfo> mList = new ArrayList<>();
    private Channel mChannel;
    private LoadingView mLoadingView;
    private LoadMoreView mLoadMoreView;
    private LoadMoreAdapter mAdapter;
    /**
     * False until a page answers, so the adapter asks for no further page before the first one
     * arrives.
     */
    private boolean mHasMore;

    public static FeedFragment newInstance(Channel channel) {
        FeedFragment fragment = new FeedFragment();
        Bundle args = new Bundle();
        args.putSerializable("channel", channel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.yl_fragment_feed, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments the channel is null, and the request sends a null channel id.
        mChannel = getArguments() == null ? null : (Channel) getArguments().getSerializable("channel");
        mLoadingView = (LoadingView) getView().findViewById(R.id.loading_view);
        RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.yl_feed_recycler);
        recyclerView.setLayoutManager(createLayoutManager());
        MultiAdapter adapter = new MultiAdapter();
        adapter.register(createItemViewHolder());
        adapter.set(mList);
        adapter.setOnItemClickListener(new MultiAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The bounds check ignores taps on positions outside the list, such as the footer.
                if (position >= 0 && position < mList.size()) VideoActivity.start(getActivity(), mList.get(position));
            }
        });
        mLoadMoreView = new LoadMoreView(getContext());
        mAdapter = new LoadMoreAdapter(adapter, mLoadMoreView);
        mAdapter.setPreLoadNum(2);
        mAdapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadPage(1);
            }

            @Override
            public boolean hasMoreData() {
                return mHasMore;
            }

            @Override
            public void load(int type) {
                // Type 1 shows the loading footer, type 2 the no-more footer, and any other value
                // hides it.
                if (type == 1) mLoadMoreView.show(LoadMoreView.Type.LOADING);
                else if (type == 2) mLoadMoreView.show(LoadMoreView.Type.NODATA);
                else mLoadMoreView.dismiss();
            }

            @Override
            public boolean noData() {
                return mList.isEmpty();
            }
        });
        recyclerView.setAdapter(mAdapter);
        mLoadingView.setOnRetryListener(new LoadingView.OnRetryListener() {
            @Override
            public void onRetry() {
                // Retry starts again from the first load.
                loadPage(0);
            }
        });
        loadPage(0);
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new TryCatchLinearLayoutManager(getContext());
    }

    protected ItemViewHolder createItemViewHolder() {
        return new MediaDetailViewHolder();
    }

    protected void request(int loadType, NSubscriber<MediaList> subscriber) {
        YLFeedRequest.instance().feedList(mChannel == null ? null : mChannel.getId(), loadType, subscriber);
    }

    /**
     * loadType 0 replaces the list and 1 appends to it; the value is also passed on to the
     * request.
     */
    private void loadPage(final int loadType) {
        request(loadType, new NSubscriber<MediaList>() {
            @Override
            public void onNext(MediaList value) {
                // Answers that arrive after the fragment is detached are dropped.
                if (!isAdded()) return;
                // Clearing only on the first load keeps earlier pages when appending.
                if (loadType == 0) mList.clear();
                mList.addAll(value);
                // Any non-empty page keeps paging, so 8 items still lead to another request; an
                // empty page stops it.
                mHasMore = !value.isEmpty();
                // NODATA shows only when nothing at all is loaded; otherwise the loading view is
                // hidden.
                if (mList.isEmpty()) mLoadingView.show(LoadingView.Type.NODATA);
                else mLoadingView.dismiss();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (!isAdded()) return;
                // A failed later page keeps the items already loaded. Only an empty list shows the
                // no-network state, and its Retry reloads from the first load.
                if (mList.isEmpty()) mLoadingView.show(LoadingView.Type.NONET);
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
