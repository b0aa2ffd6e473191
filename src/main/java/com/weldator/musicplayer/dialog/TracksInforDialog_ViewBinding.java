/*
 * Binds the dialog's text views and OK button from its view hierarchy: the constructor looks up
 * each required view by resource id, stores it in the dialog's fields, and routes OK taps to the
 * dialog's click method. unbind clears those fields and the listener, and it may run only once.
 */
package com.weldator.musicplayer.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldator.musicplayer.R;
import com.weldator.musicplayer.utils.widget.CustomTextView;

public class TracksInforDialog_ViewBinding implements Unbinder {
  private TracksInforDialog target;

  private View btnOk;

  @UiThread
  public TracksInforDialog_ViewBinding(TracksInforDialog target) {
    // Searches the window's decor view, so the dialog's content must already be in place or the
    // lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TracksInforDialog_ViewBinding(final TracksInforDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.tvPath = Utils.findRequiredViewAsType(source, R.id.tv_file_path, "field 'tvPath'", CustomTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvName'", CustomTextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'tvSize'", CustomTextView.class);
    target.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_file_length, "field 'tvLength'", CustomTextView.class);
    target.tvSamplingRate = Utils.findRequiredViewAsType(source, R.id.tv_file_samplingrate, "field 'tvSamplingRate'", CustomTextView.class);
    target.tvBitRate = Utils.findRequiredViewAsType(source, R.id.tv_file_bitrate, "field 'tvBitRate'", CustomTextView.class);
    target.tvFileFormat = Utils.findRequiredViewAsType(source, R.id.tv_file_format, "field 'tvFileFormat'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'click'");
    btnOk = view;
    // The debouncing listener drops rapid repeated taps so click runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TracksInforDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind call fail the check above.
    this.target = null;

    target.tvPath = null;
    target.tvName = null;
    target.tvSize = null;
    target.tvLength = null;
    target.tvSamplingRate = null;
    target.tvBitRate = null;
    target.tvFileFormat = null;

    // Removing the listener drops its hold on the dialog.
    btnOk.setOnClickListener(null);
    btnOk = null;
  }
}
