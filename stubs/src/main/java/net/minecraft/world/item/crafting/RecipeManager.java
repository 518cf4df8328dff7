// Stand-in for Minecraft's RecipeManager (not the real class): the recipes of the mod's data files
// (data/<namespace>/recipe/*.json beside neoforge.mods.toml), decoded by their registered serializers, and the
// recipes the mod's data generation writes (ModLoader.runData), standing for the generated data a build of the mod ships.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.neoforged.fml.loading.ModLoader;
import net.neoforged.fml.loading.ModsToml;

/**
 * One shared instance reads recipe files straight from the mod's data folder on the first get(),
 * then adds the data-generation output. The game loads recipes from data packs on each reload.
 */
public class RecipeManager {
    private static RecipeManager instance;

    private final List<RecipeHolder<?>> recipes = new ArrayList<>();

    public static synchronized RecipeManager get() {
        if (instance == null) {
            instance = new RecipeManager();
            instance.load();
        }
        return instance;
    }

    private void load() {
        try (Stream<Path> files = Files.walk(Path.of(ModsToml.read().url().toURI()).getParent().getParent().resolve("data"))) {
            for (Path file : files.filter(p -> p.getParent().getFileName().toString().equals("recipe")).toList()) {
                JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
                RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.getValue(Identifier.parse(json.get("type").getAsString()));
                String name = file.getFileName().toString().replace(".json", "");
                Identifier id = Identifier.fromNamespaceAndPath(file.getParent().getParent().getFileName().toString(), name);
                recipes.add(new RecipeHolder<>(ResourceKey.create(Registries.RECIPE, id),
                        serializer.codec().codec().parse(JsonOps.INSTANCE, json).getOrThrow()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        PackOutput generated = new PackOutput();
        ModLoader.runData(generated);
        generated.getRecipes().forEach((id, recipe) -> recipes.add(new RecipeHolder<>(id, recipe)));
    }

    /** The crafting table's look-up: the crafting recipe that matches the grid. */
    @SuppressWarnings("unchecked")
    public Optional<RecipeHolder<ShapedRecipe>> craftingRecipe(CraftingInput input, net.minecraft.world.level.Level level) {
        // Only shaped recipes are tried here. The game's crafting look-up takes every crafting
        // recipe type, shapeless ones included.
        return recipes.stream().filter(holder -> holder.value() instanceof ShapedRecipe recipe && recipe.matches(input, level))
                .map(holder -> (RecipeHolder<ShapedRecipe>) holder).findFirst();
    }

    @SuppressWarnings("unchecked")
    public List<RecipeHolder<StonecutterRecipe>> stonecutterRecipes(SingleRecipeInput input, net.minecraft.world.level.Level level) {
        return recipes.stream().filter(holder -> holder.value() instanceof StonecutterRecipe recipe && recipe.matches(input, level))
                .map(holder -> (RecipeHolder<StonecutterRecipe>) holder).toList();
    }
}
