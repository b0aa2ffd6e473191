/*
 * Holds raw lyrics text with its track and picks a format for it. The static parse builds each
 * registered format by reflection in list order and keeps the first one whose isValid accepts the
 * text, and if none does it returns plain Lyrics. isValid runs parse in check-only mode, and the
 * base parse accepts any text.
 */
package com.weldator.musicplayer.models.lyricsModel;

import com.weldator.musicplayer.models.globallModel.Tracks;

import java.util.ArrayList;

/**
 * This class is used to represent lyrics to the audio data.
 * <p>
 * Other classes somehow extending Lyrics specify formats which are supported.
 */
public class Lyrics {
    /**
     * List order sets priority, and each format needs a public no-argument constructor for
     * newInstance.
     */
    private static final ArrayList<Class<? extends Lyrics>> FORMATS = new ArrayList<>();

    static {
        FORMATS.add(SynchronizedLyricsLRC.class);
    }

    /**
     * The unparsed lyrics text.
     */
    public String data;
    public Tracks song;

    protected boolean parsed = false;
    protected boolean valid = false;

    /**
     * This function indicates if the lyrics are supposed to be displayed synchronized.
     */
    public boolean isSynchronized() {
        return false;
    }


    public Lyrics setData(Tracks song, String text) {
        this.song = song;
        this.data = text;
        return this;
    }


    public static Lyrics parse(Tracks song, String text) {
        for (Class<? extends Lyrics> format : FORMATS) {
            try {
                Lyrics lyrics = format.newInstance().setData(song, text);
                if (lyrics.isValid()) {
                    return lyrics.parse(false);
                }
            } catch (Exception e) {
                // A format that fails to build or check is skipped, so the next format or the
                // plain fallback is tried.
                e.printStackTrace();
            }
        }
        return new Lyrics().setData(song, text).parse(false);
    }


    public static boolean isSynchronized(String text) {
        for (Class<? extends Lyrics> format : FORMATS) {
            try {
                if (format.newInstance().setData(null, text).isValid()) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public Lyrics parse(boolean onlyCheck) {
        valid = true;
        parsed = true;
        return this;
    }

    public boolean isValid() {
        parse(true);
        return valid;
    }

    public String getText() {
        String lyricsText = data;
        // Throws if data is null, so text must have been set first.
        lyricsText = lyricsText.trim();
        lyricsText = lyricsText.replaceAll("(\r?\n){3,}", "\r\n\r\n");
        return lyricsText;
    }
}
