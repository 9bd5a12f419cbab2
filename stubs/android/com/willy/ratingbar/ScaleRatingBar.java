// Stands in for SimpleRatingBar's ScaleRatingBar (com.willy.ratingbar, served by no registry here): a row of stars that
// shows a rating (getRating/setRating).
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class ScaleRatingBar extends RatingBar {

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
