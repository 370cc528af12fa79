/*
 * Serves as the MIDlet entry point. startApp builds the game canvas, starts its repaint thread and
 * then shows it, and the shared small system font is read by the message code for wrapping and
 * drawing.
 */
package cube;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;

import unnamed.GameView;

public final class Main extends MIDlet {
   
    private GameView view;
	

    public final void startApp() {
        view = new GameView(this);
        // The thread is started before the canvas is shown, so repaint requests are already
        // running when it appears.
        view.startThread();
        Display.getDisplay(this).setCurrent(view);
    }

    public final void pauseApp() {
    }


    /**
     *  Font used for all on-screen text.
     */
    public static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    public final void destroyApp( boolean unconditionalDestroy ) {
    }

    
    
    
}
