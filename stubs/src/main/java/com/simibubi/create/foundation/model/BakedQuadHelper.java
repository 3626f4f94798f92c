// Stand-in for Create's BakedQuadHelper, over this host's own vertex layout: per vertex, the position
// x, y, z and then the normal x, y, z, each as float bits.
package com.simibubi.create.foundation.model;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.world.phys.Vec3;

public final class BakedQuadHelper {
    public static final int VERTEX_STRIDE = 6;
    private static final int NORMAL_OFFSET = 3;

    public static BakedQuad clone(BakedQuad quad) {
        return new BakedQuad(quad.getVertices().clone(), quad.getTintIndex(), quad.getDirection(), quad.getSprite(), quad.isShade());
    }

    public static Vec3 getXYZ(int[] vertexData, int vertex) {
        return read(vertexData, vertex * VERTEX_STRIDE);
    }

    public static void setXYZ(int[] vertexData, int vertex, Vec3 xyz) {
        write(vertexData, vertex * VERTEX_STRIDE, xyz);
    }

    public static Vec3 getNormalXYZ(int[] vertexData, int vertex) {
        return read(vertexData, vertex * VERTEX_STRIDE + NORMAL_OFFSET);
    }

    /**
     * The normal is written as three float ints; Create packs it into a single int of signed bytes
     * scaled by 127.
     */
    public static void setNormalXYZ(int[] vertexData, int vertex, Vec3 normal) {
        write(vertexData, vertex * VERTEX_STRIDE + NORMAL_OFFSET, normal);
    }

    private static Vec3 read(int[] data, int i) {
        return new Vec3(Float.intBitsToFloat(data[i]), Float.intBitsToFloat(data[i + 1]), Float.intBitsToFloat(data[i + 2]));
    }

    private static void write(int[] data, int i, Vec3 v) {
        data[i] = Float.floatToRawIntBits((float) v.x);
        data[i + 1] = Float.floatToRawIntBits((float) v.y);
        data[i + 2] = Float.floatToRawIntBits((float) v.z);
    }
}
