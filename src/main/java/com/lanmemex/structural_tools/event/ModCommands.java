/*
 * Registers a structural_tools command with two subcommands, export and export_mmce, when Forge
 * fires its command registration event. Each subcommand takes one name argument. Both follow the
 * same path: they accept only a ServerPlayer source, fetch that player's stored selection from
 * SelectionManager, read the name, and pass all three to the matching StructureExporter method.
 * Each returns 1 only when the exporter reports success. It returns 0 for a non-player source, a
 * missing selection or a failed export, so callers of the command can tell the outcomes apart.
 */
package com.lanmemex.structural_tools.event;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.lanmemex.structural_tools.StructuralTools;
import com.lanmemex.structural_tools.export.StructureExporter;
import com.lanmemex.structural_tools.selection.Selection;
import com.lanmemex.structural_tools.selection.SelectionManager;

import java.util.Objects;
import java.util.Optional;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Subscribes on the Forge bus rather than the mod bus, because RegisterCommandsEvent is posted
 * there. The class only holds static members, and its private constructor keeps it from being
 * instantiated.
 */
@Mod.EventBusSubscriber(modid = StructuralTools.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ModCommands {
    private ModCommands() {
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    /**
     * Adds the literal tree to whatever dispatcher it is given. It can be called directly with any
     * dispatcher, not only from the event handler above.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // word() accepts a single unquoted token, so a name containing spaces is rejected by the
        // parser before either handler runs. Both subcommands share this one argument type
        // instance.
        @SuppressWarnings("null")
        ArgumentType<String> nameArgumentType = Objects.requireNonNull(StringArgumentType.word());
        dispatcher.register(
            Commands.m_82127_("structural_tools")
                .then(
                    Commands.m_82127_("export")
                        .then(
                            Commands.m_82129_("name", nameArgumentType)
                                .executes(ctx -> {
                                    CommandSourceStack source = ctx.getSource();
                                    // Sources without a ServerPlayer entity, such as the server
                                    // console, skip the whole branch and get the player-only error
                                    // at the end.
                                    Entity entity = source.m_81373_();
                                    if (entity instanceof ServerPlayer player) {
                                        Optional<Selection> selectionOpt = SelectionManager.getSelection(player.m_20148_());
                                        // An empty Optional is treated as an incomplete selection
                                        // and ends the command with 0, before the name is read or
                                        // any file is touched.
                                        if (selectionOpt.isEmpty()) {
                                            @SuppressWarnings("null")
                                            Component message = Objects.requireNonNull(
                                                Component.m_237113_("Selection is incomplete. Use the structure wand to set Pos1 (Shift+Right Click) and Pos2 (Right Click).")
                                            );
                                            source.m_81352_(
                                                message
                                            );
                                            return 0;
                                        }

                                        String name = StringArgumentType.getString(ctx, "name");
                                        // The export reports its own errors to the player.
                                        if (!StructureExporter.export(player, selectionOpt.get(), name)) {
                                            return 0;
                                        }
                                        @SuppressWarnings("null")
                                        Component message = Objects.requireNonNull(Component.m_237113_("Exported selection: " + name));
                                        // This message comes on top of the exporter's own
                                        // "Exported to" chat line, so a successful run shows both
                                        // the chosen name and the absolute file path.
                                        source.m_288197_(() -> message, true);
                                        return 1;
                                    }

                                    @SuppressWarnings("null")
                                    Component message = Objects.requireNonNull(Component.m_237113_("This command can only be used by a player."));
                                    source.m_81352_(message);
                                    return 0;
                                })
                        )
                )
                .then(
                    Commands.m_82127_("export_mmce")
                        .then(
                            Commands.m_82129_("name", nameArgumentType)
                                .executes(ctx -> {
                                    // Mirrors the export handler step for step. Only the exporter
                                    // call and the success text differ, so a change to one handler
                                    // has to be repeated here by hand.
                                    CommandSourceStack source = ctx.getSource();
                                    Entity entity = source.m_81373_();
                                    if (entity instanceof ServerPlayer player) {
                                        Optional<Selection> selectionOpt = SelectionManager.getSelection(player.m_20148_());
                                        if (selectionOpt.isEmpty()) {
                                            @SuppressWarnings("null")
                                            Component message = Objects.requireNonNull(
                                                Component.m_237113_("Selection is incomplete. Use the structure wand to set Pos1 (Shift+Right Click) and Pos2 (Right Click).")
                                            );
                                            source.m_81352_(
                                                message
                                            );
                                            return 0;
                                        }

                                        String name = StringArgumentType.getString(ctx, "name");
                                        // exportMmce writes its own file with an _mmce suffix.
                                        // Running both subcommands with the same name therefore
                                        // leaves two separate files side by side.
                                        if (!StructureExporter.exportMmce(player, selectionOpt.get(), name)) {
                                            return 0;
                                        }
                                        @SuppressWarnings("null")
                                        Component message = Objects.requireNonNull(Component.m_237113_("Exported selection (MMCE): " + name));
                                        source.m_288197_(() -> message, true);
                                        return 1;
                                    }

                                    @SuppressWarnings("null")
                                    Component message = Objects.requireNonNull(Component.m_237113_("This command can only be used by a player."));
                                    source.m_81352_(message);
                                    return 0;
                                })
                        )
                )
        );
    }
}
