// Stand-in for Forge's mod loading: finds the @Mod and @Mod.EventBusSubscriber classes among the class files beside
// META-INF/mods.toml, constructs the mod, registers their static @SubscribeEvent methods, posts client setup, and
// posts later events to those methods by parameter type. It reads class files with ASM, so no other class
// (no mixin class) is loaded.
package net.minecraftforge.fml;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;

public final class ModLoader {
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    private static final List<Method> HANDLERS = new ArrayList<>();
    private static boolean loaded;

    public static synchronized void load() throws Exception {
        if (loaded) return;
        loaded = true;
        Path root = Path.of(ClassLoader.getSystemResource("META-INF/mods.toml").toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                List<String> annotations = node.visibleAnnotations == null ? List.of() : node.visibleAnnotations.stream().map(a -> a.desc).toList();
                if (!annotations.contains(MOD) && !annotations.contains(SUBSCRIBER)) continue;
                Class<?> type = Class.forName(node.name.replace('/', '.'));
                for (Method method : type.getMethods()) {
                    if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) HANDLERS.add(method);
                }
                if (annotations.contains(MOD)) type.getConstructor().newInstance();
            }
        }
        post(new FMLClientSetupEvent());
    }

    public static void post(Object event) throws ReflectiveOperationException {
        // One list serves both buses here, unlike Forge, so a handler gets every event of its
        // parameter type whatever bus its class names.
        for (Method handler : HANDLERS) {
            if (handler.getParameterTypes()[0].isInstance(event)) handler.invoke(null, event);
        }
    }
}
