/*
 * Defines the mod's common config in a static initializer: each value is chained onto the shared
 * BUILDER, and SPEC is built last so it holds all six; the returned handles are read with get() at
 * runtime.
 */
package com.zalredor.create_multiplanar_crafters;

import net.neoforged.neoforge.common.ModConfigSpec;

public class MultiplanarConfig {
    public static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue ENABLE_HORIZONTAL_GRID;
    public static final ModConfigSpec.IntValue BFS_SAFETY_LIMIT;
    public static final ModConfigSpec.BooleanValue ALLOW_HORIZONTAL_VERTICAL_COHABITATION;
    public static final ModConfigSpec.BooleanValue AUTO_ALIGN_PLACEMENT;
    public static final ModConfigSpec.DoubleValue EJECT_SPAWN_OFFSET;
    public static final ModConfigSpec.IntValue WRENCH_HUD_DURATION;

    public static final ModConfigSpec SPEC;

    static {
        // Turning this off makes isHorizontalGrid(crafter) return false even for crafters forced
        // horizontal.
        ENABLE_HORIZONTAL_GRID = BUILDER
            .comment("Globally enable or disable horizontal mechanical crafter layouts.")
            .translation("create_multiplanar_crafters.config.enable_horizontal_grid")
            .define("enableHorizontalGrid", true);

        // Range 10 to 500, default 100; computeIsHorizontalGrid searches only half this many
        // crafters while invalidateComponentCache uses the full count, so the minimum of 10 lets
        // the search examine 5.
        BFS_SAFETY_LIMIT = BUILDER
            .comment("The maximum number of connected mechanical crafter blocks to search in BFS traversals (validation & cache invalidation) to prevent lag spikes on giant setups.")
            .translation("create_multiplanar_crafters.config.bfs_safety_limit")
            .defineInRange("bfsSafetyLimit", 100, 10, 500);

        // Read by computeIsHorizontalGrid: when false, same-facing crafters with a crafter stacked
        // above or below are kept out of a horizontal group.
        ALLOW_HORIZONTAL_VERTICAL_COHABITATION = BUILDER
            .comment("If true, adjacent horizontal and vertical crafter grids will attempt to connect. (Default is false to isolate them and prevent visual glitching).")
            .translation("create_multiplanar_crafters.config.allow_horizontal_vertical_cohabitation")
            .define("allowHorizontalVerticalCohabitation", false);

        AUTO_ALIGN_PLACEMENT = BUILDER
            .comment("Globally enable or disable the placement assistant that automatically configures placed mechanical crafters to match adjacent horizontal or vertical grids.")
            .translation("create_multiplanar_crafters.config.auto_align_placement")
            .define("autoAlignPlacement", true);

        // Block units, 0.1 to 1.5, default 0.65.
        EJECT_SPAWN_OFFSET = BUILDER
            .comment("The Y-axis height offset above the block face where items are spawned/ejected when a horizontal craft is completed or cleared.")
            .translation("create_multiplanar_crafters.config.eject_spawn_offset")
            .defineInRange("ejectSpawnOffset", 0.65D, 0.1D, 1.5D);

        // Milliseconds, 500 to 15000, default 2000, so the card shows for 2 seconds by default.
        WRENCH_HUD_DURATION = BUILDER
            .comment("The duration (in milliseconds, 1000ms = 1 second) that the Wrench Mode selection HUD card remains on screen after sneaky scrolling.")
            .translation("create_multiplanar_crafters.config.wrench_hud_duration")
            .defineInRange("wrenchHudDuration", 2000, 500, 15000);

        SPEC = BUILDER.build();
    }
}
