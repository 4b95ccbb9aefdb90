/*
 * Shows the room's More menu with a headline item, a lottery item and a row of game items. The
 * lottery item is shown only when the room info carries lottery game info. The games are loaded
 * over the network each time showDialog runs. showDialog stores the room info, sets the lottery
 * visibility, starts the request and shows the dialog at once, so the games appear only when the
 * request succeeds. Every item tap dismisses the menu before acting.
 */
package cn.v6.sixrooms.widgets.phone;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.GetGameListForRoomBean;
import cn.v6.sixrooms.bean.RoomMoreGameBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.interfaces.RoomLiveCallBack;
import cn.v6.sixrooms.request.GetGameListForRoomRequest;
import cn.v6.sixrooms.ui.view.GameItemView;
import cn.v6.sixrooms.utils.phone.GameClickListenerUtil;
import cn.v6.sixrooms.v6library.network.ObserverCancelableImpl;
import cn.v6.sixrooms.v6library.interfaces.RetrofitCallBack;

/**
 * The room's More menu: the headline, starting a lottery (rooms with lotteries) and the room's
 * games (coop-mobile-getGameListForRoom.php).
 */
public class MoreDialog extends BaseDialog implements View.OnClickListener {

    /** What the menu is shown for. */
    public static class MoreDialogConfig {
        final WrapRoomInfo wrapRoomInfo;
        final boolean isLive;
        final boolean isAnchor;

        public MoreDialogConfig(WrapRoomInfo wrapRoomInfo, boolean isLive, boolean isAnchor) {
            this.wrapRoomInfo = wrapRoomInfo;
            this.isLive = isLive;
            this.isAnchor = isAnchor;
        }
    }

    /** An item was chosen. */
    public interface MoreItemClickListener {
        void onClickHeadLine();

        void onClickLottery();
    }

    /**
     * No initializer: getDialogContentView assigns it, and the constructor reads it right after
     * super(...).
     */
    private View contentView;
    private MoreItemClickListener onMoreItemClickListener;
    private RoomLiveCallBack liveCallBack;

    public MoreDialog(Activity activity) {
        super(activity);
        contentView.findViewById(R.id.tv_more_head_line).setOnClickListener(this);
        contentView.findViewById(R.id.tv_more_lottery).setOnClickListener(this);
    }

    @Override
    protected View getDialogContentView() {
        contentView = View.inflate(mActivity, R.layout.dialog_more, null);
        return contentView;
    }

    public void setOnMoreItemClickListener(MoreItemClickListener listener) {
        onMoreItemClickListener = listener;
    }

    public void addLiveCallBack(RoomLiveCallBack liveCallBack) {
        this.liveCallBack = liveCallBack;
    }

    public void showDialog(MoreDialogConfig config) {
        mDialogWrapRoomInfo = config.wrapRoomInfo;
        // GONE rather than INVISIBLE, so the item takes no space in rooms without a lottery.
        contentView.findViewById(R.id.tv_more_lottery).setVisibility(
                config.wrapRoomInfo.getLotteryGameInfo() != null ? View.VISIBLE : View.GONE);
        // A new request on every opening; its errors are ignored, so after a failure the row keeps
        // the games of the previous opening, or stays empty.
        new GetGameListForRoomRequest(new ObserverCancelableImpl<>(new RetrofitCallBack<GetGameListForRoomBean>() {
            @Override
            public void onSucceed(GetGameListForRoomBean bean) {
                showGames(bean);
            }

            @Override
            public void error(Throwable throwable) {
            }

            @Override
            public void handleErrorInfo(String flag, String content) {
            }
        })).getGameListForRoom(config.wrapRoomInfo.getRoominfoBean().getId(), "0");
        // Shown without waiting for the request, so the game row may fill in after the dialog is
        // already visible.
        show();
    }

    /** One item per game; a tap opens it. */
    private void showGames(GetGameListForRoomBean bean) {
        ViewGroup games = contentView.findViewById(R.id.ll_more_games);
        // Cleared first so repeated openings do not pile up duplicate items; a null content list
        // leaves the row empty.
        games.removeAllViews();
        if (bean.getContent() == null) {
            return;
        }
        // game is final, so each click listener keeps its own game.
        for (final RoomMoreGameBean game : bean.getContent()) {
            GameItemView item = new GameItemView(mActivity);
            item.setGameName(game.getName());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    GameClickListenerUtil.clickGameItem(mActivity, game);
                }
            });
            games.addView(item);
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissed for any item, even when no listener is set.
        dismiss();
        if (v.getId() == R.id.tv_more_head_line && onMoreItemClickListener != null) {
            onMoreItemClickListener.onClickHeadLine();
        } else if (v.getId() == R.id.tv_more_lottery && onMoreItemClickListener != null) {
            onMoreItemClickListener.onClickLottery();
        }
    }

    /**
     * Drops the listener and callback references so the dialog no longer holds them once the room
     * is destroyed.
     */
    public void onDestory() {
        onMoreItemClickListener = null;
        liveCallBack = null;
    }
}
