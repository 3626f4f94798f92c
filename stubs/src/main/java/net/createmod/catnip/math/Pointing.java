// Stand-in for Catnip's Pointing (Create's library): only what the mod, the start and the stand-ins call.
package net.createmod.catnip.math;

public enum Pointing {
    UP, LEFT, DOWN, RIGHT
}
