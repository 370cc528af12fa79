/*
 * Base for moving objects: a box centred on x,y, 20 px square by default, that falls by speed each
 * move and at half speed while paused. draw fills the box and adds one trailing line for each
 * health point below ten. drawHealthBar shows only once health drops below 80 percent of
 * maxHealth. collidesWith tests the other sprite's corners against this box, and subclasses
 * override draw, onKey, activate and collidesWith.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Sprite {

    public int speed;

    public boolean paused;

    public int health;

    private int maxHealth;

    public int lifetime;

    public int x;

    public int y;

    public int width;

    public int height;

    public Sprite(int newX, int newY, int newSpeed) {
        paused = false;
        width = 20;
        height = 20;
        x = newX;
        y = newY;
        speed = newSpeed;
        health = 10;
        maxHealth = 10;
    }

    /**
     * Sets both health and its maximum to 20.
     */
    public final void resetHealth(int newHealth) {
        health = 20;
        maxHealth = 20;
    }

    public void onKey(int key) {
    }

    public void activate() {
    }

    public void draw(Graphics g, int color) {
        g.setColor(color);
        g.fillRect(x - width/2, y - height/2, width, height);
        g.setColor(16776960);
        // Health of 10 or more draws no lines; health 7 draws three.
        for(int dif = 0; dif < 10 - health; dif++) {
            g.drawLine(x - (width - (dif << 1))/2, y - height/2 - ( (speed*dif) << 1) - 5, x + (width - (dif << 1))/2, y - height/2 - ( (speed*dif) << 1) - 5);
        }

        g.setColor(16777215);
        g.drawRect(x - width/2, y - height/2, width, height);
        g.setColor(0);
    }

    public void pause() {
        paused = true;
    }

    public final void resume() {
        paused = false;
    }

    public void move() {
        if(paused) {
            // Integer division rounds down, so speed 5 moves 2 px per step while paused.
            y += speed/2;
        } else {
            y += speed;
        }
    }

    public final void drawHealthBar(Graphics g) {
        // With maxHealth 10 the bar appears at health 7 and below, since 7 < 8.
        if(health >= maxHealth*0.8) {
            return;
        }
        g.setColor(16711935);
        g.drawRect(x - 20, y - 20, 40, 5);
        // Health under half of the maximum is drawn red; otherwise it is green.
        if(health < maxHealth/2) {
            g.setColor(16711680);
        } else {
            g.setColor(65280);
        }
        // Multiplying before dividing keeps integer precision, so health 7 of 10 fills 28 of 40
        // px.
        g.fillRect(x - 20, y - 20, 40*health/maxHealth, 5);
    }

    public boolean collidesWith(Sprite s) {
        boolean b0 = inRange(s.x - s.width/2, s.y - s.height/2, x - width/2, y - height/2, x + width/2, y + height/2);

        boolean b1 = inRange(s.x + s.width/2, s.y - s.height/2, x - width/2, y - height/2, x + width/2, y + height/2);

        boolean b2 = inRange(s.x + s.width/2, s.y + s.height/2, x - width/2, y - height/2, x + width/2, y + height/2);

        boolean b3 = inRange(s.x - s.width/2, s.y + s.height/2, x - width/2, y - height/2, x + width/2, y + height/2);

        if(b0 || b1 || b2 || b3) {
            return true;
        }
        return false;
    }

    private static boolean inRange(int anX, int anY, int upperLeftX, int upperLeftY, int lowerRightX, int lowerRightY) {
        // The bounds are inclusive, so a corner lying exactly on an edge counts as inside.
        return anX <= lowerRightX & anX >= upperLeftX & anY <= lowerRightY & anY >= upperLeftY;
    }
}
