/*
 * Draws for the game screens by passing each call straight to the wrapped Graphics, with text and
 * images anchored at their top-left corner, so the x and y given always name that corner.
 */
package engine.midlet.motorolaV300;

import javax.microedition.lcdui.Graphics;

// rysowanie na ekranie telefonu - tekst i obrazy zakotwiczone w lewym gornym rogu

class Painter {

    /**
     * One TOP|LEFT anchor shared by drawString and drawImage.
     */
    private static final int ANCHOR = Graphics.TOP | Graphics.LEFT;

    private final Graphics graphics;

    /**
     * The Graphics is kept as given, so a clip or color set through one call holds for the calls
     * after it.
     */
    Painter(Graphics graphics) {
        this.graphics = graphics;
    }

    void setClip(int x, int y, int width, int height) {
        graphics.setClip(x, y, width, height);
    }

    void setColor(int rgb) {
        graphics.setColor(rgb);
    }

    void drawRect(int x, int y, int width, int height) {
        graphics.drawRect(x, y, width, height);
    }

    void fillRect(int x, int y, int width, int height) {
        graphics.fillRect(x, y, width, height);
    }

    void drawString(String text, int x, int y) {
        graphics.drawString(text, x, y, ANCHOR);
    }

    void drawImage(GameImage image, int x, int y) {
        graphics.drawImage(image.image, x, y, ANCHOR);
    }
}
