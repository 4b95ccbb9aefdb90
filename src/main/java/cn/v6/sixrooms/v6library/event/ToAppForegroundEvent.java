package cn.v6.sixrooms.v6library.event;

/** The app came back to the foreground. */
public class ToAppForegroundEvent {
}
