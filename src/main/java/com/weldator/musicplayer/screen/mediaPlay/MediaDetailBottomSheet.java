/*
 * A custom LinearLayout that inflates the player sheet: a small player row shown when the sheet is
 * collapsed, and a full player when it is expanded, with artwork, a blurred background, a
 * timeline, controls and lyrics and queue panels. The hosting BaseActivity is the source of
 * playback state, and the sheet sends it every control action. The context passed in is cast to
 * BaseActivity and Activity throughout, so it must be one. bindData fills the views for a track,
 * shows the sheet and restarts a one-second loop that reads the length and position from the
 * activity. Observer notifications for previous, play and next rebind the sheet to the activity's
 * current track.
 */
package com.weldator.musicplayer.screen.mediaPlay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.weldator.musicplayer.MediaplayerApplication;
import com.weldator.musicplayer.R;
import com.weldator.musicplayer.component.service.MediaPlayerService;
import com.weldator.musicplayer.models.globallModel.Tracks;
import com.weldator.musicplayer.models.observerModel.ObsChangeFavorite;
import com.weldator.musicplayer.models.observerModel.ObsNotifiAll;
import com.weldator.musicplayer.models.observerModel.ObserverAction;
import com.weldator.musicplayer.observer.ObserverInterface;
import com.weldator.musicplayer.observer.ObserverUtils;
import com.weldator.musicplayer.screen.equalizer.EqualizerAct;
import com.weldator.musicplayer.screen.mediaPlay.addTo.AddToListActivity;
import com.weldator.musicplayer.screen.mediaPlay.lyrics.LyricsScreen;
import com.weldator.musicplayer.screen.mediaPlay.playlistQueue.PlaylistQueueScreen;
import com.weldator.musicplayer.utils.PlaylistsUtil;
import com.weldator.musicplayer.utils.PreferenceUtils;
import com.weldator.musicplayer.utils.Toolbox;
import com.weldator.musicplayer.utils.base.BaseActivity;
import com.weldator.musicplayer.utils.widget.CustomTextView;
import com.weldator.musicplayer.utils.widget.CustomTextViewBold;
import com.weldator.musicplayer.utils.widget.CustomZoomInAnimator;
import com.weldator.musicplayer.utils.widget.CustomZoomOutAnimator;
import com.weldator.musicplayer.utils.widget.PlayPauseDrawable;
import com.weldator.musicplayer.utils.widget.SlideInDownAnimator;
import com.weldator.musicplayer.utils.widget.SlideOutUpAnimator;
import com.kabouzeid.appthemehelper.util.TintHelper;
import com.vansuita.gaussianblur.GaussianBlur;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * The sheet is its own listener for the overflow popup menu, and its own observer for the app-wide
 * notifications it registers for in the constructor.
 */
public class MediaDetailBottomSheet extends LinearLayout implements PopupMenu.OnMenuItemClickListener, ObserverInterface<ObserverAction>{
    @BindView(R.id.iv_repeat)
    ImageView ivRepeat;
    @BindView(R.id.iv_shuffle)
    ImageView ivShuffle;
    @BindView(R.id.iv_more_media)
    ImageView ivMoreMedia;
    @BindView(R.id.tv_duration)
    TextView tvTimeMax;
    @BindView(R.id.bottom_sheet)
    RelativeLayout bottomSheet;
    @BindView(R.id.iv_favorite_media)
    ImageView ivFavoriteMedia;
    @BindView(R.id.tv_audio_name)
    TextView tvAudioName;
    @BindView(R.id.tv_audio_aritst)
    TextView tvAudioAritst;
    @BindView(R.id.panel_bottom_sheet)
    LinearLayout panelBottomSheet;
    @BindView(R.id.tv_current_time)
    TextView tvProgress;
    @BindView(R.id.sb_timeline)
    SeekBar sbTimeLine;
    @BindView(R.id.ic_play_circle)
    ImageView ivPlayCircle;
    @BindView(R.id.iv_image)
    ImageView imAudio;
    @BindView(R.id.iv_image_v2)
    ImageView imAudioV2;
    @BindView(R.id.iv_audio)
    ImageView ivAudio;
    @BindView(R.id.iv_background)
    ImageView ivBackground;

    /**
     * Moves the sheet between collapsed and expanded. Its callback in initUI drives the fades
     * between the small row and the full player.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    private Context context;
    /**
     * Display width in pixels. Artwork requests are sized to a square of sizeW - 100; for example,
     * a width of 1080 asks for 980 by 980.
     */
    private int sizeW;
    /**
     * Handler and runnable of the current refresh loop. Both are replaced on every bindData, and
     * the attach and detach callbacks stop and restart them. handler stays null until the first
     * bindData.
     */
    private Handler handler;
    /**
     * True while no finger is on the timeline. Only while a drag is under way are progress changes
     * sent as seeks, so the setProgress calls made by lifeCycle do not seek playback back to where
     * it already is.
     */
    private boolean holdSeekBar = true;
    private Runnable runnable;
    /**
     * The track now shown. tracksOld is the previously bound one, and bindData compares their ids
     * to skip rewriting texts and the background when the track has not changed.
     */
    private Tracks tracks;
    private Tracks tracksOld;
    /**
     * playPause draws the button in the small row (ivPlay), and playPauseDrawable draws the one in
     * the full player (ivPlayCircle). Every state change sets both so the two stay in step.
     */
    private PlayPauseDrawable playPause;
    private PlayPauseDrawable playPauseDrawable;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.lo_player)
    LinearLayout loPlayer;
    @BindView(R.id.tool_bar_media)
    RelativeLayout toolBarMedia;
    @BindView(R.id.tv_song_name_toolbar)
    CustomTextViewBold tvSongNameToolbar;
    @BindView(R.id.lo_infor_center)
    LinearLayout loInforCenter;
    @BindView(R.id.tv_song_name)
    CustomTextViewBold tvSongName;
    @BindView(R.id.tv_artist_name)
    CustomTextView tvArtistName;
    @BindView(R.id.tv_artist_name_toolbar)
    CustomTextView tvArtistNameToolbar;
    @BindView(R.id.card_image_center)
    CardView mCardImgCenter;
    @BindView(R.id.tv_lyric)
    TextView tvLyrics;
    @BindView(R.id.view_lyric)
    LyricsScreen mLyricsScreen;
    @BindView(R.id.view_queue)
    PlaylistQueueScreen mPlaylistQueueScreen;
    @BindView(R.id.tool_bar_lyric)
    View toolBarLyric;
    @BindView(R.id.lo_content)
    View loContent;
    @BindView(R.id.iv_add)
    ImageView imAdd;
    @BindView(R.id.iv_background_v2)
    ImageView ivBackgroundV2;
    /**
     * Mirrors whether the current track is in the favorites playlist. The favorite click reads it
     * to choose between removing and adding.
     */
    private boolean isFavorite;

    public MediaDetailBottomSheet(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Views are bound before initUI, which uses them, and the sheet registers with
        // ObserverUtils only after its views exist.
        View view = LayoutInflater.from(context).inflate(R.layout.bottomsheet_mediaplay_title, this);
        ButterKnife.bind(this, view);
        initUI();
        ObserverUtils.getInstance().registerObserver(this);
    }

    /**
     * A sheet put back on screen is notified again and takes up its refresh loop again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ObserverUtils.getInstance().registerObserver(this);
        // If no track has been bound yet, there is no loop to resume. Removing before posting
        // keeps a single pending copy of the loop.
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler.post(runnable);
        }
    }

    /**
     * A sheet whose screen is gone is no longer notified, and its refresh loop stops.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ObserverUtils.getInstance().removeObserver(this);
        if (handler != null) handler.removeCallbacks(runnable);
    }

    /**
     * Closes one layer per call: first the lyrics panel, then the queue, then the expanded sheet,
     * which is detected as the small row hidden while the full toolbar shows. It returns true only
     * when nothing was closed, so the caller can act instead.
     */
    public boolean checkBottomVisiable() {
        if(mLyricsScreen.isShown()){
            showHideLyricQueue(false, true);
            return false;
        }else if(mPlaylistQueueScreen.isShown()){
            showHideLyricQueue(false, false);
            return false;
        }else if(!loPlayer.isShown() && toolBarMedia.isShown()){
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            return false;
        }
        return true;
    }

    public void initUI(){
        sizeW = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        TintHelper.setTintAuto(ivPlay, getResources().getColor(R.color.color_202020), false);
        TintHelper.setTintAuto(ivPlayCircle, getResources().getColor(R.color.colorWhite), false);
        playPauseDrawable = new PlayPauseDrawable(getContext());
        playPause = new PlayPauseDrawable(getContext());
        ivPlay.setImageDrawable(playPause);
        ivPlayCircle.setImageDrawable(playPauseDrawable);
        // On Lollipop and above, the panel is padded by the status bar height, when that height is
        // positive, so its content starts below the bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            int statusBarHeight = Toolbox.getHeightStatusBar((Activity) context);
            if (statusBarHeight > 0) {
                panelBottomSheet.setPadding(0, Toolbox.getHeightStatusBar((Activity) context), 0, 0);
            }
        }
        // The sheet starts collapsed, cannot be swiped away and stays GONE until the first
        // bindData makes it visible.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        bottomSheetBehavior.setHideable(false);
        bottomSheet.setVisibility(GONE);

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheetView, int newState) {
                // Each state change reruns the card animation with the activity's playing flag, so
                // the artwork size matches playback after every collapse or expand.
                playPauseAnim(((BaseActivity)context).isPlaying());
            }

            @Override
            public void onSlide(@NonNull View bottomSheetView, float slideOffset) {
                // slideOffset runs from 0 when collapsed to 1 when expanded, and both background
                // copies fade in with it.
                ivBackground.setAlpha(slideOffset);
                ivBackgroundV2.setAlpha(slideOffset);
                // Past halfway, the full toolbar appears, unless a lyrics or queue panel owns the
                // top area, and the small row is removed. Below halfway, the small row fades as 1
                // - 2 × offset and is fully clear from 0.4 up. For example, an offset of 0.2 gives
                // an alpha of 0.6.
                if(slideOffset > 0.5){
                    if(!mLyricsScreen.isShown() && !mPlaylistQueueScreen.isShown()) {
                        toolBarMedia.setAlpha(slideOffset);
                        toolBarMedia.setVisibility(VISIBLE);
                    }
                    loPlayer.setVisibility(GONE);
                    Toolbox.setStatusBarHomeTransparent((BaseActivity)context, false);
                }else{
                    if(!mLyricsScreen.isShown() && !mPlaylistQueueScreen.isShown())
                        toolBarMedia.setVisibility(INVISIBLE);
                    loPlayer.setAlpha(slideOffset >= 0.4 ? 0 : 1 - slideOffset * 2);
                    loPlayer.setVisibility(VISIBLE);
                    Toolbox.setStatusBarHomeTransparent((BaseActivity)context, true);
                }
            }
        });
        sbTimeLine.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Seeks only while the user is touching the bar.
                if(!holdSeekBar)
                    ((BaseActivity)context).seekTo(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                holdSeekBar = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                holdSeekBar = true;
            }
        });
        // With false, these only paint the icons from the stored modes and change nothing.
        setUpViewRepeat(false);
        setUpShuffle(false);
    }


    /**
     * Looks up the current track id in the playlist whose id is stored as the favorites one. It
     * does nothing before a track is bound.
     */
    private void setUpFavorite(){
        if(tracks != null) {
            if (PlaylistsUtil.doPlaylistContains(getContext(), PreferenceUtils.getIdFavorite(), tracks.getId())) {
                ivFavoriteMedia.setImageResource(R.drawable.ic_favorite_red);
                isFavorite = true;
            } else {
                ivFavoriteMedia.setImageResource(R.drawable.ic_favorite_border_white);
                isFavorite = false;
            }
        }
    }

    /**
     * With false, it paints the icon for the stored mode. With true, it also advances the cycle
     * all → one → none → all, then calls itself with false to paint the new mode. For example, a
     * stored "repeat_all" ends up as "repeat_only_on" with the repeat-one icon. A stored string
     * that matches no case leaves both the icon and the mode as they were.
     */
    private void setUpViewRepeat(boolean setUp){
        switch (PreferenceUtils.getRepeatMode()) {
            case "repeat_all":
                ivRepeat.setImageResource(R.drawable.ic_repeat_all);
                if (setUp) PreferenceUtils.setRepeatMode("repeat_only_on");
                break;
            case "repeat_only_on":
                ivRepeat.setImageResource(R.drawable.ic_repeat_one);
                if (setUp) PreferenceUtils.setRepeatMode("repeat_non");
                break;
            case "repeat_non":
                ivRepeat.setImageResource(R.drawable.ic_repeat_nomal);
                if (setUp) PreferenceUtils.setRepeatMode("repeat_all");
                break;
        }
        if (setUp) setUpViewRepeat(false);
    }

    /**
     * With true, the icon is first painted from the old flag, then the stored flag is inverted and
     * the recursive call repaints it from the new value.
     */
    private void setUpShuffle(boolean setUp){
        if (PreferenceUtils.getShuffleMode()) {
            ivShuffle.setImageResource(R.drawable.ic_shuffle_while_24dp);
        } else {
            ivShuffle.setImageResource(R.drawable.ic_non_shuffle_while_24dp);
        }
        if (setUp) {
            PreferenceUtils.setShuffleMode(!PreferenceUtils.getShuffleMode());
            setUpShuffle(false);
        }
    }

    /**
     * A null track is ignored and the previous one stays shown. The panels, the favorite state and
     * the artwork refresh on every call; the texts, the small artwork and the blurred background
     * refresh only when the track id differs from the last one bound.
     */
    public void bindData(final Tracks tracks){
        if(tracks == null) return;
        this.tracks = tracks;
        mLyricsScreen.initData();
        mPlaylistQueueScreen.bindData();
        setUpFavorite();
        tvAudioName.setSelected(true);
        tvSongName.setSelected(true);
        Glide.with(MediaplayerApplication.getInstance()).load(tracks.getUriImage()).apply(new RequestOptions().override(sizeW - 100, sizeW - 100).centerCrop().error(R.drawable.ic_music_default))
                .transition(GenericTransitionOptions.with(R.anim.show_view_alpha))
                .into(imAudio);
        // The second artwork view gets the same image 500 ms after the first.
        new Handler().postDelayed(() -> {
            Glide.with(MediaplayerApplication.getInstance()).load(tracks.getUriImage()).apply(new RequestOptions().override(sizeW - 100, sizeW - 100).centerCrop().error(R.drawable.ic_music_default))
                    .transition(GenericTransitionOptions.with(R.anim.show_view_alpha))
                    .into(imAudioV2);
        }, 500);
        // The first call always passes, because tracksOld is still null.
        if(tracksOld == null || tracksOld.getId() != tracks.getId()){
            tvAudioName.setText(tracks.getTitle());
            tvAudioAritst.setText(tracks.getArctis());
            tvSongName.setText(tracks.getTitle());
            tvSongNameToolbar.setText(tracks.getTitle());
            tvArtistName.setText(tracks.getArctis());
            tvArtistNameToolbar.setText(tracks.getArctis());
            Glide.with(MediaplayerApplication.getInstance()).load(tracks.getUriImage()).apply(new RequestOptions().centerCrop().error(R.drawable.ic_music_default))
                    .transition(GenericTransitionOptions.with(R.anim.show_view_alpha))
                    .into(ivAudio);
            // The blurred background comes from the track's artwork URI. When it cannot be read,
            // the bitmap stays null and the fallbacks below are tried, as they are for a track with
            // no image string.
            Uri uri = tracks.getUriImage() == null ? null : Uri.parse(tracks.getUriImage());
            Bitmap bitmap = null;
            try {
                // A failure to read the image is printed and leaves bitmap null, so the resource
                // fallbacks run.
                if (uri != null) bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(bitmap == null)
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.shape_gradient_f2f2f2_v2);
            // If decoding the resource directly yields null, Toolbox.getBitmap is tried with the
            // same resource id. If that also fails, the background views keep their previous
            // image.
            if(bitmap == null)
                bitmap = Toolbox.getBitmap(context, R.drawable.shape_gradient_f2f2f2_v2);
            if(bitmap != null){
                // A bitmap of the same size and config is filled with the translucent black color
                // and merged over the artwork. The blur therefore works on a darkened image.
                Bitmap overlay = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                overlay.eraseColor(getResources().getColor(R.color.colorBlackTrans40));
                Bitmap result = Toolbox.mergeBitmaps(bitmap, overlay);
                Bitmap blurBitmap = GaussianBlur.with(context)
                        .size(800)
                        .radius(25)
                        .render(result);
                Glide.with(MediaplayerApplication.getInstance()).load(blurBitmap)
                        .transition(GenericTransitionOptions.with(R.anim.show_view_alpha))
                        .apply(new RequestOptions().centerCrop())
                        .into(ivBackground);
                // The second background gets the same blurred bitmap 500 ms later. Both follow the
                // slide alpha set in onSlide.
                new Handler().postDelayed(() ->
                                Glide.with(MediaplayerApplication.getInstance()).load(blurBitmap)
                                        .apply(new RequestOptions().centerCrop())
                                        .transition(GenericTransitionOptions.with(R.anim.show_view_alpha))
                                        .into(ivBackgroundV2),
                        500);
            }
        }

        // The icons are set from the activity's state on every bind, whether or not the track
        // changed.
        if(((BaseActivity)context).isPlaying()){
            playPauseDrawable.setPause(true);
            playPause.setPause(true);
        }else{
            playPauseDrawable.setPlay(true);
            playPause.setPlay(true);
        }
        tracksOld = tracks;
        // The first bind reveals the sheet. closeMediaPlayer hides it again.
        if(!bottomSheet.isShown()){
            bottomSheet.setVisibility(View.VISIBLE);
        }
        // Stop the previous refresh loop so only one keeps running
        if(handler != null && runnable != null)
            handler.removeCallbacks(runnable);
        // A fresh handler for each bind. The old loop was removed just above, so lifeCycle starts
        // the only one.
        handler = new Handler();
        lifeCycle();

    }

    /**
     * Only hides the sheet view. The bound track, the icons and the refresh loop are left as they
     * are.
     */
    public void closeMediaPlayer(){
        bottomSheet.setVisibility(GONE);
    }

    // Refreshes the timeline every second; the service's completion listener ends the track
    private void lifeCycle(){
        // When the activity reports no current audio, the sheet is hidden instead of updated, but
        // the loop still goes on to repost itself below.
        if(((BaseActivity)context).getUseAudio() != null){
            sbTimeLine.setMax(((BaseActivity)context).getDuration()[0]);
            sbTimeLine.setProgress(((BaseActivity)context).getDuration()[1]);

            // Times are shown as minutes and seconds of the millisecond value. For example, 215000
            // formats as 03:35, in every time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String timeMax = simpleDateFormat.format(new Date(((BaseActivity)context).getDuration()[0]));
            String timeProgress = simpleDateFormat.format(new Date(((BaseActivity)context).getDuration()[1]));
            tvProgress.setText(timeProgress);
            tvTimeMax.setText(timeMax);
            // A position within 500 ms of the length counts as the end of the track. For example,
            // a length of 215000 and a position of 214700 differ by 300, so the icons switch to
            // play and the bar resets.
            if(Math.abs(((BaseActivity)context).getDuration()[0] - ((BaseActivity)context).getDuration()[1]) < 500){
                playPauseDrawable.setPlay(true);
                playPause.setPlay(true);
                sbTimeLine.setProgress(0);
            }
        }else{
            closeMediaPlayer();
        }
        // A new lambda is stored on each tick, so removeCallbacks(runnable) elsewhere always
        // targets the copy posted last.
        runnable = () -> lifeCycle();
        // The loop reposts itself even after closeMediaPlayer(). Only the removal in bindData or
        // at detach stops it.
        handler.postDelayed(runnable, 1000);
    }

    public void playPauseAnim(boolean isPlay) {
        // The card's scaleX decides whether to animate. Playing zooms in unless scaleX is exactly
        // 1, and paused zooms out unless it is exactly 0.5. The lyrics label is shown on the
        // playing branch only and is not hidden on pause.
        if(isPlay && mCardImgCenter.getScaleX() != 1){
            YoYo.with(new CustomZoomInAnimator())
                    .duration(300)
                    .playOn(mCardImgCenter);
            YoYo.with(new SlideInDownAnimator())
                    .duration(300)
                    .playOn(loInforCenter);
            tvLyrics.setVisibility(VISIBLE);
        }else if(!isPlay && mCardImgCenter.getScaleX() != 0.5f){
            YoYo.with(new CustomZoomOutAnimator())
                    .duration(300)
                    .playOn(mCardImgCenter);
            YoYo.with(new SlideOutUpAnimator())
                    .duration(300)
                    .playOn(loInforCenter);
        }
    }

    public void showHideLyricQueue(boolean isShow, boolean isLyric) {
        // The fades run only when the chosen panel is actually changing state. Showing one fades
        // out the content and the full toolbar, and fades in the panel and the lyric toolbar;
        // hiding reverses this.
        if (isShow && ((isLyric && !mLyricsScreen.isShown()) || (!isLyric && !mPlaylistQueueScreen.isShown()))) {
            YoYo.with(Techniques.FadeOut)
                    .duration(300)
                    .playOn(loContent);
            YoYo.with(Techniques.FadeOut)
                    .duration(300)
                    .playOn(toolBarMedia);
            YoYo.with(Techniques.FadeIn)
                    .duration(300)
                    .playOn(isLyric ? mLyricsScreen : mPlaylistQueueScreen);
            YoYo.with(Techniques.FadeIn)
                    .duration(300)
                    .playOn(toolBarLyric);
        } else if (!isShow && ((isLyric && mLyricsScreen.isShown()) || (!isLyric && mPlaylistQueueScreen.isShown()))) {
            YoYo.with(Techniques.FadeIn)
                    .duration(300)
                    .playOn(loContent);
            YoYo.with(Techniques.FadeIn)
                    .duration(300)
                    .playOn(toolBarMedia);
            YoYo.with(Techniques.FadeOut)
                    .duration(300)
                    .playOn(isLyric ? mLyricsScreen : mPlaylistQueueScreen);
            YoYo.with(Techniques.FadeOut)
                    .duration(300)
                    .playOn(toolBarLyric);
        }
        // After the 300 ms the fades take, the final visibility is applied, even when no fade ran.
        // For example, showing the queue leaves the content GONE, the full toolbar INVISIBLE, the
        // lyric toolbar and the queue VISIBLE. Only the chosen panel's visibility is set here.
        new Handler().postDelayed(() -> {
            loContent.setVisibility(isShow ? GONE : VISIBLE);
            toolBarMedia.setVisibility(isShow ? INVISIBLE : VISIBLE);
            toolBarLyric.setVisibility(isShow ? VISIBLE : INVISIBLE);
            (isLyric ? mLyricsScreen : mPlaylistQueueScreen).setVisibility(isShow ? VISIBLE : GONE);
            // Drops any children still held for exit animations, so nothing left over from the
            // fades remains drawn.
            mLyricsScreen.clearDisappearingChildren();
            mPlaylistQueueScreen.clearDisappearingChildren();
        }, 300);
    }
    @OnClick({R.id.ic_play_circle, R.id.iv_volume, R.id.iv_shuffle, R.id.iv_playlist, R.id.iv_play, R.id.iv_next, R.id.iv_previous, R.id.iv_repeat, R.id.iv_more_media, R.id.iv_next_audio, R.id.iv_previous_audio, R.id.iv_favorite_media, R.id.iv_equalizer, R.id.iv_audio, R.id.iv_close_media, R.id.lo_player, R.id.iv_add, R.id.iv_playlist_media, R.id.iv_close_lyric, R.id.tv_lyric})
    public void onViewClicked(View view) {
        switch (view.getId()){
            // The shared close button closes the queue when it shows, and otherwise the lyrics.
            case R.id.iv_close_lyric:
                if(mPlaylistQueueScreen.isShown()){
                    showHideLyricQueue(false, false);
                }else{
                    if(mLyricsScreen.isShown())
                        showHideLyricQueue(false, true);
                }
                break;
            case R.id.tv_lyric:
                // Lyrics are reloaded before the panel fades in, so it shows the current track.
                mLyricsScreen.initData();
                showHideLyricQueue(true, true);
                break;
            case R.id.iv_add:
                Intent addToListIntent = new Intent(context, AddToListActivity.class);
                context.startActivity(addToListIntent);
                break;
            case R.id.iv_playlist:
            case R.id.iv_playlist_media:
                // The queue is rebound before it fades in, for the same reason.
                mPlaylistQueueScreen.bindData();
                showHideLyricQueue(true, false);
                break;
            case R.id.iv_equalizer:
                Intent intent = new Intent(context, EqualizerAct.class);
                context.startActivity(intent);
                break;
            case R.id.iv_volume:
                ((BaseActivity)getContext()).openVolume();
                break;
            case R.id.lo_player:
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            case R.id.iv_close_media:
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;
            case R.id.iv_shuffle:
                setUpShuffle(true);
                break;
            case R.id.iv_previous_audio:
            case R.id.iv_previous:
                ((BaseActivity)context).previousAudio();
                break;
            case R.id.iv_next_audio:
            case R.id.iv_next:
                ((BaseActivity)context).nextAudio();
                break;
            case R.id.ic_play_circle:
            case R.id.iv_play:
                // The icons follow the state before the call, and the activity is then toggled.
                // playPauseAnim reads isPlaying again afterward, so the card follows whatever
                // state the activity reports after the toggle.
                if(((BaseActivity)context).isPlaying()){
                    playPauseDrawable.setPlay(true);
                    playPause.setPlay(true);
                    ((BaseActivity)context).pauseAudio();
                }else{
                    playPauseDrawable.setPause(true);
                    playPause.setPause(true);
                    ((BaseActivity)context).replayAudio();
                }
                playPauseAnim(((BaseActivity)context).isPlaying());
                break;
            case R.id.iv_repeat:
                setUpViewRepeat(true);
                break;
            case R.id.iv_more_media:
                ContextThemeWrapper ctw = new ContextThemeWrapper(context, R.style.PopupMenuStyle);
                PopupMenu popupMenu = new PopupMenu(ctw, ivMoreMedia);
                popupMenu.setOnMenuItemClickListener(this);
                popupMenu.getMenuInflater().inflate(R.menu.menu_song_in_media, popupMenu.getMenu());
                popupMenu.show();
                break;
            case R.id.iv_favorite_media:
                // The icon and the flag flip at once, the favorites playlist is updated, then
                // ObsChangeFavorite is broadcast. This sheet receives that broadcast too, but
                // notifyAction ignores everything that is not ObsNotifiAll.
                if (isFavorite) {
                    ivFavoriteMedia.setImageResource(R.drawable.ic_favorite_border_white);
                    isFavorite = false;
                    PlaylistsUtil.removeFromPlaylist(getContext(), tracks, PreferenceUtils.getIdFavorite());
                } else {
                    ivFavoriteMedia.setImageResource(R.drawable.ic_favorite_red);
                    isFavorite = true;
                    PlaylistsUtil.addToPlaylist(getContext(), tracks, PreferenceUtils.getIdFavorite(), false);
                }
                ObserverUtils.getInstance().notifyObservers(new ObsChangeFavorite());
                break;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.set_ringstone:
                ((BaseActivity)getContext()).setAudioSystem(tracks, RingtoneManager.TYPE_RINGTONE);
                break;
            case R.id.set_notifi:
                ((BaseActivity)getContext()).setAudioSystem(tracks, RingtoneManager.TYPE_NOTIFICATION);
                break;
            case R.id.set_alarm:
                ((BaseActivity)getContext()).setAudioSystem(tracks, RingtoneManager.TYPE_ALARM);
                break;
            case R.id.menu_goto_artist:
                ((BaseActivity)getContext()).goToArtist(tracks);
                break;
            case R.id.menu_goto_album:
                ((BaseActivity)getContext()).goToAlbum(tracks);
                break;
            case R.id.menu_delete:
                ((BaseActivity)getContext()).deleteAudio(tracks);
                break;
            case R.id.menu_share:
                ((BaseActivity)getContext()).share(tracks);
                break;
            case R.id.info_tracks:
                if(MediaPlayerService.getInstance() != null && MediaPlayerService.getInstance().getUseAudio() != null)
                    ((BaseActivity)context).openDetails(MediaPlayerService.getInstance().getUseAudio());
                break;
        }
        return false;
    }

    @Override
    public void notifyAction(ObserverAction action) {
        // Only the previous, play and next action strings rebind the sheet, always to the
        // activity's current audio. A null result is ignored by bindData.
        if(action instanceof ObsNotifiAll){
            switch (((ObsNotifiAll)action).getType()){
                case "com.weldator.musicplayer.component.service.action.previous":
                case "com.weldator.musicplayer.component.service.action.play":
                case "com.weldator.musicplayer.component.service.action.next":
                    bindData(((BaseActivity)context).getUseAudio());
                    break;
            }
        }
    }
}
