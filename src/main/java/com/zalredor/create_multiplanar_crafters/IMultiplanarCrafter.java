/*
 * Crafter block entity state used by CrafterGridHelper: a grid cache where null means unknown, a
 * forced-horizontal flag and an orientation.
 */
package com.zalredor.create_multiplanar_crafters;

public interface IMultiplanarCrafter {
    Boolean create$getIsHorizontalGridCache();
    void create$setIsHorizontalGridCache(Boolean cache);
    boolean create$isForcedHorizontal();
    void create$setForcedHorizontal(boolean forced);
    CrafterOrientation create$getOrientation();
    void create$setOrientation(CrafterOrientation orientation);
}
