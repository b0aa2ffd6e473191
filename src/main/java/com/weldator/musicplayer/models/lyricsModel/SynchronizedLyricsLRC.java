package com.weldator.musicplayer.models.lyricsModel;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * LRC lyrics: lines led by one or more [mm:ss.xx] stamps, and an optional [offset:+/-ms] tag.
 * Other tags ([ar:], [ti:], ...) and unstamped lines are skipped. Text without any stamped line is
 * not valid here and stays plain Lyrics. The song is never read, so it may be null.
 */
public class SynchronizedLyricsLRC extends AbsSynchronizedLyrics {
    private static final String STAMP = "\\[(\\d+):(\\d{1,2}(?:\\.\\d+)?)\\]";
    /**
     * The stamps at the start of a line, then the line's text.
     */
    private static final Pattern LINE = Pattern.compile("((?:" + STAMP + ")+)(.*)");
    private static final Pattern TIME = Pattern.compile(STAMP);
    private static final Pattern OFFSET = Pattern.compile("\\[offset:\\s*([+-]?\\d+)\\s*\\]");

    public SynchronizedLyricsLRC() {
    }

    /**
     * With onlyCheck, stops at the first stamp found (valid) and leaves parsed false, so the full
     * parse still runs later. A positive offset shows the lines sooner, as getLine adds it.
     */
    @Override
    public SynchronizedLyricsLRC parse(boolean onlyCheck) {
        if (parsed || data == null) {
            return this;
        }
        for (String line : data.split("\r?\n")) {
            line = line.trim();
            Matcher offsetMatcher = OFFSET.matcher(line.toLowerCase(Locale.US));
            if (offsetMatcher.matches()) {
                offset = Integer.parseInt(offsetMatcher.group(1));
                continue;
            }
            Matcher lineMatcher = LINE.matcher(line);
            if (!lineMatcher.matches()) {
                continue;
            }
            valid = true;
            if (onlyCheck) {
                return this;
            }
            String text = lineMatcher.group(lineMatcher.groupCount()).trim();
            // e.g. [00:12.50][01:30.00]text puts the text at 12500 and at 90000
            Matcher timeMatcher = TIME.matcher(lineMatcher.group(1));
            while (timeMatcher.find()) {
                int minutes = Integer.parseInt(timeMatcher.group(1));
                double seconds = Double.parseDouble(timeMatcher.group(2));
                lines.put(minutes * 60000 + (int) Math.round(seconds * 1000), text);
            }
        }
        parsed = true;
        return this;
    }
}
