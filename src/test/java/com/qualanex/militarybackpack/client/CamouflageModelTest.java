/*
 * Checks that the backpack block model carries one variant per camouflage, and that item and
 * placed-block rendering pick the variant matching the backpack's camouflage component. The model
 * is baked for each test instance from a fresh BackpackBlockModel. parts turns a model's part map
 * into a list in enum-key order so models can be compared by value, and placed collects what the
 * baked model draws for a given block entity. The backpack stack comes from a fixture without the
 * upgrade, and the camouflage setters change it in place.
 */
package com.qualanex.militarybackpack.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualanex.militarybackpack.BackpackFixture;
import com.qualanex.militarybackpack.common.camouflage.Camouflage;
import com.qualanex.militarybackpack.common.camouflage.CamouflageUtil;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.resources.model.ModelBaker;
import net.minecraft.client.resources.model.geometry.QuadCollection;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackBlockEntity;
import net.p3pp3rf1y.sophisticatedbackpacks.client.render.BackpackBlockModel;
import net.p3pp3rf1y.sophisticatedbackpacks.client.render.BackpackItemModel;

import org.junit.jupiter.api.Test;

class CamouflageModelTest {
    private final ItemStack backpack = new BackpackFixture(false).serverBackpack;
    private final BackpackBlockModel block = new BackpackBlockModel(null);
    private final BackpackBlockModel.BlockStateModel model = block.bakeBlockStateModel(new ModelBaker(), null, null);

    private List<QuadCollection> parts(Camouflage camouflage) {
        // A null camouflage means the plain baked model; otherwise the variant is fetched through
        // the BackpackModelsExtension interface.
        var drawn = camouflage == null ? model : ((BackpackModelsExtension) (Object) model).militarybackpack$get(camouflage);
        // Copying into an EnumMap orders the values by the enum key's declaration order, so two
        // part lists compare equal whatever order the source map iterates in.
        return List.copyOf(new EnumMap<>(drawn.models()).values());
    }

    private List<BlockStateModelPart> placed(BlockEntity entity) {
        List<BlockStateModelPart> parts = new ArrayList<>();
        // The level lookup answers every position with the given entity, so the model sees only
        // that entity.
        model.collectParts(pos -> entity, null, null, null, parts);
        return parts;
    }

    @Test
    void resolvingMarksEveryCamouflagePart() {
        List<Identifier> dependencies = new ArrayList<>();
        block.resolveDependencies(dependencies::add);
        for (Camouflage camouflage : Camouflage.values()) {
            // Only the BASE part location of each camouflage is checked among the dependencies.
            assertTrue(dependencies.contains(BakedMilitaryBackpackModels.getLoc(camouflage, BakedMilitaryBackpackModels.ModelPart.BASE)));
        }
    }

    @Test
    void bakingMakesOneVariantPerCamouflage() {
        for (Camouflage camouflage : Camouflage.values()) {
            Identifier sprite = Identifier.parse("militarybackpack:block/" + camouflage.getSerializedName() + "_camouflage");
            // Each variant must have exactly two parts: a first part made only of that
            // camouflage's sprite, and a second part equal to the plain model's second part, so
            // only the first part is retextured.
            assertEquals(List.of(new QuadCollection(List.of(sprite), 1), parts(null).get(1)), parts(camouflage));
        }
    }

    @Test
    void itemDrawsItsCamouflageVariant() {
        BackpackItemModel item = new BackpackItemModel(model, null, List.of());
        ItemStackRenderState plain = new ItemStackRenderState();
        ItemStackRenderState snow = new ItemStackRenderState();
        // The same stack is updated twice, before and after SNOW is set, so any difference in the
        // parts comes only from the component.
        item.update(plain, backpack, null, null, null, null, 0);
        CamouflageUtil.set(backpack, Camouflage.SNOW);
        item.update(snow, backpack, null, null, null, null, 0);
        assertEquals(parts(null), plain.parts);
        assertEquals(parts(Camouflage.SNOW), snow.parts);
    }

    @Test
    void placedBackpackCollectsItsVariantParts() {
        BackpackBlockEntity placed = new BackpackBlockEntity(backpack);
        assertEquals(parts(null), placed(placed));
        CamouflageUtil.set(backpack, Camouflage.OCEAN);
        assertEquals(parts(Camouflage.OCEAN), placed(placed));
        // A block entity that is not a backpack falls back to the plain parts.
        assertEquals(parts(null), placed(new BlockEntity()));
        // The plain parts carry no material flags while the model reports 1, so the model's flags
        // are not the sum of its parts' flags.
        assertEquals(0, parts(null).stream().mapToInt(QuadCollection::materialFlags).sum());
        assertEquals(1, model.materialFlags());
    }
}
