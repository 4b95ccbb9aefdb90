/*
 * One shared instance keeps a map from event class to a list of observers. attach adds an observer
 * once per class, detach removes it, and nodifyObservers looks up the event's runtime class and
 * calls each listed observer in turn. The copy-on-write lists let an observer detach while a
 * notification is looping, because the loop walks a snapshot.
 */
package cn.v6.sixrooms.v6library.event;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide event bus: observers attach for an event class and are told, on the sender's thread,
 * of every event of exactly that class.
 */
public class EventManager {

    private static final EventManager sDefault = new EventManager();

    private final Map<Class<?>, List<EventObserver>> mObservers = new ConcurrentHashMap<>();

    public static EventManager getDefault() {
        return sDefault;
    }

    /**
     * A null observer is ignored. Attaching the same observer twice for a class keeps a single
     * entry.
     */
    public void attach(EventObserver observer, Class<?> eventClass) {
        if (observer == null) {
            return;
        }
        List<EventObserver> list = mObservers.get(eventClass);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            mObservers.put(eventClass, list);
        }
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public void detach(EventObserver observer, Class<?> eventClass) {
        List<EventObserver> list = mObservers.get(eventClass);
        if (list != null) {
            list.remove(observer);
        }
    }

    /**
     * Matching is by exact class, so an observer attached for a superclass hears nothing of its
     * subclasses. event must not be null, since getClass is called on it.
     */
    public void nodifyObservers(Object event, String state) {
        List<EventObserver> list = mObservers.get(event.getClass());
        if (list != null) {
            for (EventObserver observer : list) {
                observer.onEventChange(event, state);
            }
        }
    }
}
