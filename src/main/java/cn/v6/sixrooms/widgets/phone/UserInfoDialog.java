/*
 * Dialog showing one user's card. show(uid, isAnchor) opens it at once with a bare UserInfoBean
 * holding only the uid, then fetches the full card from the server and rebinds when the card
 * arrives. bind is the single place that copies the user onto the views; it runs after layout in
 * onCreate and after each change of user. Window placement follows the room's orientation, and
 * clicks are routed to the two listener interfaces.
 */
package cn.v6.sixrooms.widgets.phone;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.interfaces.RoomActivityBusinessable;
import cn.v6.sixrooms.utils.phone.RoomTypeUitl;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.network.RequestCallBack;
import cn.v6.sixrooms.v6library.network.RequestHelper;
import cn.v6.sixrooms.v6library.utils.AutoDismissDialog;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

/**
 * A user's card in a room: picture, name and room number (padapi coop-mobile-getUserCard.php).
 * The picture opens large; private chat and PK with the user where the room offers them.
 */
public class UserInfoDialog extends AutoDismissDialog implements View.OnClickListener {

    /** What the card's picture and closing do. */
    public interface OnClickUserInfoListener {
        void onClickUserInfoPhoto(UserInfoDialog userInfoDialog);

        void onHideActivity();
    }

    /** What the card's private chat and PK buttons do (rooms that offer them). */
    public interface OnUserActionListener {
        void onClickPrivateChat(UserInfoBean user);

        void onClickPk(String uid);
    }

    protected final Activity activity;
    protected RoomActivityBusinessable roomActivityBusinessable;
    private OnClickUserInfoListener onClickUserInfoListener;
    private OnUserActionListener onUserActionListener;
    private View privateChatView;
    private View pkView;
    private SimpleDraweeView photoView;
    private SimpleDraweeView largePhotoView;
    private TextView nameView;
    private TextView ridView;
    /**
     * Starts as a bean holding only the uid and is swapped for the parsed server bean on success.
     */
    private UserInfoBean user;
    /**
     * Picks the room number label: the anchor's wording or the ordinary user's.
     */
    private boolean isAnchor;

    public UserInfoDialog(Activity activity) {
        super(activity, R.style.Transparent_OutClose_NoTitle);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_info);
        photoView = findViewById(R.id.iv_user_info_photo);
        largePhotoView = findViewById(R.id.iv_user_info_photo_large);
        nameView = findViewById(R.id.tv_user_info_name);
        ridView = findViewById(R.id.tv_user_info_rid);
        privateChatView = findViewById(R.id.tv_user_info_private_chat);
        pkView = findViewById(R.id.tv_user_info_pk);
        photoView.setOnClickListener(this);
        largePhotoView.setOnClickListener(this);
        privateChatView.setOnClickListener(this);
        pkView.setOnClickListener(this);
        // A user set by show before the views existed is bound here, since bind skips while
        // nameView is null.
        onRoomTypeChange();
        bind();
    }

    public void setRoomActivityBusinessable(RoomActivityBusinessable business) {
        this.roomActivityBusinessable = business;
    }

    public void setOnClickUserInfoListener(OnClickUserInfoListener listener) {
        this.onClickUserInfoListener = listener;
    }

    public void setOnUserActionListener(OnUserActionListener listener) {
        this.onUserActionListener = listener;
    }

    /** Shows the card of uid (isAnchor: the room's anchor). */
    public void show(final String uid, boolean isAnchor) {
        // A new bean is made on every call, so the uid check in the response can tell whether the
        // user changed in the meantime.
        this.isAnchor = isAnchor;
        user = new UserInfoBean();
        user.setUid(uid);
        // Showing first lets the dialog build its views, so the following bind can fill the name
        // with the uid until the server answers.
        show();
        bind();
        Map<String, String> params = new HashMap<>();
        params.put("padapi", "coop-mobile-getUserCard.php");
        params.put("tuid", uid);
        RequestHelper.getInstance().sendGetRequestOnMain(new RequestCallBack() {
            @Override
            public void onSucceed(String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    // Only flag "001" is applied, and only if the card still shows this uid: after
                    // show("A") then show("B"), a late answer for A is dropped.
                    if ("001".equals(json.optString("flag")) && uid.equals(user.getUid())) {
                        user = JsonParseUtils.json2Obj(json.getJSONObject("content").toString(), UserInfoBean.class);
                        bind();
                    }
                } catch (JSONException e) {
                    // Malformed JSON goes to the same error path as a failed request.
                    error(e);
                }
            }

            @Override
            public void error(Throwable e) {
            }
        }, UrlStrs.URL_INDEX_INFO, params);
    }

    private void bind() {
        // nameView is null until onCreate has run, so an early call does nothing and onCreate
        // binds later.
        if (nameView == null || user == null) {
            return;
        }
        // An empty name falls back to the uid, which is what the card shows before the server data
        // arrives.
        nameView.setText(TextUtils.isEmpty(user.getUname()) ? user.getUid() : user.getUname());
        ridView.setText(activity.getString(isAnchor ? R.string.room_user_card_anchor_rid : R.string.room_user_card_rid,
                user.getUrid() == null ? "" : user.getUrid()));
        // Without a picture URL the views keep whatever image they had.
        if (!TextUtils.isEmpty(user.getUserpic())) {
            photoView.setImageURI(Uri.parse(user.getUserpic()));
            largePhotoView.setImageURI(Uri.parse(user.getUserpic()));
        }
        // Every rebind closes the large picture.
        largePhotoView.setVisibility(View.GONE);
        // no private chat or PK with oneself
        int actions = onUserActionListener == null || user.getUid().equals(UserInfoUtils.getLoginUID()) ? View.GONE : View.VISIBLE;
        privateChatView.setVisibility(actions);
        pkView.setVisibility(actions);
    }

    /** The picture, large, over the card; a tap closes it. */
    public void enlargePhoto() {
        largePhotoView.setVisibility(View.VISIBLE);
    }

    /** Lays the card out for the room's screen: at the bottom, or to the right in landscape. */
    public void onRoomTypeChange() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        if (RoomTypeUitl.isLandScapeFullScreen()) {
            window.setGravity(Gravity.END);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the large picture only closes it; the card stays open.
        if (v == largePhotoView) {
            largePhotoView.setVisibility(View.GONE);
        } else if (v == privateChatView || v == pkView) {
            // The card closes before the listener runs, and this also triggers onHideActivity
            // through the dismiss override.
            dismiss();
            if (v == privateChatView) onUserActionListener.onClickPrivateChat(user);
            else onUserActionListener.onClickPk(user.getUid());
        } else if (onClickUserInfoListener != null) {
            // The small photo is the only other view wired to this handler, so its taps land here.
            onClickUserInfoListener.onClickUserInfoPhoto(this);
        }
    }

    @Override
    public void dismiss() {
        // Every dismissal, including the one from the action buttons, tells the listener to hide
        // its activity.
        super.dismiss();
        if (onClickUserInfoListener != null) {
            onClickUserInfoListener.onHideActivity();
        }
    }
}
