package com.zalredor.create_multiplanar_crafters;

import javax.annotation.Nullable;

/**
 * An explicit placement orientation chosen with the configuration wrench.
 * {@code AUTO} leaves the plane undecided; {@code FLOOR}/{@code CEILING} put the
 * front face up/down, and {@code VERTICAL} forces the classic wall-mounted grid.
 * The wrench cycles {@link #AUTO} -> {@link #FLOOR} -> {@link #CEILING}
 * -> {@link #VERTICAL}.
 *
 * <p>Looked up by {@link #name()}, so constants must keep their identifiers stable.
 */
public enum CrafterOrientation {
    AUTO("automatic"),
    FLOOR("flat"),
    CEILING("ceiling"),
    VERTICAL("vertical");

    /**
     * Must list the constants in declaration order, because next() indexes this array by
     * ordinal(); reordering either one alone breaks the cycle.
     */
    private static final CrafterOrientation[] CYCLE = {AUTO, FLOOR, CEILING, VERTICAL};

    /**
     * Suffix differs from the constant name: FLOOR uses "flat", AUTO uses "automatic".
     */
    private final String translationSuffix;

    CrafterOrientation(String translationSuffix) {
        this.translationSuffix = translationSuffix;
    }

    /**
     * The orientation the wrench switches to, cycling back to {@link #AUTO}.
     */
    public CrafterOrientation next() {
        // The ordinal wraps past the end: CEILING (2) -> CYCLE[3] = VERTICAL; VERTICAL (3) -> (4 %
        // 4) = 0 -> AUTO.
        return CYCLE[(ordinal() + 1) % CYCLE.length];
    }

    /**
     * Translation key describing this orientation.
     */
    public String translationKey() {
        return "create_multiplanar_crafters.wrench.orientation." + translationSuffix;
    }

    /**
     * The forced plane, or {@code null} for {@link #AUTO}.
     */
    @Nullable
    public CrafterPlane explicitPlane() {
        // The switch is exhaustive without a default, so a new constant needs a case here before
        // it compiles.
        return switch (this) {
            case AUTO -> null;
            case FLOOR -> CrafterPlane.FLOOR;
            case CEILING -> CrafterPlane.CEILING;
            case VERTICAL -> CrafterPlane.VERTICAL;
        };
    }

    public boolean isExplicit() {
        return this != AUTO;
    }

    /**
     * Resolves a serialized name back to an orientation, defaulting to {@link #AUTO}
     * for unknown or missing input.
     */
    public static CrafterOrientation byName(String name) {
        for (CrafterOrientation value : values()) {
            // Matching is exact and case-sensitive; a null name never equals a constant, so it
            // falls through to AUTO.
            if (value.name().equals(name)) {
                return value;
            }
        }
        return AUTO;
    }

    /**
     * Maps the legacy boolean pivot flags to the equivalent explicit orientation.
     * {@code forcedVertical} wins, then {@code forcedCeiling}, then
     * {@code forcedHorizontal}.
     */
    public static CrafterOrientation fromLegacyFlags(
            boolean forcedHorizontal, boolean forcedCeiling, boolean forcedVertical) {
        if (forcedVertical) {
            return VERTICAL;
        }
        if (forcedCeiling) {
            return CEILING;
        }
        if (forcedHorizontal) {
            return FLOOR;
        }
        return AUTO;
    }
}
