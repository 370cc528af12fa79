/*
 * Draws a text label in a black box padded 5 pixels on each side, sets the color to white or blue
 * depending on whether a pointer lies inside, and answers hit tests for that same box.
 */
package unnamed;

import cube.Main;

import javax.microedition.lcdui.Graphics;

public final class Button {

    private String label;
    private int x;
    private int y;
    private int right;
    private int bottom;
    private int normalColor = 0xffffff;
    private int highlightColor = 0x0000ff;
    private int color = 0xffffff;

    public Button(String label, int x, int y) {
        this.label = label;
        this.x = x;
        this.y = y;
        // Edges are fixed here from the font metrics; paint measures the label again each time,
        // but hit testing keeps these values. Example: a 50-pixel label at x = 10 gives right =
        // 70.
        this.right = x + Main.font.stringWidth(label) + 10;
        this.bottom = y + Main.font.getHeight() + 10;
    }

    public final void paint(Graphics g) {
        g.setFont(Main.font);
        g.setColor(0);
        g.fillRect(x, y, Main.font.stringWidth(label) + 10,
                Main.font.getHeight() + 10);
        g.setColor(color);
        g.drawString(label, x + 5, y + 5, Graphics.LEFT | Graphics.TOP);
        g.drawRect(x, y, Main.font.stringWidth(label) + 10,
                Main.font.getHeight() + 10);
    }

    /**
     * Must run before paint for the color to match the current pointer.
     */
    public final void updateHover(int px, int py) {
        if (pointInRect(x, y, px, py, right, bottom)) {
            color = highlightColor;
        } else {
            color = normalColor;
        }
    }

    public final boolean contains(int px, int py) {
        return pointInRect(x, y, px, py, right, bottom);
    }

    private static boolean pointInRect(int rx1, int ry1,
            int x, int y,
            int rx2, int ry2) {
        if (x >= rx1 && x <= rx2) {
            if (y >= ry1 && y <= ry2) {
                return true;
            }
        }
        return false;
    }
}
