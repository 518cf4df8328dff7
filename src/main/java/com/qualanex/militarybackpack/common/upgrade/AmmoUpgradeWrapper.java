/*
 * Finds and consumes ammo stored in the backpacks a player carries. A slot counts only if at least
 * one ammo upgrade's filter in that backpack allows it and the caller's AmmoCompatible test
 * accepts it. getValidAmmo reports matching stacks and marks them with their inventory.
 * processBackpackAmmo pulls each slot out in a transaction, lets a ConsumeAmmo shrink a copy, and
 * writes back what is left. requestBackpackSync sends a sync request for each backpack's contents
 * UUID from the client, at most once per second, using the static lastRequestTime shared by all
 * callers.
 */
package com.qualanex.militarybackpack.common.upgrade;

import com.qualanex.militarybackpack.network.ModNetwork;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.util.Util;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.Transaction;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.IBackpackWrapper;
import net.p3pp3rf1y.sophisticatedbackpacks.util.PlayerInventoryProvider;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.init.ModCoreDataComponents;
import net.p3pp3rf1y.sophisticatedcore.inventory.ITrackedContentsItemResourceHandler;
import net.p3pp3rf1y.sophisticatedcore.upgrades.FilterLogic;
import net.p3pp3rf1y.sophisticatedcore.upgrades.IFilteredUpgrade;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeWrapperBase;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AmmoUpgradeWrapper
        extends UpgradeWrapperBase<AmmoUpgradeWrapper, AmmoUpgradeItem>
        implements IFilteredUpgrade {

    public static ThreadLocal<ITrackedContentsItemResourceHandler> backpackAmmoContext = new ThreadLocal<>();

    private final FilterLogic filterLogic;

    public AmmoUpgradeWrapper(IStorageWrapper backpackWrapper, ItemStack upgrade, Consumer<ItemStack> upgradeSaveHandler) {
        super(backpackWrapper, upgrade, upgradeSaveHandler);
        // The filter gets one slot per filter slot the upgrade item declares. It allows by default
        // and treats an empty allow list as matching everything, so an upgrade with no filter
        // entries blocks no ammo.
        this.filterLogic = new FilterLogic(upgrade, upgradeSaveHandler, upgradeItem.getFilterSlotCount(),
                ModCoreDataComponents.FILTER_ATTRIBUTES);
        filterLogic.setAllowByDefault(true);
        filterLogic.setEmptyAllowListMatchesEverything();
    }

    @Override
    public @NotNull FilterLogic getFilterLogic() {
        return filterLogic;
    }

    /**
     * <p>查找背包的弹药并让其进行处理</p>
     *
     * @param player         执行操作的玩家
     * @param amountLimit    限制数量
     * @param simulate       是否只是模拟操作，如果此项为TRUE，不会实际修改物品
     * @param ammoCompatible 可以是任何你想要的检测逻辑
     * @return 成功操作数量
     */
    public static int processBackpackAmmo(Player player,
                                          int amountLimit,
                                          boolean simulate,
                                          AmmoCompatible ammoCompatible) {
        // The simulate branch returns what could be taken and leaves the copy as it is. The other
        // branch shrinks the copy. For a copy of 10 with 15 requested, the copy becomes empty and
        // 10 is returned.
        return processBackpackAmmo(
                player,
                amountLimit,
                ammoCompatible,
                (ammoStack, requestedAmount) -> {
                    // 模拟时只返回可处理的数量，不修改物品
                    if (simulate) return Math.min(requestedAmount, ammoStack.getCount());

                    int originalCount = ammoStack.getCount();
                    ammoStack.shrink(requestedAmount);
                    return Math.min(requestedAmount, originalCount);
                }
        );
    }

    // 依次处理玩家的背包，runnable返回true时停止
    public static void runOnBackpack(Player player, BackpackRunnable runnable) {
        PlayerInventoryProvider.get().runOnBackpacks(player, (backpack, inventoryName, identifier, backpackSlot) -> {
            IBackpackWrapper backpackWrapper = BackpackWrapper.fromStack(backpack);
            return runnable.run(backpackWrapper);
        });
    }

    public static ItemStack getValidAmmo(Player player, AmmoCompatible ammoCompatible, boolean findAll) {
        return getValidAmmo(player, ammoCompatible, findAll, null);
    }

    public static ItemStack getValidAmmo(Player player, AmmoCompatible ammoCompatible, boolean findAll,
                                         @Nullable BiConsumer<Integer, ItemStack> contextConsumer) {
        // The lambda below can only capture effectively final locals, so the found stack is kept
        // in an AtomicReference.
        AtomicReference<ItemStack> atomicReference = new AtomicReference<>(ItemStack.EMPTY);
        runOnBackpack(player, backpackWrapper -> {
            ITrackedContentsItemResourceHandler inv = backpackWrapper.getInventoryForUpgradeProcessing();

            List<AmmoUpgradeWrapper> upgrades = backpackWrapper.getUpgradeHandler()
                    .getTypeWrappers(AmmoUpgradeItem.TYPE);

            for (int i = 0; i < inv.size(); i++) {
                ItemStack stack = inv.getStackInSlot(i);

                // Without findAll, every slot after the first match fails this test. With findAll,
                // each match overwrites the reference, so the last match across all backpacks is
                // returned, while contextConsumer still receives every matching slot.
                if (allowedByFilter(upgrades, stack)
                        && (atomicReference.get().isEmpty() || findAll)
                        && ammoCompatible.isCompatible(stack)) {

                    atomicReference.set(stack);

                    // 进行mark，记录弹药所在的背包库存
                    if (((Object) stack) instanceof AmmoInBackpackItem ammoInBackpackItem) {
                        ammoInBackpackItem.militarybackpack$mark(inv);
                    }
                    if (contextConsumer != null) {
                        contextConsumer.accept(i, stack);
                    }
                }
            }

            // Returning true stops the scan of further backpacks. This happens only when one match
            // is enough and one was found.
            return !findAll && !atomicReference.get().isEmpty();
        });

        return atomicReference.get();
    }

    public static boolean allowedByFilter(List<AmmoUpgradeWrapper> upgrades, ItemStack stack) {
        // A backpack with no ammo upgrade never supplies ammo, and empty slots never match.
        if (upgrades.isEmpty()) return false;
        if (stack.isEmpty()) return false;
        return upgrades.stream().anyMatch(upgrade -> upgrade.getFilterLogic().matchesFilter(stack));
    }

    @FunctionalInterface
    public interface AmmoCompatible {
        boolean isCompatible(ItemStack ammoStack);
    }

    @FunctionalInterface
    public interface ConsumeAmmo {
        int consume(ItemStack ammoStack, int requestedAmount);
    }

    public static int processBackpackAmmo(Player player,
                                          int amountLimit,
                                          AmmoCompatible ammoCompatible,
                                          ConsumeAmmo consumeAmmo) {
        // A zero or negative limit returns 0 before any backpack is scanned.
        if (amountLimit <= 0) return 0;
        AtomicInteger remaining = new AtomicInteger(amountLimit);
        AtomicInteger processed = new AtomicInteger();

        runOnBackpack(player, backpackWrapper -> {
            List<AmmoUpgradeWrapper> upgrades = backpackWrapper.getUpgradeHandler()
                    .getTypeWrappers(AmmoUpgradeItem.TYPE);

            // Returning false moves on to the next backpack instead of stopping.
            if (upgrades.isEmpty()) return false;

            ITrackedContentsItemResourceHandler inventory = backpackWrapper.getInventoryForUpgradeProcessing();

            for (int slot = 0; slot < inventory.size() && remaining.get() > 0; slot++) {
                ItemStack stack = inventory.getStackInSlot(slot);
                // 这里之所以不直接用AmmoCompatible是因为filter在背包中属于用户配置，而AmmoCompatible是通用的在任何地方都可以查找的条件
                if (!allowedByFilter(upgrades, stack)
                        || !ammoCompatible.isCompatible(stack)) continue;

                ItemResource resource = ItemResource.of(stack);

                try (Transaction transaction = Transaction.openRoot()) {
                    // 获取要处理的数量
                    int countToProcess = inventory.extract(resource, stack.count(), transaction);

                    // 这个副本传递给consumeAmmo，由其实现消耗
                    ItemStack stackToProcess = resource.toStack().copyWithCount(countToProcess);

                    // The remaining budget is passed as the requested amount. For a limit of 20
                    // and a first slot of 12 that is fully consumed, the next slot is asked for 8.
                    int processedAmount = consumeAmmo.consume(stackToProcess, remaining.get());

                    // 不修改则不会有任何副作用
                    if (!ItemStack.isSameItemSameComponents(stackToProcess, stack)
                            || stackToProcess.getCount() != stack.getCount()) {
                        if (!stackToProcess.isEmpty())
                            inventory.insert(slot, ItemResource.of(stackToProcess), stackToProcess.getCount(), transaction);

                        // 等处理完了就提交
                        transaction.commit();
                    }

                    // 如果处理数量为0则跳过
                    if (processedAmount <= 0) continue;
                    processed.addAndGet(processedAmount);
                    remaining.addAndGet(-processedAmount);
                }
            }

            // Once the limit is met, further backpacks are skipped.
            return remaining.get() <= 0;
        });

        return processed.get();
    }

    @FunctionalInterface
    public interface BackpackRunnable {
        boolean run(IBackpackWrapper backpackWrapper);
    }

   // 当前线程关联的玩家，供无参的requestBackpackSync使用
    public static ThreadLocal<Player> playerThreadLocal = new ThreadLocal<>();

    /**
     * A single static value is shared by every player and thread. A value of -1 marks that no
     * request has been sent yet.
     */
    public static long lastRequestTime = -1;

    public static void requestBackpackSync() {
        // Does nothing if the current thread has no player set.
        Optional.ofNullable(playerThreadLocal.get()).ifPresent(AmmoUpgradeWrapper::requestBackpackSync);
    }

    public static void requestBackpackSync(Player player) {
        if (!player.level().isClientSide()) {
            // 已经在服务端了就不需要同步了
            return;
        }

        // 客户端最多1秒请求一次背包同步
        long now = Util.getMillis();
        // 首次执行时会同步，用-1就可以了
        if (lastRequestTime >= 0L && now - lastRequestTime < 1000) {
            return;
        }
        lastRequestTime = now;

        runOnBackpack(player, backpackWrapper -> {
            // Backpacks without a contents UUID are skipped. Returning false keeps the scan going,
            // so each carried backpack gets its own request.
            backpackWrapper.getContentsUuid().ifPresent(uuid -> {
                ModNetwork.sendToServer(new ModNetwork.MBPSyncRequest(uuid));
            });
            return false;
        });
    }
}
