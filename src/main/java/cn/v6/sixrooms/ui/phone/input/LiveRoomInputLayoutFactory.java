/*
 * Inflates the chat input bar once and hands out its parts: the whole view, the text field, the
 * expression button and the send button. The background is picked from the theme when the object
 * is built. Each getter looks its view up again in the inflated tree rather than keeping it.
 */
package cn.v6.sixrooms.ui.phone.input;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.R;

/**
 * The input bar of a chat input dialog in a theme: the text, the expression button and send.
 * The full-screen themes draw the bar dark.
 */
public class LiveRoomInputLayoutFactory {

    private final View inputView;

    public LiveRoomInputLayoutFactory(Activity activity, RoomInputTheme theme) {
        // Inflated with no parent view, so nothing attaches it here and the root's layout
        // parameters from the XML are not applied.
        inputView = LayoutInflater.from(activity).inflate(R.layout.room_input_layout, null);
        // COMMON_THEME gets the normal background; every other theme, such as FULL_SCREEN_THEME,
        // gets the full-screen one.
        inputView.setBackgroundResource(theme == RoomInputTheme.COMMON_THEME
                ? R.color.room_input_background : R.color.room_input_background_full);
    }

    public View getInputView() {
        return inputView;
    }

    public EditText getInputEditText() {
        return (EditText) inputView.findViewById(R.id.et_room_input);
    }

    public ImageView getExpressionButton() {
        return (ImageView) inputView.findViewById(R.id.iv_room_input_expression);
    }

    public TextView getSendButton() {
        return (TextView) inputView.findViewById(R.id.tv_room_input_send);
    }
}
