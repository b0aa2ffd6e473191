/*
 * Sets the screen's lyrics text and progress bar fields from a root view and clears them in
 * unbind. The one-argument constructor passes the target as its own root, so LyricsScreen must
 * itself be a View.
 */
package com.weldator.musicplayer.screen.mediaPlay.lyrics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldator.musicplayer.R;
import com.weldator.musicplayer.utils.widget.CustomTextView;

/**
 * Binds the lyrics text and the loading progress bar.
 */
public class LyricsScreen_ViewBinding implements Unbinder {
  private LyricsScreen target;

  @UiThread
  public LyricsScreen_ViewBinding(LyricsScreen target) {
    this(target, target);
  }

  @UiThread
  public LyricsScreen_ViewBinding(LyricsScreen target, View source) {
    this.target = target;

    target.tvLyric = Utils.findRequiredViewAsType(source, R.id.tv_lyric, "field 'tvLyric'", CustomTextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LyricsScreen target = this.target;
    // The target is read into a local before the reference is dropped, so the fields below still
    // get cleared while a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLyric = null;
    target.mProgressBar = null;
  }
}
