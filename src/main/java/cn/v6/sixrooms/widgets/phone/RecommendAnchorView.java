/*
 * Shows recommended anchors in a grid with a description line above it, for the dialog shown when
 * a live stream ends. getRecLiveAfterStopLiveData sends a request by room id through a cancelable
 * observer wrapping a callback built with this view. setData takes the result and fills or hides
 * the grid. Grid item clicks go to a helper built with this view, and setOnItemClickListener
 * stores the outside listener. onDestory cancels the observer.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.RecommendAnchorAdapter;
import cn.v6.sixrooms.bean.RecommendAnchorUserInfo;
import cn.v6.sixrooms.request.RecLiveAfterStopLiveRequest;
import cn.v6.sixrooms.v6library.network.ObserverCancelableImpl;

import java.util.List;

/**
 * 类描述：直播结束弹窗 推荐主播 控件
 */
public class RecommendAnchorView extends RelativeLayout {

    /**
     * Kept so setAnchorData can build the adapter on the first non-empty list.
     */
    Context context;
    OnItemClickListener itemClickListener;
    RecommendAnchorUserInfo userInfo;
    private GridView anchorGrid;
    private TextView descView;
    private RecommendAnchorAdapter adapter;
    private RecLiveAfterStopLiveRequest request;
    private ObserverCancelableImpl observer;

    public RecommendAnchorView(Context context) {
        super(context);
        init(context);
    }

    public RecommendAnchorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public RecommendAnchorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The layout must be inflated and attached before initViews looks up its children, and
     * initViews must run before initListeners, which uses anchorGrid.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_room_anchor_recommend, this, true);
        this.context = context;
        initViews();
        initListeners();
        setBackgroundColor(context.getResources().getColor(R.color.transparent));
    }

    private void initViews() {
        descView = findViewById(R.id.tv_anchor_desc);
        anchorGrid = findViewById(R.id.gv_anchor);
    }

    private void initListeners() {
        anchorGrid.setOnItemClickListener(new RecommendAnchorItemClickListener(this));
    }

    /**
     * userInfo must not be null, since getLive is called on it directly; the whole info is kept,
     * and only its live list drives the grid.
     */
    final void setData(RecommendAnchorUserInfo userInfo) {
        this.userInfo = userInfo;
        setAnchorData(userInfo.getLive());
    }

    /**
     * A null or empty list hides both views with GONE, so they take no space. Otherwise the
     * adapter is created once on the first non-empty list and later lists reuse it through update
     * and notifyDataSetChanged; a list of 3 anchors, for example, first creates the adapter, and a
     * later list of 5 updates that same adapter.
     */
    private void setAnchorData(List<RecommendAnchorUserInfo.LiveBean> live) {
        if (live != null && !live.isEmpty()) {
            descView.setVisibility(VISIBLE);
            anchorGrid.setVisibility(VISIBLE);
            if (adapter != null) {
                adapter.update(live);
                adapter.notifyDataSetChanged();
            } else {
                adapter = new RecommendAnchorAdapter(context, live);
                anchorGrid.setAdapter(adapter);
            }
        } else {
            descView.setVisibility(GONE);
            anchorGrid.setVisibility(GONE);
        }
    }

    public interface OnItemClickListener {
        void onItemClickAnchor(RecommendAnchorUserInfo.LiveBean item);
    }

    /**
     * 获取推荐主播数据
     *
     * @param rid 房间号
     * @param uid 用户id
     */
    public void getRecLiveAfterStopLiveData(String rid, String uid) {
        // The observer and request are created on the first call and reused by later calls, so
        // repeated calls send through the same request object.
        if (observer == null) {
            observer = new ObserverCancelableImpl<>(new RecommendAnchorRequestCallback(this));
        }
        if (request == null) {
            request = new RecLiveAfterStopLiveRequest(observer);
        }
        request.getRecommendData(rid);
    }

    /**
     * Does nothing if no request was ever made, because the observer is only created in
     * getRecLiveAfterStopLiveData.
     */
    public void onDestory() {
        if (observer != null) {
            observer.cancel();
        }
    }

    /**
     * 直播间内点击推荐主播item回调
     *
     * @param listener item点击事件回调监听
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        // The listener is only stored here; passing null clears it.
        this.itemClickListener = listener;
    }
}
