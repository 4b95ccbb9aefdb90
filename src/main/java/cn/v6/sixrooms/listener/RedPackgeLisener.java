/*
 * The fireworks events carry arrays of ids, two of them with a matching array of values. The last
 * three report on one red packet grab, keyed by its id.
 */
package cn.v6.sixrooms.listener;

/**
 * Gets the red packet and fireworks messages (typeIDs 1605-1608) and the replies to grabbing one.
 */
public interface RedPackgeLisener {
    void onReceiveBigFireworks(String[] ids);

    void onReceiveSuperFireworks(String[] ids, String[] values);

    void onReceiveFireworksTimeEnd(String[] ids, String[] values);

    void onRedPackageNone(String id);

    void onGetSuccResult(String redid, String msg);

    void onGetFailResult(String redid, String state, String msg);
}
