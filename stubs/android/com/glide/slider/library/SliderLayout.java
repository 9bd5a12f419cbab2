// Stands in for GlideSlider's SliderLayout (com.github.firdausmaulan:GlideSlider), which no registry here serves: a pager
// of image slides (each loaded with Glide) that can cycle on its own every four seconds, with an optional dot indicator,
// page transformer and page-change listeners.
package com.glide.slider.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.glide.slider.library.indicators.PagerIndicator;
import com.glide.slider.library.slidertypes.BaseSliderView;
import com.glide.slider.library.transformers.BaseTransformer;
import com.glide.slider.library.tricks.ViewPagerEx;

import java.util.ArrayList;
import java.util.List;

public class SliderLayout extends FrameLayout {

    private final List<BaseSliderView> sliders = new ArrayList<>();
    private final ViewPagerEx pager;
    private PagerIndicator indicator;

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            if (!sliders.isEmpty()) {
                // The adapter is finite, so the step after the last slide scrolls back to the
                // first one, while the library's infinite pager adapter keeps moving forward.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % sliders.size(), true);
            }
            postDelayed(this, 4000);
        }
    };

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPagerEx(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return sliders.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = sliders.get(position).getView();
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addSlider(BaseSliderView slider) {
        sliders.add(slider);
        changed();
    }

    public void removeAllSliders() {
        sliders.clear();
        changed();
    }

    private void changed() {
        pager.getAdapter().notifyDataSetChanged();
        if (indicator != null) {
            indicator.redraw();
        }
    }

    public void setCustomIndicator(PagerIndicator indicator) {
        this.indicator = indicator;
        indicator.setViewPager(pager);
    }

    /** Added once however often it is called, like the library's pager does. */
    public void addOnPageChangeListener(ViewPagerEx.OnPageChangeListener listener) {
        pager.removeOnPageChangeListener(listener);
        pager.addOnPageChangeListener(listener);
    }

    public void setPagerTransformer(boolean reverseDrawingOrder, BaseTransformer transformer) {
        pager.setPageTransformer(reverseDrawingOrder, transformer);
    }

    public void startAutoCycle() {
        removeCallbacks(cycle);
        postDelayed(cycle, 1000);
    }

    public void stopAutoCycle() {
        removeCallbacks(cycle);
    }
}
