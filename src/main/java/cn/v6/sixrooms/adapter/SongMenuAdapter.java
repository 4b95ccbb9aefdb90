/*
 * Lists requestable songs, each row showing a name, a singer and an action text. Count, item and
 * id all treat a null list as empty, so getView is only reached with a valid position. Every bind
 * attaches a fresh click listener to the action text, carrying this adapter and the row's
 * position.
 */
package cn.v6.sixrooms.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.SubLiveListBean;
import cn.v6.sixrooms.interfaces.RoomActivityBusinessable;

import java.util.List;

public class SongMenuAdapter extends BaseAdapter{

    RoomActivityBusinessable businessCallback;
    Activity activity;
    List<SubLiveListBean> songList;

    public SongMenuAdapter(Activity activity, RoomActivityBusinessable businessCallback, List<SubLiveListBean> songList) {
        this.activity = activity;
        this.songList = songList;
        this.businessCallback = businessCallback;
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
        // A null list gives id 0; otherwise the id is the position.
        if (songList == null) {
            return 0;
        }
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SongMenuHolder holder;

        if (convertView == null) {
            // The holder is created and tagged only on first inflation; recycled rows reuse it
            // through getTag.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_song_menu, null);
            holder = new SongMenuHolder();
            holder.nameText = convertView.findViewById(R.id.tv_song_name);
            holder.singerText = convertView.findViewById(R.id.tv_song_singer);
            holder.okText = convertView.findViewById(R.id.tv_song_ok);
            holder.lineView = convertView.findViewById(R.id.music_line_buttom);
            convertView.setTag(holder);
        } else {
            holder = (SongMenuHolder)convertView.getTag();
        }

        // An empty song name clears the name text.
        if (!TextUtils.isEmpty(songList.get(position).getMscName())) {
            holder.nameText.setText(songList.get(position).getMscName());
        } else {
            holder.nameText.setText("");
        }
        // A missing singer falls back to a fixed label rather than a blank, unlike the name.
        if (!TextUtils.isEmpty(songList.get(position).getMscFirst())) {
            holder.singerText.setText(songList.get(position).getMscFirst());
        } else {
            holder.singerText.setText("原唱未知");
        }
        // Replaced on every bind because views are recycled. A listener set only at inflation
        // would keep the first position it was given.
        holder.okText.setOnClickListener(new SongOkClickListener(this, position));
        return convertView;
    }

    static final class SongMenuHolder {
        TextView nameText;
        TextView singerText;
        TextView okText;
        View lineView;
    }
}
