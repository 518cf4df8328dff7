// Stand-in for FML's FMLEnvironment (not the real class): the stand-in host is a client with its own server.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
    public static final Dist dist = Dist.CLIENT;
}
