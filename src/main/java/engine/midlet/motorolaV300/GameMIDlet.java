/*
 * Connects the phone's lifecycle calls to one game canvas: the first startApp builds it, shows it
 * and starts its loop thread, a later startApp resumes it, pauseApp pauses it and destroyApp stops
 * its loop.
 */
package engine.midlet.motorolaV300;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

// aplikacja uruchamiajaca gre

public class GameMIDlet extends MIDlet {

    private DuckHuntCanvas canvas;

    protected void startApp() {
        if (canvas == null) {
            canvas = new DuckHuntCanvas();

            Display.getDisplay(this).setCurrent(canvas);

            canvas.start(this);
        } else {
            canvas.resume();
        }
    }

    protected void pauseApp() {
        canvas.pause();
    }

    protected void destroyApp(boolean unconditional) {
        canvas.stop();
    }
}
