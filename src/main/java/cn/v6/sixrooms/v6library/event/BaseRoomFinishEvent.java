package cn.v6.sixrooms.v6library.event;

/**
 * The room screen finished; its dialog controllers stop listening.
 */
public class BaseRoomFinishEvent {
}
