package app.event;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's one event bus.
 */
public class EventBusManager {

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }
}
