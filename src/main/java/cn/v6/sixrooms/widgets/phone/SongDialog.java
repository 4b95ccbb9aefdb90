/*
 * Dialog holding three views of the room's songs: a text view for the current song and two list
 * views whose adapters are built on this dialog's menu and queue lists. Callers push fresh lists
 * through the update methods, each of which refills the backing list and notifies its adapter;
 * autoRefreshMenuList only sends the request over the chat socket when there is one.
 */
package cn.v6.sixrooms.widgets.phone;

import android.app.Activity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.SongMenuAdapter;
import cn.v6.sixrooms.adapter.SongQueueAdapter;
import cn.v6.sixrooms.bean.SubLiveListBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.interfaces.RoomActivityBusinessable;

/**
 * The room's songs: what is sung now, the anchor's song menu and the requested songs, as the chat
 * socket sends them.
 */
public class SongDialog extends BaseDialog {

    /** The menu's tabs ask to be refreshed. */
    public interface SongRefreshListener {
        void songHotRefresh();

        void songNewRefresh();
    }

    /**
     * Assigned only in getDialogContentView; the constructor reads it right after super, so the
     * content view must exist by then.
     */
    private View contentView;
    /**
     * The adapters hold these very list objects, so the lists are cleared and refilled in place,
     * never replaced.
     */
    private final List<SubLiveListBean> menu = new ArrayList<>();
    private final List<SubLiveListBean> queue = new ArrayList<>();
    private final SongMenuAdapter menuAdapter;
    private final SongQueueAdapter queueAdapter;

    public SongDialog(Activity activity, RoomActivityBusinessable business, SongRefreshListener listener, WrapRoomInfo wrapRoomInfo) {
        super(activity, business);
        menuAdapter = new SongMenuAdapter(activity, business, menu);
        queueAdapter = new SongQueueAdapter(activity, queue);
        ((ListView) contentView.findViewById(R.id.lv_song_menu)).setAdapter(menuAdapter);
        ((ListView) contentView.findViewById(R.id.lv_song_queue)).setAdapter(queueAdapter);
    }

    @Override
    protected View getDialogContentView() {
        contentView = View.inflate(mActivity, R.layout.dialog_song, null);
        return contentView;
    }

    /** Asks the chat socket for the anchor's song menu. */
    public void autoRefreshMenuList() {
        if (mRoomActivityBusinessable.getChatSocket() != null) {
            mRoomActivityBusinessable.getChatSocket().sendGetSongMenu();
        }
    }

    /**
     * Only the first song's title is shown; a null or empty list blanks the text.
     */
    public void updateSinging(List<SubLiveListBean> songs) {
        ((TextView) contentView.findViewById(R.id.tv_song_singing)).setText(
                songs == null || songs.isEmpty() ? "" : songs.get(0).getTitle());
    }

    public void updateSongMenu(List<SubLiveListBean> songs) {
        fill(menuAdapter, menu, songs);
    }

    public void updateSongQueue(List<SubLiveListBean> songs) {
        fill(queueAdapter, queue, songs);
    }

    /**
     * Refills the list in place; null leaves it empty, and the notify runs in both cases so the
     * view never shows stale rows.
     */
    private static void fill(BaseAdapter adapter, List<SubLiveListBean> list, List<SubLiveListBean> songs) {
        list.clear();
        if (songs != null) {
            list.addAll(songs);
        }
        adapter.notifyDataSetChanged();
    }
}
