// Stand-in for Minecraft Forge (the host, not served by any registry): reads a mod's config file into its spec.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;

import java.nio.file.Path;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    /** Reads config/fileName under the working folder; a missing file or key leaves the default. */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        // Reads now; Forge loads later, creating a missing file.
        Config toml = new TomlParser().parse(Path.of("config", fileName), FileNotFoundAction.READ_NOTHING);
        spec.values.forEach((path, value) -> value.load(toml.get(path)));
    }
}
