// Stands in for GlideSlider's slidertypes.BaseSliderView: one slide, the url of its image, the Glide options it is loaded
// with, a click callback and whether a progress bar shows while it loads.
package com.glide.slider.library.slidertypes;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.request.RequestOptions;

public abstract class BaseSliderView {

    protected final Context context;
    protected String url;
    protected RequestOptions requestOptions = new RequestOptions();
    protected OnSliderClickListener onSliderClickListener;
    protected boolean progressBarVisible;

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    public BaseSliderView image(String url) {
        this.url = url;
        return this;
    }

    public BaseSliderView setRequestOption(RequestOptions requestOptions) {
        this.requestOptions = requestOptions;
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        onSliderClickListener = listener;
        return this;
    }

    public BaseSliderView setProgressBarVisible(boolean visible) {
        progressBarVisible = visible;
        return this;
    }

    /** The slide's view, with its image loading. */
    public abstract View getView();

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }
}
