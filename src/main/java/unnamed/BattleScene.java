/*
 * Draws an animated backdrop with a single close button: falling star points, occasional bursts of
 * angled particles, and debris blocks that shed more points, all drawn and advanced inside paint
 * each frame. Touch or select-key input only stores a point, and checkButtons later tests that
 * point against the button; on a hit it starts scene 0 and makes it active. The random generator
 * has a fixed seed, so the effects repeat in the same order on every run.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

public final class BattleScene extends BaseScreen {

    private Random random;

    private ObjectList bullets;

    private ObjectList sparks;

    private ObjectList debris;

    private Button[] buttons;

    private int touchX = 0;

    private int touchY = 0;

    public BattleScene(GameView game, int screenID) {
        super(game, 6);
        // A fixed seed of 100 gives the same sequence of stars, bursts and debris every time the
        // scene is built.
        random = new Random(100L);
        bullets = new ObjectList();
        sparks = new ObjectList();
        debris = new ObjectList();
        buttons = new Button[]{
            new Button("Закрыть", 20, 10),};
    }

    public final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, width, height);
        // Tops the star list back up to 300 each frame. New stars get a y from -height to -1, one
        // screen above the top, so they fall into view rather than popping up on screen.
        for(int i = bullets.size(); i < 300; i++) {
            bullets.addElement(new Bullet(random.nextInt(width), -height + random.nextInt(height), 6));
        }

        for(int i = 0; i < sparks.size(); i++) {
            sparks.itemAt(i).draw(g, 16777215);
            sparks.itemAt(i).move();
            sparks.itemAt(i).lifetime--;
            if(sparks.itemAt(i).lifetime < 0) {
                // Stepping i back after the removal keeps the element that shifted into slot i
                // from being skipped.
                sparks.removeElementAt(i--);
            }
        }

        // About one frame in 100 adds 300 sparks at one random point, each turned by the same
        // random step (up to π/2 radians) from the one before.
        if(random.nextInt(100) == 0) {
            float amt = (float) (random.nextFloat() * Math.PI / 2.0);
            float theta = 0.0F;
            int offsetX = random.nextInt(width);
            int offsetY = random.nextInt(height);
            for(int n = 0; n < 300; n++) {
                sparks.addElement(new AngledParticle(offsetX, offsetY, random.nextInt(10) + 1, theta));
                theta += amt;
            }
        }

        if(random.nextInt(45) == 0)
            debris.addElement(new Sprite(random.nextInt(width), random.nextInt(height) - height, random.nextInt(5) + 1));

        for(int i = 0; i < bullets.size(); i++) {
            bullets.itemAt(i).draw(g, 16777215);
            bullets.itemAt(i).move();
            if(bullets.itemAt(i).y > height + 1) {
                bullets.removeElementAt(i--);
            }
        }

        for(int i = 0; i < debris.size(); i++) {
            debris.itemAt(i).draw(g, 12632256);
            debris.itemAt(i).move();

            if(random.nextInt(10) == 0) {
                // About one frame in ten per block, a point is shed somewhere across the block's
                // width, 10 px above its centre, at half the block's speed plus one; for example,
                // speed 5 gives 5/2 + 1 = 3.
                bullets.addElement(new Bullet(debris.itemAt(i).x - debris.itemAt(i).width/2 + random.nextInt(debris.itemAt(i).width), debris.itemAt(i).y - 10, debris.itemAt(i).speed/2 + 1));
            }

            // Debris is kept until it is 10 px below the bottom edge, so blocks leave the screen
            // fully before they are dropped.
            if(debris.itemAt(i).y > height + 10) {
                debris.removeElementAt(i--);
            }
        }

        for(int i = 0; i < buttons.length; i++) {
            buttons[i].updateHover(touchX, touchY);
            buttons[i].paint(g);
        }
    }

    private void checkButtons() {
        if(buttons[0].contains(touchX, touchY)) {
            game.scenes[0].start();
            // The stored point moves to -1,-1, so a later check does not act on this press again.
            touchX = -1;
            touchY = -1;
            GameView.activeScene = game.scenes[0].screenId;
        }
    }

    public final void update() {
        checkButtons();
    }

    public final void keyPressed(int keyCode) {
        // Any of these four codes sets the stored point to 20,10, the coordinates the button was
        // built with, so the key acts like a touch on it.
        if(keyCode == -5 || keyCode == 5 || keyCode == 53 || keyCode == 1087) {
            touchX = 20;
            touchY = 10;
        }
    }

    public final void pointerPressed(int x, int y) {
        touchX = x;
        touchY = y;
    }

    public final void keyReleased(int keyCode) {
        // The button acts on release, using the point stored by the earlier press.
        checkButtons();
    }
}
