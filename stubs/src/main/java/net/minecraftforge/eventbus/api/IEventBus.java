// Stand-in for Forge's IEventBus, not Forge's code: listeners by event type, and posting.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> listener);

    void register(Object target);

    boolean post(Event event);
}
