/*
 * Empty marker event; only its class carries meaning to observers.
 */
package cn.v6.sixrooms.v6library.event;

public class FollowEvent {
}
