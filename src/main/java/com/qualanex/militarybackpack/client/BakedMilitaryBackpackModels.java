/*
 * Builds the mod's block-model ids for camouflaged backpack parts from a Camouflage's serialized
 * name and a lower-cased part name.
 */
package com.qualanex.militarybackpack.client;

import com.qualanex.militarybackpack.MilitaryBackpack;
import com.qualanex.militarybackpack.common.camouflage.Camouflage;

import java.util.Locale;

import net.minecraft.resources.Identifier;

public final class BakedMilitaryBackpackModels {
    // 带迷彩的部件，名字与 BackpackBlockModel.ModelPart 相同
    public enum ModelPart {
        BASE
    }

    /**
     * Example: a camouflage whose serialized name is "x", with BASE, gives
     * militarybackpack:block/x_backpack_base.
     */
    public static Identifier getLoc(Camouflage camouflage, ModelPart part) {
        return MilitaryBackpack.modLoc("block/" + camouflage.getSerializedName() + "_backpack_" + part.name().toLowerCase(Locale.ROOT));
    }
}
