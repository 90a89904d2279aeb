// Stand-in for Minecraft's Player, not the game's code: a named entity with a main hand and
// abilities, whose messages are printed to the console.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import standin.Game;

public abstract class Player extends Entity {
    private final GameProfile profile;
    private final Abilities abilities = new Abilities();
    public ItemStack mainHand = ItemStack.EMPTY;

    protected Player(Level level, GameProfile profile) {
        super(profile.getId(), level);
        this.profile = profile;
    }

    public ItemStack m_21205_() {
        return mainHand;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public GameProfile m_36316_() {
        return profile;
    }

    /**
     * The game's base Player drops this; its subclasses display it.
     */
    public void m_5661_(Component message, boolean actionBar) {
        Game.print(actionBar ? "action bar" : "chat", message.getString());
    }
}
