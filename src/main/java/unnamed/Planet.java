/*
 * A sprite drawn as a filled ellipse with an outline. Both colours come from two parallel
 * seven-entry tables indexed by colorIndex, so colorIndex must be from 0 to 6, and draw does not
 * use its color argument.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Planet extends Sprite {

    public int colorIndex;

    public static final int[] widths = new int[]{1, 1, 2, 1, 2, 1, 1};

    private int[] fillColors = new int[]{
        65535,
        16762880,
        16711680,
        16777215,
        16711935,
        16756655,
        255};
    private int[] outlineColors = new int[]{
        16777215,
        255,
        16777215,
        16711935,
        255,
        255,
        16711680};

    public Planet(int newX, int newY, int newSpeed, int newColorIndex) {
        super(newX, newY, newSpeed);
        colorIndex = newColorIndex;
    }

    public final void draw(Graphics g, int color) {
        g.setColor(fillColors[colorIndex]);
        // The ellipse box is width+2 by height, starting half a width left of and above the
        // centre; at the default 20×20 it is 22 wide and 20 tall.
        g.fillArc(x - width/2, y - width/2, width + 2, height, 0, 360);
        g.setColor(outlineColors[colorIndex]);

        g.drawArc(x - width/2, y - width/2, width + 2, height, 0, 360);
    }
}
