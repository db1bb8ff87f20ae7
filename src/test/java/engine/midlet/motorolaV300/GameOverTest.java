package engine.midlet.motorolaV300;

import static engine.midlet.motorolaV300.GameDriver.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

// Game over: the clock, blinking red at the end, runs out on level 1.
public class GameOverTest {

    @Test
    public void theClockBlinksRedUnderFifteenSecondsThenTheGameIsLost() {
        GameDriver game = new GameDriver();
        game.newGame();
        waitFor(() -> game.num("minutes") == 0 && game.num("seconds") < 15);
        // every other frame draws the time in red
        Image first = game.paint();
        Image second = game.paint();
        assertTrue(hasRed(first) != hasRed(second));
        waitFor(() -> game.canvas.screenId == 9);
        assertEquals(1, game.num("level"));
        game.pressTo(SELECT, 2);
    }

    private static boolean hasRed(Image image) {
        for (int x = 5; x < 40; x++) {
            for (int y = 5; y < 20; y++) {
                int rgb = pixel(image, x, y);
                if (rgb >> 16 > 200 && (rgb >> 8 & 0xFF) < 60 && (rgb & 0xFF) < 60) {
                    return true;
                }
            }
        }
        return false;
    }
}
