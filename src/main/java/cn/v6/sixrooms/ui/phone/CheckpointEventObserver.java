/*
 * Filters the shared event stream: only CheckpointEvent instances reach handleEvent, with the
 * socket type id passed along, and any other event is ignored.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.event.CheckpointEvent;
import cn.v6.sixrooms.v6library.event.EventObserver;

/**
 * The quiz's updates (by socket type) reach the open quiz screen.
 */
final class CheckpointEventObserver implements EventObserver {

    private final CheckpointActivity activity;

    CheckpointEventObserver(CheckpointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEventChange(Object event, String socketTypeId) {
        // instanceof is also false for null, so a null event is dropped.
        if (event instanceof CheckpointEvent) {
            activity.handleEvent(socketTypeId, (CheckpointEvent) event);
        }
    }
}
