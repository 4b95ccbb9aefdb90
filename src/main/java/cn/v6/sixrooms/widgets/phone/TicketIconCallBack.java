/*
 * Image load callback that sets a loaded bitmap on the page's cardIcon, switching to the UI thread
 * for the view update and doing nothing on failure.
 */
package cn.v6.sixrooms.widgets.phone;

import android.graphics.Bitmap;

import cn.v6.sixrooms.v6library.network.RxSchedulersUtil;
import cn.v6.sixrooms.v6library.utils.FrescoLoadUtil;

/**
 * Puts the official room's ticket icon next to the card count; a failed load keeps the default.
 */
class TicketIconCallBack implements FrescoLoadUtil.FrescoBitmapCallBack {

    private final UserAceCardPage page;

    TicketIconCallBack(UserAceCardPage page) {
        this.page = page;
    }

    @Override
    public void onSuccess(final Bitmap bitmap) {
        // A success with no bitmap is handled like a failure and leaves the icon unchanged.
        if (bitmap == null) {
            return;
        }
        RxSchedulersUtil.doOnUiThreadBySubscriber(new Runnable() {
            @Override
            public void run() {
                page.cardIcon.setImageBitmap(bitmap);
            }
        });
    }

    @Override
    public void onFailure(Throwable throwable) {
    }
}
