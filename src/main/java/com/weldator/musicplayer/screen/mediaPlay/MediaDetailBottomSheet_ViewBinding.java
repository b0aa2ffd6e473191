/*
 * Wires a MediaDetailBottomSheet to the views of its layout. The constructor looks up each id
 * inside source in a fixed order and stores the view in the matching field of the sheet. For
 * twenty ids it also installs a listener that hands the tapped view to the single onViewClicked
 * method, so that method has only the view to tell the taps apart. unbind() undoes this once: it
 * drops the link to the sheet, nulls all of the sheet's view fields, then detaches each listener.
 * After that the sheet's view fields are null and taps on those views do nothing.
 */
package com.weldator.musicplayer.screen.mediaPlay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldator.musicplayer.R;
import com.weldator.musicplayer.screen.mediaPlay.lyrics.LyricsScreen;
import com.weldator.musicplayer.screen.mediaPlay.playlistQueue.PlaylistQueueScreen;
import com.weldator.musicplayer.utils.widget.CustomTextView;
import com.weldator.musicplayer.utils.widget.CustomTextViewBold;

/**
 * Binds the player sheet's view fields and sends every click to onViewClicked. Each clickable
 * view is also kept here so that unbind() can detach its listener again.
 */
public class MediaDetailBottomSheet_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled only by unbind; the anonymous listeners capture the
   * constructor's final parameter, not this field.
   */
  private MediaDetailBottomSheet target;

  /**
   * The twenty fields ending in View keep each clickable view for unbind. Ten of them also back a
   * sheet field that unbind nulls first, and the other ten have no sheet field at all.
   */
  private View ivRepeatView;

  private View ivShuffleView;

  private View ivMoreMediaView;

  private View ivFavoriteMediaView;

  private View ivPlayCircleView;

  private View ivAudioView;

  private View ivPlayView;

  private View loPlayerView;

  private View tvLyricsView;

  private View imAddView;

  private View ivVolumeView;

  private View ivPlaylistView;

  private View ivNextView;

  private View ivPreviousView;

  private View ivNextAudioView;

  private View ivPreviousAudioView;

  private View ivEqualizerView;

  private View ivCloseMediaView;

  private View ivPlaylistMediaView;

  private View ivCloseLyricView;

  /**
   * Passing target as source works because the sheet is itself a View.
   */
  @UiThread
  public MediaDetailBottomSheet_ViewBinding(MediaDetailBottomSheet target) {
    // The sheet itself is the search root, so its layout must be inflated into it first.
    this(target, target);
  }

  /**
   * Lookups stop at the first one that throws. The views found before it keep their sheet fields
   * and click listeners, and no binding is returned to undo them.
   */
  @UiThread
  public MediaDetailBottomSheet_ViewBinding(final MediaDetailBottomSheet target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is missing or the view has another type.
    // The first match in the sheet wins, so tv_lyric must come before the lyrics view's own one.
    view = Utils.findRequiredView(source, R.id.iv_repeat, "field 'ivRepeat' and method 'onViewClicked'");
    // castView checks the type of the view just found instead of searching for the id a second
    // time.
    target.ivRepeat = Utils.castView(view, R.id.iv_repeat, "field 'ivRepeat'", ImageView.class);
    // Kept apart from target.ivRepeat because unbind nulls that field before it clears the
    // listener.
    ivRepeatView = view;
    // The debouncing listener drops rapid repeat taps, so onViewClicked runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All twenty listeners call the same method, so p0, the tapped view, is the only thing
        // that tells them apart.
        target.onViewClicked(p0);
      }
    });
    // The same find, cast, keep and listen steps repeat for each clickable view that also has a
    // sheet field.
    view = Utils.findRequiredView(source, R.id.iv_shuffle, "field 'ivShuffle' and method 'onViewClicked'");
    target.ivShuffle = Utils.castView(view, R.id.iv_shuffle, "field 'ivShuffle'", ImageView.class);
    ivShuffleView = view;
    // ButterKnife's debounce flag is static, so a tap on any debounced view here also blocks the
    // others until the main thread runs its re-enable post.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more_media, "field 'ivMoreMedia' and method 'onViewClicked'");
    target.ivMoreMedia = Utils.castView(view, R.id.iv_more_media, "field 'ivMoreMedia'", ImageView.class);
    ivMoreMediaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Field and id names differ in places, as with tv_duration bound to tvTimeMax here, so trace a
    // field by its id, not its name.
    target.tvTimeMax = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvTimeMax'", TextView.class);
    // Views that only show data are found and cast in one call, and they get no listener and no
    // kept copy.
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_favorite_media, "field 'ivFavoriteMedia' and method 'onViewClicked'");
    target.ivFavoriteMedia = Utils.castView(view, R.id.iv_favorite_media, "field 'ivFavoriteMedia'", ImageView.class);
    ivFavoriteMediaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAudioName = Utils.findRequiredViewAsType(source, R.id.tv_audio_name, "field 'tvAudioName'", TextView.class);
    target.tvAudioAritst = Utils.findRequiredViewAsType(source, R.id.tv_audio_aritst, "field 'tvAudioAritst'", TextView.class);
    target.panelBottomSheet = Utils.findRequiredViewAsType(source, R.id.panel_bottom_sheet, "field 'panelBottomSheet'", LinearLayout.class);
    // tv_current_time becomes tvProgress and sb_timeline becomes sbTimeLine.
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tvProgress'", TextView.class);
    target.sbTimeLine = Utils.findRequiredViewAsType(source, R.id.sb_timeline, "field 'sbTimeLine'", SeekBar.class);
    // The id here uses the ic_ prefix while the field is ivPlayCircle.
    view = Utils.findRequiredView(source, R.id.ic_play_circle, "field 'ivPlayCircle' and method 'onViewClicked'");
    target.ivPlayCircle = Utils.castView(view, R.id.ic_play_circle, "field 'ivPlayCircle'", ImageView.class);
    ivPlayCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_image and iv_image_v2 are bound as imAudio and imAudioV2; iv_audio below is a different,
    // clickable view.
    target.imAudio = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'imAudio'", ImageView.class);
    target.imAudioV2 = Utils.findRequiredViewAsType(source, R.id.iv_image_v2, "field 'imAudioV2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_audio, "field 'ivAudio' and method 'onViewClicked'");
    target.ivAudio = Utils.castView(view, R.id.iv_audio, "field 'ivAudio'", ImageView.class);
    ivAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // lo_player is a layout that takes clicks itself. Taps on any child that is not itself
    // clickable also reach onViewClicked, with the layout as p0.
    view = Utils.findRequiredView(source, R.id.lo_player, "field 'loPlayer' and method 'onViewClicked'");
    target.loPlayer = Utils.castView(view, R.id.lo_player, "field 'loPlayer'", LinearLayout.class);
    loPlayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolBarMedia = Utils.findRequiredViewAsType(source, R.id.tool_bar_media, "field 'toolBarMedia'", RelativeLayout.class);
    // The cast is to CustomTextViewBold, so a plain TextView with this id would throw.
    target.tvSongNameToolbar = Utils.findRequiredViewAsType(source, R.id.tv_song_name_toolbar, "field 'tvSongNameToolbar'", CustomTextViewBold.class);
    target.loInforCenter = Utils.findRequiredViewAsType(source, R.id.lo_infor_center, "field 'loInforCenter'", LinearLayout.class);
    target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tvSongName'", CustomTextViewBold.class);
    target.tvArtistName = Utils.findRequiredViewAsType(source, R.id.tv_artist_name, "field 'tvArtistName'", CustomTextView.class);
    target.tvArtistNameToolbar = Utils.findRequiredViewAsType(source, R.id.tv_artist_name_toolbar, "field 'tvArtistNameToolbar'", CustomTextView.class);
    target.mCardImgCenter = Utils.findRequiredViewAsType(source, R.id.card_image_center, "field 'mCardImgCenter'", CardView.class);
    view = Utils.findRequiredView(source, R.id.tv_lyric, "field 'tvLyrics' and method 'onViewClicked'");
    target.tvLyrics = Utils.castView(view, R.id.tv_lyric, "field 'tvLyrics'", TextView.class);
    tvLyricsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two must be the LyricsScreen and PlaylistQueueScreen classes in the layout, or the
    // cast throws.
    target.mLyricsScreen = Utils.findRequiredViewAsType(source, R.id.view_lyric, "field 'mLyricsScreen'", LyricsScreen.class);
    target.mPlaylistQueueScreen = Utils.findRequiredViewAsType(source, R.id.view_queue, "field 'mPlaylistQueueScreen'", PlaylistQueueScreen.class);
    // toolBarLyric and loContent are bound as plain View, so no cast is done and any view type
    // with these ids passes.
    view = Utils.findRequiredView(source, R.id.tool_bar_lyric, "field 'toolBarLyric'");
    target.toolBarLyric = view;
    view = Utils.findRequiredView(source, R.id.lo_content, "field 'loContent'");
    target.loContent = view;
    // iv_add binds to imAdd, with the im prefix also used by imAudio.
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'imAdd' and method 'onViewClicked'");
    target.imAdd = Utils.castView(view, R.id.iv_add, "field 'imAdd'", ImageView.class);
    imAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivBackgroundV2 = Utils.findRequiredViewAsType(source, R.id.iv_background_v2, "field 'ivBackgroundV2'", ImageView.class);
    // The ids below are click targets only and have no field.
    view = Utils.findRequiredView(source, R.id.iv_volume, "method 'onViewClicked'");
    // The binding's field is the only reference kept for this view, and unbind detaches its
    // listener through it.
    ivVolumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_playlist, "method 'onViewClicked'");
    ivPlaylistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'onViewClicked'");
    ivNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_previous, "method 'onViewClicked'");
    ivPreviousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_audio, "method 'onViewClicked'");
    ivNextAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_previous_audio, "method 'onViewClicked'");
    ivPreviousAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_equalizer is another click-only view; what the tap does is decided in onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_equalizer, "method 'onViewClicked'");
    ivEqualizerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both close buttons, iv_close_media and iv_close_lyric, go to onViewClicked like the rest.
    view = Utils.findRequiredView(source, R.id.iv_close_media, "method 'onViewClicked'");
    ivCloseMediaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_playlist_media, "method 'onViewClicked'");
    ivPlaylistMediaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last lookup; if any earlier id were missing, this line would never run.
    view = Utils.findRequiredView(source, R.id.iv_close_lyric, "method 'onViewClicked'");
    ivCloseLyricView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so that the sheet's fields can still be cleared after this.target is
    // nulled.
    MediaDetailBottomSheet target = this.target;
    // A second call throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding drops the sheet before any of its fields are nulled.
    this.target = null;

    // Nulls the 32 view fields set by the constructor, in the same order, so the sheet holds no
    // bound views after unbind.
    target.ivRepeat = null;
    target.ivShuffle = null;
    target.ivMoreMedia = null;
    target.tvTimeMax = null;
    target.bottomSheet = null;
    target.ivFavoriteMedia = null;
    target.tvAudioName = null;
    target.tvAudioAritst = null;
    target.panelBottomSheet = null;
    target.tvProgress = null;
    target.sbTimeLine = null;
    target.ivPlayCircle = null;
    target.imAudio = null;
    target.imAudioV2 = null;
    target.ivAudio = null;
    target.ivBackground = null;
    target.ivPlay = null;
    target.loPlayer = null;
    target.toolBarMedia = null;
    target.tvSongNameToolbar = null;
    target.loInforCenter = null;
    target.tvSongName = null;
    target.tvArtistName = null;
    target.tvArtistNameToolbar = null;
    target.mCardImgCenter = null;
    target.tvLyrics = null;
    target.mLyricsScreen = null;
    target.mPlaylistQueueScreen = null;
    target.toolBarLyric = null;
    target.loContent = null;
    target.imAdd = null;
    target.ivBackgroundV2 = null;

    // Removing the listeners drops the anonymous listeners that hold the sheet.
    ivRepeatView.setOnClickListener(null);
    // Each kept view is nulled right after its listener is removed, so the binding holds no views
    // either.
    ivRepeatView = null;
    ivShuffleView.setOnClickListener(null);
    ivShuffleView = null;
    ivMoreMediaView.setOnClickListener(null);
    ivMoreMediaView = null;
    ivFavoriteMediaView.setOnClickListener(null);
    ivFavoriteMediaView = null;
    ivPlayCircleView.setOnClickListener(null);
    ivPlayCircleView = null;
    ivAudioView.setOnClickListener(null);
    ivAudioView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    loPlayerView.setOnClickListener(null);
    loPlayerView = null;
    tvLyricsView.setOnClickListener(null);
    tvLyricsView = null;
    imAddView.setOnClickListener(null);
    imAddView = null;
    // The ten click-only views are reached only through these kept fields, since the sheet never
    // had fields for them.
    ivVolumeView.setOnClickListener(null);
    ivVolumeView = null;
    ivPlaylistView.setOnClickListener(null);
    ivPlaylistView = null;
    ivNextView.setOnClickListener(null);
    ivNextView = null;
    ivPreviousView.setOnClickListener(null);
    ivPreviousView = null;
    ivNextAudioView.setOnClickListener(null);
    ivNextAudioView = null;
    ivPreviousAudioView.setOnClickListener(null);
    ivPreviousAudioView = null;
    ivEqualizerView.setOnClickListener(null);
    ivEqualizerView = null;
    ivCloseMediaView.setOnClickListener(null);
    ivCloseMediaView = null;
    ivPlaylistMediaView.setOnClickListener(null);
    ivPlaylistMediaView = null;
    // Last of the twenty; the binding now holds neither views nor the sheet.
    ivCloseLyricView.setOnClickListener(null);
    ivCloseLyricView = null;
  }
}
