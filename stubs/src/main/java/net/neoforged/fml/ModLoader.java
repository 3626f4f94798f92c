// Stand-in for FML's mod loading (the host's loader): constructs each @Mod class with a mod bus and its
// container, registers its @EventBusSubscriber classes on the game or mod bus for the current dist,
// and posts the registration events. Classes are found by reading their annotations with ASM.
package net.neoforged.fml;

import net.minecraft.client.Minecraft;
import net.minecraft.locale.Language;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.ModFiles;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import com.electronwill.nightconfig.core.Config;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public final class ModLoader {
    public static List<ModContainer> load(Dist dist) throws Exception {
        FMLEnvironment.dist = dist;
        NeoForge.EVENT_BUS = BusBuilder.builder().build();
        // Every mod shares this one mod bus; FML gives each mod container its own.
        IEventBus modBus = BusBuilder.builder().build();
        List<ModContainer> containers = new ArrayList<>();
        for (ModFiles.ModFile file : ModFiles.find()) {
            List<ClassNode> classes = scan(file.root());
            for (Config mod : file.toml().<List<Config>>get("mods")) {
                String modId = mod.get("modId");
                ModContainer container = new ModContainer(modId);
                Language.getInstance().load(modId);
                for (ClassNode node : classes) {
                    AnnotationNode annotation = annotation(node, Mod.class);
                    if (annotation != null && modId.equals(value(annotation, "value"))) {
                        // Only a public (IEventBus, ModContainer) constructor is found here; FML
                        // also accepts other parameter sets, including ones with Dist or none.
                        load(node).getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
                    }
                }
                for (ClassNode node : classes) {
                    AnnotationNode annotation = annotation(node, EventBusSubscriber.class);
                    // A subscriber that omits modid stores no value in its class file, so it is
                    // skipped here, whereas FML assigns it to the mod being loaded.
                    if (annotation == null || !modId.equals(value(annotation, "modid"))) continue;
                    @SuppressWarnings("unchecked")
                    List<String[]> dists = (List<String[]>) value(annotation, "value");
                    if (dists != null && dists.stream().noneMatch(d -> d[1].equals(dist.name()))) continue;
                    String[] bus = (String[]) value(annotation, "bus");
                    (bus != null && bus[1].equals(EventBusSubscriber.Bus.MOD.name()) ? modBus : NeoForge.EVENT_BUS).register(load(node));
                }
                containers.add(container);
            }
        }
        modBus.post(new RegisterPayloadHandlersEvent());
        if (dist == Dist.CLIENT) modBus.post(new RegisterKeyMappingsEvent(Minecraft.getInstance().keyMappings));
        return containers;
    }

    private static List<ClassNode> scan(Path root) throws Exception {
        List<ClassNode> classes = new ArrayList<>();
        try (Stream<Path> paths = Files.walk(root)) {
            for (Path path : (Iterable<Path>) paths.filter(p -> p.toString().endsWith(".class"))::iterator) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(path)).accept(node, ClassReader.SKIP_CODE);
                classes.add(node);
            }
        }
        return classes;
    }

    private static AnnotationNode annotation(ClassNode node, Class<?> type) {
        if (node.visibleAnnotations == null) return null;
        return node.visibleAnnotations.stream().filter(a -> a.desc.equals(Type.getDescriptor(type))).findFirst().orElse(null);
    }

    private static Object value(AnnotationNode annotation, String name) {
        for (int i = 0; annotation.values != null && i < annotation.values.size(); i += 2) {
            if (annotation.values.get(i).equals(name)) return annotation.values.get(i + 1);
        }
        return null;
    }

    private static Class<?> load(ClassNode node) throws ClassNotFoundException {
        return Class.forName(Type.getObjectType(node.name).getClassName());
    }
}
