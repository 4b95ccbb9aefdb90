/*
 * Adds nothing to HallRadioCallback; category results travel through its own class but behave the
 * same.
 */
package cn.v6.sixrooms.hall.presenter;

/**
 * The rooms of a radio category reach the view as the whole radio list does.
 */
class HallRadioSearchCallback extends HallRadioCallback {

    HallRadioSearchCallback(HallRadioPresenter presenter) {
        super(presenter);
    }
}
