/*
 * Used as the consumer of a delayed Rx emission; the tick's value is ignored, and any emission
 * starts the view's slide-out.
 */
package cn.v6.sixrooms.animation.entrance;

import io.reactivex.functions.Consumer;

/**
 * The entrance has been shown long enough: it slides out.
 */
final class EnterDelayConsumer implements Consumer<Integer> {

    private final BaseSpecialEnterView view;

    EnterDelayConsumer(BaseSpecialEnterView view) {
        this.view = view;
    }

    @Override
    public void accept(Integer tick) {
        view.startOutAnimation();
    }
}
