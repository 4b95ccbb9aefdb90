/*
 * Builds a bottom-anchored dialog that shows a room owner's avatar and alias above a follow
 * button. The constructor does everything in one pass: it inflates the layout, sizes the window
 * for the current orientation, binds the three views and attaches the button's click handler. Room
 * data is read once, at construction, from the passed WrapRoomInfo; later changes to that object
 * are not reflected.
 */
package cn.v6.sixrooms.widgets.phone;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.v6library.utils.DensityUtil;

import com.facebook.drawee.view.SimpleDraweeView;

public class FollowDialog extends Dialog {
    private View rootView;
    OnClickFollowListener followListener;
    private SimpleDraweeView headPhoto;
    private TextView userNameView;
    private Button followButton;

    public FollowDialog(Context context, WrapRoomInfo info, OnClickFollowListener followListener) {
        // The style resource is applied before inflation, so the window attributes edited below
        // start from that theme.
        super(context, R.style.Transparent_OutClose_NoTitle);
        rootView = View.inflate(context, R.layout.dialog_follow, null);
        setContentView(rootView);
        this.followListener = followListener;
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow
                .getAttributes();
        // Gravity is set before the orientation branch, so both layouts share the bottom anchor
        // and y acts as an offset up from the bottom edge.
        layoutParams.gravity = Gravity.BOTTOM;
        // Landscape gets a fullscreen panel
        // 420dp wide, lifted 5dp off the bottom edge. Portrait gets a full-width panel 190dp tall.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            layoutParams.width = DensityUtil.dip2px(420);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.y = DensityUtil.dip2px(5);
        }else{
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = DensityUtil.dip2px(190);
        }

        dialogWindow.setAttributes(layoutParams);

        headPhoto = rootView.findViewById(R.id.iv_head_photo);
        userNameView = rootView.findViewById(R.id.tv_userName);
        followButton = rootView.findViewById(R.id.btn_follow);
        // The handler is wired before the null check on info, so the button stays clickable even
        // when no room data is available.
        followButton.setOnClickListener(new FollowEngineCallback(FollowDialog.this));

        // A null info leaves the avatar and name views with whatever the layout defines.
        if (info == null){
            return;
        }
        // Each level of the chain is null-checked because the room bean or its option object may
        // be absent; an empty picture string is skipped rather than parsed.
        if (info.getRoominfoBean() != null && info.getRoominfoBean().getUoption() != null ){
            if (!TextUtils.isEmpty(info.getRoominfoBean().getUoption().getPicuser())){
                headPhoto.setImageURI(Uri.parse(info.getRoominfoBean().getUoption().getPicuser()));
            }
        }
        if (info.getRoominfoBean() != null){
            if (!TextUtils.isEmpty(info.getRoominfoBean().getAlias())){
                userNameView.setText(info.getRoominfoBean().getAlias());
            }
        }

    }


    /**
     * Callback contract for the follow button; the dialog stores it but invokes nothing itself.
     */
    public interface OnClickFollowListener {
        void onClickFollow(View v);
    }
}
