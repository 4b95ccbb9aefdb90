/*
 * Puts a given view into its own full-screen application window, obtained from the context's
 * WindowManager, and keeps the view so it can be fetched later. createWindow must run before
 * getRootView returns anything other than null. Each call replaces the stored view and params.
 */
package cn.v6.sixrooms.surfaceanim.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;

public class AnimWindowManager {
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mParams;
    private View mRoot;

    public AnimWindowManager(Context context) {
        // The passed activity's WindowManager is kept: it gives the window the activity's token.
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void createWindow(View root) {
        mRoot = root;
        mParams = new WindowManager.LayoutParams();
        // An application window type needs an activity window token. Adding it through a context
        // without one fails with a BadTokenException.
        mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        mParams.format = PixelFormat.RGBA_8888;
        // 不能获取焦点, 不接收触摸事件, 布局占满屏幕
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        mParams.x = 0;
        mParams.y = 0;
        // The same params are set on the view and passed to addView, so the view's layout params
        // and the window's params match.
        mRoot.setLayoutParams(mParams);
        mWindowManager.addView(mRoot, mParams);
    }

    public View getRootView() {
        return mRoot;
    }
}
