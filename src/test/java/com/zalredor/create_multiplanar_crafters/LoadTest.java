package com.zalredor.create_multiplanar_crafters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.simibubi.create.content.kinetics.crafter.MechanicalCrafterBlockEntity;

import net.minecraft.nbt.CompoundTag;

import org.junit.jupiter.api.Test;

class LoadTest {
    @Test
    void mixinsLandOnTheHostClasses() throws Exception {
        MechanicalCrafterBlockEntity crafter = new TestHost().crafter(0, 64, 0);
        IMultiplanarCrafter multiplanar = assertInstanceOf(IMultiplanarCrafter.class, crafter);
        multiplanar.create$setForcedHorizontal(true);
        CompoundTag saved = crafter.saveWithoutMetadata(null);
        assertTrue(saved.contains("ForcedHorizontal"));
        assertTrue(saved.getBoolean("ForcedHorizontal"));
    }
}
