// Stands in for GlideSlider's tricks.ViewPagerEx (com.github.firdausmaulan:GlideSlider, served by no registry here): the
// pager that holds the slides, and the page-change callback the slider's users implement.
package com.glide.slider.library.tricks;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

/**
 * Extends ViewPager and lacks the library's XML constructor.
 */
public class ViewPagerEx extends ViewPager {

    public ViewPagerEx(Context context) {
        super(context);
    }

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}
