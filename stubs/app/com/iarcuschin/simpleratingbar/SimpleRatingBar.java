package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * Small replacement for the SimpleRatingBar library, which is not served here: a star rating
 * view whose work, getRating() among it, is done by android.widget.RatingBar.
 */
public class SimpleRatingBar extends RatingBar {

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
