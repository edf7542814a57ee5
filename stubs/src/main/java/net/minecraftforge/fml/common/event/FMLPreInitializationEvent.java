/* Stand-in for Forge's mod lifecycle event (host API). */
package net.minecraftforge.fml.common.event;

public class FMLPreInitializationEvent {
}
