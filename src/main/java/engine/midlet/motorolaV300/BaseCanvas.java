package engine.midlet.motorolaV300;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

abstract class BaseCanvas extends Canvas implements Runnable {

    // numer biezacego ekranu

    protected int screenId;

    // ekran jest rysowany tylko gdy zakonczyl sie jego wczytywanie

    protected boolean screenReady;

    // gra wstrzymana przez telefon

    protected volatile boolean paused;

    // flagi klawiszy - ustawiane przy wcisnieciu, kasowane przy puszczeniu

    protected boolean anyKeyPressed;

    protected boolean selectPressed;

    protected boolean firePressed;

    protected boolean leftPressed;

    protected boolean rightPressed;

    protected boolean upPressed;

    protected boolean downPressed;

    protected boolean exitKeyPressed;

    protected boolean switchKeyPressed;

    protected boolean reloadPressed;

    protected boolean cheatKeyPressed;

    protected boolean codeKey2Pressed;

    protected boolean codeKey3Pressed;

    protected boolean codeKey4Pressed;

    // aplikacja, ktora konczy wyjscie z gry

    private MIDlet midlet;

    // czy petla gry ma dzialac dalej

    private volatile boolean running;

    private final Random generator = new Random();

    BaseCanvas() {
        setFullScreenMode(true);
    }

    // inicjalizacja gry, wywolywana raz przed petla

    public abstract void init();

    // jeden krok logiki gry

    public abstract void updateGame();

    // rysowanie biezacego ekranu

    public abstract void paint(Painter g);

    public abstract void onPause();

    public abstract void onResume();

    // uruchamia petle gry w osobnym watku

    void start(MIDlet owner) {
        midlet = owner;

        running = true;

        new Thread(this).start();
    }

    // petla gry: logika, a po niej rysowanie

    public void run() {
        init();

        while (running) {
            if (paused) {
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    log("run: sleep");
                }
                continue;
            }

            updateGame();

            repaint();

            serviceRepaints();
        }
    }

    // wstrzymanie gry przez telefon

    void pause() {
        paused = true;

        onPause();
    }

    // wznowienie gry po wstrzymaniu

    void resume() {
        paused = false;

        onResume();
    }

    // zatrzymanie petli gry

    void stop() {
        running = false;
    }

    // wyjscie z gry

    void quit() {
        stop();

        midlet.notifyDestroyed();
    }

    protected void paint(Graphics g) {
        if (screenReady) {
            paint(new Painter(g));
        }
    }

    // flaga klawisza jest ustawiana przed anyKeyPressed, zeby gra widziala juz ktory to klawisz

    protected void keyPressed(int keyCode) {
        setKey(keyCode, true);

        anyKeyPressed = true;
    }

    protected void keyReleased(int keyCode) {
        anyKeyPressed = false;

        setKey(keyCode, false);
    }

    // przypisanie klawiszy telefonu do flag gry

    private void setKey(int keyCode, boolean down) {
        switch (keyCode) {
        case -6: // lewy klawisz funkcyjny
            exitKeyPressed = down;
            return;
        case -5: // klawisz wyboru
            selectPressed = down;
            return;
        case KEY_NUM5:
            firePressed = down;
            return;
        case KEY_NUM0:
            switchKeyPressed = down;
            return;
        case KEY_STAR:
            reloadPressed = down;
            return;
        case KEY_NUM1:
            cheatKeyPressed = down;
            return;
        case KEY_NUM2:
            codeKey2Pressed = down;
            return;
        case KEY_NUM3:
            codeKey3Pressed = down;
            return;
        case KEY_NUM4:
            codeKey4Pressed = down;
            return;
        }

        switch (getGameAction(keyCode)) {
        case LEFT:
            leftPressed = down;
            break;
        case RIGHT:
            rightPressed = down;
            break;
        case UP:
            upPressed = down;
            break;
        case DOWN:
            downPressed = down;
            break;
        }
    }

    // wczytuje obraz PNG o podanej nazwie z zasobow

    GameImage loadImage(String name) {
        try {
            return new GameImage(Image.createImage("/" + name + ".png"));
        } catch (IOException e) {
            log("loadImage: " + name);
            return null;
        }
    }

    // liczba losowa od 0 do n-1 (0 gdy n nie jest dodatnie)

    int random(int n) {
        if (n <= 0) {
            return 0;
        }
        return generator.nextInt(n);
    }

    static void log(String text) {
        System.out.println(text);
    }
}
