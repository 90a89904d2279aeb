// The stand-in's host, not the game's or Forge's code: it plays their part for this mod. It
// loads the mod as Forge does (mods.toml, @Mod, @Mod.EventBusSubscriber, registration, setup,
// creative tabs, key mappings, commands), puts one player, Dev, into a small world and reads
// console lines that stand for what a player does; what the game shows is printed behind a tag.
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderHighlightEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class Game {
    public static PrintStream out = System.out;
    public static boolean controlDown;
    public static boolean altDown;

    private static Path gameDir = Paths.get("run");
    private static final Map<String, String> LANG = new HashMap<>();
    private static final Map<ResourceLocation, String> TAB_NAMES = new LinkedHashMap<>();
    private static final Map<ResourceLocation, List<Item>> TABS = new LinkedHashMap<>();
    private static final List<KeyMapping> KEY_MAPPINGS = new ArrayList<>();
    private static final EventBus FORGE_BUS = new EventBus();
    private static final CommandDispatcher<CommandSourceStack> DISPATCHER = new CommandDispatcher<>();
    private static ServerPlayer serverPlayer;
    private static LocalPlayer localPlayer;
    private static Vec3 camera = new Vec3(0, 0, 0);

    private Game() {
    }

    public static void main(String[] args) throws IOException {
        start(Paths.get(args.length > 0 ? args[0] : "run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            handle(line);
        }
    }

    public static Path gameDir() {
        return gameDir;
    }

    public static ServerPlayer serverPlayer() {
        return serverPlayer;
    }

    public static void print(String tag, String text) {
        out.println("[" + tag + "] " + text);
    }

    public static String translate(String key) {
        return LANG.getOrDefault(key, key);
    }

    public static void printBox(double[] box) {
        double[] cam = {camera.f_82479_, camera.f_82480_, camera.f_82481_};
        StringBuilder sb = new StringBuilder("from");
        for (int i = 0; i < 10; i++) {
            sb.append(i == 3 ? " to" : i == 6 ? " colour" : "").append(' ').append(number(i < 6 ? box[i] + cam[i % 3] : box[i]));
        }
        print("lines", sb.toString());
    }

    /** Loads the mod as Forge does and lets Dev join the world. */
    public static void start(Path dir) throws IOException {
        gameDir = dir;
        registerVanilla();
        Config modsToml;
        try (InputStreamReader reader = new InputStreamReader(resource("META-INF/mods.toml").openStream(), StandardCharsets.UTF_8)) {
            modsToml = TomlFormat.instance().createParser().parse(reader);
        }
        List<Config> mods = modsToml.get("mods");
        List<Class<?>> classes = modClasses();
        EventBus modBus = new EventBus();
        for (Config mod : mods) {
            String modId = mod.get("modId");
            loadLang(modId);
            Class<?> modClass = null;
            for (Class<?> type : classes) {
                Mod main = type.getAnnotation(Mod.class);
                if (main != null && main.value().equals(modId)) {
                    modClass = type;
                }
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null && subscriber.modid().equals(modId)) {
                    (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : FORGE_BUS).register(type);
                }
            }
            if (modClass == null) {
                throw new IllegalStateException("No @Mod class for " + modId);
            }
            try {
                modClass.getConstructor(FMLJavaModLoadingContext.class).newInstance(new FMLJavaModLoadingContext(modId, modBus));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot construct " + modClass, e);
            }
        }
        // Only the block and item registries get a RegisterEvent here, blocks first, whereas Forge
        // posts one for every registry, so a mod's handlers for any other registry have nothing to
        // run on in this host.
        modBus.post(new RegisterEvent(ForgeRegistries.BLOCKS));
        modBus.post(new RegisterEvent(ForgeRegistries.ITEMS));
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        modBus.post(setup);
        setup.runQueuedWork();
        // Only these two creative tabs are built and listed, whereas the game fills every creative
        // tab it has, so a BuildCreativeModeTabContentsEvent handler that targets any other tab
        // adds nothing that "tabs" can show.
        TAB_NAMES.put(new ResourceLocation("minecraft", "building_blocks"), "Building Blocks");
        TAB_NAMES.put(CreativeModeTabs.f_256869_, "Tools & Utilities");
        for (ResourceLocation tab : TAB_NAMES.keySet()) {
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
            modBus.post(event);
            TABS.put(tab, event.getItems());
        }
        modBus.post(new RegisterKeyMappingsEvent(KEY_MAPPINGS));
        FORGE_BUS.post(new RegisterCommandsEvent(DISPATCHER));

        // The server and client levels share this one map, so a block set on either side is seen
        // by the other at once; in the game each side keeps its own level and the client learns of
        // server changes only through syncing.
        Map<BlockPos, BlockState> world = new HashMap<>();
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes("Dev".getBytes(StandardCharsets.UTF_8)), "Dev");
        serverPlayer = new ServerPlayer(new Level(false, world), profile);
        localPlayer = new LocalPlayer(new Level(true, world), profile);
        for (Player player : players()) {
            player.position = new Vec3(0.5, 64, 0.5);
        }
        Minecraft.m_91087_().f_91074_ = localPlayer;
    }

    /** Runs one console line; an exception thrown on the way is printed and the console goes on. */
    public static void handle(String line) {
        String trimmed = line.trim();
        if (trimmed.isEmpty() || trimmed.startsWith("#")) {
            return;
        }
        try {
            if (!run(trimmed, trimmed.split(" +"))) {
                print("host", "unknown: " + trimmed);
            }
        } catch (RuntimeException e) {
            print("exception", e.toString());
        }
    }

    private static boolean run(String line, String[] w) {
        Minecraft mc = Minecraft.m_91087_();
        switch (w[0]) {
            case "setblock" -> {
                BlockState state = blockState(w);
                if (state != null) {
                    serverPlayer.m_9236_().m_7731_(pos(w, 1), state, 3);
                }
            }
            case "block" -> print("block", String.valueOf(serverPlayer.m_9236_().m_8055_(pos(w, 1))));
            case "hold" -> {
                Item item = w[1].equals("empty") ? null : ForgeRegistries.ITEMS.getValue(ResourceLocation.m_135820_(w[1]));
                if (item == null && !w[1].equals("empty")) {
                    print("host", "no such item: " + w[1]);
                    return true;
                }
                for (Player player : players()) {
                    player.mainHand = item == null ? ItemStack.EMPTY : new ItemStack(item);
                }
            }
            case "gamemode" -> {
                for (Player player : players()) {
                    player.m_150110_().f_35937_ = w[1].equals("creative");
                }
            }
            case "tp" -> {
                for (Player player : players()) {
                    player.position = vec(w);
                }
            }
            case "look" -> {
                for (Player player : players()) {
                    player.look = vec(w);
                }
            }
            case "sneak" -> {
                for (Player player : players()) {
                    player.shiftDown = w[1].equals("on");
                }
            }
            case "use" -> {
                BlockPos pos = pos(w, 1);
                mc.f_91077_ = new BlockHitResult(pos);
                Item item = localPlayer.m_21205_().getItem();
                if (item != null) {
                    item.m_6225_(new UseOnContext(localPlayer.m_9236_(), localPlayer, pos));
                    item.m_6225_(new UseOnContext(serverPlayer.m_9236_(), serverPlayer, pos));
                }
            }
            case "scroll" -> {
                List<String> keys = List.of(w).subList(2, w.length);
                altDown = keys.contains("alt");
                controlDown = keys.contains("ctrl");
                try {
                    FORGE_BUS.post(new InputEvent.MouseScrollingEvent(Double.parseDouble(w[1])));
                } finally {
                    altDown = false;
                    controlDown = false;
                }
            }
            case "key" -> {
                for (KeyMapping mapping : KEY_MAPPINGS) {
                    if (mapping.key == w[1].toUpperCase(Locale.ROOT).charAt(0)) {
                        mapping.click();
                    }
                }
            }
            case "tick" -> {
                // Each tick posts only the client tick event, START then END; the game also posts
                // server, level and player tick events every tick, so handlers for those never run
                // in this host.
                for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) {
                    FORGE_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
                    FORGE_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
                }
            }
            case "render" -> render(mc);
            case "screen" -> printScreen(mc.f_91080_);
            case "click" -> click(mc.f_91080_, line.substring(6).trim());
            case "select" -> {
                ObjectSelectionList.Entry<?> entry = list(mc.f_91080_).children().get(Integer.parseInt(w[1]) - 1);
                entry.m_6375_(30, 30, 0);
            }
            case "tabs" -> TABS.forEach((tab, items) -> {
                List<String> names = new ArrayList<>();
                for (Item item : items) {
                    ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
                    names.add(id + " (" + translate("item." + id.getNamespace() + "." + id.getPath()) + ")");
                }
                print("tab", TAB_NAMES.get(tab) + ": " + String.join(", ", names));
            });
            case "controls" -> {
                for (KeyMapping mapping : KEY_MAPPINGS) {
                    print("key", translate(mapping.name) + " (" + translate(mapping.category) + "): " + (char) mapping.key);
                }
            }
            case "console" -> command(line.substring(8).trim(), null);
            default -> {
                if (!line.startsWith("/")) {
                    return false;
                }
                command(line.substring(1), serverPlayer);
            }
        }
        return true;
    }

    private static void render(Minecraft mc) {
        // The camera given to render events is always 1.62 above the feet, even while sneak is on,
        // whereas the game lowers a sneaking player's eye height.
        camera = new Vec3(localPlayer.position.f_82479_, localPlayer.position.f_82480_ + 1.62, localPlayer.position.f_82481_);
        PoseStack poseStack = new PoseStack();
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
            FORGE_BUS.post(new RenderLevelStageEvent(stage, poseStack, new Camera(camera)));
        }
        if (mc.f_91077_ instanceof BlockHitResult hit && !FORGE_BUS.post(new RenderHighlightEvent.Block(hit))) {
            print("outline", hit.m_82425_().toString());
        }
    }

    private static void printScreen(Screen screen) {
        if (screen == null) {
            print("screen", "none");
            return;
        }
        print("screen", screen.getTitle().getString());
        int n = 0;
        for (Button button : buttons(screen)) {
            print("screen", "button " + ++n + ": " + button.getMessage().getString());
        }
        ObjectSelectionList<?> list = list(screen);
        if (list != null) {
            n = 0;
            for (ObjectSelectionList.Entry<?> entry : list.children()) {
                GuiGraphics graphics = new GuiGraphics();
                entry.m_6311_(graphics, n, 20 + 18 * n, 20, list.m_5759_(), 18, 0, 0, false, 0);
                print("screen", (entry == list.m_93511_() ? "* " : "  ") + "row " + ++n + ": " + String.join(" ", graphics.drawn));
            }
        }
    }

    private static void click(Screen screen, String which) {
        List<Button> buttons = buttons(screen);
        for (int i = 0; i < buttons.size(); i++) {
            Button button = buttons.get(i);
            if (which.equals(String.valueOf(i + 1))
                    || button.getMessage().getString().toLowerCase(Locale.ROOT).startsWith(which.toLowerCase(Locale.ROOT))) {
                button.onPress();
                return;
            }
        }
        print("host", "no such button: " + which);
    }

    private static List<Button> buttons(Screen screen) {
        List<Button> buttons = new ArrayList<>();
        for (Object widget : screen == null ? List.of() : screen.children()) {
            if (widget instanceof Button button) {
                buttons.add(button);
            }
        }
        return buttons;
    }

    private static ObjectSelectionList<?> list(Screen screen) {
        for (Object widget : screen == null ? List.of() : screen.children()) {
            if (widget instanceof ObjectSelectionList<?> list) {
                return list;
            }
        }
        return null;
    }

    private static void command(String command, ServerPlayer source) {
        try {
            DISPATCHER.execute(command, new CommandSourceStack(source));
        } catch (CommandSyntaxException e) {
            print("error", e.getMessage());
        }
    }

    private static BlockState blockState(String[] w) {
        Block block = ForgeRegistries.BLOCKS.getValue(ResourceLocation.m_135820_(w[4]));
        if (block == null) {
            print("host", "no such block: " + w[4]);
            return null;
        }
        BlockState state = block.m_49966_();
        for (int i = 5; i < w.length; i++) {
            String[] pair = w[i].split("=", 2);
            Property<?> property = block.m_49965_().m_61081_(pair[0]);
            if (property == null || pair.length < 2 || property.m_6215_(pair[1]).isEmpty()) {
                print("host", "no such property value: " + w[i]);
                return null;
            }
            state = with(state, property, pair[1]);
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> property, String value) {
        return state.m_61124_(property, property.m_6215_(value).orElseThrow());
    }

    private static void registerVanilla() {
        register("air", new Block(true));
        register("stone", new Block(false));
        register("oak_log", new Block(false, new Property<>("axis", "y", "x", "z")));
        register("furnace", new Block(false, new Property<>("facing", Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST)));
        Integer[] rotations = new Integer[16];
        for (int i = 0; i < 16; i++) {
            rotations[i] = i;
        }
        register("oak_sign", new Block(false, new Property<>("rotation", rotations)));
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", "stick"), new Item(new Item.Properties()));
    }

    private static void register(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
    }

    private static void loadLang(String modId) throws IOException {
        URL url = Game.class.getClassLoader().getResource("assets/" + modId + "/lang/en_us.json");
        if (url == null) {
            return;
        }
        try (InputStream in = url.openStream()) {
            JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                    .entrySet().forEach(e -> LANG.put(e.getKey(), e.getValue().getAsString()));
        }
    }

    /** Every class beside META-INF/mods.toml, as Forge scans a mod file. */
    private static List<Class<?>> modClasses() throws IOException {
        URI uri;
        try {
            uri = resource("META-INF/mods.toml").toURI();
        } catch (java.net.URISyntaxException e) {
            throw new IOException(e);
        }
        Path root = uri.getScheme().equals("jar")
                ? FileSystems.newFileSystem(uri, Map.of()).getPath("/")
                : Paths.get(uri).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                String name = root.relativize(file).toString();
                if (name.endsWith(".class") && !name.contains("-")) {
                    classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.').replace('\\', '.'),
                            false, Game.class.getClassLoader()));
                }
            }
        } catch (ClassNotFoundException e) {
            throw new UncheckedIOException(new IOException(e));
        }
        return classes;
    }

    private static URL resource(String name) throws IOException {
        URL url = Game.class.getClassLoader().getResource(name);
        if (url == null) {
            throw new IOException("Missing " + name + " on the class path");
        }
        return url;
    }

    private static List<Player> players() {
        return List.of(serverPlayer, localPlayer);
    }

    private static BlockPos pos(String[] w, int from) {
        return new BlockPos(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
    }

    private static Vec3 vec(String[] w) {
        return new Vec3(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
    }

    private static String number(double value) {
        double rounded = Math.round(value * 1000) / 1000.0;
        return rounded == Math.rint(rounded) ? String.valueOf((long) rounded) : String.valueOf(rounded);
    }
}
