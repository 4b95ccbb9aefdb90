/*
 * Public chat input of a room, built on BaseRoomInputDialog, which holds the activity, the edit
 * text, the send button, the target user and the chat socket. setContentView picks the bar's theme
 * from the screen orientation. sendChat checks login, socket, the right to speak and the filtered
 * text in that order before sending. setCanSpeak stores the right to speak and reflects it on the
 * send button through setChatRule.
 */
package cn.v6.sixrooms.ui.phone.input;

import android.app.Activity;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.interfaces.RoomActivityBusinessable;
import cn.v6.sixrooms.v6library.utils.DisPlayUtil;
import cn.v6.sixrooms.v6library.utils.ToastUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

/**
 * The room's public chat input: sends the text to the room, to a user when one is chosen. An empty
 * text is not sent.
 */
public class RoomFullInputDialog extends BaseRoomInputDialog {

    /**
     * Starts true, so the send button is enabled until the room says otherwise.
     */
    private boolean canSpeak = true;

    public RoomFullInputDialog(Activity activity, RoomActivityBusinessable businessable) {
        super(activity, businessable);
        setInputEditHint(activity.getString(R.string.room_input_hint));
    }

    @Override
    public boolean setContentView() {
        // Landscape gets FULL_SCREEN_THEME and portrait COMMON_THEME; the choice is made each time
        // the content view is set.
        mInputLayoutFactory = new LiveRoomInputLayoutFactory(mActivity,
                DisPlayUtil.isLandscape() ? RoomInputTheme.FULL_SCREEN_THEME : RoomInputTheme.COMMON_THEME);
        return true;
    }

    @Override
    public boolean sendChat(boolean isExpressChat, String beanMessage) {
        // When the user is not logged in (isLoginWithTips may prompt) or there is no socket,
        // nothing is sent and no toast is shown here.
        if (!UserInfoUtils.isLoginWithTips(mActivity) || getChatSocket() == null) {
            return false;
        }
        if (!canSpeak) {
            ToastUtils.showToast(mActivity.getString(R.string.room_chat_cannot_speak));
            return false;
        }
        // The filtered text is what is checked and sent, so a message that filters down to nothing
        // counts as empty.
        String message = filtrationString(beanMessage);
        if (message.isEmpty()) {
            ToastUtils.showToast(mActivity.getString(R.string.str_chat_empty));
            return false;
        }
        // With no target user the three target fields go as null; otherwise the user's uid, name
        // and urid name the addressee.
        if (targetUser == null) {
            getChatSocket().sendPublicChat(message, null, null, null);
        } else {
            getChatSocket().sendPublicChat(message, targetUser.getUid(), targetUser.getUname(), targetUser.getUrid());
        }
        // The field is cleared only after a send, so a refused message stays for the user to edit.
        mInputEditText.setText("");
        return true;
    }

    /** The room lets the user speak again. */
    public void setCanSpeak(boolean canSpeak) {
        this.canSpeak = canSpeak;
        updateState();
    }

    /** The user's right to speak changed: the send button follows it. */
    public void updateState() {
        setChatRule();
    }

    @Override
    public void setChatRule() {
        // The button may not exist yet when the right changes; the state is then only stored in
        // canSpeak.
        if (mSendButton != null) {
            mSendButton.setEnabled(canSpeak);
        }
    }
}
