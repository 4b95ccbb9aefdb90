/*
 * A compound view for the game room's play button. It inflates view_game_item into itself and
 * offers setters for the icon and the name. Both setters ignore null or empty input, so the
 * earlier icon or text stays in place.
 */
package cn.v6.sixrooms.ui.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 游戏房间玩游戏按钮
 */

public class GameItemView extends FrameLayout {

    private SimpleDraweeView iconView;
    private TextView nameView;

    public GameItemView(Context context) {
        this(context, null);
    }

    public GameItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Because attachToRoot is true, the inflated layout becomes a child of this FrameLayout.
        // The findViewById calls below depend on that.
        LayoutInflater.from(context).inflate(R.layout.view_game_item, this, true);
        iconView = findViewById(R.id.iv_game_icon);
        nameView = findViewById(R.id.tv_game_name);
    }

    public void setGameIcon(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // The Fresco SimpleDraweeView loads the image from the parsed URI itself.
        iconView.setImageURI(Uri.parse(url));
    }

    public void setGameName(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }

        nameView.setText(name);
    }
}
