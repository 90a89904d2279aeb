/*
 * Declares the common config spec for exports: a block-count cap limited to 1..5,000,000 with a
 * default of 200,000, and an air-inclusion flag that defaults to false.
 */
package com.lanmemex.structural_tools;

import net.minecraftforge.common.ForgeConfigSpec;

public final class Config {
  private Config() {}

  public static final ForgeConfigSpec.IntValue MAX_EXPORT_BLOCKS;
  public static final ForgeConfigSpec.BooleanValue EXPORT_INCLUDE_AIR;

  public static final ForgeConfigSpec SPEC;

  static {
    ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

    // push and pop scope both keys, so on disk they appear as export.maxExportBlocks and
    // export.includeAir.
    builder.push("export");

    MAX_EXPORT_BLOCKS = builder.comment("Hard limit to prevent exporting extremely large selections.")
        .defineInRange("maxExportBlocks", 200_000, 1, 5_000_000);

    EXPORT_INCLUDE_AIR = builder.comment("Whether to include air blocks in exported JSON.")
        .define("includeAir", false);

    builder.pop();

    SPEC = builder.build();
  }
}
