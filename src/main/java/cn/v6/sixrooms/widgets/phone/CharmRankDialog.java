/*
 * Shows a charm rank list in a RecyclerView, with a view shown instead when the list is empty. The
 * recycler, adapter, list and empty view are all built inside getDialogContentView.
 * setOnClickItemListener and updateCharmRank depend on them, so they only work once the content
 * view has been built.
 */
package cn.v6.sixrooms.widgets.phone;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.CharmRankAdapter;
import cn.v6.sixrooms.bean.CharmRankBean;
import cn.v6.sixrooms.interfaces.RoomActivityBusinessable;

/**
 * The radio room's charm rank: the mic users by the gifts they got, the first with the hat.
 */
public class CharmRankDialog extends BaseDialog {

    /** Set while BaseDialog's constructor asks for the content view: no initializers here. */
    private List<CharmRankBean> rankBeans;
    /**
     * Created together with the list in getDialogContentView; null before that runs.
     */
    private CharmRankAdapter adapter;
    private View emptyView;

    public CharmRankDialog(Activity activity, RoomActivityBusinessable roomActivityBusinessable) {
        super(activity, roomActivityBusinessable);
    }

    @Override
    protected View getDialogContentView() {
        View view = View.inflate(mActivity, R.layout.dialog_charm_rank, null);
        RecyclerView recyclerView = view.findViewById(R.id.rv_charm_rank);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // This one list object goes to the adapter and is later cleared and refilled in
        // updateCharmRank, never replaced.
        rankBeans = new ArrayList<>();
        adapter = new CharmRankAdapter(rankBeans);
        recyclerView.setAdapter(adapter);
        emptyView = view.findViewById(R.id.tv_charm_rank_empty);
        return view;
    }

    public void setOnClickItemListener(CharmRankAdapter.OnClickItemListener listener) {
        // Forwards to the adapter, which exists only after the content view has been built.
        adapter.setOnClickItemListener(listener);
    }

    /**
     * The old rows are removed before the new ones are added. A null list throws on addAll.
     */
    public void updateCharmRank(List<CharmRankBean> list) {
        rankBeans.clear();
        rankBeans.addAll(list);
        // Visibility follows the new contents. For example, an empty list shows the empty view and
        // a list of 3 hides it.
        emptyView.setVisibility(rankBeans.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }
}
