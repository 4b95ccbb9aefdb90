/*
 * Confirms a seat choice with a dialog on the given activity and, when the user confirms, sends
 * the seat through the business's chat socket. setRuid must be called first, because showDialog
 * does nothing while ruid is null.
 */
package cn.v6.sixrooms.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.util.Map;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.SofaBean;
import cn.v6.sixrooms.interfaces.RoomActivityBusinessable;

/**
 * Takes a sofa seat: asks the user, then sends the seat through the chat socket; the room learns
 * the new seats from the socket (typeID 109).
 */
public class SofaPresenter {

    private final Activity activity;
    private final RoomActivityBusinessable business;
    private Map<String, SofaBean> sofaMap;
    private String ruid;

    public SofaPresenter(Activity activity, RoomActivityBusinessable business) {
        this.activity = activity;
        this.business = business;
    }

    public void setSofaMap(Map<String, SofaBean> sofaMap) {
        this.sofaMap = sofaMap;
    }

    public void setRuid(String ruid) {
        this.ruid = ruid;
    }

    /** Asks whether to take seat position (1 to 4). */
    public void showDialog(final int position) {
        // No dialog is shown on a finishing activity, whose window is going away, and none is
        // shown before the anchor's uid is known.
        if (activity.isFinishing() || ruid == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.room_sofa_take, position))
                .setPositiveButton(R.string.room_sofa_take_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The socket is fetched when the button is tapped, not when the dialog
                        // opens, so a socket made or dropped in between is seen. With no socket,
                        // the tap does nothing.
                        if (business.getChatSocket() != null) {
                            business.getChatSocket().sendSofa(ruid, position);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
