// Stand-in for Minecraft's CreativeModeTabs, not the game's code: the key of a vanilla tab.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    /**
     * The game's is a ResourceKey.
     */
    public static final ResourceLocation f_256869_ = new ResourceLocation("minecraft", "tools_and_utilities");

    private CreativeModeTabs() {
    }
}
