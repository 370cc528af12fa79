package unnamed;

import cube.Main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Full-screen canvas that hands painting and input to whichever scene index activeScene selects.
 */
public final class GameView
        extends Canvas
    implements Runnable{

    Main midlet;

    public static int screenWidth;

    public static int screenHeight;

    public BaseScreen[] scenes;

    public int lastScore = 0;

    public int lastPlayerX = 0;

    public static int activeScene = 0;

    private Thread gameThread;

    private boolean running = false;
    /**
     * Screen size is read only after full-screen mode is set, so the scenes built below see the
     * full-screen size.
     */
    public GameView(Main midlet){	
        setFullScreenMode(true);
        this.midlet = midlet;
        screenWidth = getWidth();
        screenHeight = getHeight();
        // Each scene's position in this array matches the id it passes to its base class;
        // switching scenes relies on index and id agreeing.
        scenes = new BaseScreen[] {
            new GameScreen(this, 0),
            new StoryScene(this, 1),
            new ShooterScreen(this, 2),
            new SunburstScene(this, 3),
            new StoryScreen(this, 4),
            new InfoScreen(this, 5),
            new BattleScene(this, 6), };
    }

    /**
     * Create and start a new thread for the current Java Class.
     */
    public final void startThread() {
        // The running flag is set before start(), so run() sees it and keeps the frames coming.
        running = true;
        gameThread = new Thread(this);
        gameThread.start();
    }

    /**
     * Passes the new canvas size on to all scenes.
     *
     * @param w: The new width in pixels.
     * @param h: The new height in pixels.
     */
    public final void sizeChanged(int w, int h) {
        // Scenes read their own width and height, while others read the static screen size, so
        // both are updated.
        for(int i = 0; i < scenes.length; i++) {
            scenes[i].width = w;
            scenes[i].height = h;
        }
        screenWidth = w;
        screenHeight = h;
    }

    /**
     * Asks for a frame every 30 ms while the view is running.
     */
    public final void run() {
        try {
            while(running) {
                repaint();
                Thread.sleep(30);
            }
        } catch(InterruptedException e) {

        }
    }
    
    /**
     * Paints the interface.
     * 
     * @param g: The graphics context
     */
    public final void paint(Graphics g) {
        // Scene switches inside a scene's paint take effect on the next frame, since the index is
        // read once here.
        scenes[activeScene].paint(g);
    }

    /**
     * Notifies the keys pressed.
     *
     * @param  keyCode: The key code.
     */
    public final void keyPressed( int keyCode ) {
        scenes[activeScene].keyPressed( keyCode );
    }
    

    /**
     * Notifies the keys released.
     *
     * @param  keyCode: The key code.
     */
    public final void keyReleased( int keyCode ) {
        // A key release is passed on as a scene update rather than as a key event.
        scenes[activeScene].update();
    }
    

    public final void keyRepeated(int keyCode){
        
    }
    /**
     * Handle the arrow pointer when it is dragged .
     *
     * @param  x: Horizontal coordinate of the point.
     * @param  y: Vertical coordinate of the point.
     */
    public final void pointerDragged(int x, int y) {
        scenes[activeScene].pointerDragged(x,y);

    }

    /**
     * Handle the pointer when it is pressed on the screen.
     *
     * @param  x: Horizontal coordinate of the point.
     * @param  y: Vertical coordinate of the point.
     */

    public final void pointerPressed(int x, int y) {
        scenes[activeScene].pointerPressed(x,y);

    } 
    public final void pointerReleased(int x, int y){
       scenes[activeScene].keyReleased(x);
    }

}
