/*
 * Fills the track row holder's fields from its item view and sets them to null on unbind. Only the
 * song name is required. The other five views are looked up as optional, so each one is null when
 * the inflated row layout has no view with its id. Code that uses them must match the layout in
 * use.
 */
package com.weldator.musicplayer.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldator.musicplayer.R;
import com.weldator.musicplayer.utils.widget.CustomTextView;
import com.weldator.musicplayer.utils.widget.EqualizerView;

public class ListTracksAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListTracksAdapter.ViewHolder target;

  @UiThread
  public ListTracksAdapter$ViewHolder_ViewBinding(ListTracksAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivImage = Utils.findOptionalViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tvSongName'", CustomTextView.class);
    target.tvDescription = Utils.findOptionalViewAsType(source, R.id.tv_description, "field 'tvDescription'", CustomTextView.class);
    target.tvDuration = Utils.findOptionalViewAsType(source, R.id.tv_duration, "field 'tvDuration'", CustomTextView.class);
    target.tvStt = Utils.findOptionalViewAsType(source, R.id.tv_stt, "field 'tvStt'", CustomTextView.class);
    target.mEqualizerView = Utils.findOptionalViewAsType(source, R.id.equalizer, "field 'mEqualizerView'", EqualizerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListTracksAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind throw above instead of running twice.
    this.target = null;

    target.ivImage = null;
    target.tvSongName = null;
    target.tvDescription = null;
    target.tvDuration = null;
    target.tvStt = null;
    target.mEqualizerView = null;
  }
}
