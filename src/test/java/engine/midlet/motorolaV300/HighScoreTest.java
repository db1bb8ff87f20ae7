/*
 * Checks the high-score table in two ways: in a running game, by cheating through five levels to a
 * win and typing a name with the arrows; and directly, by filling a HighScoreMenu on the game's
 * record store and reading it back through a newly started MIDlet.
 */
package engine.midlet.motorolaV300;

import static engine.midlet.motorolaV300.GameDriver.*;
import static org.junit.Assert.*;

import org.junit.Test;

// Winning on level 5, name entry and the high-score table.
public class HighScoreTest {

    /**
     * The game's own table must open this same store, since the second test finds its scores in
     * the game.
     */
    static final String STORE = "KurkaWodnaV300_2pl";

    @Test
    public void aWinOnLevelFiveEntersTheNameIntoTheTable() {
        GameDriver game = new GameDriver();
        // The code goes in first so that cheatToNextLevel can reach each level's goal with the
        // cheat key.
        game.newGameWithCheat();
        for (int level = 1; level < 5; level++) {
            game.cheatToNextLevel();
            game.pressTo(SELECT, 3);
        }
        assertEquals(5, game.num("level"));
        waitFor(() -> game.canvas.screenId == 10);
        game.pressTo(SELECT, 7);
        // From AAAAAA, DOWN wraps the first letter to Z, RIGHT moves the cursor and UP turns the
        // second A into B, so ZBAAAA is saved.
        game.press(DOWN, () -> name(game).startsWith("Z"));
        game.press(RIGHT, () -> table(game, "position").equals(1));
        game.press(UP, () -> name(game).startsWith("ZB"));
        game.press(LEFT, () -> table(game, "position").equals(0));
        game.pressTo(SELECT, 6);
        assertEquals("ZBAAAA", ((String[]) table(game, "names"))[0]);
        assertEquals(8000, ((int[]) table(game, "scores"))[0]);
    }

    private static String name(GameDriver game) {
        return new String((char[]) table(game, "name"));
    }

    // a private field of the game's high-score table
    private static Object table(GameDriver game, String field) {
        return get(game.get("highScoreMenu"), HighScoreMenu.class, field);
    }

    @Test
    public void theTableKeepsTheFiveBestAcrossStartsOfTheMidlet() {
        new GameDriver();
        HighScoreMenu table = new HighScoreMenu(5, STORE);
        int[] scores = {300, 900, 100, 500, 700, 800};
        for (int i = 0; i < scores.length; i++) {
            table.score = scores[i];
            // Each score fits while rows are free, and the sixth, 800, still beats the last of
            // five, 100.
            assertTrue(table.isHighScore());
            // Letters stay set between entries, so the names run BAAAAA for 300 through GAAAAA for
            // 800, which sorts second behind 900.
            table.moveUp();
            table.confirm();
        }
        // a full table takes only a better score than its last
        table.score = 300;
        assertFalse(table.isHighScore());
        GameDriver game = new GameDriver();
        game.toMenu();
        game.choose(1, 6);
        assertArrayEquals(new int[] {900, 800, 700, 500, 300}, (int[]) table(game, "scores"));
        assertEquals("GAAAAA", ((String[]) table(game, "names"))[1]);
        game.pressTo(UP, 2);
    }
}
