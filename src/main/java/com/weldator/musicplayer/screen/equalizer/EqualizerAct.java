package com.weldator.musicplayer.screen.equalizer;

import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.weldator.musicplayer.R;
import com.weldator.musicplayer.component.service.MediaPlayerService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Equalizer screen: on/off, preset, five bands, bass boost and reverb. The state stays in
 * Settings, so the screen opens as it was left. The effects are attached to the audio session of
 * the playing MediaPlayer and are kept static, so they stay on after the screen closes. A new
 * track gets a new MediaPlayer, and so a new session: MediaManager attaches the saved state to it.
 * With nothing playing the state is only saved.
 */
public class EqualizerAct extends AppCompatActivity {
    private static final int[] BAND_SEEKBARS = {R.id.sb_band1, R.id.sb_band2, R.id.sb_band3,
            R.id.sb_band4, R.id.sb_band5};
    private static final int[] BAND_LABELS = {R.id.tv_band1, R.id.tv_band2, R.id.tv_band3,
            R.id.tv_band4, R.id.tv_band5};

    private static Equalizer equalizer;
    private static BassBoost bassBoost;
    private static PresetReverb presetReverb;
    private static int sessionId;

    /**
     * Band levels in millibels; a seekbar position is the level less minLevel. The usual range
     * stands in while no equalizer is attached.
     */
    private short minLevel = -1500;
    private short maxLevel = 1500;
    private int numberOfBands = BAND_SEEKBARS.length;

    private SeekBar[] sbBands = new SeekBar[BAND_SEEKBARS.length];
    private Spinner spPreset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equalizer);
        MediaPlayerService service = MediaPlayerService.getInstance();
        MediaPlayer player = service == null ? null : service.getMediaPlayer();
        if (player != null) attachEffects(player.getAudioSessionId());
        if (equalizer != null) {
            short[] range = equalizer.getBandLevelRange();
            minLevel = range[0];
            maxLevel = range[1];
            numberOfBands = Math.min(equalizer.getNumberOfBands(), BAND_SEEKBARS.length);
        }
        if (Settings.equalizerModel == null) {
            // First opening: flat bands, no preset, reverb or bass yet.
            for (int i = 0; i < Settings.seekbarpos.length; i++) {
                Settings.seekbarpos[i] = -minLevel;
            }
            Settings.equalizerModel = new EqualizerModel();
        }
        initView(Settings.equalizerModel);
        applySettings();
    }

    /**
     * Attaches new effects when the session is not the one they were made for, and writes the
     * saved state into them. The effects' constructors throw when the device lacks them or the
     * session is gone.
     */
    public static void attachEffects(int session) {
        try {
            if (equalizer != null && session == sessionId) return;
            releaseEffects();
            equalizer = new Equalizer(0, session);
            bassBoost = new BassBoost(0, session);
            presetReverb = new PresetReverb(0, session);
            sessionId = session;
            if (Settings.equalizerModel != null) applySettings();
        } catch (RuntimeException e) {
            e.printStackTrace();
            releaseEffects();
        }
    }

    private static void releaseEffects() {
        if (equalizer != null) equalizer.release();
        if (bassBoost != null) bassBoost.release();
        if (presetReverb != null) presetReverb.release();
        equalizer = null;
        bassBoost = null;
        presetReverb = null;
    }

    private void initView(EqualizerModel saved) {
        SwitchCompat swEqualizer = findViewById(R.id.sw_equalizer);
        swEqualizer.setChecked(saved.isEqualizerEnabled());
        swEqualizer.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Settings.isEqualizerEnabled = isChecked;
            save();
        });

        // Position 0 is "Custom", position n the equalizer's preset n - 1.
        List<String> presets = new ArrayList<>();
        presets.add(getString(R.string.custom));
        if (equalizer != null) {
            for (short i = 0; i < equalizer.getNumberOfPresets(); i++) {
                presets.add(equalizer.getPresetName(i));
            }
        }
        spPreset = findViewById(R.id.sp_preset);
        spPreset.setAdapter(spinnerAdapter(presets));
        spPreset.setSelection(Math.min(saved.getPresetPos(), presets.size() - 1), false);
        spPreset.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner also reports the shown position once laid out: nothing changed.
                if (position == Settings.presetPos) return;
                Settings.presetPos = position;
                if (position > 0 && equalizer != null) {
                    equalizer.usePreset((short) (position - 1));
                    for (short i = 0; i < numberOfBands; i++) {
                        Settings.seekbarpos[i] = equalizer.getBandLevel(i) - minLevel;
                        sbBands[i].setProgress(Settings.seekbarpos[i]);
                    }
                }
                save();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        int[] seekbarpos = saved.getSeekbarpos();
        for (int i = 0; i < BAND_SEEKBARS.length; i++) {
            final int band = i;
            sbBands[i] = findViewById(BAND_SEEKBARS[i]);
            if (i >= numberOfBands) {
                ((View) sbBands[i].getParent()).setVisibility(View.GONE);
                continue;
            }
            if (equalizer != null) {
                // Centre frequency in milliHertz, e.g. 60000 shows "60 Hz", 14000000 "14 kHz".
                int hz = equalizer.getCenterFreq((short) i) / 1000;
                ((TextView) findViewById(BAND_LABELS[i])).setText(hz < 1000 ? getString(R.string.frequency_hz, hz) : getString(R.string.frequency_khz, hz / 1000));
            }
            sbBands[i].setMax(maxLevel - minLevel);
            sbBands[i].setProgress(seekbarpos[i]);
            sbBands[i].setOnSeekBarChangeListener(new SeekBarListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (!fromUser) return;
                    // A band moved by hand leaves the preset for "Custom".
                    Settings.seekbarpos[band] = progress;
                    Settings.presetPos = 0;
                    spPreset.setSelection(0);
                    save();
                }
            });
        }

        SeekBar sbBass = findViewById(R.id.sb_bass);
        sbBass.setProgress(Math.max(saved.getBassStrength(), 0));
        sbBass.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) return;
                Settings.bassStrength = (short) progress;
                save();
            }
        });

        Spinner spReverb = findViewById(R.id.sp_reverb);
        spReverb.setAdapter(spinnerAdapter(Arrays.asList(getResources().getStringArray(R.array.reverb_presets))));
        spReverb.setSelection(Math.max(saved.getReverbPreset(), 0), false);
        spReverb.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == Math.max(Settings.reverbPreset, 0)) return;
                Settings.reverbPreset = (short) position;
                save();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private ArrayAdapter<String> spinnerAdapter(List<String> items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /**
     * Keeps a copy of Settings as the saved state and applies it.
     */
    private void save() {
        Settings.equalizerModel = new EqualizerModel();
        applySettings();
    }

    /**
     * Writes the Settings state into the attached effects; reverb and bass only once chosen.
     */
    private static void applySettings() {
        if (equalizer == null) return;
        short minLevel = equalizer.getBandLevelRange()[0];
        int numberOfBands = Math.min(equalizer.getNumberOfBands(), BAND_SEEKBARS.length);
        equalizer.setEnabled(Settings.isEqualizerEnabled);
        bassBoost.setEnabled(Settings.isEqualizerEnabled);
        presetReverb.setEnabled(Settings.isEqualizerEnabled);
        for (short i = 0; i < numberOfBands; i++) {
            equalizer.setBandLevel(i, (short) (Settings.seekbarpos[i] + minLevel));
        }
        if (Settings.bassStrength >= 0) bassBoost.setStrength(Settings.bassStrength);
        if (Settings.reverbPreset >= 0) presetReverb.setPreset(Settings.reverbPreset);
    }

    /**
     * Only the progress matters here.
     */
    private abstract static class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
