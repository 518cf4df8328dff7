// Stand-in for Just Enough Guns' GuiRenderer (not the real class): the HUD overlay showing the held gun's
// loaded rounds and the rounds the player carries for it.
package ttv.migami.jeg.client.render;

import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;

import ttv.migami.jeg.common.Gun;
import ttv.migami.jeg.item.GunItem;

public class GuiRenderer {
    /** What the overlay drew last. */
    public static String ammoText = "";

    public static void onRenderGameOverlay(RenderGuiLayerEvent.Post event) {
        Player player = Minecraft.getInstance().player;
        if (!event.getName().equals(Identifier.withDefaultNamespace("hotbar")) || player == null
                || !(player.getMainHandItem().getItem() instanceof GunItem gunItem)) {
            return;
        }
        int carried = Arrays.stream(Gun.findAmmoStack(player, gunItem.gun.ammo)).mapToInt(ItemStack::getCount).sum();
        ammoText = gunItem.gun.loaded + " / " + carried;
    }
}
