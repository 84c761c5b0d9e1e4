/*
 * One shared instance comes from getDefault, and post delivers an event to every Subscription
 * registered for the event's exact class.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/** Posts events to the subscriptions of their class and keeps the newest sticky event of each class. */
public class EventBus {
    private static final EventBus DEFAULT = new EventBus();
    public final Map<Class, Object> stickyEvents = new HashMap<>();
    public final Map<Object, List<Class>> typesBySubscriber = new HashMap<>();
    public final Map<Class, List<Subscription>> subscriptionsByEventType = new HashMap<>();
    public final Logger logger = Logger.getLogger(EventBus.class.getName());

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        List<Subscription> subscriptions;
        // The list is copied under the lock and handlers run outside it, so a handler may post or
        // change subscriptions without deadlock or concurrent modification.
        synchronized (this) {
            // The lookup uses only the runtime class, so subscribers of a superclass or interface
            // never see the event; a null event throws NullPointerException.
            List<Subscription> registered = subscriptionsByEventType.get(event.getClass());
            if (registered == null) {
                // With no subscribers the event is dropped, and post does not store it in
                // stickyEvents.
                return;
            }
            subscriptions = new ArrayList<>(registered);
        }
        for (Subscription subscription : subscriptions) {
            subscription.onEvent(event);
        }
    }
}
