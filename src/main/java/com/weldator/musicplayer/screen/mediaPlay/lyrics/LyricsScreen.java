/*
 * Scrollable view that shows lyrics for the current track. initData has to be called explicitly.
 * It reads the current track from the hosting BaseActivity and starts LoadLyric, which shows a
 * progress bar, fetches the lyric text off the main thread through MusicUtils, and then shows
 * either the parsed lyrics or a not-found message.
 */
package com.weldator.musicplayer.screen.mediaPlay.lyrics;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldator.musicplayer.R;
import com.weldator.musicplayer.models.globallModel.Tracks;
import com.weldator.musicplayer.models.lyricsModel.Lyrics;
import com.weldator.musicplayer.utils.MusicUtils;
import com.weldator.musicplayer.utils.base.BaseActivity;
import com.weldator.musicplayer.utils.widget.CustomTextView;

public class LyricsScreen extends NestedScrollView {
    @BindView(R.id.tv_lyric)
    CustomTextView tvLyric;
    @BindView(R.id.progress)
    ProgressBar mProgressBar;
    /**
     * Must be a BaseActivity, because initData casts it to read the current track.
     */
    private Context mContext;

    public LyricsScreen(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Inflates the layout into this view itself, which is why binding uses the returned view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_lyric, this);
        ButterKnife.bind(this, view);
    }

    public void initData() {
        Tracks tracks = ((BaseActivity) mContext).getUseAudio();
        // With no current track nothing loads, and the views keep whatever they already show.
        if (tracks == null) return;

        new LoadLyric(tracks).execute();
    }

    public class LoadLyric extends AsyncTask<Void, Void, String> {

        /**
         * Keeping the track from the start means the parse step uses the same track as the fetch,
         * even if playback moves on in between.
         */
        private Tracks tracks;

        public LoadLyric(Tracks tracks) {
            this.tracks = tracks;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressBar.setVisibility(View.VISIBLE);
            tvLyric.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(Void... voids) {
            return MusicUtils.getLyrics(tracks);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            mProgressBar.setVisibility(View.GONE);
            tvLyric.setVisibility(View.VISIBLE);
            // A null or empty result both lead to the not-found message.
            if (result != null && !"".equals(result)) {
                tvLyric.setText(Lyrics.parse(tracks, result).getText());
            } else {
                tvLyric.setText(getResources().getString(R.string.lyrics_not_found));
            }
        }
    }
}
