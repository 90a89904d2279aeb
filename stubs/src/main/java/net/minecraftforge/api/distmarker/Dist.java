// Stand-in for Forge's Dist, not Forge's code: the physical side.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
