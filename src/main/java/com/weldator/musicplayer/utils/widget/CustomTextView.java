package com.weldator.musicplayer.utils.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The app's regular text view, declared in the layouts. It uses the theme's default typeface.
 */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
