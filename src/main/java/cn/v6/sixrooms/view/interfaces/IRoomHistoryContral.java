/*
 * A single yes/no query the implementer answers for the room it shows.
 */
package cn.v6.sixrooms.view.interfaces;

/**
 * Whether the room goes into the watch history.
 */
public interface IRoomHistoryContral {
    boolean addHistory();
}
