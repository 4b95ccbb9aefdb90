/*
 * Serves the count, items and ids straight from the list passed in, without copying it, so changes
 * to that list show after notifyDataSetChanged. Subclasses only supply getView.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

import cn.v6.sixrooms.bean.UserInfoBean;

/**
 * A list of the room's users (allList) for the chat's pickers; subclasses make the rows.
 */
public abstract class RoomChatListBaseAdapter extends BaseAdapter {

    protected List<UserInfoBean> allList;
    protected Context mContext;

    public RoomChatListBaseAdapter(List<UserInfoBean> allList, Context mContext) {
        this.allList = allList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return allList.size();
    }

    @Override
    public Object getItem(int position) {
        return allList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so the same user gets a different id when the list order
        // changes.
        return position;
    }
}
