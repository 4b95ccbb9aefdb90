/*
 * Zip function for the two avatar downloads. Each body's stream is decoded and rounded by the
 * helper, left first, giving a two-element array in that order.
 */
package cn.v6.sixrooms.gift;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import io.reactivex.functions.BiFunction;
import okhttp3.ResponseBody;

/**
 * The two downloaded pictures become the pair's round avatars.
 */
final class PairZipper implements BiFunction<ResponseBody, ResponseBody, Bitmap[]> {

    private final HoldHandAnimHelp help;

    PairZipper(HoldHandAnimHelp help) {
        this.help = help;
    }

    @Override
    public Bitmap[] apply(ResponseBody left, ResponseBody right) {
        // decodeStream returns null for data it cannot decode, and that null goes straight to
        // toCircleAvatar.
        return new Bitmap[]{help.toCircleAvatar(BitmapFactory.decodeStream(left.byteStream())),
                help.toCircleAvatar(BitmapFactory.decodeStream(right.byteStream()))};
    }
}
