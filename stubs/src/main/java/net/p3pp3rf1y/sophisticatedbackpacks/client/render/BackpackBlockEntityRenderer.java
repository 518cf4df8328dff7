// Stand-in for Sophisticated Backpacks' BackpackBlockEntityRenderer (not the real class).
package net.p3pp3rf1y.sophisticatedbackpacks.client.render;

public class BackpackBlockEntityRenderer {
}
