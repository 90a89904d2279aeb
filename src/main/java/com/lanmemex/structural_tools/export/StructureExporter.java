/*
 * Writes a player's block selection to JSON under the game config directory, in one of two
 * layouts. export walks the box twice. Its first pass collects every distinct block id and sorted
 * property set into an ordered palette. Its second pass writes each block with its position
 * relative to the minimum corner, its palette index, its id and its state. exportMmce makes a
 * single pass and writes a flat list of parts, each holding its id with a fixed @0 suffix. Both
 * methods check the configured block limit first, sanitise the name and create the folder, then
 * report the outcome to the player in chat before returning true or false.
 */
package com.lanmemex.structural_tools.export;

import com.google.gson.stream.JsonWriter;
import com.mojang.logging.LogUtils;
import com.lanmemex.structural_tools.Config;
import com.lanmemex.structural_tools.selection.Selection;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

public final class StructureExporter {
    private static final Logger LOGGER = LogUtils.getLogger();

    private StructureExporter() {
    }

    public static boolean export(ServerPlayer player, Selection selection, String name) {
        // The limit is compared with selection.volume() before any air is filtered out. A volume
        // equal to the limit is allowed; one above it is refused before any disk access.
        int maxBlocks = Config.MAX_EXPORT_BLOCKS.get();
        int volume = selection.volume();
        if (volume > maxBlocks) {
            @SuppressWarnings("null")
            Component message = Objects.requireNonNull(
                Component.m_237113_("Selection too large: " + volume + " blocks (max " + maxBlocks + ").")
            );
            player.m_5661_(
                message,
                false
            );
            return false;
        }

        String safeName = sanitizeName(name);
        // The file goes to <config dir>/structural_tools/<name>.json. An existing file with that
        // name is overwritten, because newBufferedWriter truncates by default.
        Path exportDir = FMLPaths.CONFIGDIR.get().resolve("structural_tools");
        Path outputFile = exportDir.resolve(safeName + ".json");

        try {
            // createDirectories also succeeds when the folder already exists, so this branch is
            // reached only on an I/O error.
            Files.createDirectories(exportDir);
        } catch (IOException e) {
            LOGGER.error("Failed to create export directory {}", exportDir, e);
            @SuppressWarnings("null")
            Component message = Objects.requireNonNull(Component.m_237113_("Failed to create export directory."));
            player.m_5661_(
                message,
                false
            );
            return false;
        }

        Level level = player.m_9236_();
        BlockPos min = selection.min();
        BlockPos max = selection.max();

        // paletteIndex maps each key to its index, and paletteEntries holds the entries in the
        // same order. Because each new key adds exactly one entry, index n always names
        // paletteEntries.get(n). nextPalette simply counts up from 0.
        Map<String, Integer> paletteIndex = new LinkedHashMap<>();
        List<PaletteEntry> paletteEntries = new ArrayList<>();
        AtomicInteger nextPalette = new AtomicInteger(0);

        try (JsonWriter writer = new JsonWriter(Files.newBufferedWriter(outputFile, StandardCharsets.UTF_8))) {
            writer.setIndent("  ");
            writer.beginObject();
            writer.name("version").value(1);
            writer.name("author").value(player.m_36316_().getName());

            writer.name("size");
            writer.beginArray();
            // Each size is inclusive, max minus min plus one. For example, min (10, 64, -3) and
            // max (12, 64, 1) give [3, 1, 5].
            writer.value(max.m_123341_() - min.m_123341_() + 1);
            writer.value(max.m_123342_() - min.m_123342_() + 1);
            writer.value(max.m_123343_() - min.m_123343_() + 1);
            writer.endArray();

            // The setting is read once and shared by both passes, so the palette and the block
            // list filter the same positions.
            boolean includeAir = Config.EXPORT_INCLUDE_AIR.get();

            // Build palette
            for (int x = min.m_123341_(); x <= max.m_123341_(); x++) {
                // This pass uses the same x, y, z nesting as the second pass. Palette indices are
                // therefore handed out in the order blocks first appear in the block list.
                for (int y = min.m_123342_(); y <= max.m_123342_(); y++) {
                    for (int z = min.m_123343_(); z <= max.m_123343_(); z++) {
                        BlockPos pos = new BlockPos(x, y, z);
                        BlockState state = level.m_8055_(pos);
                        if (!includeAir && state.m_60795_()) {
                            continue;
                        }
                        @SuppressWarnings("null")
                        Block stateBlock = Objects.requireNonNull(state.m_60734_());
                        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(stateBlock);
                        // A block with no registry key is written as minecraft:air, so it shares a
                        // palette entry with air states that have the same properties.
                        String idString = id == null ? "minecraft:air" : id.toString();

                        Map<String, String> stateMap = null;
                        Collection<Property<?>> properties = state.m_61147_();
                        // Properties are sorted by name so the key does not depend on the order
                        // the state returns them in. A state with no properties keeps stateMap as
                        // null.
                        if (!properties.isEmpty()) {
                            List<Property<?>> sorted = new ArrayList<>(properties);
                            sorted.sort(Comparator.comparing(Property::m_61708_));
                            stateMap = new LinkedHashMap<>(sorted.size());
                            for (Property<?> property : sorted) {
                                stateMap.put(property.m_61708_(), getPropertyValueName(state, property));
                            }
                        }

                        String paletteKey = buildPaletteKey(idString, stateMap);
                        Integer idx = paletteIndex.get(paletteKey);
                        // Only a key not seen before gets a new index and entry. For example,
                        // stone, then oak_log with axis=y, then stone again gives minecraft:stone|
                        // → 0 and minecraft:oak_log|axis=y; → 1, and the second stone adds
                        // nothing.
                        if (idx == null) {
                            idx = nextPalette.getAndIncrement();
                            paletteIndex.put(paletteKey, idx);
                            paletteEntries.add(new PaletteEntry(idString, stateMap));
                        }
                    }
                }
            }

            writer.name("palette");
            writer.beginArray();
            for (PaletteEntry entry : paletteEntries) {
                writer.beginObject();
                writer.name("id").value(entry.id());
                if (entry.state() != null && !entry.state().isEmpty()) {
                    writer.name("state");
                    writer.beginObject();
                    for (Map.Entry<String, String> e : entry.state().entrySet()) {
                        writer.name(e.getKey()).value(e.getValue());
                    }
                    writer.endObject();
                }
                writer.endObject();
            }
            writer.endArray();

            writer.name("blocks");
            writer.beginArray();

            for (int x = min.m_123341_(); x <= max.m_123341_(); x++) {
                for (int y = min.m_123342_(); y <= max.m_123342_(); y++) {
                    for (int z = min.m_123343_(); z <= max.m_123343_(); z++) {
                        BlockPos pos = new BlockPos(x, y, z);
                        BlockState state = level.m_8055_(pos);

                        if (!includeAir && state.m_60795_()) {
                            continue;
                        }

                        writer.beginObject();
                        writer.name("pos");
                        writer.beginArray();
                        // Offsets from the minimum corner, so each coordinate runs from 0 to its
                        // size minus one.
                        writer.value(x - min.m_123341_());
                        writer.value(y - min.m_123342_());
                        writer.value(z - min.m_123343_());
                        writer.endArray();

                        @SuppressWarnings("null")
                        Block stateBlock = Objects.requireNonNull(state.m_60734_());
                        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(stateBlock);
                        String idString = id == null ? "minecraft:air" : id.toString();
                        Integer palette = paletteIndex.get(buildPaletteKey(idString, null));
                        // The lookup starts with the property-less key. When the state has
                        // properties, it is replaced by a lookup with the same sorted map that the
                        // first pass built, so the keys match exactly.
                        if (!state.m_61147_().isEmpty()) {
                            List<Property<?>> sorted = new ArrayList<>(state.m_61147_());
                            sorted.sort(Comparator.comparing(Property::m_61708_));
                            Map<String, String> stateMap = new LinkedHashMap<>(sorted.size());
                            for (Property<?> property : sorted) {
                                stateMap.put(property.m_61708_(), getPropertyValueName(state, property));
                            }
                            palette = paletteIndex.get(buildPaletteKey(idString, stateMap));
                        }
                        // p is written only when the key was found in the palette built in the
                        // first pass.
                        if (palette != null) {
                            writer.name("p").value(palette);
                        }
                        // The id and state are written in full next to p, so each block entry can
                        // be read without consulting the palette.
                        writer.name("id").value(idString);

                        Collection<Property<?>> properties = state.m_61147_();
                        if (!properties.isEmpty()) {
                            List<Property<?>> sorted = new ArrayList<>(properties);
                            sorted.sort(Comparator.comparing(Property::m_61708_));
                            writer.name("state");
                            writer.beginObject();
                            for (Property<?> property : sorted) {
                                writer.name(property.m_61708_()).value(getPropertyValueName(state, property));
                            }
                            writer.endObject();
                        }
                        writer.endObject();
                    }
                }
            }
            writer.endArray();
            writer.endObject();
        } catch (IOException e) {
            // Any I/O error while opening or writing the file lands here. The path and exception
            // go to the log, while the player only sees a short notice.
            LOGGER.error("Failed to export selection to {}", outputFile, e);
            @SuppressWarnings("null")
            Component message = Objects.requireNonNull(Component.m_237113_("Export failed. Check logs."));
            player.m_5661_(
                message,
                false
            );
            return false;
        }

        @SuppressWarnings("null")
        Component message = Objects.requireNonNull(Component.m_237113_("Exported to: " + outputFile.toAbsolutePath()));
        player.m_5661_(
            message,
            false
        );
        return true;
    }

    /**
     * Uses the same limit, naming and directory steps as export. It writes <name>_mmce.json with a
     * flat parts list instead of a palette.
     */
    public static boolean exportMmce(ServerPlayer player, Selection selection, String name) {
        int maxBlocks = Config.MAX_EXPORT_BLOCKS.get();
        int volume = selection.volume();
        if (volume > maxBlocks) {
            @SuppressWarnings("null")
            Component message = Objects.requireNonNull(
                Component.m_237113_("Selection too large: " + volume + " blocks (max " + maxBlocks + ").")
            );
            player.m_5661_(
                message,
                false
            );
            return false;
        }

        String safeName = sanitizeName(name);
        Path exportDir = FMLPaths.CONFIGDIR.get().resolve("structural_tools");
        Path outputFile = exportDir.resolve(safeName + "_mmce.json");

        try {
            Files.createDirectories(exportDir);
        } catch (IOException e) {
            LOGGER.error("Failed to create export directory {}", exportDir, e);
            @SuppressWarnings("null")
            Component message = Objects.requireNonNull(Component.m_237113_("Failed to create export directory."));
            player.m_5661_(
                message,
                false
            );
            return false;
        }

        Level level = player.m_9236_();
        BlockPos min = selection.min();
        BlockPos max = selection.max();

        try (JsonWriter writer = new JsonWriter(Files.newBufferedWriter(outputFile, StandardCharsets.UTF_8))) {
            writer.setIndent("  ");
            writer.beginObject();
            // registryname and localizedname both hold the sanitised name, and requires-blueprint
            // is always false.
            writer.name("registryname").value(safeName);
            writer.name("localizedname").value(safeName);
            writer.name("requires-blueprint").value(false);
            writer.name("parts");
            writer.beginArray();

            for (int x = min.m_123341_(); x <= max.m_123341_(); x++) {
                for (int y = min.m_123342_(); y <= max.m_123342_(); y++) {
                    for (int z = min.m_123343_(); z <= max.m_123343_(); z++) {
                        BlockPos pos = new BlockPos(x, y, z);
                        BlockState state = level.m_8055_(pos);

                        // States for which m_60795_() holds are skipped here regardless of
                        // EXPORT_INCLUDE_AIR, which this method never reads.
                        if (state.m_60795_()) {
                            continue;
                        }

                        writer.beginObject();
                        writer.name("x").value(x - min.m_123341_());
                        writer.name("y").value(y - min.m_123342_());
                        writer.name("z").value(z - min.m_123343_());

                        @SuppressWarnings("null")
                        Block stateBlock = Objects.requireNonNull(state.m_60734_());
                        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(stateBlock);
                        String idString = id == null ? "minecraft:air" : id.toString();

                        writer.name("elements");
                        writer.beginArray();
                        // Each part has a one-element array holding the id with @0 appended, for
                        // example minecraft:stone@0. Block properties are not written in this
                        // layout.
                        writer.value(idString + "@0");
                        writer.endArray();
                        writer.endObject();
                    }
                }
            }

            writer.endArray();
            writer.endObject();
        } catch (IOException e) {
            LOGGER.error("Failed to export selection to {}", outputFile, e);
            @SuppressWarnings("null")
            Component message = Objects.requireNonNull(Component.m_237113_("Export failed. Check logs."));
            player.m_5661_(
                message,
                false
            );
            return false;
        }

        @SuppressWarnings("null")
        Component message = Objects.requireNonNull(Component.m_237113_("Exported to: " + outputFile.toAbsolutePath()));
        player.m_5661_(
            message,
            false
        );
        return true;
    }

    /**
     * Null or blank input gives export. Otherwise the trimmed name has every character other than
     * letters, digits, dot, underscore and hyphen replaced by an underscore, and is cut to 64
     * characters. For example, " wall+gate " becomes wall_gate.
     */
    private static String sanitizeName(String name) {
        if (name == null || name.isBlank()) {
            return "export";
        }
        String sanitized = name.trim().replaceAll("[^a-zA-Z0-9._-]", "_");
        if (sanitized.length() > 64) {
            sanitized = sanitized.substring(0, 64);
        }
        return sanitized.isBlank() ? "export" : sanitized;
    }

    /**
     * Generic so the wildcard Property<?> is captured as one type T. That lets the state's value
     * be passed back to the same property's m_6940_ to get the string written to JSON.
     */
    private static <T extends Comparable<T>> String getPropertyValueName(BlockState state, @Nonnull Property<T> property) {
        @SuppressWarnings("null")
        T value = Objects.requireNonNull(state.m_61143_(property));
        return property.m_6940_(value);
    }

    /**
     * Produces id| followed by key=value; for each map entry in map order, for example
     * minecraft:oak_stairs|facing=north;half=bottom;. Null and empty maps both give id|. Callers
     * pass maps sorted by property name, so equal states give equal keys.
     */
    private static String buildPaletteKey(String id, Map<String, String> state) {
        if (state == null || state.isEmpty()) {
            return id + "|";
        }
        StringBuilder sb = new StringBuilder(id.length() + 32);
        sb.append(id).append('|');
        for (Map.Entry<String, String> e : state.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append(';');
        }
        return sb.toString();
    }

    /**
     * One palette item: a block id plus its sorted property map, or null when the block has no
     * properties.
     */
    private record PaletteEntry(String id, Map<String, String> state) {
    }
}
