/*
 * A sprite that uses a 2×4 box for drawing and for hit tests instead of the 20-pixel square. onKey
 * moves it up by its speed, or by twice that while the paused flag is set. activate sets that flag
 * and pause clears it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Paddle
        extends Sprite {

    private int barWidth = 2;

    private int barHeight = 4;

    public Paddle(int newX, int newY, int newSpeed) {
        super(newX, newY, newSpeed);
    }

    public final void onKey(int key) {
        if(paused) {
            y -= speed * 2;
        } else {
            y -= speed;
        }
    }

    public void draw(Graphics g, int color) {
        g.setColor(color);
        g.fillRect(x - barWidth/2, y - barHeight/2, barWidth, barHeight);
        g.setColor(16777215);
        g.drawRect(x - barWidth/2, y - barHeight/2, barWidth, barHeight);
        g.setColor(0);
    }

    public boolean collidesWith(Sprite s) {
        // Checks each corner of the other sprite's box against this paddle's box and reports a hit
        // if any corner lies inside.
        boolean b0 = inRange(s.x - s.width/2, s.y - s.height/2, x - barWidth/2, y - barHeight/2, x + barWidth/2, y + barHeight/2);

        boolean b1 = inRange(s.x + s.width/2, s.y - s.height/2, x - barWidth/2, y - barHeight/2, x + barWidth/2, y + barHeight/2);

        boolean b2 = inRange(s.x + s.width/2, s.y + s.height/2, x - barWidth/2, y - barHeight/2, x + barWidth/2, y + barHeight/2);

        boolean b3 = inRange(s.x - s.width/2, s.y + s.height/2, x - barWidth/2, y - barHeight/2, x + barWidth/2, y + barHeight/2);

        if(b0 || b1 || b2 || b3) {
            return true;
        }
        return false;
    }

    private static boolean inRange(int anX, int anY, int upperLeftX, int upperLeftY, int lowerRightX, int lowerRightY) {
        // The bounds are inclusive, and the non-short-circuit & evaluates all four comparisons.
        // With barWidth 2 the box spans x-1 to x+1.
        return anX <= lowerRightX & anX >= upperLeftX & anY <= lowerRightY & anY >= upperLeftY;
    }

    public final void activate() {
        paused = true;
    }

    public final void pause() {
        paused = false;
    }
}
