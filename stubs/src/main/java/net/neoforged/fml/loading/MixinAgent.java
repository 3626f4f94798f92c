// Stand-in for the loader's mixin launch (the host): a java agent that starts the real Mixin engine
// with this loader's service, adds the mixin configs that the mods' neoforge.mods.toml name, sets the
// side (client unless the agent is given "server") and passes the host's classes and the mods' mixin
// packages through Mixin's transformer as they load.
package net.neoforged.fml.loading;

import com.electronwill.nightconfig.core.Config;
import com.google.gson.JsonParser;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.List;

public final class MixinAgent {
    private static final List<String> HOST_PACKAGES = List.of("net/minecraft/", "com/mojang/", "net/neoforged/neoforge/",
            "com/simibubi/", "net/createmod/", "dev/engine_room/", "com/tterrag/");

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        MixinBootstrap.init();
        List<String> packages = new ArrayList<>(HOST_PACKAGES);
        for (ModFiles.ModFile file : ModFiles.find()) {
            for (Config mixins : file.toml().<List<Config>>getOrElse("mixins", List.of())) {
                String config = mixins.get("config");
                Mixins.addConfiguration(config);
                try (Reader reader = new InputStreamReader(ClassLoader.getSystemResourceAsStream(config), StandardCharsets.UTF_8)) {
                    packages.add(JsonParser.parseReader(reader).getAsJsonObject().get("package").getAsString().replace('.', '/') + "/");
                }
            }
        }
        MixinService.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
        MixinEnvironment.getCurrentEnvironment().setSide("server".equals(args) ? MixinEnvironment.Side.SERVER : MixinEnvironment.Side.CLIENT);
        IMixinTransformer transformer = MixinService.transformerFactory.createTransformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (name == null || packages.stream().noneMatch(name::startsWith)) return null;
                try {
                    String className = name.replace('/', '.');
                    return transformer.transformClassBytes(className, className, bytes);
                } catch (Throwable t) {
                    // The JVM would drop this error and load the class unmixed: fail its loading instead.
                    t.printStackTrace();
                    return new byte[] {0};
                }
            }
        });
    }
}
