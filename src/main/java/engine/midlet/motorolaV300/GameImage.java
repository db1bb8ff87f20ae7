package engine.midlet.motorolaV300;

import javax.microedition.lcdui.Image;

// obraz gry wczytany z zasobow

class GameImage {

    final Image image;

    GameImage(Image image) {
        this.image = image;
    }
}
