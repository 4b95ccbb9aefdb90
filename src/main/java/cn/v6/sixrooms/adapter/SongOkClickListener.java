/*
 * Keeps the row's position from bind time and reads the adapter's song list and chat socket only
 * when clicked, then sends that song's name as the request.
 */
package cn.v6.sixrooms.adapter;

import android.view.View;

/**
 * A song menu row's ok button: requests that row's song from the anchor through the chat socket.
 */
class SongOkClickListener implements View.OnClickListener {

    private final SongMenuAdapter adapter;
    private final int position;

    SongOkClickListener(SongMenuAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position must still be inside songList when the click happens.
        adapter.businessCallback.getChatSocket().sendRequestSong(adapter.songList.get(position).getMscName());
    }
}
