// Stands for SubtitleCollapsingToolbarLayout (a CollapsingToolbarLayout with a subtitle), not served: the subtitle
// is kept here and shown by the Toolbar inside the layout.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

public class SubtitleCollapsingToolbarLayout extends CollapsingToolbarLayout {

    private CharSequence subtitle;

    public SubtitleCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Toolbar) {
                ((Toolbar) child).setSubtitle(subtitle);
            }
        }
    }

    public CharSequence getSubtitle() {
        return subtitle;
    }
}
