/*
 * Moves a 4x4 square along a fixed angle at the inherited speed, draws it filled with a white
 * outline, and tests overlap against a sprite by checking its corners.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Small square bomb that moves along an angle in radians.
 */
public final class Bomb
        extends Paddle {

    private int width = 4;
    private int height = 4;
    private double angle;

    public Bomb(int x, int y, int speed, double angle) {
        super(x, y, speed);
        this.angle = angle;
        lifetime = 200;
    }

    /**
     * Each axis is truncated toward zero after the step is added, so a small component can be
     * lost: with speed 1 and angle π/3 the x step is 0.5, and from x = 10 the sum 10.5 truncates
     * back to 10 on every call. Angle 0 moves right and π/2 moves down, since screen y grows
     * downward.
     */
    public final void move() {
        x = (int) (x + speed * Math.cos(angle));
        y = (int) (y + speed * Math.sin(angle));
    }

    public final void draw(Graphics g, int color) {
        g.setColor(color);
        g.fillRect(x - width / 2, y - height / 2, width, height);
        g.setColor(0xffffff);
        g.drawRect(x - width / 2, y - height / 2, width, height);
        // Leaves the color black for whatever draws next.
        g.setColor(0);
    }

    /**
     * True when any corner of s lies inside this bomb's box; a sprite fully covering the bomb
     * without a corner inside it is not reported.
     */
    public final boolean collidesWith(Sprite s) {

        boolean hit1 = inRange(s.x - s.width / 2, s.y - s.height / 2,
                x - this.width / 2, y - height / 2,
                x + this.width / 2, y + height / 2);
        boolean hit2 = inRange(s.x + s.width / 2, s.y - s.height / 2,
                x - this.width / 2, y - height / 2,
                x + this.width / 2, y + height / 2);
        boolean hit3 = inRange(s.x + s.width / 2, s.y + s.height / 2,
                x - this.width / 2, y - height / 2,
                x + this.width / 2, y + height / 2);
        boolean hit4 = inRange(s.x - s.width / 2, s.y + s.height / 2,
                x - this.width / 2, y - height / 2,
                x + this.width / 2, y + height / 2);
        if (hit1 || hit2 || hit3 || hit4) {
            return true;
        }
        return false;
    }

    /**
     * Bounds are inclusive, so a corner lying exactly on the bomb's edge counts as a hit.
     */
    private static boolean inRange(int x, int y,
            int x1, int y1, int x2, int y2) {
        return x <= x2 & x >= x1 & y <= y2 & y >= y1;
    }
}
