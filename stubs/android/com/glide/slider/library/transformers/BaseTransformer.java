// Stands in for GlideSlider's transformers.BaseTransformer: the base of the page transformers given to
// SliderLayout.setPagerTransformer; a subclass's transformPage is applied to every slide as it moves.
package com.glide.slider.library.transformers;

import androidx.viewpager.widget.ViewPager;

/**
 * Empty here, unlike the library's BaseTransformer, which implements transformPage and has it call
 * an abstract onTransform.
 */
public abstract class BaseTransformer implements ViewPager.PageTransformer {
}
