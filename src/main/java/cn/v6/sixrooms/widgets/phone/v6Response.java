/*
 * Handles the result of a request made for a UserAceCardPage. Success shows the returned string as
 * a toast and hides the page's sendLayout, while failures go to HandleErrorUtils with the page's
 * activity and leave the layout as it is.
 */
package cn.v6.sixrooms.widgets.phone;

import android.view.View;

import cn.v6.sixrooms.v6library.interfaces.RetrofitCallBack;
import cn.v6.sixrooms.v6library.utils.HandleErrorUtils;
import cn.v6.sixrooms.v6library.utils.ToastUtils;

/**
 * The answer to sending cards: the server's message is shown and the send panel closes.
 */
class v6Response implements RetrofitCallBack<String> {

    private final UserAceCardPage page;

    v6Response(UserAceCardPage page) {
        this.page = page;
    }

    @Override
    public void onSucceed(String content) {
        ToastUtils.showToast(content);
        page.sendLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void error(Throwable throwable) {
        HandleErrorUtils.showSystemErrorByRetrofit(throwable, page.activity);
    }

    @Override
    public void handleErrorInfo(String flag, String content) {
        HandleErrorUtils.handleErrorResult(flag, content, page.activity);
    }
}
