/*
 * Tests the camouflage recipes end to end: crafting-table matching and assembly, the JSON and
 * network codecs of the camouflage backpack recipe, the stonecutter recipe that strips a
 * camouflage and hands its item back, and the recipes made by data generation. Data generation
 * runs once into a shared PackOutput before any test, and generated looks recipes up by key in
 * that output. grid lays out a 3x3 input with the centre stack in slot 4 and copies of a side
 * stack in slots 1, 3, 5 and 7. craft resolves that grid against the recipes of a fresh
 * server-side level.
 */
package com.qualanex.militarybackpack.common.camouflage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;
import com.qualanex.militarybackpack.MilitaryBackpack;
import com.qualanex.militarybackpack.common.registry.ModItems;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.inventory.StonecutterMenu;
import net.minecraft.world.level.Level;
import net.minecraft.data.PackOutput;
import net.neoforged.fml.loading.ModLoader;
import net.p3pp3rf1y.sophisticatedcore.init.ModCoreDataComponents;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CamouflageTest {
    /**
     * The field is static and filled once in generate, so dataGenerationWritesEveryRecipe can
     * count the whole recipe map.
     */
    private static final PackOutput DATA = new PackOutput();

    @BeforeAll
    static void generate() {
        ModLoader.runData(DATA);
    }

    private static Recipe<?> generated(String path) {
        // Keys are in the recipe registry under the mod's namespace, with the path given.
        return DATA.getRecipes().get(ResourceKey.create(net.minecraft.core.registries.Registries.RECIPE, MilitaryBackpack.modLoc(path)));
    }

    private static ItemStack backpack() {
        return new ItemStack(net.p3pp3rf1y.sophisticatedbackpacks.init.ModItems.BACKPACK.get());
    }

    private static CraftingInput grid(ItemStack centre, ItemStack side) {
        // The list starts as nine EMPTY slots, wrapped in an ArrayList so single slots can be
        // overwritten, since the nCopies list alone cannot be changed.
        List<ItemStack> items = new ArrayList<>(Collections.nCopies(9, ItemStack.EMPTY));
        // Grid slots run row by row, so 1, 3, 5 and 7 are the top, left, right and bottom middles,
        // which form a plus shape around the centre slot 4.
        for (int slot : new int[] {1, 3, 5, 7}) {
            // Each side slot gets its own copy, so a change to one stack does not show up in the
            // others.
            items.set(slot, side.copy());
        }
        items.set(4, centre);
        return CraftingInput.of(3, 3, items);
    }

    private static ItemStack craft(CraftingInput grid) {
        Level level = new Level(false);
        // Finds a matching crafting recipe and assembles it; when nothing matches, the result is
        // EMPTY, which the refusal test checks with isEmpty.
        return level.recipeAccess().craftingRecipe(grid, level).map(holder -> holder.value().assemble(grid, null)).orElse(ItemStack.EMPTY);
    }

    @Test
    void craftingTablePutsTheCamouflageOnTheBackpackAndMakesCamouflages() {
        ItemStack camouflage = new ItemStack(ModItems.CAMOUFLAGES.get(Camouflage.NETHER).get());
        ItemStack input = new ItemStack(net.p3pp3rf1y.sophisticatedbackpacks.init.ModItems.IRON_BACKPACK.get());
        UUID contents = UUID.randomUUID();
        // The storage UUID on the input lets the test check that assembly keeps the backpack's
        // other components, not just its item.
        input.set(ModCoreDataComponents.STORAGE_UUID.get(), contents);

        // An iron backpack is used so the test can show that the result keeps the input's tier.
        ItemStack result = craft(grid(input, camouflage));
        assertSame(input.getItem(), result.getItem());
        assertEquals(Camouflage.NETHER, CamouflageUtil.get(result).orElseThrow());
        assertEquals(contents, result.get(ModCoreDataComponents.STORAGE_UUID.get()));

        // The jungle camouflage is crafted from a plus of ingredients with leather in the centre
        // and a slime ball at the bottom, the same bottom slot that the data generation test
        // checks.
        List<ItemStack> jungle = new ArrayList<>(Collections.nCopies(9, ItemStack.EMPTY));
        jungle.set(1, new ItemStack(Items.GREEN_DYE));
        jungle.set(3, new ItemStack(Items.OAK_SAPLING));
        jungle.set(4, new ItemStack(Items.LEATHER));
        jungle.set(5, new ItemStack(Items.DIRT));
        jungle.set(7, new ItemStack(Items.SLIME_BALL));
        assertSame(ModItems.CAMOUFLAGES.get(Camouflage.JUNGLE).get(), craft(CraftingInput.of(3, 3, jungle)).getItem());
    }

    @Test
    void craftingTableRefusesWrongGrids() {
        ItemStack camouflage = new ItemStack(ModItems.CAMOUFLAGES.get(Camouflage.SNOW).get());
        // Sand in the centre instead of a backpack must match nothing.
        assertTrue(craft(grid(new ItemStack(Items.SAND), camouflage)).isEmpty());
        CraftingInput missingSide = grid(backpack(), camouflage);
        List<ItemStack> items = new ArrayList<>(missingSide.items());
        // Clearing the bottom side leaves only three camouflages, which must also fail to craft.
        items.set(7, ItemStack.EMPTY);
        assertTrue(craft(CraftingInput.of(3, 3, items)).isEmpty());
    }

    @SuppressWarnings("unchecked")
    private static RecipeSerializer<CamouflageBackpackRecipe> serializer() {
        // The cast is unchecked because the registry hands back a serializer of unknown recipe
        // type.
        return (RecipeSerializer<CamouflageBackpackRecipe>) BuiltInRegistries.RECIPE_SERIALIZER.getValue(MilitaryBackpack.modLoc("camouflage_backpack"));
    }

    private static DataResult<CamouflageBackpackRecipe> parse(String camouflage, String result) {
        // The recipe JSON is assembled around two inputs so tests can vary only the camouflage
        // name and the result; codec().codec() turns the map codec into a plain codec for parse.
        return serializer().codec().codec().parse(JsonOps.INSTANCE, JsonParser.parseString("{\"type\": \"militarybackpack:camouflage_backpack\","
                + " \"camouflage\": \"" + camouflage + "\", \"camouflage_ingredient\": \"#militarybackpack:ocean_camouflage_ingredients\","
                + " \"backpack\": \"sophisticatedbackpacks:backpack\", \"result\": " + result + "}"));
    }

    @Test
    void recipeLoadsFromJsonAndTravelsToTheClient() {
        // The result names its camouflage component by the enum constant OCEAN, while the
        // camouflage field uses the lowercase name ocean.
        CamouflageBackpackRecipe recipe = parse("ocean", "{\"id\": \"sophisticatedbackpacks:backpack\","
                + " \"components\": {\"militarybackpack:camouflage\": \"OCEAN\"}}").getOrThrow();
        assertEquals(Camouflage.OCEAN, recipe.getCamouflage());
        ItemStack camouflage = new ItemStack(ModItems.CAMOUFLAGES.get(Camouflage.OCEAN).get());
        assertTrue(recipe.getCamouflageIngredient().test(camouflage));
        // A plain backpack in the centre among four ocean camouflages matches, with a null level
        // passed.
        assertTrue(recipe.matches(grid(backpack(), camouflage), null));

        // The recipe makes a round trip through an unpooled buffer, and decoding must give back an
        // equal camouflage and result.
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        serializer().streamCodec().encode(buf, recipe);
        CamouflageBackpackRecipe received = serializer().streamCodec().decode(buf);
        assertEquals(recipe.getCamouflage(), received.getCamouflage());
        assertEquals(recipe.getRecipeResult(), received.getRecipeResult());
        // Ingredients are compared through their codec encodings, so the check is on content
        // rather than object identity.
        assertEquals(Ingredient.CODEC.encode(recipe.getCamouflageIngredient()), Ingredient.CODEC.encode(received.getCamouflageIngredient()));
        assertEquals(Ingredient.CODEC.encode(recipe.getBackpackIngredient()), Ingredient.CODEC.encode(received.getBackpackIngredient()));
    }

    @Test
    void recipeLoadingRefusesUnknownCamouflageAndEmptyResult() {
        // An unknown camouflage name fails with this exact message.
        assertEquals("Unknown camouflage type: desert",
                parse("desert", "{\"id\": \"sophisticatedbackpacks:backpack\"}").error().orElseThrow().message());
        // minecraft:air makes an empty stack, so the result check rejects it.
        assertEquals("Camouflage backpack recipe result cannot be empty",
                parse("ocean", "{\"id\": \"minecraft:air\"}").error().orElseThrow().message());
    }

    @Test
    void stonecutterClearsTheCamouflageAndHandsItBack() {
        ServerPlayer player = new ServerPlayer(new Level(false));
        // Slot 0 is used as the stonecutter input and slot 1 as its result.
        StonecutterMenu menu = new StonecutterMenu(player);
        ItemStack camouflaged = backpack();
        CamouflageUtil.set(camouflaged, Camouflage.NETHER);
        menu.getSlot(0).set(camouflaged);

        // A camouflaged backpack must be offered exactly one stonecutter recipe, the clearing one.
        assertEquals(1, menu.getRecipes().size());
        assertTrue(menu.getRecipes().get(0).value() instanceof ClearCamouflageStonecuttingRecipe);
        // Button 0 selects the first recipe, which fills the result slot.
        menu.clickMenuButton(player, 0);
        ItemStack result = menu.getSlot(1).getItem();
        assertSame(camouflaged.getItem(), result.getItem());
        assertEquals(1, result.getCount());
        // The result keeps the backpack item and a count of 1 but has no camouflage.
        assertTrue(CamouflageUtil.get(result).isEmpty());

        // Taking the result puts the camouflage item into slot 0 of the player's otherwise empty
        // inventory and uses up the input backpack.
        menu.getSlot(1).onTake(player, result);
        assertSame(ModItems.CAMOUFLAGES.get(Camouflage.NETHER).get(), player.getInventory().getItem(0).getItem());
        assertTrue(menu.getSlot(0).getItem().isEmpty());
    }

    @Test
    void stonecutterDropsTheCamouflageWhenTheInventoryIsFullAndIgnoresPlainBackpacks() {
        ServerPlayer player = new ServerPlayer(new Level(false));
        // Every slot gets a full stack of 64 flint, so there is no room left to add anything to
        // the inventory.
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            player.getInventory().setItem(i, new ItemStack(Items.FLINT, 64));
        }
        StonecutterMenu menu = new StonecutterMenu(player);
        menu.getSlot(0).set(backpack());
        // A backpack without camouflage is offered no recipe.
        assertTrue(menu.getRecipes().isEmpty());

        ItemStack camouflaged = backpack();
        CamouflageUtil.set(camouflaged, Camouflage.GRAVEL);
        menu.getSlot(0).set(camouflaged);
        menu.clickMenuButton(player, 0);
        menu.getSlot(1).onTake(player, menu.getSlot(1).getItem());
        // With no room in the inventory, the returned camouflage shows up as an item entity in the
        // level instead.
        assertSame(ModItems.CAMOUFLAGES.get(Camouflage.GRAVEL).get(), player.level().getItemEntities().get(0).getItem().getItem());
    }

    @Test
    void dataGenerationWritesEveryRecipe() {
        // The upgrade is generated as a shaped recipe; ingredient 4 is the centre, and it must
        // accept the advanced refill upgrade.
        ShapedRecipe upgrade = (ShapedRecipe) generated("ammo_reload_upgrade");
        assertSame(ModItems.AMMO_RELOAD_UPGRADE.get(), upgrade.result().item());
        assertTrue(upgrade.getIngredients().get(4).test(net.p3pp3rf1y.sophisticatedbackpacks.init.ModItems.ADVANCED_REFILL_UPGRADE.get().getDefaultInstance()));

        for (Camouflage camouflage : Camouflage.values()) {
            ShapedRecipe make = (ShapedRecipe) generated("make_camouflage_" + camouflage.getSerializedName());
            assertSame(ModItems.CAMOUFLAGES.get(camouflage).get(), make.result().item());
            // Ingredient 7, the bottom middle, must be the slime ball in each camouflage-making
            // recipe.
            assertTrue(make.getIngredients().get(7).test(new ItemStack(Items.SLIME_BALL)));
            for (String tier : List.of("backpack", "copper_backpack", "iron_backpack", "gold_backpack", "diamond_backpack", "netherite_backpack")) {
                // Recipe paths are the camouflage name, a slash, then the backpack tier.
                CamouflageBackpackRecipe recipe = (CamouflageBackpackRecipe) generated(camouflage.getSerializedName() + "/" + tier);
                assertEquals(tier, BuiltInRegistries.ITEM.getKey(recipe.getRecipeResult().item()).getPath());
                // create on the result template gives a stack whose camouflage must be the one
                // named in the path.
                assertEquals(camouflage, CamouflageUtil.get(recipe.getRecipeResult().create()).orElseThrow());
                assertTrue(recipe.getCamouflageIngredient().test(new ItemStack(ModItems.CAMOUFLAGES.get(camouflage).get())));
            }
        }
        // The total is written as 1 + 6 + 36: the upgrade recipe, one making recipe per
        // camouflage, and one recipe per camouflage and tier, which fits six camouflages times the
        // six tiers listed, giving 43.
        assertEquals(1 + 6 + 36, DATA.getRecipes().size());
    }
}
