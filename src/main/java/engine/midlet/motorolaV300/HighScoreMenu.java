package engine.midlet.motorolaV300;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.rms.RecordStore;

// tabela najlepszych wynikow zapisywana w pamieci telefonu oraz wpisywanie imienia

class HighScoreMenu {

    // liczba liter imienia

    private static final int NAME_LENGTH = 6;

    // wynik, ktory ma zostac wpisany do tabeli

    int score;

    // nazwa magazynu rekordow

    private final String storeName;

    // imiona i wyniki od najlepszego, wypelnione pierwsze size pozycji

    private final String[] names;

    private final int[] scores;

    private int size;

    // wpisywane imie i pozycja kursora

    private final char[] name = new char[NAME_LENGTH];

    private int position;

    HighScoreMenu(int count, String storeName) {
        this.storeName = storeName;

        names = new String[count];
        scores = new int[count];

        for (int i = 0; i < NAME_LENGTH; i++) {
            name[i] = 'A';
        }

        load();
    }

    // czy wynik zdobywa miejsce w tabeli

    boolean isHighScore() {
        return size < scores.length || score > scores[size - 1];
    }

    // nastepna litera

    void moveUp() {
        name[position] = name[position] == 'Z' ? 'A' : (char) (name[position] + 1);
    }

    // poprzednia litera

    void moveDown() {
        name[position] = name[position] == 'A' ? 'Z' : (char) (name[position] - 1);
    }

    void moveLeft() {
        if (position > 0) {
            position--;
        }
    }

    void moveRight() {
        if (position < NAME_LENGTH - 1) {
            position++;
        }
    }

    // wstawia imie i wynik na ich miejsce w tabeli i zapisuje ja

    void confirm() {
        int i = size < scores.length ? size++ : size - 1;

        // przesuwa gorsze wyniki w dol, ostatni wypada z tabeli
        while (i > 0 && scores[i - 1] < score) {
            names[i] = names[i - 1];
            scores[i] = scores[i - 1];
            i--;
        }

        names[i] = new String(name);
        scores[i] = score;

        position = 0;

        save();
    }

    // tabela: wiersze od y co spacing pikseli

    void drawScores(Painter g, int y, int spacing) {
        g.setColor(0xFFFFFF);

        for (int i = 0; i < size; i++) {
            g.drawString((i + 1) + ". " + names[i], 12, y + i * spacing);
            g.drawString(Integer.toString(scores[i]), 120, y + i * spacing);
        }
    }

    // imie: length liter od x co spacing pikseli, biezaca litera w ramce

    void drawNameEntry(Painter g, int x, int y, int length, int spacing) {
        Font font = Font.getDefaultFont();

        g.setColor(0xFFFFFF);

        for (int i = 0; i < length; i++) {
            g.drawString(String.valueOf(name[i]), x + i * spacing, y);
        }

        g.drawRect(x + position * spacing - 3, y - 2, font.charWidth(name[position]) + 5, font.getHeight() + 3);
    }

    private void load() {
        try {
            RecordStore store = RecordStore.openRecordStore(storeName, true);

            if (store.getNumRecords() > 0) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));

                size = in.readInt();

                for (int i = 0; i < size; i++) {
                    names[i] = in.readUTF();
                    scores[i] = in.readInt();
                }
            }
            store.closeRecordStore();
        } catch (Exception e) {
            BaseCanvas.log("HighScoreMenu: load");
        }
    }

    private void save() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);

            out.writeInt(size);

            for (int i = 0; i < size; i++) {
                out.writeUTF(names[i]);
                out.writeInt(scores[i]);
            }

            byte[] data = bytes.toByteArray();

            RecordStore store = RecordStore.openRecordStore(storeName, true);

            if (store.getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            BaseCanvas.log("HighScoreMenu: save");
        }
    }
}
