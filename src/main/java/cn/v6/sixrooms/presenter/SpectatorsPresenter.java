/*
 * Stores the latest spectator list in a singleton and passes its counts to every registered view.
 * Views register and unregister themselves. onDestroy clears only the list and leaves the
 * registrations as they are.
 */
package cn.v6.sixrooms.presenter;

import java.util.ArrayList;
import java.util.List;

import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.view.interfaces.UpdateSpectatorsNumable;

/**
 * The room's spectators (typeID 407): the latest list, and its counts for the views registered.
 */
public class SpectatorsPresenter {

    private static SpectatorsPresenter instance;

    private final List<UpdateSpectatorsNumable> viewables = new ArrayList<>();
    private WrapUserInfo wrapUserInfo;

    public static synchronized SpectatorsPresenter getInstance() {
        if (instance == null) {
            instance = new SpectatorsPresenter();
        }
        return instance;
    }

    public void register(UpdateSpectatorsNumable viewable) {
        // A second registration is ignored, so a view is told only once per update.
        if (!viewables.contains(viewable)) {
            viewables.add(viewable);
        }
    }

    public void unregister(UpdateSpectatorsNumable viewable) {
        viewables.remove(viewable);
    }

    public WrapUserInfo getWrapUserInfo() {
        return wrapUserInfo;
    }

    /** A new list: the counts of spectators and guards go to the views. */
    public void updateSpectator(WrapUserInfo wrapUserInfo) {
        // wrapUserInfo must not be null, because its counts are read right away.
        this.wrapUserInfo = wrapUserInfo;
        // The guard count is the size of the safe list, or 0 when that list is null, sent as a
        // string; a list of 3 guards sends "3".
        String guards = String.valueOf(wrapUserInfo.getSafeList() == null ? 0 : wrapUserInfo.getSafeList().size());
        // The loop walks a copy, so a view can unregister during its update without breaking the
        // loop.
        for (UpdateSpectatorsNumable viewable : new ArrayList<>(viewables)) {
            viewable.updataSpectatorSize(wrapUserInfo.getNum());
            viewable.updataGuardSize(guards);
        }
    }

    public void onDestroy() {
        wrapUserInfo = null;
    }
}
