// Stand-in for Minecraft's GuiGraphics (the host): records what is drawn, so a run can print it.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    public final List<Fill> fills = new ArrayList<>();
    public final List<Text> texts = new ArrayList<>();
    private final int width;
    private final int height;

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        fills.add(new Fill(minX, minY, maxX, maxY, color));
    }

    /**
     * Records text, position and colour; font and shadow flag are ignored, whereas Minecraft draws
     * with both.
     */
    public void drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        texts.add(new Text(text, x, y, color));
    }

    public record Fill(int minX, int minY, int maxX, int maxY, int color) {
    }

    public record Text(String text, int x, int y, int color) {
    }
}
