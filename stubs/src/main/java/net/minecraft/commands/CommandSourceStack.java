// Stand-in for Minecraft's CommandSourceStack, not the game's code: who runs a command, a
// player or the console (no entity), and where its feedback is printed.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import standin.Game;

public class CommandSourceStack {
    private final Entity entity;

    public CommandSourceStack(Entity entity) {
        this.entity = entity;
    }

    public Entity m_81373_() {
        return entity;
    }

    public void m_81352_(Component message) {
        Game.print("error", message.getString());
    }

    /**
     * allowLogging ignored; the game broadcasts it to operators.
     */
    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        Game.print("command", message.get().getString());
    }
}
