/*
 * Base screen type whose hooks all do nothing; subclasses override the paint, input and update
 * callbacks they need, and screenId is the value GameView.activeScene is set to when switching
 * screens.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class BaseScreen {

    public int screenId;
    public int width, height;
    GameView game;

    public BaseScreen(GameView game, int screenId) {
        this.screenId = screenId;
        this.game = game;
        // Copied once at construction, so a later change to the GameView sizes is not seen here.
        width = GameView.screenWidth;
        height = GameView.screenHeight;
    }

    public void start() {
    }

    public void paint(Graphics g) {
    }

    public void keyPressed(int keyCode) {
    }

    public void update() {
    }

    public void pointerDragged(int x, int y) {
    }

    public void pointerPressed(int x, int y) {
    }

    public void keyReleased(int keyCode) {
    }
}
