// Stand-in for Forge's ForgeConfigSpec, not Forge's code: named, commented values with defaults,
// loaded from a TOML file through night-config. A missing file is written with the defaults; a
// missing, wrongly typed or out-of-range value is put back to its default and the file saved.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    public void load(Path file) {
        try {
            Files.createDirectories(file.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Only values that fail their check are reset and commented; unlike Forge's correction,
        // keys the spec does not define stay in the file.
        try (CommentedFileConfig config = CommentedFileConfig.builder(file).build()) {
            config.load();
            boolean changed = false;
            for (ConfigValue<?> value : values) {
                changed |= value.load(config);
            }
            if (changed || !Files.exists(file)) {
                config.save();
            }
        }
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        /**
         * Adds the name as one path element; Forge splits it on dots, so "a.b" opens two sections
         * there.
         */
        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), comment + "\nRange: " + min + " ~ " + max, defaultValue,
                    v -> v instanceof Integer i && i >= min && i <= max ? i : null));
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), comment, defaultValue, v -> v instanceof Boolean b ? b : null));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(values));
        }

        /**
         * The value name likewise stays whole here, while Forge's define splits it on dots into
         * nested keys.
         */
        private List<String> path(String name) {
            List<String> full = new ArrayList<>(path);
            full.add(name);
            return full;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = null;
            return value;
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final String comment;
        private final T defaultValue;
        private final Function<Object, T> check;
        private T value;

        ConfigValue(List<String> path, String comment, T defaultValue, Function<Object, T> check) {
            this.path = path;
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.check = check;
        }

        boolean load(CommentedFileConfig config) {
            value = check.apply(config.get(path));
            if (value != null) {
                return false;
            }
            value = defaultValue;
            config.set(path, defaultValue);
            if (comment != null) {
                config.setComment(path, " " + comment.replace("\n", "\n "));
            }
            return true;
        }

        public T get() {
            if (value == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            return value;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, String comment, Integer defaultValue, Function<Object, Integer> check) {
            super(path, comment, defaultValue, check);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, String comment, Boolean defaultValue, Function<Object, Boolean> check) {
            super(path, comment, defaultValue, check);
        }
    }
}
