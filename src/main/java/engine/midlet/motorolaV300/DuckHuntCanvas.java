/*
 * Runs a shooting game on a 176x180 play area with a strip below it, as one canvas that drives
 * every screen: intros, menu, about, loading, play, level change, game over, win, name entry and
 * high scores. setScreen clears the previous screen through freeData and loads what the new
 * screenId needs. updateGame holds one logic step, paced by a short sleep, and paint draws
 * whatever screenId selects. During play each step moves the crosshair, handles weapon switching,
 * firing and reloading, then advances targets, bonus pickup, bomb and a countdown clock. All world
 * objects are drawn with a parallax offset taken from the crosshair position, and the hit tests
 * add that offset back.
 */
package engine.midlet.motorolaV300;

/**
 * Every screen runs through this one class: screenId picks the branch taken in updateGame and in
 * paint, and the fields below are shared across those screens.
 */
class DuckHuntCanvas extends BaseCanvas {

    // ekran z informacjami o grze

    private AboutScreen aboutScreen;

    // instancja klasy pomocniczej do obsługi menu z najlepszymi wynikami

    private HighScoreMenu highScoreMenu;

    // indeks wybranego elementu w głównym menu

    private int menuIndex;

    // zmienne używane do migania tekstu ( wywołuje to efekt wyboru danej pozycji w menu )

    private int blinkCounter;

    /**
     * Shared by the main menu and the in-game exit prompt: paint draws the highlighted entry only
     * while this is true, so the selection blinks.
     */
    private boolean blinkOn;

    // licznik klatek biezacego ekranu

    private int stateTimer;

    // krok wpisywania kodu na ekranie o grze

    private int codeStep;

    // czy kod zostal wlaczony

    private boolean cheatActivated;

    // == zmienne zwiazane z grafika i rozgrywka gry ===

    // obraz biezacego ekranu

    private GameImage screenImage;

    // obraz celownika

    private GameImage crosshairImage;

    // wynik punktowy

    private int score;

    // aktualny rodzaj amunicji

    private int weaponIndex;

    // aktualna pozycja celownika na ekranie

    private int crosshairX;

    /**
     * Screen position of the crosshair sprite's top-left corner, kept in 0..144 horizontally and
     * 0..148 vertically by updateGame.
     */
    private int crosshairY;

    // obrazek zawierajacy poszczegolne przedstawienie danego rodzaju amunicji

    private GameImage ammoImage;

    // ilosc dostepnych naboi

    private int ammo0;

    // flaga znacznikowa do przeladowania serii naboi rodzaj 0

    private boolean reloadPending0;

    // zapasowe magazynki i naboje w magazynku dla rodzaju 1

    private int spareMagazines1;

    /**
     * Weapon 1 holds up to 7 rounds per magazine; spareMagazines1 is only spent by the reload key.
     */
    private int rounds1;

    // flaga znacznikowa do przeladowania serii naboi rodzaj 1

    private boolean reloadPending1;

    // zapasowe magazynki i naboje dla rodzajow 2 i 3

    private int spareMagazines2;

    /**
     * Weapon 2 magazines hold 12 rounds and weapon 3 magazines hold 20; both swap in a spare
     * automatically when emptied.
     */
    private int rounds2;

    private int spareMagazines3;

    private int rounds3;

    // == zmienne dotyczace tabel z danymi z gry ===

    // liczba celow na ekranie

    private int targetCount;

    // pozycja celu w dwoch wymiarach ekranu (x przesuniete o 8 bitow)

    private int[] targetX;

    /**
     * Unlike targetX, Y is in plain pixels, so it is compared and drawn without a shift.
     */
    private int[] targetY;

    // klatka animacji celu (przesunieta o 8 bitow)

    private int[] targetPhase;

    // zmienna określająca poszczególne stany celu podzielone na odrębne składowe

    private int[] targetState;

    // predkosc celu zdeterminowana losowo przy jego powstawaniu

    private int[] targetSpeed;

    // wygenerowany dla celu rodzaj

    private int[] targetKind;

    // czas do zmiany kierunku lotu celu

    private int[] targetTimer;

    // zmienna określająca kierunek poruszania sie celu

    private int[] targetDirection;

    // obraz celu

    private GameImage imgTargetA;

    /**
     * imgTargetC is drawn for kind 2 and imgTargetB for kind 1, so the letters do not follow the
     * kind order; frame heights are 46 (kind 0), 50 (kind 1) and 33 (kind 2).
     */
    private GameImage imgTargetC;

    private GameImage imgTargetB;

    // aktualnie uzywany obraz tla aplikacji

    private GameImage backgroundImage;

    // obecny poziom gry - wartosc potrzebna przy wczytywaniu elementow tla

    private int level;

    /**
     * A vertical strip of 16-pixel rows, one row per bonusKind.
     */
    private GameImage bonusImage;

    // parametry spadajacego dodatku

    private int bonusState;

    /**
     * Counts down frames while bonusState is 0 (hidden) or 1 (shown and hittable); in state 2 the
     * pickup falls and the timer is not used.
     */
    private int bonusTimer;

    /**
     * 0 to 2 add 10, 20 or 30 seconds to the clock, 3 to 5 add magazines for weapons 1 to 3.
     */
    private int bonusKind;

    /**
     * Background coordinates, like the bomb's; drawBonus adds the parallax offset.
     */
    private int bonusX;

    private int bonusY;

    // indeks celu specjalnego (-1 gdy brak)

    private int bonusTarget;

    // licznik do wyznaczenia kolejnego celu specjalnego

    private int bonusTargetCounter;

    // prog punktowy do przejscia na kolejny poziom

    private int levelGoal;

    // zmienne przechowujace wartosc trafien oraz ilosc wykonanych strzalow

    private int hits;

    /**
     * Both are reset to 1 at each level start, not 0.
     */
    private int shots;

    // przelacznik - obsluga migania czasu

    private boolean flashToggle;

    // zmienne przechowujace obrazek bomby

    private GameImage bombImage;

    // zmienne dotyczace parametrow polozenia bomby - tzn pozycja x, pozycja y

    private int bombX;

    private int bombY;

    /**
     * Frames left until the bomb next appears or disappears.
     */
    private int bombTimer;

    private boolean bombVisible;

    /**
     * Frames of background shake left after a bomb hit; paint uses it as the bound of the random
     * offset, so the shake fades as it counts down.
     */
    private int shakeTimer;

    // czas wyswietlania wybuchu po strzale

    private int explosionTimer;

    // obraz eksplozji

    private GameImage explosionImage;

    // czy wyswietlane jest pytanie o wyjscie z gry

    private boolean exitPrompt;

    // informacja czy uzytkownik potwierdza zamkniecie gry przycisnieciem tak

    private boolean exitYes;

    // minuty i sekundy obecnego czasu

    private int minutes;

    /**
     * The clock is shown as minutes:seconds and counts down; reaching below 0:00 ends the game.
     */
    private int seconds;

    // licznik klatek do odmierzania sekund

    private int frameCounter;

    private boolean screenChanged;

    private int phase;

    // inicjalizacja gry

    public void init() {
        paused = false;

        // Created only here; freeData never clears it, so the high-score helper survives every
        // later screen change.
        highScoreMenu = new HighScoreMenu(5, "KurkaWodnaV300_2pl");

        // Reset only in init, so once the key code is entered the extra-points key stays available
        // in every following game.
        cheatActivated = false;

        setScreen(0);
    }

    // zmiana ekranow w aplikacji

    public void setScreen(int scr) {
        // screenReady is false while the old data is freed and new images load, and is set back to
        // true at the end, even after the nested setScreen(2) from screen 7.
        screenReady = false;
        freeData();

        // Leaving any screen restarts the key-code sequence of the about screen.
        codeStep = 0;

        // Entering the exit prompt in updateGame sets this to false, so the prompt opens with
        // "NIE" highlighted.
        exitYes = true;

        screenChanged = true;

        phase = 0;

        stateTimer = 0;

        screenId = scr;

        // Screen ids used here: 0 intro, 1 second intro, 2 menu, 3 play, 4 loading, 5 about, 6
        // high scores, 7 name entry, 8 next level, 9 game over, 10 win. Only 0, 1 and 3 load their
        // own images; every other id loads the shared "intro" picture as its backdrop.
        if (scr == 0) {
            screenImage = loadImage("1");
        } else if (scr == 1) {
            screenImage = loadImage("2");
        } else if (scr == 3) // nowa gra
        {

            // A new game resets score, weapons, ammunition, level and clock here; targets,
            // background, bonus, bomb and crosshair are set by initLevel at the end.
            exitPrompt = false;

            // eksplozja ognia - wizualne uderzenie celu

            explosionImage = loadImage("boom");

            explosionTimer = 0;

            // wyzerowanie wyniku punktowego

            score = 0;

            // celownik

            crosshairImage = loadImage("celownik");

            // wybor amunicji

            weaponIndex = 0;

            // obrazek amunicji

            ammoImage = loadImage("ammo");

            // obrazek celu

            imgTargetA = loadImage("KC");
            imgTargetC = loadImage("KG");
            imgTargetB = loadImage("KS");

            // obrazek celu specjalnego

            bonusImage = loadImage("bonus");

            // bomba

            bombImage = loadImage("bomba");

            // ilosc naboi dostepnych na poczatku dla kazdego z rodzajow amunicji

            ammo0 = 8;

            reloadPending0 = false;

            // Starting loads: weapon 0 holds 8 rounds with endless refills, weapon 1 holds 7 with
            // 3 spares, weapons 2 and 3 hold 12 and 20 with 2 spares each. The same sizes are
            // written again in the reload code of updateGame and checkBonusHit, so a change must
            // be made in all these places.
            spareMagazines1 = 3;

            rounds1 = 7;

            reloadPending1 = false;

            spareMagazines2 = 2;

            rounds2 = 12;

            spareMagazines3 = 2;

            rounds3 = 20;

            // nowy etap rozgrywki

            level = 1;

            // brak celu specjalnego na starcie

            bonusTargetCounter = 0;
            bonusTarget = -1;
            shakeTimer = 0;
            frameCounter = 0;
            seconds = 0;
            // The clock starts at 3:00 and initLevel does not touch it, so time left at the end of
            // a level carries over into the next one.
            minutes = 3;
            // A running total: nextLevel adds 2000 each time, so levels end at 2000, 4000, 6000
            // and 8000 points; on level 5 the score never ends the level.
            levelGoal = 2000;

            // Must run after level and bonusTarget are set, because initLevel and spawnTarget read
            // both.
            initLevel();
        } else {
            screenImage = loadImage("intro"); // intro

            if (scr == 5) // o grze
            {
                aboutScreen = new AboutScreen(this, "about");
            }

            else if (scr == 2) // menu glowne
            {
                menuIndex = 0;

                blinkCounter = 0;

                blinkOn = false;
            } else if (scr == 7) // wpisywanie imienia
            {
                // The finished game's score goes to the high-score helper; if it does not qualify,
                // the nested setScreen(2) skips name entry and opens the menu.
                highScoreMenu.score = score;

                if (!highScoreMenu.isHighScore()) {
                    setScreen(2);
                }
            }
        }
        screenReady = true;
    }

    /**
     * Drops every image and target array so the memory can be reclaimed before the next screen
     * loads, and clears the shared key flags so a press from the old screen does not act on the
     * new one. The collector is asked twice with a 100 ms pause between; an interrupt during the
     * pause logs and returns before the second request.
     */
    public void freeData() {
        aboutScreen = null; // ekran o grze
        screenImage = null; // obraz ekranu
        crosshairImage = null; // celownik
        ammoImage = null; // amunicja

        imgTargetA = null;
        imgTargetC = null;
        imgTargetB = null;

        backgroundImage = null;

        bonusImage = null;

        bombImage = null;

        explosionImage = null; // eksplozja celu

        targetX = null;
        targetY = null;
        targetPhase = null;
        targetState = null;
        targetSpeed = null;
        targetKind = null;
        targetTimer = null;
        targetDirection = null;

        anyKeyPressed = false;

        selectPressed = false;

        leftPressed = false;

        rightPressed = false;

        upPressed = false;

        downPressed = false;

        Runtime.getRuntime().gc();

        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            log("freeData: sleep");
            return;
        }

        Runtime.getRuntime().gc();
    }

    /*
     * ustawiamy wartości poczatkowe dla etapu
     */
    private void initLevel() {
        // Clears any shake still running from the previous level.
        shakeTimer = 0;

        // 7 - level/2 gives 7, 6, 6, 5, 5 targets for levels 1 to 5; the arrays are reallocated
        // each level because the count changes.
        targetCount = 7 - (level >> 1);

        targetX = new int[targetCount];
        targetY = new int[targetCount];
        targetPhase = new int[targetCount];
        targetState = new int[targetCount];
        targetSpeed = new int[targetCount];
        targetKind = new int[targetCount];
        targetTimer = new int[targetCount];
        targetDirection = new int[targetCount];

        // Starting both at 1 keeps shots above zero for the accuracy division in drawHud; after 4
        // hits in 9 shots the HUD shows 100*5/10 = 50%.
        hits = 1;

        shots = 1;

        // Levels 1 and 3 share one background, 2 and 4 another, and level 5 has its own.
        switch (level) {
        case 1:
            backgroundImage = loadImage("tlo1");
            break;

        case 2:
            backgroundImage = loadImage("tlo2");
            break;
        case 3:
            backgroundImage = loadImage("tlo1");
            break;
        case 4:
            backgroundImage = loadImage("tlo2");
            break;
        case 5:
            backgroundImage = loadImage("tlo3");
            break;
        }

        // Bonus and bomb are rolled again because their delays depend on the level.
        resetBonus();

        spawnBomb();

        // The crosshair returns to the same place at every level start.
        crosshairX = 84;

        crosshairY = 86;

        // Initial targets go through the same spawnTarget used for respawns, so these spawns also
        // advance bonusTargetCounter.
        for (int i = 0; i < targetCount; i++) {
            spawnTarget(i);
        }
    }

    // losuje czas i pozycje bomby

    void spawnBomb() {
        // The bomb always starts hidden and shows once bombTimer runs out; the delay bound grows
        // with the level, 250 + 32 per level, so 282 on level 1.
        bombVisible = false;

        bombTimer = 250 + random(250 + (level << 5));

        // Works out to 5 + random(175) for X and 5 + random(188) for Y, in background coordinates;
        // drawBomb adds the parallax offset.
        bombX = 5 + random(350 - 160 - 15);

        bombY = 5 + random(376 - 170 - 18);
    }

    // odlicza czas wstrzasu tla oraz pojawiania sie bomby

    void updateBombTimers() {
        // Only counts down here, and this method is not called on level 5.
        if (shakeTimer > 0) {
            shakeTimer--;
        }

        // Two-phase cycle: when the timer expires while the bomb is hidden, it appears with a new
        // 40 + random(40) frame lifetime; expiry while it is visible calls spawnBomb, which hides
        // it and replaces that value with a new long delay.
        bombTimer--;

        if (bombTimer < 0) {
            bombTimer = 40 + random(40);

            if (!bombVisible) {
                bombVisible = true;
            } else {
                spawnBomb();
            }
        }
    }

    // rysuje bombe na ekranie gry

    void drawBomb(Painter g, int sx, int sy) {
        if (!bombVisible) // jesli bomba nie wystepuje w danym momencie - nalezy to uwzglednic
        {
            return;
        }

        int x = bombX + sx;
        int y = bombY + sy;

        // Limits drawing to a 34x32 box at the bomb's screen position.
        g.setClip(x, y, 34, 32);

        g.drawImage(bombImage, x, y);
    }

    // trafienie w bombe straca wszystkie cele

    boolean checkBombHit() {
        if (level == 5) // na ostatnim poziomie nie ma bomby
        {
            return false;
        }

        if (!bombVisible) {
            return false;
        }

        // Turns the crosshair into world coordinates as checkTargetHit does, then requires the
        // bomb's top-left to lie strictly inside a 40x40 square around that point. Example:
        // crosshair (84, 86) gives shift (16, 20), world point (100, 106), so the bomb's corner
        // must be within x 81..119 and y 87..125.
        int shiftX = 34 * crosshairX / 176;
        int shiftY = 43 * crosshairY / 180;

        int x2 = crosshairX + shiftX + 20;
        int y2 = crosshairY + shiftY + 20;
        int x1 = crosshairX + shiftX - 20;
        int y1 = crosshairY + shiftY - 20;

        if (x2 > bombX && y2 > bombY && x1 < bombX && y1 < bombY) {
            // Hiding the bomb at once stops it being hit twice, and a 25-frame background shake
            // begins.
            spawnBomb();

            shakeTimer = 25;

            // Every target not already falling is shot down and scored like in checkTargetHit, but
            // the bonus target adds 50 instead of 100 and no weapon bonus applies. Since all
            // targets end in state 2, the checkTargetHit call that follows in updateGame finds
            // none, so a bomb shot never counts as a hit.
            for (int i = 0; i < targetCount; i++) {
                if (targetState[i] != 2) {
                    targetState[i] = 2;

                    // Phase 2048 gives frame 8 (2048 >> 8) in drawTargets, the frame drawn for
                    // shot targets.
                    targetPhase[i] = 2048;

                    int d = 0;

                    switch (targetKind[i]) {
                    case 0: {
                        d = targetSpeed[i] / 6;
                        break;
                    }
                    case 1: {
                        d = targetSpeed[i] / 8;
                        break;
                    }
                    case 2: {
                        d = targetSpeed[i] / 10;
                        break;
                    }
                    }

                    if (i == bonusTarget) {
                        d += 50;
                    }

                    // Rounds the speed part down to a multiple of 5: a kind 0 target at speed 100
                    // gives d = 16, rounded to 15, worth 20 points.
                    d -= d % 5;
                    score += 5 + d;
                }
            }

            return true;
        }
        return false;
    }

    /**
     * Hides the pickup and schedules its next appearance, with a delay bound of 220 + 8 per level
     * (228 on level 1).
     */
    void resetBonus() {
        bonusState = 0;

        bonusTimer = 190 + random(220 + (level << 3));

        bonusX = 5 + random(350 - 160 - 15);

        bonusY = 5 + random(376 - 170 - 18);

        // The remainder modulo 6 selects one of the six effects handled in checkBonusHit and the
        // matching image row.
        bonusKind = random(1214 + bonusY) % 6;
    }

    void updateBonus() {
        // States 0 and 1 run on bonusTimer: expiry in state 0 shows the pickup for 75 - 8*level +
        // random(80) frames (43 + random(80) on level 4), expiry in state 1 rolls it again hidden.
        // State 2 drops 8 pixels per step until it passes y 223.
        if (bonusState != 2) {
            bonusTimer--;

            if (bonusTimer < 0) {
                bonusTimer = 75 - (level << 3) + random(80);

                if (bonusState == 0) {
                    bonusState = 1;
                } else {
                    resetBonus();
                }
            }
        } else {
            bonusY += 8;

            if (bonusY > 223) {
                resetBonus();
            }
        }
    }

    /**
     * Drawn in states 1 and 2, so a collected pickup stays visible while it falls.
     */
    void drawBonus(Painter g, int sx, int sy) {
        if (bonusState == 0) {
            return;
        }

        int x = bonusX + sx;
        int y = bonusY + sy;

        g.setClip(x, y, 19, 16);

        // Moving the strip up by bonusKind * 16 puts that kind's row inside the clip; kind 3 draws
        // the strip at y - 48.
        g.drawImage(bonusImage, x, y - bonusKind * 16);
    }

    boolean checkBonusHit() {
        if (level == 5) {
            return false;
        }

        // Only a shown, not yet collected pickup can be hit, so a falling one is never collected
        // twice. The window around the crosshair's world point runs from -19 to +22.
        if (bonusState == 1) {
            int shiftX = 34 * crosshairX / 176;
            int shiftY = 43 * crosshairY / 180;

            int x2 = crosshairX + shiftX + 22;
            int y2 = crosshairY + shiftY + 22;
            int x1 = crosshairX + shiftX - 19;
            int y1 = crosshairY + shiftY - 19;

            if (x2 > bonusX && y2 > bonusY && x1 < bonusX && y1 < bonusY) {
                bonusState = 2;

                // Magazine rewards are capped at 9 spares, and a pickup that reaches the cap also
                // gives points: 50, 80 or 100 for weapons 1, 2 and 3.
                switch (bonusKind) {
                case 0: {
                    seconds += 10;
                    break;
                }
                case 1: {
                    seconds += 20;
                    break;
                }
                case 2: {
                    seconds += 30;
                    break;
                }
                case 3: {

                    // If weapon 1 is waiting for a reload and now has a spare, the new magazine
                    // goes in at once instead of waiting for the reload key.
                    spareMagazines1++;

                    if (reloadPending1 && spareMagazines1 > 0) {
                        spareMagazines1--;

                        reloadPending1 = false;

                        rounds1 = 7;
                    }

                    if (spareMagazines1 > 9) {
                        spareMagazines1 = 9;

                        score += 50;
                    }
                    break;
                }
                case 4: {
                    spareMagazines2 += 2;

                    // rounds2 at 0 means weapon 2 is out of rounds, so a new magazine is loaded
                    // immediately.
                    if (rounds2 == 0 && spareMagazines2 > 0) {
                        spareMagazines2--;

                        rounds2 = 12;
                    }

                    if (spareMagazines2 > 9) {
                        spareMagazines2 = 9;

                        score += 80;
                    }
                    break;
                }
                case 5: {
                    spareMagazines3 += 2;

                    if (rounds3 == 0 && spareMagazines3 > 0) {
                        spareMagazines3--;

                        rounds3 = 20;
                    }

                    if (spareMagazines3 > 9) {
                        spareMagazines3 = 9;

                        score += 100;
                    }
                    break;
                }
                }

                // Brings the seconds back under 60 after a time bonus: 0:45 plus 30 seconds gives
                // 75, which becomes 1:15.
                if (seconds >= 60) {
                    seconds -= 60;

                    minutes++;

                    if (seconds >= 60) {
                        seconds -= 60;

                        minutes++;
                    }
                }

                return true;
            }
        }

        return false;
    }

    /**
     * Resets slot i at level start and whenever its target leaves the screen or finishes falling.
     * A slot that was the bonus target loses that role; while no bonus target exists, each spawn
     * counts up, and the one that takes the counter past 20 + 4*level (the 25th on level 1)
     * becomes the new bonus target.
     */
    void spawnTarget(int i) {
        if (i == bonusTarget) {
            bonusTarget = -1;
        }

        if (bonusTarget == -1) {
            bonusTargetCounter++;

            if (bonusTargetCounter > 20 + (level << 2)) {
                bonusTargetCounter = 0;

                bonusTarget = i;
            }
        }

        // Starting direction of the one-pixel vertical drift applied in updateTargets.
        if ((random(i << 24) & 1) == 0) {
            targetDirection[i] = 1;
        } else {
            targetDirection[i] = -1;
        }

        // Bit 4 of a random value picks the side: state 0 enters at x 210 flying left with phase
        // 0, state 1 enters at x -26 flying right with phase 1024.
        if ((random(i + 223) & 16) == 0) {
            targetState[i] = 0;

            targetX[i] = 53760; // 210 << 8

            targetPhase[i] = 0;
        } else {
            targetState[i] = 1;

            targetX[i] = -6656; // -26 << 8

            targetPhase[i] = 1024;
        }

        // The kind chooses the sprite sheet in drawTargets and the speed divisor used for scoring.
        targetKind[i] = (random(i + 223) >> 4) % 3;

        // Y is stored in plain pixels.
        targetY[i] = random(175 + 24);

        // Speed drives horizontal movement, animation rate and kill score, so faster targets are
        // worth more.
        targetSpeed[i] = 32 + random(176);

    }

    // przesuwa cele i animuje je

    void updateTargets() {
        for (int i = 0; i < targetCount; i++) {
            switch (targetState[i]) {
            case 0: {
                // The target drifts one pixel vertically per step, and the drift reverses each
                // time targetTimer runs out, after 10 + random(20) steps.
                targetTimer[i]--;

                if (targetTimer[i] < 0) {
                    targetTimer[i] = 10 + random(20);

                    targetDirection[i] = -targetDirection[i];
                }

                targetY[i] += targetDirection[i];

                // speed << 2 in 8-bit fixed point is speed/64 pixels per step: speed 64 moves 1
                // pixel, speed 128 moves 2.
                targetX[i] -= targetSpeed[i] << 2;

                if (targetX[i] < -6656) // -26 << 8
                {
                    spawnTarget(i);
                }

                // Phase advances by speed and wraps within 0..1023, giving frames 0 to 3 while
                // flying left; faster targets animate faster.
                targetPhase[i] += targetSpeed[i];

                if (targetPhase[i] >= 1024) {
                    targetPhase[i] = 0;
                }
                break;
            }
            case 1: {
                targetTimer[i]--;

                if (targetTimer[i] < 0) {
                    targetTimer[i] = 10 + random(20);

                    targetDirection[i] = -targetDirection[i];
                }

                targetY[i] += targetDirection[i];

                targetX[i] += targetSpeed[i] << 2;

                if (targetX[i] > 53760) // 210 << 8
                {
                    spawnTarget(i);
                }

                // Flying right uses phase 1024..2047, which gives frames 4 to 7.
                targetPhase[i] += targetSpeed[i];

                if (targetPhase[i] >= 2048) {
                    targetPhase[i] = 1024;
                }
                break;
            }
            case 2: {
                // Shot targets drop 8 pixels per step and respawn once below y 223.
                targetY[i] += 8;

                if (targetY[i] > 223) {
                    spawnTarget(i);
                }
                break;
            }
            }
        }
    }
/*
 * sprawdza trafienie celow po strzale
 */
    boolean checkTargetHit() {
        // The background is drawn shifted by -shiftX/-shiftY (see paint), so adding them turns the
        // crosshair's screen position into world coordinates. Example: crosshairX = 144 gives
        // shiftX = 34*144/176 = 27.
        int shiftX = 34 * crosshairX / 176;
        int shiftY = 43 * crosshairY / 180;

        // The window tightens with level. On level 1 a target's left edge must be strictly between
        // world x-45 and x+17 and its top between y-43 and y+17; on level 5 this narrows to
        // x-41..x+13 and y-39..y+13. X bounds are shifted by 8 to compare directly with
        // fixed-point targetX.
        int rh = 18 - level;
        int rl = -20 + level;
        int x2 = (crosshairX + shiftX + rh) << 8;
        int y2 = crosshairY + shiftY + rh;
        int x1 = (crosshairX + shiftX - 26 + rl) << 8;
        int y1 = crosshairY + shiftY - 24 + rl;

        // One shot can bring down every target inside the window, but only one boolean is
        // returned, so updateGame adds at most one hit per shot.
        boolean hit = false;
        /* 
         * gdy gracz trafi w jakies ruszajace sie cele
         */
        for (int i = 0; i < targetCount; i++) {
            if (targetState[i] == 2) {
                continue;
            }

            if (x2 > targetX[i] && y2 > targetY[i] && x1 < targetX[i] && y1 < targetY[i]) {
                hit = true;

                targetState[i] = 2;

                targetPhase[i] = 2048;

                int d = 0;

                switch (targetKind[i]) {
                case 0: {
                    d = targetSpeed[i] / 6;
                    break;
                }
                case 1: {
                    d = targetSpeed[i] / 8;
                    break;
                }
                case 2: {
                    d = targetSpeed[i] / 10;
                    break;
                }
                }

                // The bonus is added before rounding: a kind 0 bonus target at speed 100 gives 16
                // + 100 = 116, rounded to 115, worth 120 before the weapon bonus.
                if (i == bonusTarget) {
                    d += 100;

                }

                d -= d % 5;

                // After the base value, the switch below adds 10, 20 or 30 per target for weapons
                // 1 to 3; weapon 0 adds nothing.
                score += 5 + d;
                /* 
                 * zwiekszenie punktow zaleznie od wybranej amunicji
                 */
                switch (weaponIndex) {
                case 1: {

                    score += 10;

                    break;
                }
                case 2: {

                    score += 20;

                    break;
                }
                case 3: {

                    score += 30;

                    break;
                }
                }
            }
        }

        return hit;
    }

    // rysowanie celow

    void drawTargets(Painter g, int sx, int sy) {
        // Set once for the bonus-target outlines drawn in the loop.
        g.setColor(0xFFFFFF);

        for (int i = 0; i < targetCount; i++) {
            // Drops the 8 fraction bits and applies the parallax offset.
            int x = (targetX[i] >> 8) + sx;
            int y = targetY[i] + sy;

            // Frames 0-3 are used while flying left, 4-7 while flying right and 8 once shot.
            int frame = targetPhase[i] >> 8;
            /*
             * klatka animacji wg rodzaju celu, cel specjalny dostaje obramowanie
             */
            switch (targetKind[i]) {
            // Each sheet stacks its frames vertically; drawing it at y - frame * height puts the
            // wanted frame inside the clip, for example kind 1 frame 5 is drawn at y - 250. The
            // outline marks the bonus target only while it is alive.
            case 0: {
                g.setClip(x, y, 46, 46);

                g.drawImage(imgTargetA, x, y - frame * 46);

                if (bonusTarget == i && targetState[i] != 2) {
                    g.drawRect(x, y + 2, 45, 41);
                }
                break;
            }
            case 1: {
                g.setClip(x, y, 54, 50);

                g.drawImage(imgTargetB, x, y - frame * 50);

                if (bonusTarget == i && targetState[i] != 2) {
                    g.drawRect(x, y, 53, 49);
                }
                break;
            }
            case 2: {
                g.setClip(x, y, 44, 33);

                g.drawImage(imgTargetC, x, y - frame * 33);

                if (bonusTarget == i && targetState[i] != 2) {
                    g.drawRect(x, y, 43, 32);
                }
                break;
            }
            }
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }
    /*
     * funkcja do etapu wczytywania
     */
    private void showLoading() {
        // Switches to the loading screen without calling setScreen, so the menu backdrop stays
        // loaded and paint shows it with the loading text; updateGame calls setScreen(3) on the
        // fifth step.
        stateTimer = 0;

        screenId = 4;
    }
/*
 * obsluga logiki nextLevel
 */
    private void nextLevel() {
        // Screen 8 keeps the current images and targets, and its exit in updateGame calls
        // initLevel instead of setScreen, so score, clock, ammunition and bonus state carry over
        // into the next level.
        levelGoal += 2000;

        level++;

        if (level > 5) {
            setScreen(10);

            return;
        }

        screenId = 8; // next level
        stateTimer = 0;
    }

    // funkcja aktualizacji logiki gry

    public void updateGame() {

        try {
            // Each step waits 14 ms first; an interrupt during the wait skips the whole step.
            Thread.sleep(14L);
        } catch (InterruptedException e) {

            log("updateGame: sleep");
            return;
        }
        if (screenId == 3) {

            // The exit key opens the prompt with "NIE" selected. While it is open this branch
            // returns early, so targets, bonus, bomb and clock stay frozen.
            if (exitKeyPressed) {
                exitKeyPressed = false;

                exitPrompt = true;

                exitYes = false;
            }

            if (exitPrompt) {
                /* 
                 * gdy gracz decyduje sie opuscic gre
                 */
                blinkCounter++;

                // In the prompt the highlighted answer blinks, toggling every 5 steps.
                if (blinkCounter > 4) {
                    blinkCounter = 0;

                    if (blinkOn) {
                        blinkOn = false;
                    } else {
                        blinkOn = true;
                    }
                }

                if (leftPressed || rightPressed) {
                    leftPressed = false;
                    rightPressed = false;

                    if (exitYes) {
                        exitYes = false;
                    } else {
                        exitYes = true;
                    }
                }

                if (selectPressed) {
                    if (!exitYes) {
                        exitPrompt = false;
                    } else {
                        setScreen(2);
                    }
                }

                return;
            }

            // Direction flags are not cleared here, so a held key keeps moving the crosshair 6
            // pixels per step. The limits 144 and 148 keep the 32x32 crosshair inside the 176x180
            // play area.
            if (leftPressed) {
                crosshairX -= 6;

                if (crosshairX < 0) {
                    crosshairX = 0;
                }
            }
            if (rightPressed) {
                crosshairX += 6;

                if (crosshairX > 144) {
                    crosshairX = 144;
                }
            }
            if (upPressed) {
                crosshairY -= 6;

                if (crosshairY < 0) {
                    crosshairY = 0;
                }
            }
            if (downPressed) {
                crosshairY += 6;

                if (crosshairY > 148) {
                    crosshairY = 148;
                }
            }
            
            // zmiana rodzaju amunicji
            if (switchKeyPressed) {
                switchKeyPressed = false;

                weaponIndex++;

                // Masking with 3 cycles the weapon 0, 1, 2, 3, 0.
                weaponIndex &= 3;
            }
            // dodatkowe punkty po wlaczeniu kodu
            if (cheatActivated && cheatKeyPressed) {
                cheatKeyPressed = false;
                score += 100;
            }
            // strzal
            if (firePressed) {

                // Clearing the flag makes each press fire once. shots grows on every press,
                // including presses with an empty weapon, so firing dry lowers the accuracy shown
                // later.
                firePressed = false;

                shots++;

                switch (weaponIndex) {
                case 0: {

                    if (ammo0 > 0) {

                        ammo0--;

                        if (ammo0 == 0) {
                            reloadPending0 = true;
                        }

                        // The explosion is shown for the next 4 paints. Checks run bonus, bomb,
                        // then targets, so a bomb hit leaves nothing for checkTargetHit to count.
                        explosionTimer = 4;

                        checkBonusHit();

                        checkBombHit();

                        if (checkTargetHit()) {
                            hits++;
                        }
                    } else {

                        // Firing weapon 0 while empty arms the reload. The reload key only refills
                        // while this is set, so a partly used load cannot be topped up, but
                        // refills never run out.
                        reloadPending0 = true;
                    }
                    break;
                }
                case 1: {

                    // rounds1 holds the rounds in weapon 1's magazine (7 when full). Emptying it
                    // waits for the reload key, which uses up one of spareMagazines1.
                    if (rounds1 > 0) {

                        rounds1--;

                        if (rounds1 == 0) {
                            reloadPending1 = true;
                        }

                        explosionTimer = 4;

                        checkBonusHit();

                        checkBombHit();

                        if (checkTargetHit()) {
                            hits++;
                        }
                    } else {

                        reloadPending1 = true;
                    }
                    break;
                }
                case 2: {

                    if (rounds2 > 0) {

                        rounds2--;

                        // Weapons 2 and 3 load a spare magazine automatically when the last round
                        // is fired. With no spares the count stays at 0 and further shots fire
                        // nothing.
                        if (rounds2 == 0 && spareMagazines2 > 0) {

                            spareMagazines2--;

                            rounds2 = 12;
                        }

                        explosionTimer = 4;

                        checkBonusHit();

                        checkBombHit();

                        if (checkTargetHit()) {
                            hits++;
                        }
                    }
                    break;
                }
                case 3: {

                    if (rounds3 > 0) {

                        rounds3--;

                        if (rounds3 == 0 && spareMagazines3 > 0) {

                            spareMagazines3--;

                            rounds3 = 20;
                        }

                        explosionTimer = 4;

                        checkBonusHit();

                        checkBombHit();

                        if (checkTargetHit()) {
                            hits++;
                        }
                    }
                    break;
                }

                }
            }
            // The reload key only acts for weapons 0 and 1; weapons 2 and 3 load their spares
            // themselves when fired empty.
            if (reloadPressed) {

                reloadPressed = false;

                switch (weaponIndex) {
                case 0: {
                    if (reloadPending0) {

                        reloadPending0 = false;

                        ammo0 = 8;
                    }
                    break;
                }
                case 1: {

                    if (reloadPending1 && spareMagazines1 > 0) {

                        spareMagazines1--;

                        reloadPending1 = false;

                        rounds1 = 7;
                    }
                }
                }
            }

            // Level 5 skips the bonus and bomb, matching the level 5 checks in checkBombHit,
            // checkBonusHit and paint.
            updateTargets();

            if (level != 5) {

                updateBonus();

                updateBombTimers();
            }

            // Leaving here skips the clock tick of this step. Level 5 never advances on score; it
            // ends only when time runs out.
            if (score >= levelGoal && level != 5) {
                nextLevel();

                return;
            }

            frameCounter++;

            // One second passes every 31 steps, since the counter must exceed 30 before it resets.
            if (frameCounter > 30) {
                frameCounter = 0;

                seconds--;

                if (seconds < 0) {
                    seconds = 59;

                    minutes--;
                    /*
                     * gdy skonczy sie czas
                     */
                    if (minutes < 0) {
                        minutes = 0;

                        seconds = 0;

                        // Running out of time on level 5 counts as a win, which leads on to name
                        // entry; on earlier levels it is game over, which returns to the menu
                        // without name entry.
                        if (level >= 5) {

                            setScreen(10); // congratulate
                        } else {
                            setScreen(9); // game over
                        }

                        return;
                    }
                }
            }
        } else if (screenId == 8) // next level
        {
            stateTimer++;

            // Transition screens close on any key or after 250 steps, but never before step 21, so
            // a key held from play does not skip them at once. Screen 8 calls initLevel and
            // switches to play directly, keeping the game state.
            if (anyKeyPressed || stateTimer > 250) {
                if (stateTimer > 20) {

                    initLevel();

                    screenId = 3;

                    return;
                }
            }
        } else if (screenId == 9) // game over
        {
            stateTimer++;

            if (anyKeyPressed || stateTimer > 250) {
                if (stateTimer > 20) {
                    setScreen(2);

                    return;
                }
            }
        } else if (screenId == 10) // congratulate
        {
            stateTimer++;
            /*
             * podliczanie czasu wyswietlania ekranu
             */
            if (anyKeyPressed || stateTimer > 250) {
                if (stateTimer > 20) {
                    setScreen(7);

                    return;
                }
            }
        } else if (screenId == 7) // wpisywanie imienia
        {
            // Each direction flag is cleared after use, so one press moves the name-entry cursor
            // one step.
            if (downPressed) {
                downPressed = false;

                highScoreMenu.moveDown();
            }

            if (upPressed) {
                upPressed = false;

                highScoreMenu.moveUp();
            }

            if (leftPressed) {
                leftPressed = false;

                highScoreMenu.moveLeft();
            }

            if (rightPressed) {
                rightPressed = false;

                highScoreMenu.moveRight();
            }

            if (selectPressed) {

                // The name is stored by the helper before the high-score screen opens to show it.
                highScoreMenu.confirm();

                setScreen(6);

                return;
            }
        } else if (screenId == 0) // intro
        {
            // The first intro closes after 250 steps or a key, the second one after 150.
            stateTimer++;

            if (anyKeyPressed || stateTimer > 250) {
                setScreen(1);

                return;
            }
        } else if (screenId == 6) // najlepsze wyniki
        {
            if (anyKeyPressed) {
                setScreen(2);

                return;
            }
        } else if (screenId == 1) // intro 2
        {
            stateTimer++;

            if (anyKeyPressed || stateTimer > 150) {
                setScreen(2);

                return;
            }
        } else if (screenId == 4) // wczytywanie danych
        {
            stateTimer++;

            // The loading screen lasts 5 steps before setScreen(3) frees the menu backdrop and
            // loads the game images.
            if (stateTimer > 4) {
                setScreen(3);

                return;
            }
        }
        /*
         * sluzy ruchami po menu gry
         */
        if (screenId == 2) // menu glowne
        {
            // Menu selection wraps round the four entries in both directions.
            if (downPressed) {
                downPressed = false;

                menuIndex++;

                if (menuIndex > 3) {
                    menuIndex = 0;
                }
            }

            if (upPressed) {
                upPressed = false;

                menuIndex--;

                if (menuIndex < 0) {
                    menuIndex = 3;
                }
            }

            if (selectPressed) {

                // Both flags are cleared because showLoading does not call freeData, so the press
                // would otherwise still be set on the next screen.
                selectPressed = false;

                anyKeyPressed = false;

                switch (menuIndex) {
                case 0: {
                    /* 
                     * laduje nowa gre
                     */
                    showLoading();
                    return;
                }
                case 1: {
                    /* 
                     * najlepsze wyniki
                     */

                    setScreen(6);
                    return;
                }
                case 2: {
                    /* 
                     * informacje o grze
                     */
                    setScreen(5);
                    return;
                }
                case 3: {
                    /* 
                     * wychodzi z gry
                     */
                    quit();

                    return;
                }
                }
            }
            /* 
             * prosty efekt timera
             */
            blinkCounter++;

            // The highlighted menu entry toggles every 3 steps.
            if (blinkCounter > 2) {
                blinkCounter = 0;

                if (blinkOn) {
                    blinkOn = false;
                } else {
                    blinkOn = true;
                }
            }

        } else if (screenId == 5) // informacje o grze
        {
            if (selectPressed) {
                setScreen(2);

                return;
            }

            // The up and down flags are not cleared here, so scrolling continues on every step
            // while they stay set.
            if (upPressed) {
                aboutScreen.scrollUp();
            }

            if (downPressed) {
                aboutScreen.scrollDown();
            }

            if (cheatActivated) {
                return;
            }
            /* 
             * sekwencja klawiszy wlaczajaca kod
             */
            if (anyKeyPressed) {
                anyKeyPressed = false;

                // The key code is five presses in order: exit, codeKey2, codeKey3, codeKey4,
                // switch. A wrong key in the first four steps restarts it from step 0; at the last
                // step a wrong key leaves it waiting.
                switch (codeStep) {
                case 0: {
                    if (exitKeyPressed) {
                        exitKeyPressed = false;
                        codeStep++;

                    } else {
                        codeStep = 0;
                    }
                    break;
                }
                case 1: {
                    if (codeKey2Pressed) {
                        codeKey2Pressed = false;
                        codeStep++;

                    } else {
                        codeStep = 0;
                    }
                    break;
                }
                case 2: {
                    if (codeKey3Pressed) {
                        codeKey3Pressed = false;
                        codeStep++;

                    } else {
                        codeStep = 0;
                    }
                    break;
                }
                case 3: {
                    if (codeKey4Pressed) {
                        codeKey4Pressed = false;
                        codeStep++;

                    } else {
                        codeStep = 0;
                    }
                    break;
                }
                case 4: {
                    if (switchKeyPressed) {
                        switchKeyPressed = false;

                        cheatActivated = true;
                    }
                    break;
                }
                }
            }
        }
    }

    // własna metoda do rysowania efektu cienia na tekstach - podany tekst rysowany jest dwukrotnie

    private void drawShadowText(final int x, final int y, final String text, final Painter g) {
        // The black copy one pixel down and right shows as a shadow behind the white text.
        g.setColor(0);

        g.drawString(text, x + 1, y + 1);

        g.setColor(0xFFFFFF);

        g.drawString(text, x, y);
    }


    // tekst z cieniem, migajacy na czerwono gdy zostalo mniej niz 15 sekund

    private void drawBlinkingText(final int x, final int y, final String text, final Painter g) {
        g.setColor(0);

        g.drawString(text, x + 1, y + 1);

        g.setColor(0xFFFFFF);

        // In the last 15 seconds flashToggle flips on every call, so the time alternates red and
        // white between paints.
        if (minutes == 0 && seconds < 15) {
            if (!flashToggle) {
                flashToggle = true;

                g.setColor(0xFF0000);
            } else {
                flashToggle = false;
            }
        }

        g.drawString(text, x, y);
    }

    // wlasna metoda pozwalajaca na wygodniejsze rysowanie tekstu na ekranie oraz unikniecie multiplikacji kodu

    private void drawText(final int x, final int y, final String text, final Painter g) {
        g.setColor(0xFFFFFF);

        g.drawString(text, x, y);
    }

    /*
     * rysowanie panelu ze statystykami
     */
    private void drawHud(final Painter g) {
        drawShadowText(15, 55, "CELNOSC:", g);
        drawShadowText(15, 85, "PUNKTY:", g);
        drawShadowText(15, 115, "CZAS:", g);

        final int x = 80;

        // Clamped to 0..100 before display; hits and shots both start at 1 each level.
        int percent = 100 * hits / shots;

        if (percent < 0) {
            percent = 0;
        }
        if (percent > 100) {
            percent = 100;
        }

        drawShadowText(x, 55, new StringBuffer().append(percent).append("%").toString(), g);
        drawShadowText(x, 85, Integer.toString(score), g);

        String time;

        // Pads single-digit seconds, so the clock reads 2:05 rather than 2:5.
        if (seconds > 9) {
            time = new StringBuffer().append(minutes).append(":").append(seconds).toString();
        } else {
            time = new StringBuffer().append(minutes).append(":0").append(seconds).toString();
        }

        drawShadowText(x, 115, time, g);
    }

    /*
     * wypelnia pasek w dolnej czesci ekranu
     */
    void drawBottomBar(final Painter g) {
        // The strip starts at y 180, just below the play area that paint clips to.
        g.setClip(0, 180, 176, 190);

        g.setColor(0xFFFFFF);

        g.fillRect(0, 180, 176, 190);
    }

    public void paint(final Painter g) {
        // Every screen starts clipped to the 176x180 play area.
        g.setClip(0, 0, 176, 180);
        /*
         * rozgrywka - tlo, cele, dodatki i informacje
         */
        switch (screenId) {
        case 3: {
            g.setColor(0x000000);

            // przesuniecie tla zalezne od pozycji celownika

            int sx = -34 * crosshairX / 176;
            // Parallax: at crosshair (144, 148) the world is drawn shifted by (-27, -35).
            // Background, targets, bonus and bomb all use this offset, and the hit tests add it
            // back.
            int sy = -43 * crosshairY / 180;

            // The shake only pushes the image right and down: r - r/2 rounds half of r up, so r =
            // 9 gives 5, and the bound falls as shakeTimer counts down.
            if (shakeTimer > 0) {
                int rand = random(shakeTimer);
                sx += rand - (rand >> 1);

                rand = random(shakeTimer);
                sy += rand - (rand >> 1);
            }

            g.drawImage(backgroundImage, sx, sy);

            drawTargets(g, sx, sy);

            if (level != 5) {
                drawBonus(g, sx, sy);

                drawBomb(g, sx, sy);
            }

            g.setClip(0, 0, 176, 180);

            String s = Integer.toString(score);

            // Moves the score left as it gains digits so it stays against the right edge.
            if (score > 99) {
                if (score > 999) {
                    drawShadowText(131, 5, s, g);
                } else {
                    drawShadowText(136, 5, s, g);
                }
            } else {
                drawShadowText(146, 5, s, g);
            }

            String time;

            if (seconds > 9) {
                time = new StringBuffer().append(minutes).append(":").append(seconds).toString();
            } else {
                time = new StringBuffer().append(minutes).append(":0").append(seconds).toString();
            }

            drawBlinkingText(5, 5, time, g);

            /*
             * wybuch przez kilka klatek po strzale
             */
            if (explosionTimer > 0) {
                // The explosion timer counts down in paint, not in updateGame, so its 4 frames are
                // counted in paints. The explosion follows the crosshair's screen position without
                // the parallax offset.
                explosionTimer--;

                g.setClip(0, 0, 176, 180);
                g.drawImage(explosionImage, crosshairX - 4, crosshairY - 3);

            }
            
            /*
             * celownik zgodny z rodzajem amunicji
             */
            g.setClip(crosshairX, crosshairY, 32, 32);

            // The crosshair sheet holds one 32-pixel row per weapon, selected by shifting it up by
            // weaponIndex * 32.
            g.drawImage(crosshairImage, crosshairX, crosshairY - weaponIndex * 32);

            int x = 128;

            int y = 164;

            // Ammunition icons are drawn from right to left; for weapon 0 they start at x 160, so
            // 8 rounds reach x 48.
            if (weaponIndex == 0) {
                x += 32;

                for (int i = 0; i < ammo0; i++) {
                    g.setClip(x, y, 16, 16);

                    g.drawImage(ammoImage, x, y);

                    x -= 16;
                }
            } else // pozostale rodzaje amunicji
            {
                // Each weapon has its own 16-pixel row in the ammunition image; fill and spares
                // default to weapon 1 and are replaced for weapons 2 and 3.
                int offset = 16 * weaponIndex;

                int fill = rounds1;

                int spares = spareMagazines1;

                switch (weaponIndex) {
                case 2: {
                    fill = rounds2;

                    spares = spareMagazines2;
                    break;
                }
                case 3: {
                    fill = rounds3;

                    spares = spareMagazines3;
                    break;
                }
                }

                // At most 8 icons are drawn because weapons 2 and 3 hold 12 and 20; a full weapon
                // 3 shows 8 icons from x 128 down to 16.
                if (fill > 8) {
                    fill = 8;
                }

                for (int i = 0; i < fill; i++) {
                    g.setClip(x, y, 16, 16);

                    g.drawImage(ammoImage, x, y - offset);

                    x -= 16;
                }

                g.setClip(0, 0, 176, 180);

                // The number of spare magazines is shown in brackets at the right edge.
                drawShadowText(156, 164, new StringBuffer().append("[").append(spares).append("]").toString(), g);
            }

            if (exitPrompt) {
                g.setClip(0, 0, 176, 180);
                drawShadowText(45, 35, "WYJSC Z GRY?", g);

                if (exitYes) {

                    if (blinkOn) {
                        drawShadowText(35, 116, "TAK", g);
                    }
                    drawShadowText(125, 116, "NIE", g);

                } else {

                    drawShadowText(35, 116, "TAK", g);

                    if (blinkOn) {
                        drawShadowText(125, 116, "NIE", g);
                    }

                }

            }
            break;
        }
        case 8: // next level
        {
            // initLevel has not run yet, so the level just finished is drawn behind the summary,
            // shifted by the last crosshair position.
            final int sx = -34 * crosshairX / 176;

            final int sy = -43 * crosshairY / 180;

            g.drawImage(backgroundImage, sx, sy);

            drawShadowText(15, 10, "GRATULACJE !!", g);
            drawShadowText(15, 145, "NASTEPNY POZIOM", g);

            drawHud(g);

            drawBottomBar(g);

            return;

        }

        case 0: // intro
        case 1: // intro 2
        {
            g.setColor(0xFFFFFF);

            g.fillRect(0, 0, 176, 180);

            g.drawImage(screenImage, 24, 26);

            drawBottomBar(g);

            return;
        }
        default: {
            g.drawImage(screenImage, 0, 0);
        }

        }

        // These screens draw text over the backdrop painted by the default case.
        if (screenId == 10) // congratulate
        {
            drawShadowText(15, 10, "WYGRALES !!", g);
            drawShadowText(15, 145, "KONIEC GRY", g);

            drawHud(g);
        } else if (screenId == 9) // game over
        {
            drawShadowText(15, 10, "PRZEGRALES !!", g);
            drawShadowText(15, 145, "KONIEC GRY", g);

            drawHud(g);
        } else if (screenId == 6) // leaderboard
        {
            drawShadowText(12, 15, "NAJLEPSZE WYNIKI", g);

            highScoreMenu.drawScores(g, 35, 22);
        } else if (screenId == 4) // wczytywanie
        {
            drawShadowText(9, 162, "WCZYTUJE...", g);
        } else if (screenId == 2) // menu
        {
            g.setColor(0xFFFFFF);

            drawShadowText(14, 5, "- KURKA WODNA -", g);

            // Only the highlighted entry blinks and gets a shadow; the rest are plain white.
            switch (menuIndex) {
            case -1: {
                drawText(12, 42, "NOWA GRA", g);
                drawText(12, 66, "NAJLEPSZE WYNIKI", g);
                drawText(12, 90, "O GRZE", g);
                drawText(12, 114, "WYJSCIE", g);
                break;
            }
            case 0: {
                if (blinkOn) {
                    drawShadowText(12, 42, "NOWA GRA", g);
                }
                drawText(12, 66, "NAJLEPSZE WYNIKI", g);
                drawText(12, 90, "O GRZE", g);
                drawText(12, 114, "WYJSCIE", g);
                break;
            }
            case 1: {
                drawText(12, 42, "NOWA GRA", g);
                if (blinkOn) {
                    drawShadowText(12, 66, "NAJLEPSZE WYNIKI", g);
                }
                drawText(12, 90, "O GRZE", g);
                drawText(12, 114, "WYJSCIE", g);
                break;
            }
            case 2: {
                drawText(12, 42, "NOWA GRA", g);
                drawText(12, 66, "NAJLEPSZE WYNIKI", g);
                if (blinkOn) {
                    drawShadowText(12, 90, "O GRZE", g);
                }
                drawText(12, 114, "WYJSCIE", g);
                break;
            }
            case 3: {
                drawText(12, 42, "NOWA GRA", g);
                drawText(12, 66, "NAJLEPSZE WYNIKI", g);
                drawText(12, 90, "O GRZE", g);
                if (blinkOn) {
                    drawShadowText(12, 114, "WYJSCIE", g);
                }
                break;
            }
            }
        } else if (screenId == 7) // wpisywanie imienia
        {
            drawShadowText(42, 20, "- WPISZ IMIE -", g);

            highScoreMenu.drawNameEntry(g, 20, 100, 6, 22);

        } else if (screenId == 5) // informacje o grze
        {
            // A red background shows that the key code has been entered.
            if (cheatActivated) {
                g.setColor(0xFF0000);

                g.fillRect(0, 0, 176, 180);
            }

            g.setColor(0xFFFFFF);

            aboutScreen.draw(g);
        }

        // Every screen that reaches this point ends with the strip below the play area; screens 0,
        // 1 and 8 draw it themselves before returning.
        drawBottomBar(g);
    }
}
