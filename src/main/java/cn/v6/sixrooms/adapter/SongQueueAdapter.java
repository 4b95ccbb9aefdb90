/*
 * Lists queued song requests, each row showing song name, singer, requesting user, request time
 * and a status word. Layout is adjusted on every bind. Text widths follow the current screen
 * orientation and two margins are reset from dimension resources, so a row built in one
 * orientation is resized after rotation. Count, item and id treat a null list as empty, so getView
 * only sees valid positions.
 */
package cn.v6.sixrooms.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.SubLiveListBean;
import cn.v6.sixrooms.v6library.utils.TimeUtils;

import java.util.List;

public class SongQueueAdapter extends BaseAdapter {

    private Activity activity;
    private List<SubLiveListBean> songList;

    public SongQueueAdapter(Activity activity, List<SubLiveListBean> songList) {
        this.activity = activity;
        this.songList = songList;
    }

    @Override
    public int getCount() {
        if (songList == null) {
            return 0;
        }
        return songList.size();
    }

    @Override
    public Object getItem(int position) {
        if (songList == null) {
            return null;
        }
        return songList.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (songList == null) {
            return 0;
        }
        return position;
    }

    /**
     * Every field is written in every branch, including the blank cases, so a recycled row never
     * keeps an earlier song's text.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        SongQueueHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_song_queue, null);
            holder = new SongQueueHolder();
            holder.nameText = convertView.findViewById(R.id.tv_music_name);
            holder.singerText = convertView.findViewById(R.id.tv_music_singer);
            holder.userText = convertView.findViewById(R.id.tv_user_name);
            holder.timeText = convertView.findViewById(R.id.tv_song_time);
            holder.statusText = convertView.findViewById(R.id.tv_song_status);
            holder.lineView = convertView.findViewById(R.id.music_line_buttom);
            holder.usernameLayout = convertView.findViewById(R.id.username_layout);
            convertView.setTag(holder);
        } else {
            holder = (SongQueueHolder)convertView.getTag();
        }
        // Landscape caps all four texts at 5 ems; portrait widens only the name to 7. Any other
        // orientation value leaves the widths from the previous bind.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){//横屏
            holder.nameText.setMaxEms(5);
            holder.singerText.setMaxEms(5);
            holder.userText.setMaxEms(5);
            holder.timeText.setMaxEms(5);
        }else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){//竖屏
            holder.nameText.setMaxEms(7);
            holder.singerText.setMaxEms(5);
            holder.userText.setMaxEms(5);
            holder.timeText.setMaxEms(5);
        }
        // Both margins are read as pixel sizes from dimens and written into the existing params of
        // the user block and the status text on each bind.
        RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams) holder.usernameLayout.getLayoutParams();
        nameParams.leftMargin = activity.getResources().getDimensionPixelSize(R.dimen.song_name_margin_left);
        RelativeLayout.LayoutParams statusParams = (RelativeLayout.LayoutParams) holder.statusText.getLayoutParams();
        statusParams.rightMargin = activity.getResources().getDimensionPixelSize(R.dimen.song_status_margin_right);
        // An empty name, alias or zero song time clears that field's text.
        if (!TextUtils.isEmpty(songList.get(position).getMscName())) {
            holder.nameText.setText(songList.get(position).getMscName());
        } else {
            holder.nameText.setText("");
        }
        // An empty or null singer shows a fixed fallback label instead of a blank.
        if (!TextUtils.isEmpty(songList.get(position).getMscFirst()) && !songList.get(position).getMscFirst().equals("")) {
            holder.singerText.setText(songList.get(position).getMscFirst());
        } else {
            holder.singerText.setText("原唱未知");
        }
        if (!TextUtils.isEmpty(songList.get(position).getSalias())) {
            holder.userText.setText("" + songList.get(position).getSalias());
        } else {
            holder.userText.setText("");
        }
        // A song time of 0 counts as unset and leaves the time blank. Any other value is formatted
        // by TimeUtils.getDateDetailForFigure.
        if (songList.get(position).getSongTime() != 0) {
            String dateDetailForFigure = TimeUtils.getDateDetailForFigure(songList.get(position).getSongTime());
            holder.timeText.setText(String.valueOf(dateDetailForFigure));
        } else {
            holder.timeText.setText("");
        }
        // Status 0 is queued, 1 accepted and 2 rejected. Any other value clears the status text.
        int status = songList.get(position).getStatus();
        if (status == 0) {
            holder.statusText.setText("排队中");
        } else if (status == 1) {
            holder.statusText.setText("已同意");
        } else if (status == 2) {
            holder.statusText.setText("已拒绝");
        } else {
            holder.statusText.setText("");
        }
        return convertView;
    }

    /**
     * Kept in the row's tag so findViewById runs once per inflated row rather than on each bind.
     */
    static final class SongQueueHolder {
        TextView nameText;
        TextView singerText;
        TextView userText;
        TextView timeText;
        TextView statusText;
        View lineView;
        View usernameLayout;
    }
}
