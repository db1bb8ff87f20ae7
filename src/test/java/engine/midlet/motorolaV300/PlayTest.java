/*
 * Plays level screens by key presses and reads the game's private fields by reflection to check
 * crosshair limits, hits and accuracy, the four weapons and their magazines, the bonus and the
 * bomb, the level change, the exit prompt and pausing. The tests that need a moving target to be
 * hit loop, aiming again each time, until the wanted event happens, because a shot can miss.
 */
package engine.midlet.motorolaV300;

import static engine.midlet.motorolaV300.GameDriver.*;
import static org.junit.Assert.*;

import org.junit.Test;

// Play, shooting, weapons, bonus, bomb, levels, leaving and pause.
public class PlayTest {

    @Test
    public void newGameLoadsLevelOneAndHeldArrowsMoveTheCrosshairWithinTheScreen() {
        GameDriver game = new GameDriver();
        game.toMenu();
        // SELECT on entry 0 shows screen 4 first, which then gives way to play on screen 3.
        game.press(SELECT, () -> game.canvas.screenId == 4);
        waitFor(() -> game.canvas.screenId == 3 && game.canvas.screenReady);
        assertEquals(1, game.num("level"));
        // Level 1 has 7 targets, each of kind below 3 and in a state below 2, the states that
        // later tests count as still flying.
        assertEquals(7, game.num("targetCount"));
        assertEquals(0, game.num("score"));
        assertEquals(3, game.num("minutes"));
        for (int i = 0; i < 7; i++) {
            assertTrue(game.array("targetKind")[i] < 3 && game.array("targetState")[i] < 2);
        }
        // 144 and 148 are the crosshair's right and bottom limits, the same ones aimAt clamps to.
        game.press(RIGHT, () -> game.num("crosshairX") == 144);
        game.press(DOWN, () -> game.num("crosshairY") == 148);
        game.press(UP, () -> game.num("crosshairY") < 100);
        // a released arrow leaves the crosshair where it is
        game.fire();
        int y = game.num("crosshairY");
        game.fire();
        assertEquals(y, game.num("crosshairY"));
        game.press(LEFT, () -> game.num("crosshairX") == 0);
        game.press(UP, () -> game.num("crosshairY") == 0);
    }

    @Test
    public void aHitTargetFallsAndScoresAndAccuracyCountsShotsAndHits() {
        GameDriver game = new GameDriver();
        game.newGame();
        // hits starts at 1, so the loop shoots until the count rises above it.
        while (game.num("hits") == 1) {
            for (int i = 0; i < 7 && game.num("hits") == 1; i++) {
                if (game.array("targetState")[i] < 2) {
                    // the hit window reaches about 17 px right of and below the target's corner
                    game.aimAt((game.array("targetX")[i] >> 8) + 10, game.array("targetY")[i] + 10);
                    game.reload();
                    // the shot is counted, then the flash shows at the crosshair
                    int shots = game.num("shots");
                    game.press(FIRE, () -> game.num("shots") > shots && game.num("explosionTimer") > 0);
                }
            }
        }
        assertTrue(game.num("hits") > 1);
        assertTrue(game.num("shots") >= game.num("hits"));
        int score = game.num("score");
        assertTrue(score > 0 && score % 5 == 0);
    }

    @Test
    public void weaponsCycleAndLoadTheirMagazines() {
        GameDriver game = new GameDriver();
        game.newGame();
        // weapon 0: eight rounds, then nothing until the reload key
        for (int i = 0; i < 9; i++) {
            // Nine presses use all eight rounds; the ninth still raises the shot count that fire
            // waits on.
            game.fire();
        }
        assertEquals(0, game.num("ammo0"));
        game.press(RELOAD, () -> game.num("ammo0") == 8);
        // weapon 1: seven rounds, the reload key takes a spare magazine
        game.press(SWITCH, () -> game.num("weaponIndex") == 1);
        for (int i = 0; i < 8; i++) {
            game.fire();
        }
        assertEquals(0, game.num("rounds1"));
        game.press(RELOAD, () -> game.num("rounds1") == 7);
        assertEquals(2, game.num("spareMagazines1"));
        // weapon 2 loads its next magazine by itself, and an empty one fires nothing
        game.press(SWITCH, () -> game.num("weaponIndex") == 2);
        for (int i = 0; i < 12; i++) {
            game.fire();
        }
        // After 12 shots rounds2 reads 12 again with one spare left, a new magazine loaded on its
        // own; 25 more shots leave both at 0.
        assertEquals(12, game.num("rounds2"));
        assertEquals(1, game.num("spareMagazines2"));
        for (int i = 0; i < 25; i++) {
            game.fire();
        }
        assertEquals(0, game.num("rounds2"));
        assertEquals(0, game.num("spareMagazines2"));
        game.press(SWITCH, () -> game.num("weaponIndex") == 3);
        // SWITCH cycles through four weapons, 0 to 3 and back to 0.
        game.press(SWITCH, () -> game.num("weaponIndex") == 0);
    }

    @Test
    public void shootingTheBonusAddsTimeOrMagazines() {
        GameDriver game = new GameDriver();
        game.newGame();
        // bonusState 1 means a bonus is on screen and 2 that it was shot; after a miss the loop
        // waits for the next bonus.
        while (game.num("bonusState") != 2) {
            waitFor(() -> game.num("bonusState") == 1);
            game.aimAt(game.num("bonusX"), game.num("bonusY"));
            int kind = game.num("bonusKind");
            int time = game.num("minutes") * 60 + game.num("seconds");
            int magazines = spareMagazines(game);
            game.reload();
            game.fire();
            if (game.num("bonusState") == 2) {
                int gained = game.num("minutes") * 60 + game.num("seconds") - time;
                if (kind < 3) {
                    // Kinds 0 to 2 add 10, 20 or 30 seconds, with one second allowed for the clock
                    // changing during the shot; kind 3 adds one spare magazine and higher kinds
                    // two.
                    assertEquals(10 + 10 * kind, gained, 1);
                } else {
                    assertEquals(kind == 3 ? 1 : 2, spareMagazines(game) - magazines);
                }
            }
        }
    }

    // the spare magazines of weapons 1 to 3
    private static int spareMagazines(GameDriver game) {
        return game.num("spareMagazines1") + game.num("spareMagazines2") + game.num("spareMagazines3");
    }

    @Test
    public void shootingTheBombDownsTheFlyingTargetsAndShakesTheScreen() {
        GameDriver game = new GameDriver();
        game.newGame();
        while (game.num("shakeTimer") == 0) {
            waitFor(() -> game.get("bombVisible").equals(Boolean.TRUE));
            game.aimAt(game.num("bombX"), game.num("bombY"));
            int score = game.num("score");
            int flying = 0;
            for (int i = 0; i < 7; i++) {
                // Targets in a state below 2 are still flying, and each one is to give at least 5
                // points when the bomb goes off.
                flying += game.array("targetState")[i] < 2 ? 1 : 0;
            }
            game.reload();
            game.fire();
            if (game.num("shakeTimer") > 0) {
                assertTrue(game.num("score") >= score + 5 * flying);
                assertFalse((Boolean) game.get("bombVisible"));
            }
        }
    }

    @Test
    public void twoThousandPointsLeadToTheNextLevelKeepingScoreAndTime() {
        GameDriver game = new GameDriver();
        game.newGameWithCheat();
        // The clock is waited below 3:00 so that the kept time is checked on a clock that has
        // moved.
        waitFor(() -> game.num("minutes") < 3);
        game.cheatToNextLevel();
        assertEquals(8, game.canvas.screenId);
        int time = game.num("minutes") * 60 + game.num("seconds");
        game.pressTo(SELECT, 3);
        assertEquals(2, game.num("level"));
        assertEquals(6, game.num("targetCount"));
        assertEquals(2000, game.num("score"));
        // Level 2 has 6 targets and a goal of 4000, while the 2000 points and the clock carry
        // over, the time within one second.
        assertEquals(time, game.num("minutes") * 60 + game.num("seconds"), 1);
        assertEquals(4000, game.num("levelGoal"));
    }

    @Test
    public void theExitKeyAsksAndOnlyYesLeavesTheGame() {
        GameDriver game = new GameDriver();
        game.newGame();
        game.press(EXIT, () -> game.get("exitPrompt").equals(Boolean.TRUE));
        // The prompt opens with No chosen; SELECT on No closes it and play stays on screen 3.
        assertEquals(Boolean.FALSE, game.get("exitYes"));
        game.press(SELECT, () -> game.get("exitPrompt").equals(Boolean.FALSE));
        assertEquals(3, game.canvas.screenId);
        game.press(EXIT, () -> game.get("exitPrompt").equals(Boolean.TRUE));
        // LEFT chooses Yes and RIGHT No; only SELECT on Yes goes back to the menu.
        game.press(LEFT, () -> game.get("exitYes").equals(Boolean.TRUE));
        game.press(RIGHT, () -> game.get("exitYes").equals(Boolean.FALSE));
        game.press(LEFT, () -> game.get("exitYes").equals(Boolean.TRUE));
        game.pressTo(SELECT, 2);
    }

    @Test
    public void pauseStopsTheGameAndResumeGoesOn() throws Exception {
        GameDriver game = new GameDriver();
        game.newGame();
        game.access.pauseApp();
        // an update already running may still end; none starts after it
        Thread.sleep(100);
        // While paused, BaseCanvas.run only sleeps 100 ms at a time and skips updateGame, so
        // neither sampled value may change over the next 300 ms.
        int frame = game.num("frameCounter");
        int x = game.array("targetX")[0];
        Thread.sleep(300);
        assertEquals(frame, game.num("frameCounter"));
        assertEquals(x, game.array("targetX")[0]);
        // startApp on an existing canvas resumes it, so frames count again on the same level
        // screen.
        game.access.startApp();
        waitFor(() -> game.num("frameCounter") != frame);
        assertEquals(3, game.canvas.screenId);
    }
}
