/*
 * Stand-in for outside code that no registry serves. Here it is the star rating view that the
 * layouts declare and the adapters and the detail screen fill with setRating(float); it hands
 * everything on to the framework's RatingBar.
 */
package com.github.ornolfr.ratingview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class RatingView extends RatingBar {

    public RatingView(Context context) {
        super(context);
    }

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
