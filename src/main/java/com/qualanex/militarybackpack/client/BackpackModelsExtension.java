/*
 * Declares access to the quads of each backpack model part, a lookup of the block-state model for
 * a Camouflage, and a setter taking a whole Camouflage-to-model map.
 */
package com.qualanex.militarybackpack.client;

import com.qualanex.militarybackpack.common.camouflage.Camouflage;

import java.util.Map;

import net.minecraft.client.resources.model.geometry.QuadCollection;
import net.p3pp3rf1y.sophisticatedbackpacks.client.render.BackpackBlockModel;

public interface BackpackModelsExtension {
    Map<BackpackBlockModel.ModelPart, QuadCollection> militarybackpack$getModels();

    BackpackBlockModel.BlockStateModel militarybackpack$get(Camouflage camouflage);

    void militarybackpack$setCamouflages(Map<Camouflage, BackpackBlockModel.BlockStateModel> camouflages);
}
