package com.weldator.musicplayer.utils.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The app's bold text view, used for the song titles of the player sheet.
 */
public class CustomTextViewBold extends AppCompatTextView {

    public CustomTextViewBold(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setBold();
    }

    /**
     * Keeps the typeface family from XML and only adds the bold style.
     */
    private void setBold() {
        setTypeface(getTypeface(), Typeface.BOLD);
    }
}
