/*
 * Base for time-stamped lyrics: subclasses fill lines with position keys and text and set valid in
 * parse. getLine returns the last line at or before the shifted playback position. getText joins
 * every line, or falls back to the raw text when parsing failed.
 */
package com.weldator.musicplayer.models.lyricsModel;

import android.util.SparseArray;

public abstract class AbsSynchronizedLyrics extends Lyrics {
    private static final int TIME_OFFSET_MS = 500;

    protected final SparseArray<String> lines = new SparseArray<>();
    protected int offset = 0;

    @Override
    public boolean isSynchronized() {
        return true;
    }

    public String getLine(int atPosition) {
        // With offset 0, position 9600 becomes 10100, so a line keyed 10000 shows half a second
        // early.
        atPosition += offset + TIME_OFFSET_MS;
        // Positions before every key still yield the first line.
        int keyAt = lines.keyAt(0);
        for (int i = 0; i < lines.size(); i++) {
            int posistion = lines.keyAt(i);
            if (atPosition < posistion) break;
            keyAt = posistion;
        }
        return lines.get(keyAt);
    }

    @Override
    public boolean isValid() {
        parse(true);
        return valid;
    }

    @Override
    public String getText() {
        parse(false);
        if (valid) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < lines.size(); i++) {
                String line = lines.valueAt(i);
                builder.append(line);
                builder.append("\r\n");
            }
            String lyrics = builder.toString();
            lyrics = lyrics.trim();
            lyrics = lyrics.replaceAll("(\r?\n){3,}", "\r\n\r\n");
            return lyrics;
        } else {
            return super.getText();
        }
    }
}
