// Stand-in for Minecraft Forge (the host, not served by any registry): calls the registered listeners of each posted event.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class EventBus {
    private record Listener(Object target, Method method, EventPriority priority) {}

    private final List<Listener> listeners = new ArrayList<>();

    /** Takes the object's public @SubscribeEvent methods, each with one event parameter. */
    public void register(Object target) {
        for (Method method : target.getClass().getMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe != null && method.getParameterCount() == 1) {
                listeners.add(new Listener(target, method, subscribe.priority()));
            }
        }
        listeners.sort(Comparator.comparing(Listener::priority));
    }

    /** Calls each listener whose parameter type accepts the event, HIGHEST first; true when it was canceled. */
    public boolean post(Event event) {
        // Listeners still run after a cancel; Forge skips those not receiving canceled events.
        for (Listener listener : listeners) {
            if (listener.method().getParameterTypes()[0].isInstance(event)) {
                try {
                    listener.method().invoke(listener.target(), event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e.getCause());
                }
            }
        }
        return event.isCanceled();
    }
}
