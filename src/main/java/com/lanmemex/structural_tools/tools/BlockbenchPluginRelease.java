/*
 * Copies a bundled importer plugin script and its readme from the mod's resources into a folder
 * under the Forge config directory. releaseIfMissing creates the folder and then copies each file.
 * Files already present are left untouched, and I/O failures are swallowed.
 */
package com.lanmemex.structural_tools.tools;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import net.minecraftforge.fml.loading.FMLPaths;

public final class BlockbenchPluginRelease {
    private static final String RESOURCE_ROOT = "/assets/structural_tools/tools/blockbench/structural_tools_importer/";

    private BlockbenchPluginRelease() {
    }

    public static void releaseIfMissing() {
        Path base = FMLPaths.CONFIGDIR.get()
                .resolve("structural_tools")
                .resolve("tools")
                .resolve("blockbench")
                .resolve("structural_tools_importer");

        try {
            // If the folder cannot be created, neither copy is attempted.
            Files.createDirectories(base);
        } catch (IOException ignored) {
            return;
        }

        copyIfMissing("structural_tools_importer.js", base.resolve("structural_tools_importer.js"));
        copyIfMissing("about.md", base.resolve("about.md"));
    }

    private static void copyIfMissing(String resourceName, Path target) {
        // Keeping existing files means a copy the user has edited survives later runs.
        if (Files.exists(target)) {
            return;
        }
        try (InputStream in = BlockbenchPluginRelease.class.getResourceAsStream(RESOURCE_ROOT + resourceName)) {
            // A resource absent from the jar is skipped without creating an empty target file.
            if (in == null) {
                return;
            }
            Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ignored) {
        }
    }
}
