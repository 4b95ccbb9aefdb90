/*
 * Holds one stream name set by init and reports on it; with no alternate stream, getNextFlv is
 * empty and isChangeable is false.
 */
package cn.v6.sixrooms.utils.phone;

import android.text.TextUtils;

public class CallFlvManager implements FlvInterface {

    private String currentFlv = "";

    public void init(String flv) {
        this.currentFlv = flv;
    }

    @Override
    public String getCurrentFlv() {
        return currentFlv;
    }

    @Override
    public int getFlvStatus() {
        // -1 equals FlvInterface.NONE and 0 equals HIGH, so an empty name reports NONE.
        if (TextUtils.isEmpty(currentFlv)) return -1;
        return 0;
    }

    @Override
    public boolean checkFlvTitle(String title, String id) {
        // id is ignored; a null title throws here.
        return title.equals(currentFlv);
    }

    @Override
    public String getNextFlv() {
        return "";
    }

    @Override
    public boolean isChangeable() {
        return false;
    }
}
