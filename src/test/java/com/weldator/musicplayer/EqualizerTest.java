package com.weldator.musicplayer;

import android.content.Intent;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.support.v7.widget.SwitchCompat;
import android.view.KeyEvent;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.weldator.musicplayer.component.activity.MainActivity;
import com.weldator.musicplayer.device.Device;
import com.weldator.musicplayer.screen.equalizer.EqualizerAct;
import com.weldator.musicplayer.screen.equalizer.Settings;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

public class EqualizerTest extends AppTest {

    private MainActivity main;

    /** The equalizer state is static, as on a phone it lives as long as the process. */
    @Before
    public void resetEqualizer() throws Exception {
        setStatic(Settings.class, "isEqualizerEnabled", true);
        setStatic(Settings.class, "presetPos", 0);
        setStatic(Settings.class, "seekbarpos", new int[5]);
        setStatic(Settings.class, "reverbPreset", (short) -1);
        setStatic(Settings.class, "bassStrength", (short) -1);
        setStatic(Settings.class, "equalizerModel", null);
        setStatic(EqualizerAct.class, "equalizer", null);
        setStatic(EqualizerAct.class, "bassBoost", null);
        setStatic(EqualizerAct.class, "presetReverb", null);
    }

    /** Opens the equalizer with the player's equalizer button. */
    private EqualizerAct openEqualizer() {
        main.findViewById(R.id.iv_equalizer).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        EqualizerAct equalizer = Robolectric.buildActivity(EqualizerAct.class, intent).setup().get();
        Device.idle();
        return equalizer;
    }

    /** Switches off, raises the bass one step and picks reverb 3, as a user does. */
    private static void change(EqualizerAct screen) {
        screen.findViewById(R.id.sw_equalizer).performClick();
        SeekBar bass = screen.findViewById(R.id.sb_bass);
        bass.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        ((Spinner) screen.findViewById(R.id.sp_reverb)).setSelection(3);
        Device.idle();
    }

    private static Object effect(String name) throws Exception {
        Field field = EqualizerAct.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    /** Job 14: the equalizer's changes reach the effects on the playing session. */
    @Test
    public void changesApplyToThePlayingSession() throws Exception {
        main = startApp();
        playSong(main, 1);
        change(openEqualizer());
        assertFalse(((Equalizer) effect("equalizer")).getEnabled());
        assertEquals(1, ((BassBoost) effect("bassBoost")).getRoundedStrength());
        assertEquals(3, ((PresetReverb) effect("presetReverb")).getPreset());
    }

    /** The next track's session gets the saved state, and opened again the screen shows it. */
    @Test
    public void stateIsReappliedToTheNextSessionAndKept() throws Exception {
        main = startApp();
        playSong(main, 1);
        change(openEqualizer());
        Object first = effect("equalizer");
        click(main.findViewById(R.id.bottom_sheet_media), R.id.iv_next);
        assertNotSame(first, effect("equalizer"));
        assertFalse(((Equalizer) effect("equalizer")).getEnabled());
        assertEquals(1, ((BassBoost) effect("bassBoost")).getRoundedStrength());
        assertEquals(3, ((PresetReverb) effect("presetReverb")).getPreset());
        EqualizerAct again = openEqualizer();
        assertFalse(((SwitchCompat) again.findViewById(R.id.sw_equalizer)).isChecked());
        assertEquals(1, ((SeekBar) again.findViewById(R.id.sb_bass)).getProgress());
        assertEquals(3, ((Spinner) again.findViewById(R.id.sp_reverb)).getSelectedItemPosition());
    }

    /** The bands and presets reach the session's equalizer, and the screen opens as it was left. */
    @Test
    public void bandsAndPresetsApplyToTheEqualizer() throws Exception {
        main = startApp();
        playSong(main, 1);
        openEqualizer();
        // Robolectric's equalizer has a level range of [0, 0] and no presets: give it a phone's.
        Equalizer session = (Equalizer) effect("equalizer");
        session.setParameter(new int[]{1}, new short[]{-1500, 1500}); // PARAM_LEVEL_RANGE
        session.setParameter(7, (short) 2); // PARAM_GET_NUM_OF_PRESETS
        SeekBar band = openEqualizer().findViewById(R.id.sb_band3);
        // One key step is a twentieth of the range; the first opening left the band at 0 (-1500).
        band.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        Device.idle();
        assertEquals(-1350, session.getBandLevel((short) 2));
        EqualizerAct again = openEqualizer();
        assertEquals(150, ((SeekBar) again.findViewById(R.id.sb_band3)).getProgress());
        ((Spinner) again.findViewById(R.id.sp_preset)).setSelection(2);
        Device.idle();
        assertEquals(1, session.getCurrentPreset());
    }
}
