package engine.midlet.motorolaV300;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;

// przewijany tekst ekranu o grze

class AboutScreen {

    // margines tekstu oraz wysokosc widocznego obszaru nad dolnym paskiem

    private static final int MARGIN = 5;

    private static final int VISIBLE = 180 - 2 * MARGIN;

    // przesuniecie tekstu w pikselach przy jednym kroku przewijania

    private static final int STEP = 2;

    private final Font font = Font.getDefaultFont();

    // linie tekstu mieszczace sie w szerokosci ekranu

    private final Vector lines = new Vector();

    // biezace i najwieksze przesuniecie tekstu

    private int scroll;

    private int maxScroll;

    // wczytuje tekst z zasobu name.txt i dzieli go na linie

    AboutScreen(BaseCanvas canvas, String name) {
        StringBuffer text = new StringBuffer();

        try {
            InputStream in = canvas.getClass().getResourceAsStream("/" + name + ".txt");

            for (int c = in.read(); c != -1; c = in.read()) {
                text.append((char) c);
            }
            in.close();
        } catch (Exception e) {
            BaseCanvas.log("AboutScreen: " + name);
        }

        split(text.toString());

        maxScroll = Math.max(0, lines.size() * font.getHeight() - VISIBLE);
    }

    // podzial tekstu na linie: akapity wg znakow nowej linii, dalej wg slow

    private void split(String text) {
        int width = 176 - 2 * MARGIN;

        int start = 0;

        while (start < text.length()) {
            int end = text.indexOf('\n', start);

            if (end < 0) {
                end = text.length();
            }

            String line = "";

            int word = start;

            while (word < end) {
                int space = text.indexOf(' ', word);

                if (space < 0 || space > end) {
                    space = end;
                }

                String piece = text.substring(word, space);

                String next = line.length() == 0 ? piece : line + " " + piece;

                if (line.length() > 0 && font.stringWidth(next) > width) {
                    lines.addElement(line);

                    next = piece;
                }

                line = next;

                word = space + 1;
            }

            lines.addElement(line);

            start = end + 1;
        }
    }

    void scrollUp() {
        scroll = Math.max(0, scroll - STEP);
    }

    void scrollDown() {
        scroll = Math.min(maxScroll, scroll + STEP);
    }

    // rysuje linie widoczne przy biezacym przesunieciu

    void draw(Painter g) {
        int height = font.getHeight();

        for (int i = 0; i < lines.size(); i++) {
            int y = MARGIN + i * height - scroll;

            if (y > -height && y < MARGIN + VISIBLE) {
                g.drawString((String) lines.elementAt(i), MARGIN, y);
            }
        }
    }
}
