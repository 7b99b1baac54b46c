// Stand-in for Minecraft Forge (the host, not served by any registry): saved data by name, kept as <name>.dat files in the world's data folder.
package net.minecraft.world.level.storage;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final File dataFolder;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(File dataFolder) {
        this.dataFolder = dataFolder;
    }

    /** The data under name: read through loader from its file when one exists, else from supplier. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> loader, Supplier<T> supplier, String name) {
        return (T) cache.computeIfAbsent(name, key -> {
            File file = new File(dataFolder, key + ".dat");
            if (!file.exists()) {
                return supplier.get();
            }
            CompoundTag tag = new CompoundTag();
            try {
                for (String line : Files.readAllLines(file.toPath())) {
                    String[] entry = line.split("=", 2);
                    tag.m_128405_(entry[0], Integer.parseInt(entry[1]));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return loader.apply(tag);
        });
    }

    /** Writes each dirty entry as key=value lines, as the server does when it stops. */
    public void save() throws IOException {
        Files.createDirectories(dataFolder.toPath());
        for (Map.Entry<String, SavedData> entry : cache.entrySet()) {
            // Entries stay dirty after writing, and files are plain key=value text; Minecraft
            // writes compressed NBT and clears the flag.
            if (entry.getValue().isDirty()) {
                CompoundTag tag = entry.getValue().m_7176_(new CompoundTag());
                Files.write(new File(dataFolder, entry.getKey() + ".dat").toPath(),
                    tag.values.entrySet().stream().map(value -> value.getKey() + "=" + value.getValue()).toList());
            }
        }
    }
}
