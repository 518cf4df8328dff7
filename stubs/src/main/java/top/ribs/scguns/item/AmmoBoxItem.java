// Stand-in for Scorched Guns' AmmoBoxItem (not the real class): a box whose rounds are kept in a data component.
package top.ribs.scguns.item;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class AmmoBoxItem extends Item {
    private static final DataComponentType<List<ItemStack>> CONTENTS = BuiltInRegistries.DATA_COMPONENT_TYPE.register(
            Identifier.fromNamespaceAndPath("scguns", "ammo_box_contents"), DataComponentType.<List<ItemStack>>builder()
                    .networkSynchronized(ItemStack.OPTIONAL_LIST_STREAM_CODEC).build());

    public AmmoBoxItem(Properties properties) {
        super(properties);
    }

    /** Copies of the rounds in the box. */
    public static Stream<ItemStack> getContents(ItemStack box) {
        List<ItemStack> contents = box.get(CONTENTS);
        return contents == null ? Stream.empty() : contents.stream().map(ItemStack::copy);
    }

    public static void setContents(ItemStack box, List<ItemStack> contents, HolderLookup.Provider registries) {
        box.set(CONTENTS, contents.stream().filter(stack -> !stack.isEmpty()).map(ItemStack::copy).toList());
    }
}
