/*
 * Lists the .json files in the structural_tools folder under the config directory and lets the
 * player start one as a projection. The chosen file is parsed by StructureTemplateLoader and
 * turned into boxes by ProjectionGeometry with the chosen rotation. The result is stored in
 * ProjectionClientState at an origin guessed from the player's target. Side buttons cycle the
 * rotation, stop the projection, toggle auto-fill and open the folder. Rotation lives only in this
 * screen instance, so it starts at 0° for each new screen; the file list is reread from disk at
 * the end of m_7856_.
 */
package com.lanmemex.structural_tools.client.gui;

import com.google.gson.JsonParseException;
import com.lanmemex.structural_tools.client.projection.ProjectionClientState;
import com.lanmemex.structural_tools.client.projection.ProjectionGeometry;
import com.lanmemex.structural_tools.client.projection.StructureTemplate;
import com.lanmemex.structural_tools.client.projection.StructureTemplateLoader;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

import javax.annotation.Nonnull;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.fml.loading.FMLPaths;

public final class ProjectionScreen extends Screen {
  /**
   * Built in m_7856_; start and refreshFiles require it to be non-null.
   */
  private ProjectionFileList list;

  /**
   * Number of quarter turns, kept within 0..3 by the rotate button's & 3.
   */
  private int rotationSteps;

  /**
   * Kept so its label can be refreshed after toggling or stopping; updateAutoFillButton skips the
   * refresh while it is still null.
   */
  private Button autoFillButton;

  public ProjectionScreen() {
    super(Component.m_237115_("gui.structural_tools.projection.title"));
  }

  @Override
  protected void m_7856_() {
    Minecraft mc = Objects.requireNonNull(this.f_96541_);

    // List width is capped at 280 and leaves 40 pixels of margin on narrow screens, so a screen
    // width of 250 gives a 210-wide list. Height leaves 80 pixels, so the list ends 60 pixels
    // above the bottom.
    final int listWidth = Math.min(280, this.f_96543_ - 40);
    final int listHeight = this.f_96544_ - 80;

    final int left = 20;
    final int top = 20;

    this.list = new ProjectionFileList(mc, listWidth, listHeight, top, top + listHeight, 18);
    this.list.m_93507_(left);

    this.m_142416_(Objects.requireNonNull(this.list));

    // Controls start 12 pixels right of the list; each button is 140×20 and y advances by 24,
    // leaving a 4-pixel gap.
    int controlsLeft = left + listWidth + 12;
    int y = top;
    this.m_142416_(Objects.requireNonNull(Button
        .m_253074_(Objects.requireNonNull(rotationComponent()), b -> {
          // & 3 wraps 3 back to 0, so clicks cycle 0°, 90°, 180°, 270° and then 0° again.
          this.rotationSteps = (this.rotationSteps + 1) & 3;
          b.m_93666_(Objects.requireNonNull(rotationComponent()));
        }).m_252987_(controlsLeft, y, 140, 20).m_253136_()));

    y += 24;
    this.m_142416_(Objects.requireNonNull(Button
        .m_253074_(Objects.requireNonNull(Component.m_237115_("gui.structural_tools.projection.start")),
            b -> start())
        .m_252987_(controlsLeft, y, 140, 20).m_253136_()));

    y += 24;
    this.m_142416_(Objects.requireNonNull(Button
        .m_253074_(Objects.requireNonNull(Component.m_237115_("gui.structural_tools.projection.stop")), b -> {
          // The label is reread after clearing, so it shows whatever auto-fill state clear leaves
          // behind.
          ProjectionClientState.clear();
          updateAutoFillButton();
        })
        .m_252987_(controlsLeft, y, 140, 20).m_253136_()));

    y += 24;
    this.autoFillButton = this.m_142416_(Objects.requireNonNull(Button
        .m_253074_(Objects.requireNonNull(autoFillComponent()), b -> {
          ProjectionClientState.setAutoFillEnabled(!ProjectionClientState.isAutoFillEnabled());
          updateAutoFillButton();
        })
        .m_252987_(controlsLeft, y, 140, 20).m_253136_()));

    y += 24;
    this.m_142416_(Objects.requireNonNull(Button
        .m_253074_(Objects.requireNonNull(Component.m_237115_("gui.structural_tools.projection.open_folder")),
            b -> Util.m_137581_().m_137644_(Objects.requireNonNull(getExportDir().toFile())))
        .m_252987_(controlsLeft, y, 140, 20).m_253136_()));

    y += 24;
    this.m_142416_(Objects.requireNonNull(Button
        .m_253074_(Objects.requireNonNull(Component.m_237115_("gui.structural_tools.projection.close")),
            b -> m_7379_())
        .m_252987_(controlsLeft, y, 140, 20).m_253136_()));

    // Files are listed only here, after the list widget has been created and added.
    refreshFiles();
    updateAutoFillButton();
  }

  private void updateAutoFillButton() {
    if (this.autoFillButton != null) {
      this.autoFillButton.m_93666_(Objects.requireNonNull(autoFillComponent()));
    }
  }

  private Component rotationComponent() {
    return Objects.requireNonNull(
        Component.m_237110_("gui.structural_tools.projection.rotate", rotationLabel()));
  }

  private Component autoFillComponent() {
    return Objects.requireNonNull(Component.m_237110_("gui.structural_tools.projection.autofill",
        Objects.requireNonNull(Component.m_237115_(ProjectionClientState.isAutoFillEnabled()
            ? "gui.structural_tools.common.on"
            : "gui.structural_tools.common.off"))));
  }

  private String rotationLabel() {
    // & 3 again maps any out-of-range value onto one of the four labels.
    return switch (this.rotationSteps & 3) {
      case 1 -> "90°";
      case 2 -> "180°";
      case 3 -> "270°";
      default -> "0°";
    };
  }

  /**
   * Keeps names ending in .json and sorts them as plain strings, so A.json comes before b.json and
   * 10.json before 2.json. A missing or unreadable folder swallows the IOException and leaves the
   * list empty, because replaceEntries clears it first.
   */
  private void refreshFiles() {
    Path dir = getExportDir();
    List<Path> files = new ArrayList<>();
    try (Stream<Path> stream = Files.list(dir)) {
      stream.filter(p -> p.getFileName().toString().endsWith(".json"))
          .forEach(files::add);
    } catch (IOException ignored) {
      // ignore
    }
    files.sort(Comparator.comparing(p -> p.getFileName().toString()));
    Objects.requireNonNull(this.list).replaceEntries(files);
  }

  private static Path getExportDir() {
    return FMLPaths.CONFIGDIR.get().resolve("structural_tools");
  }

  /**
   * Does nothing without a selected entry. Loading, origin and geometry all sit inside one try, so
   * any of the caught failures leaves the previous projection in place. In that case only the
   * load_failed message is sent to the local player, with the exception text, or "null" when the
   * exception has no message.
   */
  private void start() {
    ProjectionFileList.Entry entry = Objects.requireNonNull(this.list).m_93511_();
    if (entry == null) {
      return;
    }

    Path file = entry.path;
    try {
      StructureTemplate template = StructureTemplateLoader.load(file);
      BlockPos origin = guessOrigin();

      ProjectionGeometry.ProjectionResult geometry = ProjectionGeometry.build(template, this.rotationSteps);
      // The stored rotation is the one ProjectionGeometry returns, not this.rotationSteps
      // directly.
      ProjectionClientState.set(template, origin, geometry.rotationSteps(), geometry.boxes(), geometry.sizeX(),
          geometry.sizeY(), geometry.sizeZ());
    } catch (IOException | JsonParseException | IllegalStateException | UnsupportedOperationException
        | NumberFormatException e) {
      // Text that is not JSON, or a value of the wrong type, fails like an unreadable file.
      Minecraft mc = Objects.requireNonNull(this.f_96541_);
      if (mc.f_91074_ != null) {
        mc.f_91074_.m_213846_(
            Objects.requireNonNull(
                Component.m_237110_("message.structural_tools.projection.load_failed",
                    String.valueOf(e.getMessage()))));
      }
    }
  }

  /**
   * Prefers the position m_7494_ derives from the targeted block, then the player's own position,
   * then BlockPos.f_121853_ when there is neither a block target nor a player.
   */
  private BlockPos guessOrigin() {
    Minecraft mc = Objects.requireNonNull(this.f_96541_);

    HitResult hit = mc.f_91077_;
    // The pattern match alone is not enough; the hit type must also be BLOCK before its position
    // is used.
    if (hit instanceof BlockHitResult blockHit && hit.m_6662_() == HitResult.Type.BLOCK) {
      return blockHit.m_82425_().m_7494_();
    }

    if (mc.f_91074_ != null) {
      return mc.f_91074_.m_20183_();
    }

    return BlockPos.f_121853_;
  }

  @Override
  public boolean m_7043_() {
    return false;
  }

  /**
   * Single-selection list of file paths; clicking a row selects it, and start reads that
   * selection.
   */
  private static final class ProjectionFileList extends ObjectSelectionList<ProjectionFileList.Entry> {
    private ProjectionFileList(Minecraft minecraft, int width, int height, int y0, int y1, int itemHeight) {
      super(minecraft, width, height, y0, y1, itemHeight);
    }

    private void replaceEntries(List<Path> paths) {
      this.m_93516_();
      for (Path p : paths) {
        this.m_7085_(new Entry(p));
      }
    }

    @Override
    public int m_5759_() {
      return this.f_93388_;
    }

    private final class Entry extends ObjectSelectionList.Entry<Entry> {
      private final Path path;
      private final Component label;

      /**
       * The label is the bare file name, computed once when the entry is built.
       */
      private Entry(Path path) {
        this.path = path;
        this.label = Objects.requireNonNull(
            Component.m_237113_(Objects.requireNonNull(Objects.requireNonNull(path.getFileName()).toString())));
      }

      @Override
      public void m_6311_(@Nonnull GuiGraphics guiGraphics, int index, int top, int left, int width, int height,
          int mouseX, int mouseY, boolean hovering, float partialTick) {
        // Text is drawn 4 pixels in and 2 down from the row origin, in white; rows are 18 high, as
        // set in m_7856_.
        guiGraphics.m_280430_(Objects.requireNonNull(Minecraft.m_91087_().f_91062_), Objects.requireNonNull(label),
            left + 4, top + 2,
            0xFFFFFF);
      }

      @Override
      public boolean m_6375_(double mouseX, double mouseY, int button) {
        ProjectionFileList.this.m_6987_(this);
        return true;
      }

      @Override
      public Component m_142172_() {
        return this.label;
      }
    }
  }
}
