/*
 * Dialog listing the room's users by name, with the audience count in its title. It registers with
 * the shared SpectatorsPresenter and first shows the presenter's cached user info, or else the
 * room info's. It rebuilds the list whenever the presenter reports a new spectator size and passes
 * errors on to the title's UpdateSpectatorsNumable.
 */
package cn.v6.sixrooms.widgets.phone;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.interfaces.RoomActivityBusinessable;
import cn.v6.sixrooms.interfaces.RoomFragmentBusinessable;
import cn.v6.sixrooms.presenter.SpectatorsPresenter;
import cn.v6.sixrooms.view.interfaces.UpdateSpectatorsNumable;

/**
 * The room's spectators and guards, from the room info and then from the socket's lists.
 */
public class SpectatorsDialog extends BaseDialog implements UpdateSpectatorsNumable {

    /** A user of the list was chosen. */
    public interface OnItemClickListener {
        void onItemClick(UserInfoBean userInfoBean);
    }

    private View contentView;
    /**
     * Kept index-aligned with the adapter's names, so a clicked position maps straight back to its
     * UserInfoBean.
     */
    private final List<UserInfoBean> users = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private final UpdateSpectatorsNumable titleNumable;
    private OnItemClickListener onItemClickListener;

    public SpectatorsDialog(Activity activity, RoomActivityBusinessable activityBusiness,
                            UpdateSpectatorsNumable titleNumable, RoomFragmentBusinessable fragmentBusiness) {
        super(activity, activityBusiness, fragmentBusiness);
        this.titleNumable = titleNumable;
        adapter = new ArrayAdapter<>(activity, R.layout.item_spectator, R.id.tv_spectator_name);
        // contentView is assigned only in getDialogContentView, which must have run before this
        // line.
        ListView listView = contentView.findViewById(R.id.lv_spectators);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(users.get(position));
                }
            }
        });
        SpectatorsPresenter.getInstance().register(this);
        WrapUserInfo wrapUserInfo = SpectatorsPresenter.getInstance().getWrapUserInfo();
        // The presenter's data wins; the room info is only the fallback while the presenter has
        // none.
        showUsers(wrapUserInfo != null ? wrapUserInfo : mDialogWrapRoomInfo.getWrapUserInfo());
    }

    @Override
    protected View getDialogContentView() {
        contentView = View.inflate(mActivity, R.layout.dialog_spectators, null);
        return contentView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Both lists are cleared first so a refresh never appends to old rows; a null wrapUserInfo
     * gives an empty list and a title count of "0".
     */
    private void showUsers(WrapUserInfo wrapUserInfo) {
        users.clear();
        adapter.clear();
        if (wrapUserInfo != null && wrapUserInfo.getAllList() != null) {
            users.addAll(wrapUserInfo.getAllList());
        }
        for (UserInfoBean user : users) {
            adapter.add(user.getUname());
        }
        ((TextView) contentView.findViewById(R.id.tv_spectators_title)).setText(
                mActivity.getString(R.string.audience_count, wrapUserInfo == null ? "0" : wrapUserInfo.getNum()));
    }

    @Override
    public void updataSpectatorSize(String num) {
        // The num argument is ignored; the whole list and the count are rebuilt from the
        // presenter's current data.
        showUsers(SpectatorsPresenter.getInstance().getWrapUserInfo());
    }

    @Override
    public void updataGuardSize(String num) {
    }

    @Override
    public void updateError(int errorCode) {
        titleNumable.updateError(errorCode);
    }
}
