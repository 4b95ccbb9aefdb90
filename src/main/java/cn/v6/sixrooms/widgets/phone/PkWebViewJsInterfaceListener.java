package cn.v6.sixrooms.widgets.phone;

/**
 * What the PK page's script asks of the app.
 */
public interface PkWebViewJsInterfaceListener {
    /** Invite the room rid to a PK. */
    void sendCallPkInvite(String rid);
}
