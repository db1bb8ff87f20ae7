/*
 * Drives the menus by key presses on a headless MIDlet: the two splash screens, wrapping in the
 * four-entry menu, the about text's wrapping and scroll limits, the key code typed on the about
 * screen, and quitting from the last menu entry.
 */
package engine.midlet.motorolaV300;

import static engine.midlet.motorolaV300.GameDriver.*;
import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Font;

import org.junit.Test;
import org.microemu.MIDletBridge;

// Start, main menu, about screen, cheat and quit.
public class MenuTest {

    @Test
    public void startShowsTwoSplashesThenTheMenu() {
        GameDriver game = new GameDriver();
        assertEquals(0, game.canvas.screenId);
        // a key skips the first splash, the second moves on by itself
        game.pressTo(SELECT, 1);
        waitFor(() -> game.canvas.screenId == 2);
        assertEquals(0, game.num("menuIndex"));
    }

    @Test
    public void menuChoiceWrapsAndSelectOpensIt() {
        GameDriver game = new GameDriver();
        game.toMenu();
        // From entry 0, UP wraps to 3 and DOWN wraps back to 0, so the menu has four entries.
        game.press(UP, () -> game.num("menuIndex") == 3);
        game.press(DOWN, () -> game.num("menuIndex") == 0);
        game.press(DOWN, () -> game.num("menuIndex") == 1);
        game.pressTo(SELECT, 6);
        game.pressTo(SELECT, 2);
        game.choose(0, 3);
    }

    @Test
    public void aboutTextFitsTheScreenScrollsBothWaysAndGoesBack() {
        GameDriver game = new GameDriver();
        game.toMenu();
        game.choose(2, 5);
        Object about = game.get("aboutScreen");
        Vector lines = (Vector) get(about, AboutScreen.class, "lines");
        assertTrue(lines.size() > 20);
        for (int i = 0; i < lines.size(); i++) {
            // 166 is the screen width 176 less the two 5-pixel margins that AboutScreen wraps text
            // to.
            assertTrue((String) lines.elementAt(i), Font.getDefaultFont().stringWidth((String) lines.elementAt(i)) <= 166);
        }
        int end = (Integer) get(about, AboutScreen.class, "maxScroll");
        assertTrue(end > 0);
        // scrolling stops at the end and at the top
        game.press(DOWN, () -> get(about, AboutScreen.class, "scroll").equals(end));
        game.press(UP, () -> get(about, AboutScreen.class, "scroll").equals(0));
        game.pressTo(SELECT, 2);
    }

    @Test
    public void codeOnTheAboutScreenTurnsItRedAndGivesPointsInPlay() {
        GameDriver game = new GameDriver();
        game.toMenu();
        game.choose(2, 5);
        // a wrong key starts the sequence over
        game.press(EXIT, () -> game.num("codeStep") == 1);
        game.press('2', () -> game.num("codeStep") == 2);
        // '4' is not the third key of EXIT, 2, 3, 4, so codeStep drops back to 0.
        game.press('4', () -> game.num("codeStep") == 0);
        game.pressTo(SELECT, 2);
        game.cheat();
        game.choose(2, 5);
        // With the code active, the about screen paints pure red at 172, 100.
        assertEquals(0xFF0000, pixel(game.paint(), 172, 100));
        game.pressTo(SELECT, 2);
        game.choose(0, 3);
        // In play, the cheat key then adds 100 points.
        game.press(CHEAT, () -> game.num("score") == 100);
    }

    @Test
    public void quitEndsTheMidlet() {
        GameDriver game = new GameDriver();
        game.toMenu();
        // Entry 3, reached by wrapping up from 0, is quit; SELECT on it ends the MIDlet.
        game.press(UP, () -> game.num("menuIndex") == 3);
        game.press(SELECT, () -> MIDletBridge.getCurrentMIDlet() != game.midlet);
    }
}
