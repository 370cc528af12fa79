/*
 * Draws an animated menu screen and turns key and pointer input into menu choices and player
 * shots. Each paint clears the screen, refills and advances the star list, ages and removes
 * sparks, moves shots, then draws the buttons, the player and a header bar with frame rate and
 * particle count. The input handlers share the cursor point and player position with paint. A
 * cursor over a button when a select key or a key release arrives starts another scene.
 */
package unnamed;

import cube.Main;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

public final class GameScreen extends BaseScreen {

    /**
     * Buttons sit at x 40 with y 50, 100, 150 and 200, which is why key navigation steps the
     * cursor by 50 within that range; array order, not y order, decides which scene activateMenu
     * starts.
     */
    private Button[] menuItems = new Button[]{
            new Button("Новая игра", 40, 50),
            new Button("Выход", 40, 200),
            new Button("Помощь", 40, 100),
            new Button("Заставка", 40, 150)
    };

    /**
     * A fixed seed makes the star and spark pattern the same on every run.
     */
    private Random random = new Random(100);
    /**
     * Starts centred horizontally, 20 pixels above the bottom edge; afterwards only its x is
     * changed.
     */
    private Sprite player = new Sprite(width / 2, height - 20, 0);
    private ObjectList shots = new ObjectList();
    private ObjectList stars = new ObjectList();
    private ObjectList particles = new ObjectList();

    public GameScreen(GameView game, int screenId) {
        super(game, 0);
    }

    private int cursorX = height / 2;
    private int cursorY = width / 2;
    private long frames;
    private long fps;
    private long lastFrameTime;

    public final void paint(Graphics gc) {
        // frames counted during the last second
        if (System.currentTimeMillis() - lastFrameTime > 1000) {
            // Example: 1001 ms after the last reset with 30 frames counted, fps becomes 30 and
            // counting restarts from zero.
            fps = frames;
            frames = 0;
            lastFrameTime = System.currentTimeMillis();
        }
        frames++;
        gc.setColor(0x000000);
        gc.fillRect(0, 0, width, height);
        // Tops the star list back up to 600 every frame. New ones start above the visible
        // area, with y in [-height, 0), so they drift in from the top.
        for (int i = stars.size(); i < 600; i++) {
            stars.addElement(new Bullet(random.nextInt(width), -height + random.nextInt(height), 6));
        }
        for (int i = 0; i < particles.size(); i++) {
            particles.itemAt(i).draw(gc, 0xffffff);
            particles.itemAt(i).move();
            particles.itemAt(i).lifetime--;
            if (particles.itemAt(i).lifetime < 0) {
                // Decrementing i keeps the element that shifts into slot i from being skipped;
                // stars and shots below use the same pattern.
                particles.removeElementAt(i--);
            }
        }
        // occasional burst of sparks at a random point
        if (random.nextInt(45) == 0) {
            float part = (float) (random.nextFloat() * Math.PI / 2.0);
            float a = 0;
            int x = random.nextInt(width);
            int y = random.nextInt(height);
            for (int i = 0; i < 300; i++) {
                particles.addElement(new AngledParticle(x, y, random.nextInt(10) + 1, a));
                a += part;
            }
        }
        for (int i = 0; i < stars.size(); i++) {
            stars.itemAt(i).draw(gc, 0xffffff);
            stars.itemAt(i).move();
            if (stars.itemAt(i).y > height + 1) {
                stars.removeElementAt(i--);
            }
        }
        for (int i = 0; i < shots.size(); i++) {
            shots.itemAt(i).draw(gc, 0xffff00);
            shots.itemAt(i).onKey(-1);
            if (shots.itemAt(i).y < -10) {
                shots.removeElementAt(i--);
            }
        }
        for (int i = 0; i < menuItems.length; i++) {
            menuItems[i].updateHover(cursorX, cursorY);
            menuItems[i].paint(gc);
        }
        player.draw(gc, 0xff0000);
        gc.setColor(0x000000);
        // Painted after every sprite, so this 18-pixel band hides whatever lies under it before
        // the title and counters are drawn on top.
        gc.fillRect(0, 0, width, 18);
        gc.setFont(Main.font);
        gc.setColor(0xffffff);
        gc.drawLine(0, 18, width, 18);
        gc.drawString("CubeRunner", width / 2 - Main.font.stringWidth("CubeRunner") / 2, 0, Graphics.TOP | Graphics.LEFT);
        gc.drawString("FPS : " + fps, width - 100, 18, Graphics.TOP | Graphics.LEFT);
        // Both stars and sparks count toward the shown particle total.
        gc.drawString("Частиц : " + (stars.size() + particles.size()), width - 100, 36, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * The cursor point is tested against every button. A match starts that scene and
     * then records its id as the current screen.
     */
    private void activateMenu() {
        if (menuItems[0].contains(cursorX, cursorY)) {
            game.scenes[1].start();
            GameView.activeScene = game.scenes[1].screenId;
        }
        if (menuItems[1].contains(cursorX, cursorY)) {
            game.midlet.notifyDestroyed();
        }
        if (menuItems[2].contains(cursorX, cursorY)) {
            game.scenes[5].start();
            GameView.activeScene = game.scenes[5].screenId;
        }
        if (menuItems[3].contains(cursorX, cursorY)) {
            game.scenes[6].start();
            GameView.activeScene = game.scenes[6].screenId;
        }
    }

    public final void keyPressed(int keyCode) {
        if (cursorY < 50 && cursorY > 200) {
            cursorY = 50;
        }
        switch (keyCode) {
            case -1:
            case 50:
                // Sets x to 41, one past the buttons' x of 40, then moves one row up; from y 50
                // the cursor would reach 0, so it is clamped to 50 and the method returns.
                cursorX = 40 + 1;
                cursorY -= 50;
                if (cursorY < 50) {
                    cursorY = 50;
                    return;
                }
                break;
            case -2:
            case 56:
                cursorX = 40 + 1;
                // Example: y 150 becomes 200; from 200 it would become 250, so it is clamped back
                // to 200.
                cursorY += 50;
                if (cursorY > 200) {
                    cursorY = 200;
                    return;
                }
                break;
            case -5:
            case 53:
                // Codes 50, 56 and 53 are the characters '2', '8' and '5', keypad digits accepted
                // alongside the codes -1, -2 and -5.
                activateMenu();
                break;
        }
    }

    public final void pointerDragged(int x, int y) {
        cursorX = x;
        cursorY = y;
        player.x = x;
        // Clamps x so half the sprite's width stays on screen: with a width of 240 and a sprite
        // width of 20, x ends up in [10, 230].
        player.x = Math.min(player.x, width - player.width / 2);
        player.x = Math.max(player.x, player.width / 2);
    }

    public final void pointerPressed(int x, int y) {
        cursorX = x;
        cursorY = y;
        player.x = x;
        player.x = Math.min(player.x, width - player.width / 2);
        player.x = Math.max(player.x, player.width / 2);
        // A press also fires a shot, which starts 10 pixels above the player and is advanced and
        // removed in paint.
        shots.addElement(new Paddle(player.x, player.y - 10, 5));
    }

    public final void keyReleased(int keyCode) {
        // The key code is used directly as the player x and clamped like a pointer position; a
        // release also fires a shot and tests the cursor against the buttons.
        player.x = keyCode;
        player.x = Math.min(player.x, width - player.width / 2);
        player.x = Math.max(player.x, player.width / 2);
        shots.addElement(new Paddle(player.x, player.y - 10, 5));
        activateMenu();
    }

    /**
     * Resets the cursor and empties all sprite lists. Stars are refilled on the next paint.
     */
    public final void start() {
        cursorX = 0;
        cursorY = 0;
        shots.removeAllElements();
        stars.removeAllElements();
        particles.removeAllElements();
    }
}
