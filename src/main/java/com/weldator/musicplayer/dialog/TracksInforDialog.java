/*
 * Shows a track's file details in labeled text views, each written as a localized label, a colon
 * and the value. Name and length come from the Tracks model, size from the file on disk, and
 * sampling rate, bit rate and format from the audio header read by jaudiotagger. getInstance sets
 * the track and context before initData fills the views.
 */
package com.weldator.musicplayer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldator.musicplayer.R;
import com.weldator.musicplayer.models.globallModel.Tracks;
import com.weldator.musicplayer.utils.Toolbox;
import com.weldator.musicplayer.utils.widget.CustomTextView;

import java.io.File;
import java.io.IOException;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.AudioHeader;
import org.jaudiotagger.audio.exceptions.CannotReadException;
import org.jaudiotagger.audio.exceptions.InvalidAudioFrameException;
import org.jaudiotagger.audio.exceptions.ReadOnlyFileException;
import org.jaudiotagger.tag.TagException;

public class TracksInforDialog extends Dialog {

    @BindView(R.id.tv_file_name)
    CustomTextView tvName;

    @BindView(R.id.tv_file_size)
    CustomTextView tvSize;

    @BindView(R.id.tv_file_length)
    CustomTextView tvLength;

    @BindView(R.id.tv_file_path)
    CustomTextView tvPath;

    @BindView(R.id.tv_file_format)
    CustomTextView tvFileFormat;

    @BindView(R.id.tv_file_bitrate)
    CustomTextView tvBitRate;

    @BindView(R.id.tv_file_samplingrate)
    CustomTextView tvSamplingRate;

    /**
     * Set by getInstance; a null track leaves every view as the layout defines it.
     */
    private Tracks mTracks;
    private Context mContext;


    public TracksInforDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_infor_tracks);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this);
    }

    public static TracksInforDialog getInstance(Context context, Tracks tracks) {
        TracksInforDialog tracksInforDialog = new TracksInforDialog(context);
        tracksInforDialog.mTracks = tracks;
        tracksInforDialog.mContext = context;
        // Views are filled immediately on creation, so the dialog shows current data without
        // further calls.
        tracksInforDialog.initData();
        return tracksInforDialog;
    }

    private void initData() {
        if (mTracks != null) {
            File file = new File(mTracks.getData());
            // When the file is missing, only name and length are filled, since size and header
            // need the file.
            if (file.exists()) {
                tvPath.setText(mContext.getResources().getString(R.string.file_path) + ": " + mTracks.getData());
                tvName.setText(mContext.getResources().getString(R.string.file_name) + ": " + mTracks.getTitle());
                tvLength.setText(mContext.getResources().getString(R.string.file_length) + ": " + Toolbox.converstTime(mTracks.getDuration()));
                // The byte count from File.length is formatted by Toolbox.getFileSize.
                tvSize.setText(mContext.getResources().getString(R.string.file_size) + ": " + Toolbox.getFileSize(new File(mTracks.getData()).length()));
                try {
                    // Reads the file on the calling thread; only the caught checked exceptions are
                    // handled, and other failures propagate out of getInstance.
                    AudioFile audioFile = AudioFileIO.read(file);
                    AudioHeader header = audioFile.getAudioHeader();
                    tvSamplingRate.setText(mContext.getResources().getString(R.string.label_sampling_rate) + ": " + header.getSampleRate() + " Hz");
                    // The header's bit rate is shown with a kb/s suffix, as returned.
                    tvBitRate.setText(mContext.getResources().getString(R.string.label_bit_rate) + ": " + header.getBitRate() + " kb/s");
                    tvFileFormat.setText(mContext.getResources().getString(R.string.label_file_format) + ": " + header.getFormat());

                } catch (CannotReadException | IOException e) {
                    tvLength.setText(mContext.getResources().getString(R.string.file_length) + ": " + Toolbox.converstTime(mTracks.getDuration()));
                } catch (TagException e) {
                    tvLength.setText(mContext.getResources().getString(R.string.file_length) + ": " + Toolbox.converstTime(mTracks.getDuration()));
                } catch (ReadOnlyFileException e) {
                    tvLength.setText(mContext.getResources().getString(R.string.file_length) + ": " + Toolbox.converstTime(mTracks.getDuration()));
                } catch (InvalidAudioFrameException e) {
                    tvLength.setText(mContext.getResources().getString(R.string.file_length) + ": " + Toolbox.converstTime(mTracks.getDuration()));
                }
            } else {
                tvName.setText(mContext.getResources().getString(R.string.file_name) + ": " + mTracks.getTitle());
                tvLength.setText(mContext.getResources().getString(R.string.file_length) + ": " + Toolbox.converstTime(mTracks.getDuration()));
            }
        }
    }

    /**
     * The OK button only dismisses the dialog.
     */
    @OnClick(R.id.btn_ok)
    void click() {
        dismiss();
    }
}
