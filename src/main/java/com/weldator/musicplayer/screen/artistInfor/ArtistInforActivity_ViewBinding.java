/*
 * Connects ArtistInforActivity's annotated fields to views found under a root view and sends
 * clicks from five views to its onViewClicked through debouncing listeners. The constructor does
 * every lookup and keeps the clickable views so unbind can later detach their listeners and null
 * each field. unbind may run only once per binding.
 */
package com.weldator.musicplayer.screen.artistInfor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldator.musicplayer.R;
import com.weldator.musicplayer.screen.mediaPlay.MediaDetailBottomSheet;
import com.weldator.musicplayer.utils.widget.CustomTextView;

public class ArtistInforActivity_ViewBinding implements Unbinder {
  private ArtistInforActivity target;

  /**
   * Kept only so unbind can remove the click listeners set here.
   */
  private View viewIvBack;
  private View viewIvSearch;
  private View viewImShuffle;
  private View viewIvFavorite;
  private View viewImMore;

  @UiThread
  public ArtistInforActivity_ViewBinding(ArtistInforActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArtistInforActivity_ViewBinding(final ArtistInforActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the type is wrong; the quoted text names
    // the field in that error.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.loInfor = Utils.findRequiredView(source, R.id.lo_info_artist, "field 'loInfor'");
    target.tvArtistName = Utils.findRequiredViewAsType(source, R.id.tv_artist_name, "field 'tvArtistName'", CustomTextView.class);
    target.tvInfor = Utils.findRequiredViewAsType(source, R.id.tv_infor, "field 'tvInfor'", CustomTextView.class);
    target.rcvAlbum = Utils.findRequiredViewAsType(source, R.id.rcv_album_artist, "field 'rcvAlbum'", RecyclerView.class);
    target.rcvAudio = Utils.findRequiredViewAsType(source, R.id.rcv_audios_artist, "field 'rcvAudio'", RecyclerView.class);
    target.tvSumDuration = Utils.findRequiredViewAsType(source, R.id.tv_sum_duration, "field 'tvSumDuration'", CustomTextView.class);
    target.mediaDetailBottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_media, "field 'mediaDetailBottomSheet'", MediaDetailBottomSheet.class);
    // im_more is both a field and a click target, so one lookup supplies both; castView checks its
    // type as ImageView.
    view = Utils.findRequiredView(source, R.id.im_more, "field 'imMore' and method 'onViewClicked'");
    target.imMore = Utils.castView(view, R.id.im_more, "field 'imMore'", ImageView.class);
    viewImMore = view;
    // The debouncing listener drops repeated clicks arriving in quick succession, so one tap
    // triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_favorite, "field 'imFavorite' and method 'onViewClicked'");
    target.imFavorite = Utils.castView(view, R.id.iv_favorite, "field 'imFavorite'", ImageView.class);
    viewIvFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitleAlbum = Utils.findRequiredViewAsType(source, R.id.tv_title_album, "field 'tvTitleAlbum'", TextView.class);
    target.tvTitleSong = Utils.findRequiredViewAsType(source, R.id.tv_title_song, "field 'tvTitleSong'", TextView.class);
    target.imArist = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'imArist'", ImageView.class);
    // Back, search and shuffle have no field on the activity; only their click listeners are kept.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    viewIvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_shuffle, "method 'onViewClicked'");
    viewImShuffle = view;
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
    ArtistInforActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.loInfor = null;
    target.tvArtistName = null;
    target.tvInfor = null;
    target.rcvAlbum = null;
    target.rcvAudio = null;
    target.tvSumDuration = null;
    target.mediaDetailBottomSheet = null;
    target.imMore = null;
    target.imFavorite = null;
    target.tvTitleAlbum = null;
    target.tvTitleSong = null;
    target.imArist = null;

    // Removing the listeners stops these views from keeping the activity reachable after
    // unbinding.
    viewImMore.setOnClickListener(null);
    viewImMore = null;
    viewIvFavorite.setOnClickListener(null);
    viewIvFavorite = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
    viewImShuffle.setOnClickListener(null);
    viewImShuffle = null;
  }
}
