/*
 * Plays a burst of particles from the last player x near the bottom of the screen, then moves on
 * to scene 4. start clears the list and fills it with 3000 particles in ten fans. paint then
 * draws, moves and ages them each frame, and once fewer than ten remain it starts scene 4 and
 * makes it active.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

public final class SunburstScene extends BaseScreen {

    private ObjectList rays;

    private Random random;

    public SunburstScene(GameView game, int screenID) {
        super(game, 3);
        rays = new ObjectList();
        random = new Random(100L);
    }

    public final void start() {
        rays.removeAllElements();
        for(int i = 0; i < 10; i++) {
            // Each fan turns its particles by its own random step of up to π radians.
            float amt = (float) (random.nextFloat() * Math.PI);
            float theta = 0.0F;
            for(int n = 0; n < 300; n++) {
                rays.addElement(new AngledParticle(game.lastPlayerX, GameView.screenHeight - 20, random.nextInt(10) + 1, theta));
                theta += amt;
            }
        }
    }

    public final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameView.screenWidth, GameView.screenHeight);

        for(int i = 0; i < rays.size(); i++) {
            rays.itemAt(i).draw(g, 16777215);
            rays.itemAt(i).move();
            // lifetime counts down once per frame; a particle is dropped once it goes below zero.
            rays.itemAt(i).lifetime--;
            if(rays.itemAt(i).lifetime < 0) {
                rays.removeElementAt(i--);
            }
        }

        // This check runs every frame, so if start has not filled the list, scene 4 begins at
        // once.
        if(rays.size() < 10) {
            GameView.activeScene = game.scenes[4].screenId;
            game.scenes[4].start();
        }
    }
}
