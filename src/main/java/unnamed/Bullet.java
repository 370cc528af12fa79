/*
 * A sprite drawn as a single pixel at its position, falling by its inherited speed.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Bullet
        extends Sprite {

    public Bullet(int newX, int newY, int newSpeed) {
        super(newX, newY, newSpeed);
    }

    public void draw(Graphics g, int color) {
        g.setColor(color);
        g.drawLine(x, y, x, y);
    }
}
