/*
 * Connects a FolderFragment to its inflated views. It looks up the required RecyclerView and sort
 * icon, stores them in the fragment's fields, and sends clicks on the icon to clickSort through a
 * debouncing listener. unbind reverses all of this and can run only once.
 */
package com.weldator.musicplayer.screen.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldator.musicplayer.R;

public class FolderFragment_ViewBinding implements Unbinder {
    private FolderFragment target;

    private View view2131230888;

    @UiThread
    public FolderFragment_ViewBinding(final FolderFragment target, View source) {
        this.target = target;

        View view;
        // Fails with an exception if the view is missing or has the wrong type; the string names
        // the field in that error message.
        target.rcvFolder = Utils.findRequiredViewAsType(source, R.id.rcv_favorite, "field 'rcvFolder'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_sort, "field 'imSort' and method 'clickSort'");
        target.imSort = Utils.castView(view, R.id.iv_sort, "field 'imSort'", ImageView.class);
        // Kept so unbind can remove the listener from the same view.
        view2131230888 = view;
        // The debouncing listener filters rapid repeated clicks, so a double tap opens one popup.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSort();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FolderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call throw instead of running twice.
        this.target = null;

        target.rcvFolder = null;
        target.imSort = null;

        // Detaching the listener drops its reference to the fragment.
        view2131230888.setOnClickListener(null);
        view2131230888 = null;
    }
}
