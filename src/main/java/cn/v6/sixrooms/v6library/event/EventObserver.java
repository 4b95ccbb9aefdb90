/*
 * Callback for EventManager. One observer may be attached for several classes and tell their
 * events apart by type.
 */
package cn.v6.sixrooms.v6library.event;

/**
 * Receives the events of the classes it is attached for, with the state string they were sent with.
 */
public interface EventObserver {
    void onEventChange(Object event, String state);
}
