// Stand-in for AnimatedTabLayout (com.sjaramillo10.animatedtablayout), which is not served: the
// design library's TabLayout under that name, without its tab animation.
package com.sjaramillo10.animatedtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class AnimatedTabLayout extends TabLayout {

    public AnimatedTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
