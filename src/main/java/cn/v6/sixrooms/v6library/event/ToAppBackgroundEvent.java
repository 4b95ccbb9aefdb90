package cn.v6.sixrooms.v6library.event;

/** The app went to the background. */
public class ToAppBackgroundEvent {
}
