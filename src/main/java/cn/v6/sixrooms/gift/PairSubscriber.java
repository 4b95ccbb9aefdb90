/*
 * Last stage of the avatar pipeline. It stores the Disposable in the helper's shared field and
 * passes the zipped bitmaps to prepareAnim. On any error it falls back to useDefaultAvatars with
 * the same pair data. onComplete does nothing, since only the single result is used.
 */
package cn.v6.sixrooms.gift;

import android.graphics.Bitmap;

import java.util.List;

import cn.v6.sixrooms.bean.RadioHeartbeatBean;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The pair's avatars are there (the default ones when a download failed): the animation is made.
 */
final class PairSubscriber implements Observer<Bitmap[]> {

    private final HoldHandAnimHelp help;
    private final List<RadioHeartbeatBean> data;

    PairSubscriber(HoldHandAnimHelp help, List<RadioHeartbeatBean> data) {
        this.help = help;
        this.data = data;
    }

    @Override
    public void onSubscribe(Disposable d) {
        help.disposable = d;
    }

    @Override
    public void onNext(Bitmap[] avatars) {
        // data is the pair list given at construction, not anything taken from the stream.
        help.prepareAnim(avatars, data);
    }

    @Override
    public void onError(Throwable e) {
        help.useDefaultAvatars(data);
    }

    @Override
    public void onComplete() {
    }
}
