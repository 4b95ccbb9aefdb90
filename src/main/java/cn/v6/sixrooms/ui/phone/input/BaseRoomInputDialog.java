/*
 * Builds the input from the subclass's layout factory, then watches the activity window's layout
 * to tell when the soft keyboard rises or falls, and tells its keyboard listers. show and dismiss
 * work as a pair: show takes fresh room info, starts watching and calls onShow, while dismiss
 * stops watching, resets the keyboard state and calls onHide and refreshChat. The hint names the
 * target user of a public message and otherwise shows the hint set from outside.
 */
package cn.v6.sixrooms.ui.phone.input;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.interfaces.RoomActivityBusinessable;
import cn.v6.sixrooms.socket.chat.ChatMsgSocket;
import cn.v6.sixrooms.v6library.utils.AutoDismissDialog;
import cn.v6.sixrooms.view.interfaces.RoomInputDialogListener;

/**
 * A chat input at the bottom of a room: the subclass picks the input bar (setContentView) and what
 * sending does (sendChat). It follows the keyboard and tells its listeners.
 */
public abstract class BaseRoomInputDialog extends AutoDismissDialog {

    /** The keyboard is up. */
    public static final int KEYBOARD_SHOW = 2;
    /**
     * The starting state, and the state after every dismiss.
     */
    public static final int KEYBOARD_HIDE = 1;

    /** Told when the keyboard opens or closes; every method has a default. */
    public abstract static class OnKeyBoardLister {
        public void onKeyBoardControlShow(int deltaY) {
        }

        public void onKeyBoardControlHide() {
        }

        /** The expression panel was chosen. */
        public void onChoice() {
        }

        /** The input closed; isCloseWindow when the user left it. */
        public void onKeyBoardClose(boolean isCloseWindow) {
        }
    }

    protected final Activity mActivity;
    protected final RoomActivityBusinessable mBusinessable;
    protected WrapRoomInfo mWrapRoomInfo;
    protected LiveRoomInputLayoutFactory mInputLayoutFactory;
    protected EditText mInputEditText;
    protected ImageView mExpressionBtn;
    protected TextView mSendButton;
    /** The user the message goes to; null for everyone. */
    protected UserInfoBean targetUser;
    protected boolean isPrivateChat;
    private String inputEditHint;
    private RoomInputDialogListener roomInputDialogListener;
    private BaseInputFragment.onInputListener inputListener;
    /**
     * Kept in order and without duplicates; every notification walks a copy, so a lister can
     * unregister itself while it is being called.
     */
    private final List<OnKeyBoardLister> keyBoardListers = new ArrayList<>();
    private int keyboardStatus = KEYBOARD_HIDE;
    private final ViewTreeObserver.OnGlobalLayoutListener keyboardWatcher = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            View root = mActivity.getWindow().getDecorView();
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            // The keyboard covers the part of the decor view below the bottom of the visible
            // frame.
            int keyboardHeight = root.getHeight() - visible.bottom;
            // Requiring more than a quarter of the height keeps a navigation bar from counting;
            // e.g. at height 1920, bottom 1100 gives 820 > 480 (shown), while bottom 1800 gives
            // 120 (hidden).
            boolean shown = keyboardHeight > root.getHeight() / 4;
            // Only changes are reported, so many layout passes with the keyboard up fire
            // onKeyBoardControlShow once.
            if (shown && keyboardStatus != KEYBOARD_SHOW) {
                keyboardStatus = KEYBOARD_SHOW;
                for (OnKeyBoardLister lister : new ArrayList<>(keyBoardListers)) {
                    lister.onKeyBoardControlShow(keyboardHeight);
                }
            } else if (!shown && keyboardStatus == KEYBOARD_SHOW) {
                keyboardStatus = KEYBOARD_HIDE;
                for (OnKeyBoardLister lister : new ArrayList<>(keyBoardListers)) {
                    lister.onKeyBoardControlHide();
                    // A fall the user did not ask for reports isCloseWindow as false; back reports
                    // true.
                    lister.onKeyBoardClose(false);
                }
            }
        }
    };

    public BaseRoomInputDialog(Activity activity, RoomActivityBusinessable businessable) {
        super(activity, R.style.Theme_dialog);
        mActivity = activity;
        mBusinessable = businessable;
    }

    /** Picks the input bar (mInputLayoutFactory). */
    public abstract boolean setContentView();

    /** Sends the text; false when nothing was sent. */
    public abstract boolean sendChat(boolean isExpressChat, String message);

    /** Applies the room's chat rules to the input. */
    public abstract void setChatRule();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass must set mInputLayoutFactory here, because the next line reads it.
        setContentView();
        setContentView(mInputLayoutFactory.getInputView());
        Window window = getWindow();
        if (window != null) {
            // Full width at the bottom of the screen, sized to the bar.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setCanceledOnTouchOutside(true);
        // Runs after the content is set, so the factory's views exist.
        initView();
    }

    public void initView() {
        mInputEditText = mInputLayoutFactory.getInputEditText();
        mExpressionBtn = mInputLayoutFactory.getExpressionButton();
        mSendButton = mInputLayoutFactory.getSendButton();
        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the raw text; trimming is left to sendChat, for example through
                // filtrationString.
                sendChat(false, mInputEditText.getText().toString());
            }
        });
        mExpressionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExpressionKeyBoard(true);
            }
        });
        // Earlier hint calls returned before the edit text existed, so this one sets the hint.
        applyHint();
        setChatRule();
    }

    @Override
    public void show() {
        // Refreshed before every show, so subclasses read the room as it is now.
        mWrapRoomInfo = mBusinessable.getWrapRoomInfo();
        super.show();
        applyHint();
        // Added on each show and removed in dismiss, so the watcher only runs while the input is
        // open.
        mActivity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(keyboardWatcher);
        if (inputListener != null) {
            inputListener.onShow();
        }
    }

    @Override
    public void dismiss() {
        mActivity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardWatcher);
        // Reset so that the next show reports the first keyboard rise again.
        keyboardStatus = KEYBOARD_HIDE;
        super.dismiss();
        if (inputListener != null) {
            inputListener.onHide();
        }
        if (roomInputDialogListener != null) {
            roomInputDialogListener.refreshChat();
        }
    }

    @Override
    public void onBackPressed() {
        for (OnKeyBoardLister lister : new ArrayList<>(keyBoardListers)) {
            // Listers learn that the user closed the input before super's back, which cancels and
            // so dismisses the dialog.
            lister.onKeyBoardClose(true);
        }
        super.onBackPressed();
    }

    public ChatMsgSocket getChatSocket() {
        return mBusinessable.getChatSocket();
    }

    /** Writes to this user (null: to everyone); the hint names the user. */
    public void setCurrentUserInfoBean(UserInfoBean userInfoBean) {
        targetUser = userInfoBean;
        applyHint();
    }

    public void setInputEditHint(String hint) {
        inputEditHint = hint;
        applyHint();
    }

    private void applyHint() {
        if (mInputEditText == null) {
            return;
        }
        // A public message to a named user shows @name, e.g. @abc; private chat, no user or an
        // empty name fall back to inputEditHint.
        if (!isPrivateChat && targetUser != null && !TextUtils.isEmpty(targetUser.getUname())) {
            mInputEditText.setHint("@" + targetUser.getUname());
        } else {
            mInputEditText.setHint(inputEditHint);
        }
    }

    /** No expressions: the button goes. */
    public void disableExpress() {
        mExpressionBtn.setVisibility(View.GONE);
    }

    /** The expression panel; the module ships no expressions, so the listeners only learn of it. */
    public void showExpressionKeyBoard(boolean show) {
        if (show) {
            for (OnKeyBoardLister lister : new ArrayList<>(keyBoardListers)) {
                lister.onChoice();
            }
        }
    }

    /** The text as sent: without surrounding blanks. */
    public String filtrationString(String message) {
        // Null gives an empty string; e.g. "  hi " gives "hi".
        return message == null ? "" : message.trim();
    }

    public int getKeyboardStatus() {
        return keyboardStatus;
    }

    public void addOnGlobalLayoutListener(OnKeyBoardLister lister) {
        // Null and repeated listers are ignored, so each lister is called once per event.
        if (lister != null && !keyBoardListers.contains(lister)) {
            keyBoardListers.add(lister);
        }
    }

    public void removeOnGlobalLayoutListener(OnKeyBoardLister lister) {
        keyBoardListers.remove(lister);
    }

    public void setRoomInputDialogListener(RoomInputDialogListener listener) {
        roomInputDialogListener = listener;
    }

    public void setInputListener(BaseInputFragment.onInputListener listener) {
        inputListener = listener;
    }
}
