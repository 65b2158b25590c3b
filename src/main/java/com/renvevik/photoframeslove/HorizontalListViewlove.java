/*
 * Gallery subclass that adds only the constructor the layout inflater needs.
 */
package com.renvevik.photoframeslove;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The horizontal texture list in Textlove: a horizontally scrolling AdapterView whose taps reach
 * its OnItemClickListener.
 */
public class HorizontalListViewlove extends Gallery {
    public HorizontalListViewlove(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
