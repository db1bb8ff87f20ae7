package engine.midlet.motorolaV300;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

// Starts the game's MIDlet on MicroEmulator's Headless host and drives it with key presses.
class GameDriver {

    static final int SELECT = -5, EXIT = -6, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;

    static final int FIRE = '5', RELOAD = '*', SWITCH = '0', CHEAT = '1';

    final MIDlet midlet;

    final MIDletAccess access;

    final DisplayAccess display;

    final DuckHuntCanvas canvas;

    // starts a new MIDlet, ending the game before it, and waits for its first screen
    GameDriver() {
        MIDlet old = MIDletBridge.getCurrentMIDlet();
        if (old == null) {
            Headless.main(new String[] {"--appclassloader", "system", GameMIDlet.class.getName()});
        } else {
            if (old instanceof GameMIDlet) {
                ((BaseCanvas) Display.getDisplay(old).getCurrent()).quit();
                waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet));
            }
            ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        }
        waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet && MIDletBridge.getCurrentMIDlet() != old
                && Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() != null);
        midlet = MIDletBridge.getCurrentMIDlet();
        access = MIDletBridge.getMIDletAccess(midlet);
        display = access.getDisplayAccess();
        canvas = (DuckHuntCanvas) Display.getDisplay(midlet).getCurrent();
        waitFor(() -> canvas.screenReady);
    }

    // holds a key until the game shows its effect
    void press(int key, BooleanSupplier effect) {
        display.keyPressed(key);
        waitFor(effect);
        display.keyReleased(key);
    }

    // holds a key until the game has loaded the given screen
    void pressTo(int key, int screen) {
        press(key, () -> canvas.screenId == screen && canvas.screenReady);
    }

    // one shot: holds fire until the game counts it
    void fire() {
        int shots = num("shots");
        press(FIRE, () -> num("shots") > shots);
    }

    // refills weapon 0 when it is empty
    void reload() {
        if (num("ammo0") == 0) {
            press(RELOAD, () -> num("ammo0") == 8);
        }
    }

    void toMenu() {
        pressTo(SELECT, 1);
        pressTo(SELECT, 2);
    }

    void newGame() {
        toMenu();
        choose(0, 3);
    }

    // opens a menu choice: 0 new game (3), 1 high scores (6), 2 about (5)
    void choose(int index, int screen) {
        while (num("menuIndex") != index) {
            int next = num("menuIndex") + 1;
            press(DOWN, () -> num("menuIndex") == next);
        }
        pressTo(SELECT, screen);
    }

    // from the menu, enters the code on the about screen and goes back to the menu
    void cheat() {
        choose(2, 5);
        int[] keys = {EXIT, '2', '3', '4'};
        for (int i = 0; i < keys.length; i++) {
            int step = i + 1;
            press(keys[i], () -> num("codeStep") == step);
        }
        press(SWITCH, () -> get("cheatActivated").equals(Boolean.TRUE));
        pressTo(SELECT, 2);
    }

    // a new game with the code entered first
    void newGameWithCheat() {
        toMenu();
        cheat();
        choose(0, 3);
    }

    // in play, the cheat key up to the level's goal and so to the next level screen (8)
    void cheatToNextLevel() {
        int goal = num("levelGoal");
        while (num("score") < goal) {
            int score = num("score") + 100;
            press(CHEAT, () -> num("score") == score && (score < goal || canvas.screenId == 8));
        }
    }

    // holds the arrows until the crosshair's point on the background is near (x, y)
    void aimAt(int x, int y) {
        int cx = Math.min(144, Math.max(0, x * 176 / 210));
        int cy = Math.min(148, Math.max(0, y * 180 / 223));
        steer("crosshairX", cx, 144, LEFT, RIGHT);
        steer("crosshairY", cy, 148, UP, DOWN);
    }

    private void steer(String field, int target, int max, int back, int forward) {
        boolean more = num(field) < target;
        int limit = more ? max : 0;
        press(more ? forward : back, () -> Math.abs(num(field) - target) <= 3 || num(field) == limit);
    }

    // the screen as the phone would show it now
    Image paint() {
        Image image = Image.createImage(176, 220);
        canvas.paint(new Painter(image.getGraphics()));
        return image;
    }

    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    static void waitFor(BooleanSupplier state) {
        long end = System.currentTimeMillis() + 200000;
        while (!state.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    // a private field of the game that no screen or flag shows
    Object get(String name) {
        return get(canvas, DuckHuntCanvas.class, name);
    }

    static Object get(Object object, Class<?> type, String name) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(object);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    int num(String name) {
        return ((Integer) get(name)).intValue();
    }

    int[] array(String name) {
        return (int[]) get(name);
    }
}
