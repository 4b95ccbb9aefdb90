/*
 * Refreshes the shared static GameClickListenerUtil.gameList from a game list reply by replacing
 * its contents. Both failure callbacks do nothing, so a failed request leaves the previous list as
 * it was.
 */
package cn.v6.sixrooms.utils.phone;

import cn.v6.sixrooms.bean.GetGameListForRoomBean;
import cn.v6.sixrooms.v6library.interfaces.RetrofitCallBack;

/**
 * The game list arrived: it is kept for the runway's game links.
 */
final class GameListCallback implements RetrofitCallBack<GetGameListForRoomBean> {

    @Override
    public void onSucceed(GetGameListForRoomBean bean) {
        // The list is cleared before the null check, so a reply with no content empties it instead
        // of keeping old games.
        GameClickListenerUtil.gameList.clear();
        if (bean.getContent() != null) {
            GameClickListenerUtil.gameList.addAll(bean.getContent());
        }
    }

    @Override
    public void error(Throwable throwable) {
    }

    @Override
    public void handleErrorInfo(String flag, String content) {
    }
}
