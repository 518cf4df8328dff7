/*
 * Connects the backpack ammo upgrade to the gun mod's ammo lookup, where an ammo box counts as
 * compatible when any of its contents match an item or a gun. The findAmmo methods return one
 * stack, swapping a box for a matching stack inside it and flagging that stack as taken from a
 * box. findAmmoStack gathers every match and, on the server, records each contributing backpack
 * box in the shared ammoBoxContextSCG list. handleAmmoBoxFinally must run after it: it takes the
 * required count out of those recorded boxes, writes their contents back into the backpack slots
 * and empties the list.
 */
package com.qualanex.militarybackpack.compat;

import com.qualanex.militarybackpack.MilitaryBackpack;
import com.qualanex.militarybackpack.common.upgrade.AmmoInBackpackItem;
import com.qualanex.militarybackpack.common.upgrade.AmmoUpgradeWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.Transaction;
import net.p3pp3rf1y.sophisticatedcore.inventory.ITrackedContentsItemResourceHandler;

import top.ribs.scguns.common.AmmoContext;
import top.ribs.scguns.common.Gun;
import top.ribs.scguns.item.AmmoBoxItem;

public class SCGCompat {
    /**
     * Per-thread flags that start false on every thread, so a value set on one thread is never
     * seen by another.
     */
    public static ThreadLocal<Boolean> isSCGRenderingGUI = ThreadLocal.withInitial(() -> false);
    public static ThreadLocal<Boolean> isGunIncreaseMagAmmo = ThreadLocal.withInitial(() -> false);
    /**背包中弹药盒的上下文信息
     */
    public static ArrayList<AmmoBoxSource> ammoBoxContextSCG = new ArrayList<>();
    /**
     * inventory and slot locate the box inside the backpack; ammoContent holds the box contents
     * read at lookup time, which handleAmmoBoxFinally shrinks and then writes back as the box's
     * new contents.
     */
    public record AmmoBoxSource(ITrackedContentsItemResourceHandler inventory, int slot, ItemStack[] ammoContent) {

    }
    /**
     * Tested by casting stacks through Object, so any stack implementing it can carry a flag
     * saying it came from inside an ammo box.
     */
    public interface AmmoInSCGAmmoBoxItem{
        void militarybackpack$markSCGAmmoBox(boolean flag);
        boolean militarybackpack$getMarkSCGAmmoBox();
    }
    public static boolean isCompatible(ItemStack ammoStack, Item needed) {
        if (ammoStack.is(needed)) return true;
        if (ammoStack.getItem() instanceof AmmoBoxItem) {
            return AmmoBoxItem.getContents(ammoStack).anyMatch(stack -> stack.is(needed));
        }
        return false;
    }
    /**
     * Changes nothing and only reports a takeable count: a matching stack gives min(amount,
     * count), and a box sums its matching entries, e.g. entries of 20 and 30 give 50 for amount 64
     * but 40 for amount 40; anything else gives 0.
     */
    public static int consumeAmmoSimulation(ItemStack ammoStack, Item needed, int amount) {
        if (ammoStack.is(needed)) return Math.min(amount, ammoStack.getCount());
        if (ammoStack.getItem() instanceof AmmoBoxItem) {
            AtomicInteger avail = new AtomicInteger(0);
            AmmoBoxItem.getContents(ammoStack).filter(stack -> stack.is(needed))
                    .forEach(i -> avail.addAndGet(i.getCount()));
            return Math.min(amount, avail.get());
        }
        return 0;
    }

    //=============================================================================================
    public static int handleAmmoBoxFinally(Item ammoItem, int vanillaRequired, Player player){
        // Atomic only because the forEach lambda must update it.
        AtomicInteger remainReq = new AtomicInteger(vanillaRequired);
        try {
            ammoBoxContextSCG.forEach(source -> {
                //source所在的就是位于backpack里面的弹药盒
                boolean changed = false;
                for (ItemStack ammo: source.ammoContent){
                    if (ammo.is(ammoItem) && remainReq.get()>0){
                        int count = Math.min(ammo.getCount(), remainReq.get());
                        ammo.shrink(count);
                        remainReq.addAndGet(-count);
                        changed = true;
                    }
                }
                if (changed){
                    // The box is re-read from its slot at write time and cut to one item.
                    // Extracting it and inserting the updated copy share one root transaction, so
                    // if commit is not reached, the slot is left as it was.
                    ItemStack ammoBox = source.inventory.getStackInSlot(source.slot).copyWithCount(1);
                    try (Transaction tx = Transaction.openRoot()) {
                        source.inventory.extract(source.slot, ItemResource.of(ammoBox), 1, tx);
                        AmmoBoxItem.setContents(ammoBox, Arrays.stream(source.ammoContent).toList(), player.registryAccess());
                        source.inventory.insert(source.slot, ItemResource.of(ammoBox), 1, tx);
                        tx.commit();
                    }
                }
            });
            return remainReq.get();
        }finally {
            if (remainReq.get() > 0) MilitaryBackpack.LOGGER.warn("[Scorched Gun Compat] Remaining Request Is NOT Zero");
            ammoBoxContextSCG.clear();
        }
    }
    //=============================================================================================
    public static ItemStack[] findAmmoStack(Player player, Item needed, List<ItemStack> ammoStacks){
        // The client only asks for a sync and records nothing; the server empties the shared list
        // so later consumption only touches boxes found by this call.
        if (player.level().isClientSide()){
            AmmoUpgradeWrapper.requestBackpackSync(player);
        }else{
            ammoBoxContextSCG.clear();
        }
        AmmoUpgradeWrapper.getValidAmmo(player, (e)-> SCGCompat.isCompatible(e, needed),true,(slot,stack)->{
            if(Gun.isAmmo(stack, needed)){
                ammoStacks.add(stack);
            }else //noinspection ConstantConditions
                if (stack.getItem() instanceof AmmoBoxItem) {
                // Contents are filtered with isCompatible, so an entry that is itself a box
                // holding the needed item also qualifies.
                List<ItemStack> findStacks = new ArrayList<>();
                AmmoBoxItem.getContents(stack)
                        .filter(s -> isCompatible(s, needed)).forEach(findStacks::add);

                //标记弹药盒中的物品
                for (var found: findStacks){
                    if ((Object) found instanceof AmmoInSCGAmmoBoxItem backpackItem){
                        backpackItem.militarybackpack$markSCGAmmoBox(true);
                    }
                }
                if (!findStacks.isEmpty()) {
                    ammoStacks.addAll(findStacks);
                    // Only boxes that actually gave ammo, sit in the backpack and are seen on the
                    // server are recorded for handleAmmoBoxFinally.
                    if ((Object) stack instanceof AmmoInBackpackItem backpackItem && !player.level().isClientSide()){
                        ammoBoxContextSCG.add(new AmmoBoxSource(backpackItem.militarybackpack$getMark(), slot,
                                AmmoBoxItem.getContents(stack).toArray(ItemStack[]::new)));
                    }
                }
            }
        });
        // ammoStacks is appended to, not cleared, so the array also includes anything the caller
        // added beforehand.
        return ammoStacks.toArray(ItemStack[]::new);
    }

    //=============================================================================================
    public static AmmoContext findAmmo(Player player, Item ammoItem){
        AtomicReference<ItemStack> ammoItemStackF = new AtomicReference<>(ItemStack.EMPTY);
        if (player.level().isClientSide()){
            AmmoUpgradeWrapper.requestBackpackSync(player);
        }
        ItemStack ammoStack = AmmoUpgradeWrapper.getValidAmmo(player, (e)-> SCGCompat.isCompatible(e, ammoItem),false);
        ammoItemStackF.set(ammoStack);
        //处理弹药盒的逻辑
        if (ammoStack.getItem() instanceof AmmoBoxItem) {
            AmmoBoxItem.getContents(ammoStack).filter(s -> s.is(ammoItem)).findAny()
                    .ifPresent(is -> {
                        if ((Object) is instanceof AmmoInSCGAmmoBoxItem backpackItem){
                            backpackItem.militarybackpack$markSCGAmmoBox(true);
                        }
                        ammoItemStackF.set(is);
                    } );
        }
        // The returned stack may be ItemStack.EMPTY if the lookup found nothing.
        return new AmmoContext(ammoItemStackF.get(), null);
    }
    //=============================================================================================
    public static boolean isCompatible(ItemStack target, Gun need){
        // Checked first so a plain accepted stack never needs its contents read.
        if (!target.isEmpty() && need.acceptsProjectileItem(target.getItem())) return true;
        if (target.getItem() instanceof AmmoBoxItem) {
            return AmmoBoxItem.getContents(target)
                    .anyMatch(s -> !s.isEmpty() && need.acceptsProjectileItem(s.getItem()));
        }
        return false;
    }
    //=============================================================================================
    public static AmmoContext findAmmo(Player player, Gun gun){
        if (player.level().isClientSide()){
            AmmoUpgradeWrapper.requestBackpackSync(player);
        }
        ItemStack ammoStack = AmmoUpgradeWrapper.getValidAmmo(player, e->isCompatible(e,gun),false);
        // No compatible stack in the backpack gives AmmoContext.NONE instead of an empty context.
        if (ammoStack.isEmpty())
            return AmmoContext.NONE;

        if (ammoStack.getItem() instanceof AmmoBoxItem) {
            // Only the first accepted entry is used, and a box with none gives NONE, so a box is
            // never returned as the ammo itself.
            ItemStack out = AmmoBoxItem.getContents(ammoStack)
                    .filter(s -> !s.isEmpty() && gun.acceptsProjectileItem(s.getItem()))
                    .findFirst().orElse(ItemStack.EMPTY);
            if (out.isEmpty()){
                return AmmoContext.NONE;
            }
            if ((Object) out instanceof AmmoInSCGAmmoBoxItem backpackItem){
                backpackItem.militarybackpack$markSCGAmmoBox(true);
            }
            return new AmmoContext(out, null);
        }else{
            return new AmmoContext(ammoStack, null);
        }
    }
}
