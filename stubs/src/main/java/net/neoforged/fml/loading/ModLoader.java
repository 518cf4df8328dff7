// Stand-in for FML's mod loading (not the real code): finds the @Mod class that neoforge.mods.toml names,
// constructs it with the mod event bus and posts the registration events. Its main prints what was registered.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class ModLoader {
    private static final String MOD_ANNOTATION = "L" + Mod.class.getName().replace('.', '/') + ";";
    private static IEventBus modBus;

    /** Loads the mod once; later calls return the same mod bus. */
    public static synchronized IEventBus load() {
        if (modBus != null) {
            return modBus;
        }
        ModsToml toml = ModsToml.read();
        IEventBus bus = new IEventBus();
        for (String modId : toml.modIds()) {
            try {
                // Only a public constructor taking just the event bus is found here. FML also
                // accepts constructors that take the mod container or the dist, in any order.
                Class.forName(findModClass(toml, modId)).getConstructor(IEventBus.class).newInstance(bus);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot construct mod " + modId, e);
            }
        }
        for (Registry<?> registry : BuiltInRegistries.REGISTRIES) {
            bus.post(new RegisterEvent(registry));
        }
        bus.post(new RegisterPayloadHandlersEvent());
        modBus = bus;
        return bus;
    }

    /** Runs data generation: the mod's data providers write into the output. */
    public static void runData(PackOutput output) {
        // Only the client gather event is posted here, while NeoForge also has a server gather
        // event.
        GatherDataEvent event = load().post(new GatherDataEvent.Client(output, CompletableFuture.completedFuture(new RegistryAccess() { })));
        // Providers run without a cached output. In the game, DataProvider.run takes one and
        // writes through it.
        event.getProviders().stream().map(DataProvider::run).forEach(CompletableFuture::join);
    }

    /** Reads the class files beside neoforge.mods.toml, without loading them, for @Mod(modId). */
    private static String findModClass(ModsToml toml, String modId) {
        Path root;
        try {
            URI uri = toml.url().toURI();
            // Mods must sit in a directory here, while FML also loads them from jar files.
            root = Path.of(uri).getParent().getParent();
        } catch (URISyntaxException | RuntimeException e) {
            throw new IllegalStateException("Mods must be loaded from a directory: " + toml.url(), e);
        }
        try (Stream<Path> files = Files.walk(root)) {
            List<Path> classes = files.filter(p -> p.toString().endsWith(".class")).toList();
            for (Path file : classes) {
                String found = modClassOf(file, modId);
                if (found != null) {
                    return found;
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        throw new IllegalStateException("No @Mod(\"" + modId + "\") class beside " + toml.url());
    }

    private static String modClassOf(Path file, String modId) throws IOException {
        String[] result = new String[1];
        try (InputStream in = Files.newInputStream(file)) {
            ClassReader reader = new ClassReader(in);
            reader.accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    if (!descriptor.equals(MOD_ANNOTATION)) {
                        return null;
                    }
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public void visit(String name, Object value) {
                            if (name.equals("value") && modId.equals(value)) {
                                result[0] = reader.getClassName().replace('/', '.');
                            }
                        }
                    };
                }
            }, ClassReader.SKIP_CODE);
        }
        return result[0];
    }

    public static void main(String[] args) {
        load();
        List<String> modIds = ModsToml.read().modIds();
        for (Registry<?> registry : BuiltInRegistries.REGISTRIES) {
            registry.keySet().stream().filter(id -> modIds.contains(id.getNamespace()))
                    .forEach(id -> System.out.println(registry.key().identifier().getPath() + " " + id));
        }
        PayloadRegistrar.PAYLOADS.forEach((id, registration) -> System.out.println(
                "payload " + id + (registration.toServer() ? " (to server)" : " (to client)")));
    }
}
