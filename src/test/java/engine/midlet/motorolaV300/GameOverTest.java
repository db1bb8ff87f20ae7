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
        // the time is drawn in red on every other frame; the game's own paints flip it too
        boolean[] seen = new boolean[2];
        waitFor(() -> {
            assertEquals(3, game.canvas.screenId);
            seen[hasRed(game.paint()) ? 1 : 0] = true;
            return seen[0] && seen[1];
        });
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
