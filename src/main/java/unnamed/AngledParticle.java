/*
 * Particle that moves each step by its speed along a fixed angle in radians, starting with a
 * lifetime of 100 steps.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class AngledParticle extends Bullet
{
    private double angle;

    public AngledParticle(int x, int y, int speed, double angle)
    {
        super(x, y, speed);
        this.angle = angle;
        lifetime = 100;
    }

    public void move()
    {
        x = (int)(x + speed * Math.cos(angle));
        y = (int)(y + speed * Math.sin(angle));
    }

    public void draw(Graphics g, int col)
    {
        super.draw(g, col);
    }
}
