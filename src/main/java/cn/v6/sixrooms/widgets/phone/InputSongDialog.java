/*
 * Takes a song title from an edit text and, when the send button is tapped, sends it as a song
 * request over the room's chat socket and then closes.
 */
package cn.v6.sixrooms.widgets.phone;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.interfaces.RoomActivityBusinessable;

/**
 * Requests a song by its title from the anchor.
 */
public class InputSongDialog extends BaseDialog implements View.OnClickListener {

    /**
     * No initializer: getDialogContentView assigns it, and the constructor reads it right after
     * super(...).
     */
    private View contentView;

    public InputSongDialog(Activity activity, RoomActivityBusinessable business) {
        super(activity, business);
        contentView.findViewById(R.id.tv_input_song_send).setOnClickListener(this);
    }

    @Override
    protected View getDialogContentView() {
        contentView = View.inflate(mActivity, R.layout.dialog_input_song, null);
        return contentView;
    }

    @Override
    public void onClick(View v) {
        // Trimmed, so a title of only spaces counts as empty; an empty title or a missing chat
        // socket leaves the dialog open and sends nothing.
        String title = ((EditText) contentView.findViewById(R.id.et_input_song)).getText().toString().trim();
        if (!title.isEmpty() && mRoomActivityBusinessable.getChatSocket() != null) {
            mRoomActivityBusinessable.getChatSocket().sendRequestSong(title);
            dismiss();
        }
    }
}
