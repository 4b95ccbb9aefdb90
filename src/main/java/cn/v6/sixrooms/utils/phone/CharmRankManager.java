/*
 * Connects an ICharmRank data source to a CharmRankDialog. The constructor creates the dialog,
 * registers itself as the dialog's item listener and installs a callback on the source. Showing
 * the dialog first asks the source to rebuild the ranking, and head-picture clicks are passed back
 * to the source.
 */
package cn.v6.sixrooms.utils.phone;

import android.app.Activity;
import android.text.TextUtils;

import cn.v6.sixrooms.adapter.CharmRankAdapter;
import cn.v6.sixrooms.bean.CharmRankBean;
import cn.v6.sixrooms.widgets.phone.CharmRankDialog;

public class CharmRankManager implements CharmRankAdapter.OnClickItemListener {

    private Activity activity;

    CharmRankDialog dialog;
    private ICharmRank charmRank;

    public CharmRankManager(Activity activity, ICharmRank charmRank) {
        this.activity = activity;
        this.charmRank = charmRank;
        dialog = new CharmRankDialog(this.activity, charmRank.getRoomActivityBusinessable());
        dialog.setOnClickItemListener(this);
        charmRank.setCharmRankCallBack(new CharmRankManagerCallBack(this));
    }

    public void showCharmRankDialog(int tabPosition) {
        // Does nothing while the dialog is already showing or after onDestory; the ranking is
        // requested before show so the callback can refresh the dialog's content.
        if (null != dialog && !dialog.isShowing()) {
            charmRank.getCharmRank();
            dialog.setLayout(tabPosition);
            dialog.show();
        }
    }


    public void onDestory() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        // After this, showCharmRankDialog and onClickHeadPic do nothing, because dialog and
        // charmRank are null.
        dialog = null;
        charmRank = null;
        activity = null;
    }


    @Override
    public void onClickHeadPic(CharmRankBean bean, int position) {
        if (null != charmRank && !TextUtils.isEmpty(bean.getUid())) {
            charmRank.showUerInfoDialog(bean.getUid());
        }
    }
}
