package com.weldator.musicplayer;

import android.view.View;
import android.widget.TextView;

import com.weldator.musicplayer.component.activity.MainActivity;
import com.weldator.musicplayer.device.Device;
import com.weldator.musicplayer.models.lyricsModel.AbsSynchronizedLyrics;
import com.weldator.musicplayer.models.lyricsModel.Lyrics;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

public class LyricsTest extends AppTest {

    /** Opens the lyrics of the playing song from the full player and returns the text shown. */
    private static TextView openLyrics(MainActivity activity) {
        View sheet = activity.findViewById(R.id.bottom_sheet_media);
        sheet.findViewById(R.id.tv_lyric).performClick();
        Device.idle();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        View lyrics = sheet.findViewById(R.id.view_lyric);
        assertEquals(View.VISIBLE, lyrics.getVisibility());
        return lyrics.findViewById(R.id.tv_lyric);
    }

    /** Job 11: the lyrics screen shows the lyrics tag of the playing file, LRC stamps left out. */
    @Test
    public void lyricsShowTheTagOfThePlayingFile() {
        MainActivity activity = startApp();
        playSong(activity, 1);
        assertEquals("First light on the window\r\nThe kettle starts to sing\r\nMorning light",
                openLyrics(activity).getText().toString());
    }

    /** A file without a lyrics tag shows "not found". */
    @Test
    public void fileWithoutLyricsShowsNotFound() {
        MainActivity activity = startApp();
        playSong(activity, 0);
        assertEquals(app.getString(R.string.lyrics_not_found), openLyrics(activity).getText().toString());
    }

    /** LRC: a stamp times its line, several stamps repeat one line, tags and unstamped lines are skipped. */
    @Test
    public void lrcStampsGiveTimedLines() {
        Lyrics lyrics = Lyrics.parse(null, "[ti:Song]\n[00:01.00][00:05.50]Chorus\nno stamp\n[00:03]Verse\n");
        assertTrue(lyrics.isSynchronized());
        AbsSynchronizedLyrics lrc = (AbsSynchronizedLyrics) lyrics;
        assertEquals("Chorus", lrc.getLine(0));
        assertEquals("Verse", lrc.getLine(4900));
        assertEquals("Chorus", lrc.getLine(5000));
        assertEquals("Chorus\r\nVerse\r\nChorus", lrc.getText());
    }

    /** An [offset:] tag moves every line: a positive offset shows it sooner. */
    @Test
    public void lrcOffsetShiftsTheLines() {
        AbsSynchronizedLyrics lrc = (AbsSynchronizedLyrics) Lyrics.parse(null, "[offset:+1000]\n[00:00.00]A\n[00:02.00]B");
        assertEquals("B", lrc.getLine(600));
        assertEquals("A", ((AbsSynchronizedLyrics) Lyrics.parse(null, "[00:00.00]A\n[00:02.00]B")).getLine(600));
    }

    /** Text without stamps stays plain: trimmed, with at most one blank line in a row. */
    @Test
    public void plainTextStaysPlain() {
        Lyrics lyrics = Lyrics.parse(null, " Line one\n\n\n\nLine [two]\n");
        assertFalse(lyrics.isSynchronized());
        assertEquals("Line one\r\n\r\nLine [two]", lyrics.getText());
    }
}
