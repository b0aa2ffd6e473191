/*
 * Binds the rename dialog's name field and its cancel and rename buttons from a root view, routing
 * both buttons to the dialog's click method through debouncing listeners. unbind removes the
 * listeners and references and may be called only once.
 */
package com.weldator.musicplayer.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldator.musicplayer.R;

public class RenamePlaylistDialog_ViewBinding implements Unbinder {
  private RenamePlaylistDialog target;

  private View view7f0900ce;

  private View view7f0900dd;

  @UiThread
  public RenamePlaylistDialog_ViewBinding(RenamePlaylistDialog target) {
    // Uses the dialog window's decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RenamePlaylistDialog_ViewBinding(final RenamePlaylistDialog target, View source) {
    this.target = target;

    View view;
    // A missing view raises an error naming this field.
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_playlist_name, "field 'edtName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'click'");
    view7f0900ce = view;
    // Cancel and rename share one click method, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rename, "method 'click'");
    view7f0900dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RenamePlaylistDialog target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtName = null;

    // Listeners are removed before the references are dropped, so the buttons keep no link to the
    // dialog.
    view7f0900ce.setOnClickListener(null);
    view7f0900ce = null;
    view7f0900dd.setOnClickListener(null);
    view7f0900dd = null;
  }
}
