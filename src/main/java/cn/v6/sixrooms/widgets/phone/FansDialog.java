/*
 * Shows a room's fan ranking in a dialog, with tabs over a fan list in a RecyclerView and a
 * separate gift list in a ListView. The constructor finds the views in the inflated content and
 * picks the visible tabs and panels from the room's template type. It then wires the click
 * handlers and asks the shared FansPresenter for the first lists. The dialog registers itself as
 * the presenter's FansViewable, so updateFansView and updateGiftsView render the lists handed to
 * them. Tab clicks go through onClick, which restyles the tabs with selectTab and requests another
 * list.
 */
package cn.v6.sixrooms.widgets.phone;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.GiftListOfFullScreenAdapter;
import cn.v6.sixrooms.adapter.delegate.FansRankEmptyDelegate;
import cn.v6.sixrooms.adapter.delegate.FansRankTheRestDelegate;
import cn.v6.sixrooms.adapter.delegate.FansRankTop3Delegate;
import cn.v6.sixrooms.bean.GiftListItemBean;
import cn.v6.sixrooms.interfaces.RoomActivityBusinessable;
import cn.v6.sixrooms.interfaces.RoomFragmentBusinessable;
import cn.v6.sixrooms.presenter.FansPresenter;
import cn.v6.sixrooms.utils.phone.RoomTypeUitl;
import cn.v6.sixrooms.v6library.bean.FansBean;
import cn.v6.sixrooms.v6library.bean.WrapFansBean;
import cn.v6.sixrooms.v6library.utils.DensityUtil;
import cn.v6.sixrooms.v6library.utils.HandleErrorUtils;
import cn.v6.sixrooms.v6library.utils.LogUtils;
import cn.v6.sixrooms.view.interfaces.FansViewable;

import com.evlavo.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>标题: 粉丝榜</p>
 * 
 */
public class FansDialog extends BaseDialog implements View.OnClickListener,
        FansViewable {
    private static final String TAG = FansDialog.class.getSimpleName();
    /**
     * Template type values compared against getTplType(): "2" switches the tabs to the
     * contribute/red pair, and "44" opens straight on the gift list.
     */
    private static final String typeTwo = "2";
    private static final String typeFortyFour = "44";
    /**
     * Kept separately from the base class's mActivity; used for colors, the empty-view delegate
     * and the navigation bar height.
     */
    private Activity activity;
    TextView tvFansNow, tvFans7, tvFans30,tvFansSuper,tvFansContribute,tvFansRed;
    LinearLayout indicatorLayout;
    View dividerView;
    RecyclerView fansRecyclerView;
    private ListView giftListView;
    RelativeLayout giftListLayout;
    private ImageView backImage;
    private TextView giftRankEmptyText;
    /**
     * Assigned in getDialogContentView and used as the root for most view lookups in the
     * constructor.
     */
    private View contentView4;

    FansPresenter presenter;

    private MultiItemTypeAdapter<WrapFansBean> fansAdapter;
    private FansRankEmptyDelegate emptyDelegate;
    private BaseAdapter giftAdapter;

    /**
     * Adapter rows: index 0 is always the top-three entry, followed by one entry per remaining fan
     * and possibly an "empty" row.
     */
    List<WrapFansBean> fansList;

    private FansRankTop3Delegate top3Delegate;
    private FansRankTheRestDelegate restDelegate;

    public FansDialog(Activity activity,
            RoomActivityBusinessable activityController,
            RoomFragmentBusinessable dialogController) {
        // Everything below reads contentView4, which has no initializer here and is only assigned
        // in getDialogContentView. So these lookups depend on that method having run during the
        // super constructor; otherwise they would hit a null reference.
        super(activity, activityController, dialogController);
        this.activity = activity;
        fansList = new ArrayList<WrapFansBean>();
        presenter = FansPresenter.getInstance();
        presenter.setFansViewable(this);
        fansRecyclerView = (RecyclerView) contentView4
                .findViewById(R.id.rv_fans_rank);
        giftListView = contentView4.findViewById(R.id.lv_gift_rank);
        indicatorLayout = findViewById(R.id.ll_indicator);
        tvFansNow = findViewById(R.id.tv_fans_now);
        tvFans7 = findViewById(R.id.tv_fans_7);
        tvFans30 = findViewById(R.id.tv_fans_30);
        tvFansSuper = findViewById(R.id.tv_fans_super);
        tvFansContribute = findViewById(R.id.tv_fans_contribute);
        tvFansRed = findViewById(R.id.tv_fans_red);
        dividerView = contentView4.findViewById(R.id.divider);
        giftListLayout = (RelativeLayout) contentView4
                .findViewById(R.id.rl_gift_list);
        backImage = contentView4.findViewById(R.id.iv_back);
        giftRankEmptyText = (TextView) contentView4
                .findViewById(R.id.tv_gift_rank_empty);
        // Type 44 shows only the gift list and hides the back button, since there is no ranking to
        // return to. Every other type goes through updateRankingVisibility.
        if (typeFortyFour.equals(mDialogWrapRoomInfo.getTplType())) {
            fansRecyclerView.setVisibility(View.GONE);
            indicatorLayout.setVisibility(View.GONE);
            giftListLayout.setVisibility(View.VISIBLE);
            backImage.setVisibility(View.GONE);
        } else {
            updateRankingVisibility();
        }
        fansRecyclerView.addOnScrollListener(new FansListScrollListener(this));
        tvFansNow.setOnClickListener(this);
        tvFans7.setOnClickListener(this);
        tvFans30.setOnClickListener(this);
        tvFansSuper.setOnClickListener(this);
        tvFansContribute.setOnClickListener(this);
        tvFansRed.setOnClickListener(this);
        backImage.setOnClickListener(this);
        giftListView.setOnItemClickListener(new GiftListItemClickListener(this));
        // The current-fans request for this room id is issued for every template type, including 2
        // and 44, before any tab is chosen below.
        presenter.changeToFansList(tvFansNow.getId(),mDialogWrapRoomInfo.getRoominfoBean().getId());
        
        // For type 2 only the tab styling changes here; no contribute list is requested until the
        // tab is clicked. Other types also request the super-sort list.
        if (typeTwo.equals(mDialogWrapRoomInfo.getTplType())) {
            selectTab(tvFansContribute.getId());
        } else {
            selectTab(tvFansNow.getId());
            presenter.getSupperSortFansList(mDialogWrapRoomInfo.getRoominfoBean().getId());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View getDialogContentView() {
        contentView4 = View.inflate(mActivity, R.layout.dialog_fans, null);
        return contentView4;
    }

    /**
     * <p>
     * Description: 根据排行榜设置显示对应的标签，-1 全部隐藏，0 显示7天榜，1 显示7天榜和30天榜，其余再显示超级粉丝榜
     */
    public void setRankingShow(int rankingType) {
        // tvFansNow is never touched here, so it keeps whatever visibility it already had. The
        // contribute and red tabs are hidden in every case, and any value other than -1, 0 or 1
        // (for example 2) shows the 7-day, 30-day and super tabs.
        switch (rankingType) {
            case -1:
                tvFansSuper.setVisibility(View.GONE);
                tvFans30.setVisibility(View.GONE);
                tvFans7.setVisibility(View.GONE);
                tvFansContribute.setVisibility(View.GONE);
                tvFansRed.setVisibility(View.GONE);
                break;
            case 0:
                tvFans30.setVisibility(View.GONE);
                tvFansSuper.setVisibility(View.GONE);
                tvFans7.setVisibility(View.VISIBLE);
                tvFansContribute.setVisibility(View.GONE);
                tvFansRed.setVisibility(View.GONE);
                break;
            case 1:
                tvFansSuper.setVisibility(View.GONE);
                tvFans30.setVisibility(View.VISIBLE);
                tvFans7.setVisibility(View.VISIBLE);
                tvFansContribute.setVisibility(View.GONE);
                tvFansRed.setVisibility(View.GONE);
                break;
            default:
                tvFansSuper.setVisibility(View.VISIBLE);
                tvFans30.setVisibility(View.VISIBLE);
                tvFans7.setVisibility(View.VISIBLE);
                tvFansContribute.setVisibility(View.GONE);
                tvFansRed.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Restores the ranking view, and is also used by the back button, so it always re-shows the
     * indicator and the list and hides the gift panel. Type 2 gets only the contribute and red
     * tabs. Other types get the tabs chosen by the room's setranking value, and only when the
     * param info is present.
     */
    private void updateRankingVisibility() {
        indicatorLayout.setVisibility(View.VISIBLE);
        fansRecyclerView.setVisibility(View.VISIBLE);
        if (typeTwo.equals(mDialogWrapRoomInfo.getTplType())) {
            tvFansNow.setVisibility(View.GONE);
            tvFans7.setVisibility(View.GONE);
            tvFans30.setVisibility(View.GONE);
            
            tvFansSuper.setVisibility(View.GONE);
            tvFansContribute.setVisibility(View.VISIBLE);
            tvFansRed.setVisibility(View.VISIBLE);
        } else if (mDialogWrapRoomInfo != null
                && mDialogWrapRoomInfo.getRoomParamInfoBean() != null) {
            setRankingShow(mDialogWrapRoomInfo.getRoomParamInfoBean()
                    .getSetranking());
        }
        giftListLayout.setVisibility(View.GONE);
    }

    /**
     * Reset to 0 by selectTab on every tab change; it is not read elsewhere in this class.
     */
    int selectedPosition;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The four time-range tabs pass their own view id plus the room id, so the presenter
        // distinguishes them by id. The contribute and red tabs instead pass a boolean, false for
        // contribute and true for red.
        if (id == R.id.tv_fans_now || id == R.id.tv_fans_7
                || id == R.id.tv_fans_30 || id == R.id.tv_fans_super) {
            selectTab(v.getId());
            presenter.changeToFansList(v.getId(),mDialogWrapRoomInfo.getRoominfoBean().getId());
        } else if (id == R.id.tv_fans_contribute) {
            selectTab(v.getId());
            presenter.changeToFansList(false);
        } else if (id == R.id.tv_fans_red) {
            selectTab(v.getId());
            presenter.changeToFansList(true);
        } else if (id == R.id.iv_back) {
            updateRankingVisibility();
        }
    }

    @Override
    public void updateFansView(List<FansBean> fansBeans) {
        LogUtils.e(TAG, "updateFansView");
        // fansList is cleared and refilled in place rather than replaced, so the list object given
        // to the adapter on the first call is the one updated later.
        fansList.clear();
        WrapFansBean top3WrapFansBean = new WrapFansBean();;
        for (int i = 0; i < fansBeans.size(); i++) {
            FansBean bean = fansBeans.get(i);
            // The first three fans share one WrapFansBean for the top-three row, and each later
            // fan gets its own row. With 5 fans the list becomes [top3, fan4, fan5].
            if (i<3) {
                top3WrapFansBean.addTop3List(bean);
                
            }else {
                WrapFansBean theRestWrapFansBean = new WrapFansBean();
                theRestWrapFansBean.setOriginFansBean(bean);
               
                fansList.add(theRestWrapFansBean);
            }
        }

        // Pads the top-three entry with blank FansBean objects so it always holds exactly three.
        // With 1 fan, two blanks are added; with 0 fans, three are added.
        if (top3WrapFansBean.getTop3FansList().size() < 3) {

            for (int i = top3WrapFansBean.getTop3FansList().size(); i < 3; i++) {
                FansBean emptyFansBean = new FansBean();
                top3WrapFansBean.addTop3List(emptyFansBean);
            }

        }
        fansList.add(0, top3WrapFansBean);
        //add empty item
        if (fansList.size() < 5) {
            fansList.add(new WrapFansBean("empty")); 
        }
        // The adapter, its three delegates, the layout manager and the click listener are built
        // only once. Later calls only update the empty-view flag and refresh, so the type-2 choice
        // passed to top3Delegate is fixed from the first call.
        if (fansAdapter == null) {
            fansAdapter = new MultiItemTypeAdapter<>(mActivity, fansList);
            top3Delegate = new FansRankTop3Delegate(typeTwo.equals(mDialogWrapRoomInfo.getTplType()),
                    new FansTop3ClickListener(this));
            restDelegate = new FansRankTheRestDelegate();
            fansAdapter.addItemViewDelegate(top3Delegate);
            fansAdapter.addItemViewDelegate(restDelegate);
            emptyDelegate = new FansRankEmptyDelegate(activity,fansBeans.isEmpty());
            fansAdapter.addItemViewDelegate(emptyDelegate);
            fansAdapter.setOnItemClickListener(new FansItemClickListener(this));
            fansRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            fansRecyclerView.setAdapter(fansAdapter);
        } else {
            emptyDelegate.setShouldShowEmptyView(fansBeans.isEmpty());
            fansAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateGiftsView(List<GiftListItemBean> list) {
        LogUtils.e(TAG, "updateGiftsView");
        // The empty text replaces the list only for an empty list. The list argument reaches the
        // adapter only on the first call; later calls just notify the existing adapter.
        if (list.isEmpty()) {
            giftListView.setVisibility(View.GONE);
            giftRankEmptyText.setVisibility(View.VISIBLE);
        } else {
            giftListView.setVisibility(View.VISIBLE);
            giftRankEmptyText.setVisibility(View.GONE);
        }
        if (giftAdapter == null) {
            giftAdapter = new GiftListOfFullScreenAdapter(mActivity, list);
            giftListView.setAdapter(giftAdapter);
        } else {
            giftAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void sendGiftListSocket() {
        // Sends nothing when either the activity controller or its chat socket is absent. The
        // request carries the room's rid, not the id used for the fan-list requests.
        if (mRoomActivityBusinessable != null
                && mRoomActivityBusinessable.getChatSocket() != null) {
            mRoomActivityBusinessable.getChatSocket().sendGiftList(
                    mDialogWrapRoomInfo.getRoominfoBean().getRid());
        }
    }

    @Override
    public void updateSelectedType(int selectedType) {
        // restDelegate exists only after the first updateFansView, so a type update arriving
        // earlier is dropped.
        if (restDelegate!=null) {
            restDelegate.setIndicatorType(selectedType);
        }
    }

    @Override
    public void showErrorDialog(String code, String msg) {
        HandleErrorUtils.handleErrorResult(code, msg, mActivity);
    }

    @Override
    public void showErrorToast(Throwable throwable) {
        HandleErrorUtils.showSystemErrorByRetrofit(throwable, mActivity);
    }

    /**
     * Optional callback, run by onFansItemClick after it opens the user page; null means no
     * notification.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick();
    }

    @Override
    public void setLayout(int position) {
        // No window means the method returns without any layout change.
        Window dialogWindow = getWindow();
        if (dialogWindow == null) {
            return;
        }
        LayoutParams params = dialogWindow.getAttributes();
        // Landscape full screen docks the dialog to the end edge, with width 480dp minus the
        // navigation bar height and full height. Otherwise it docks to the bottom at full width
        // with that same size as height. For example, if 480dp converts to 1440 px and the bar is
        // 126 px, the size is 1314 px.
        if (RoomTypeUitl.isLandScapeFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            params.gravity = Gravity.END;
            params.width = DensityUtil.dip2px(480.0F) - DensityUtil.getNavigationBarHeight(activity);
            params.height = LayoutParams.MATCH_PARENT;
        } else {
            params.gravity = Gravity.BOTTOM;
            params.width = LayoutParams.MATCH_PARENT;
            params.height = DensityUtil.dip2px(480.0F) - DensityUtil.getNavigationBarHeight(activity);
        }
        dialogWindow.setBackgroundDrawableResource(R.drawable.bg_fans_dialog);
        dialogWindow.setAttributes(params);
    }

    /**
     * <p>
     * Description: 选中指定的标签
     */
    private void selectTab(int id) {
        // Exactly one tab is marked selected, bold and 15sp when id matches one of the six tabs;
        // the rest get 14sp. Any other id leaves them all unselected at 14sp.
        tvFansNow.setSelected(id == R.id.tv_fans_now);
        tvFans7.setSelected(id == R.id.tv_fans_7);
        tvFans30.setSelected(id == R.id.tv_fans_30);
        tvFansSuper.setSelected(id == R.id.tv_fans_super);
        tvFansContribute.setSelected(id == R.id.tv_fans_contribute);
        tvFansRed.setSelected(id == R.id.tv_fans_red);
        
        tvFansNow.getPaint().setFakeBoldText(id == R.id.tv_fans_now);
        tvFans7.getPaint().setFakeBoldText(id == R.id.tv_fans_7);
        tvFans30.getPaint().setFakeBoldText(id == R.id.tv_fans_30);
        tvFansSuper.getPaint().setFakeBoldText(id == R.id.tv_fans_super);
        tvFansContribute.getPaint().setFakeBoldText(id == R.id.tv_fans_contribute);
        tvFansRed.getPaint().setFakeBoldText(id == R.id.tv_fans_red);

        tvFansNow.setTextSize(id == R.id.tv_fans_now ? 15 : 14);
        tvFans7.setTextSize(id == R.id.tv_fans_7 ? 15 : 14);
        tvFans30.setTextSize(id == R.id.tv_fans_30 ? 15 : 14);
        tvFansSuper.setTextSize(id == R.id.tv_fans_super ? 15 : 14);
        tvFansContribute.setTextSize(id==R.id.tv_fans_contribute ? 15 : 14);
        tvFansRed.setTextSize(id==R.id.tv_fans_red ? 15 : 14);
        
        // Every tab gets the same white color, so the selected state is shown by bold text, size
        // and the selected flag.
        tvFansNow.setTextColor(ContextCompat.getColor(activity,R.color.white));
        tvFans7.setTextColor(ContextCompat.getColor(activity,R.color.white));
        tvFans30.setTextColor(ContextCompat.getColor(activity,R.color.white));
        tvFansSuper.setTextColor(ContextCompat.getColor(activity,R.color.white));
        tvFansContribute.setTextColor(ContextCompat.getColor(activity,R.color.white));
        tvFansRed.setTextColor(ContextCompat.getColor(activity,R.color.white));

        // A color of 0 is fully transparent, so the indicator strip has no background after any
        // tab change.
        indicatorLayout.setBackgroundColor(0);
        dividerView.setVisibility(View.GONE);
        // Jumps the fan list back to the top so a new tab's data is not shown at the old scroll
        // offset.
        fansRecyclerView.scrollToPosition(0);
        selectedPosition = 0;
    }

    // opens the clicked fan's user page and notifies the item click listener
    void onFansItemClick(FansBean bean) {
        gotoUserInfoPage(bean.getUid(), bean.getRid());
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick();
        }
    }

    // switches from the fans ranking to the gift list
    void showGiftList() {
        // backImage keeps its current visibility; only the constructor's type-44 branch hides it.
        fansRecyclerView.setVisibility(View.GONE);
        indicatorLayout.setVisibility(View.GONE);
        giftListLayout.setVisibility(View.VISIBLE);
    }
}
