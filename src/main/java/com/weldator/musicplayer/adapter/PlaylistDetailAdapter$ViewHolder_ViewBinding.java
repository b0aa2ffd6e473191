/*
 * Connects a PlaylistDetailAdapter.ViewHolder to the views in its row and later detaches them. The
 * constructor looks up the image, the two text views and the equalizer by id inside source and
 * stores each one in a field of the holder. unbind nulls those fields again and may run only once
 * per binding.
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

public class PlaylistDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlaylistDetailAdapter.ViewHolder target;

  @UiThread
  public PlaylistDetailAdapter$ViewHolder_ViewBinding(PlaylistDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class, so a layout without any of these four ids fails when the holder is built.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tvSongName'", CustomTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", CustomTextView.class);
    target.mEqualizerView = Utils.findRequiredViewAsType(source, R.id.equalizer, "field 'mEqualizerView'", EqualizerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaylistDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind call fails at the check above
    // instead of clearing the fields again.
    this.target = null;

    target.ivImage = null;
    target.tvSongName = null;
    target.tvDescription = null;
    target.mEqualizerView = null;
  }
}
