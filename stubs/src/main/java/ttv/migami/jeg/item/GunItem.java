// Stand-in for Just Enough Guns' GunItem (not the real class): an item that is a gun.
package ttv.migami.jeg.item;

import net.minecraft.world.item.Item;

import ttv.migami.jeg.common.Gun;

public class GunItem extends Item {
    public final Gun gun;

    public GunItem(Properties properties, Gun gun) {
        super(properties);
        this.gun = gun;
    }
}
