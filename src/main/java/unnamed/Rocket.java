/*
 * A sprite that always starts at y -10, whatever newY is. It never reports a collision, and it
 * draws as a black square with a random number of trailing lines above it.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

public final class Rocket
        extends Sprite {

    private int rows = 4;

    public Rocket(Random random, int newX, int newY, int newSpeed) {
        super(newX, -10, newSpeed);
        // rows is from 1 to 10, and draw makes 10 - rows lines, so from 0 to 9.
        rows = random.nextInt(10) + 1;
    }

    public final boolean collidesWith(Sprite s) {
        return false;
    }

    public final void draw(Graphics g, int color) {
        g.setColor(0);
        g.fillRect(x - width/2, y - height/2, width, height);
        g.setColor(color);
        for(int dif = 0; dif < 10 - rows; dif++) {
            g.drawLine(x - (width - (dif << 1))/2, y - height/2 - ( (speed*dif) << 1) - 5, x + (width - (dif << 1))/2, y - height/2 - ( (speed*dif) << 1) - 5);
        }

        g.setColor(16777215);
        g.drawRect(x - width/2, y - height/2, width, height);
        g.setColor(0);
    }
}
