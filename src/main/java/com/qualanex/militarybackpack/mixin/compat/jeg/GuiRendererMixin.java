/*
 * Wraps the gun mod's overlay render handler so the thread-local flag JEGCompat.isJEGRenderingGUI
 * is true for exactly as long as that handler runs on the render thread.
 */
package com.qualanex.militarybackpack.mixin.compat.jeg;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.qualanex.militarybackpack.compat.JEGCompat;

import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;

import org.spongepowered.asm.mixin.Mixin;

import ttv.migami.jeg.client.render.GuiRenderer;

@Mixin(value = GuiRenderer.class, remap = false)
public class GuiRendererMixin {
    @WrapMethod(method = "onRenderGameOverlay")
    private static void militarybackpack$onRenderGameOverlay(RenderGuiLayerEvent.Post event, Operation<Void> original) {
        try{
            JEGCompat.isJEGRenderingGUI.set(true);
            original.call(event);
        }finally {
            // remove() in finally clears the flag even if the handler throws, so later rendering
            // on this thread never sees a stale true.
            JEGCompat.isJEGRenderingGUI.remove();
        }
    }
}
