/*
 * Carries an optional payload object, which is null when built with the empty constructor;
 * receivers cast it to whatever the sender put in.
 */
package cn.v6.sixrooms.v6library.event;

/**
 * An activity-wide command (exit, close room, ...); the command is the state it is sent with.
 */
public class ActivityEvent {

    private Object data;

    public ActivityEvent() {
    }

    public ActivityEvent(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
