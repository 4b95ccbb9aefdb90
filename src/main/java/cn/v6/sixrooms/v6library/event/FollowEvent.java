package cn.v6.sixrooms.v6library.event;

/**
 * The user followed an anchor; the event type is the anchor's uid.
 */
public class FollowEvent {
}
