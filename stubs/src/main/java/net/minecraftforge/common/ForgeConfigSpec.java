// Stand-in for Minecraft Forge (the host, not served by any registry): a mod's config values by their path.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ForgeConfigSpec {
    /** The values by their dotted path, such as spawn.spawnRadius. */
    public final Map<String, IntValue> values;

    private ForgeConfigSpec(Map<String, IntValue> values) {
        this.values = values;
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final Map<String, IntValue> values = new LinkedHashMap<>();

        /**
         * Drops the text; Forge writes it into the file.
         */
        public Builder comment(String... comment) {
            return this;
        }

        public Builder push(String section) {
            path.add(section);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            IntValue value = new IntValue(defaultValue, min, max);
            values.put(path.isEmpty() ? key : String.join(".", path) + "." + key, value);
            return value;
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }
    }

    public static class IntValue {
        private final int defaultValue;
        private final int min;
        private final int max;
        private int value;

        IntValue(int defaultValue, int min, int max) {
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
            this.value = defaultValue;
        }

        /**
         * Gives the default before loading; Forge throws there.
         */
        public int get() {
            return value;
        }

        /** A value that is missing, not a number or outside the range takes the default. */
        public void load(Object raw) {
            value = raw instanceof Number n && n.longValue() >= min && n.longValue() <= max ? n.intValue() : defaultValue;
        }
    }
}
