/*
 * Draws three dots that shrink and regrow in a staggered wave while a refresh runs.
 * onStartAnimator records a start time and switches the paint to the highlight color; dispatchDraw
 * derives each dot's scale from the time since then and keeps redrawing while animating; onFinish
 * stops this and restores the base color.
 */
package ui.loading;

import com.melrezo.network.R;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.refresh.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import androidx.core.graphics.ColorUtils;

/**
 * Loading indicator drawn as three pulsing dots in a row.
 */
public class DotsLoadingHeader
        extends InternalAbstract
        implements RefreshFooter {
    public boolean primaryColorSet;
    public int backgroundColor = -1118482;
    public int highlightColor = -1615546;
    public long startTime = 0L;
    public boolean animating = false;
    public TimeInterpolator interpolator = new AccelerateDecelerateInterpolator();
    public Paint paint;
    public boolean attrColorSet;
    public float padding;

    public DotsLoadingHeader(Context context) {
        super(context, null, 0);
        this.setMinimumHeight(DensityUtil.dp2px(60.0f));
        TypedArray ta = context.obtainStyledAttributes(null, R.styleable.BallPulseFooter);
        this.paint = new Paint();
        this.paint.setColor(-1);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
        this.mSpinnerStyle = SpinnerStyle.Translate;
        // The style index comes from attribute 1, default 0. A value beyond SpinnerStyle.values()
        // throws ArrayIndexOutOfBoundsException.
        this.mSpinnerStyle = SpinnerStyle.values()[ta.getInt(1, 0)];
        if (ta.hasValue(2)) {
            this.setBaseColor(ta.getColor(2, 0));
        }
        if (ta.hasValue(0)) {
            this.highlightColor = ta.getColor(0, 0);
            this.attrColorSet = true;
            // Just after construction animating is still false, so the attribute color is only
            // stored and takes effect at the next onStartAnimator.
            if (this.animating) {
                this.paint.setColor(this.highlightColor);
            }
        }
        ta.recycle();
        this.padding = DensityUtil.dp2px(4.0f);
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        this.animating = false;
        this.startTime = 0L;
        this.paint.setColor(this.backgroundColor);
        return 0;
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {
        // A repeat call while already animating is ignored, so the start time and the wave's phase
        // are not reset.
        if (this.animating) {
            return;
        }
        this.invalidate();
        this.animating = true;
        this.startTime = System.currentTimeMillis();
        this.paint.setColor(this.highlightColor);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        float size = Math.min(width, height);
        float padding = this.padding;
        // Three dots of diameter 2r fill the shorter side minus padding on both ends; e.g. width
        // 300, height 100, padding 8 gives radius 14, diameter 28 and offsetX 150 - 36 = 114, so
        // dots sit at x 114, 150 and 186 with the middle one centered.
        float radius = (size - padding * 2.0f) / 6.0f;
        float diameter = radius * 2.0f;
        float offsetX = width / 2.0f - (padding + diameter);
        float centerY = height / 2.0f;
        long currentTimeMillis = System.currentTimeMillis();
        for (int dot = 0; dot < 3; dot++) {
            // each dot starts 120 ms after the previous one and pulses every 750 ms
            long elapsed = currentTimeMillis - this.startTime - (dot + 1) * 120;
            // A dot whose delay has not yet passed stays at progress 0; e.g. 1000 ms after start,
            // dot 0 has elapsed 880, 880 % 750 = 130, progress about 0.17.
            float progress = elapsed > 0L ? elapsed % 750L / 750.0f : 0.0f;
            float interpolation = this.interpolator.getInterpolation(progress);
            canvas.save();
            float position = dot;
            canvas.translate(this.padding * position + (diameter * position + offsetX), centerY);
            // Scale falls from 1.0 at interpolation 0 to 0.3 at 0.5, then rises from 0.3 back to
            // 1.0 at 1, so each dot shrinks and regrows once per cycle without a jump at the
            // midpoint.
            if (interpolation < 0.5) {
                float scale = 1.0f - interpolation * 2.0f * 0.7f;
                canvas.scale(scale, scale);
            } else {
                float scale = interpolation * 2.0f * 0.7f - 0.4f;
                canvas.scale(scale, scale);
            }
            canvas.drawCircle(0.0f, 0.0f, radius, this.paint);
            canvas.restore();
        }
        super.dispatchDraw(canvas);
        if (this.animating) {
            invalidate();
        }
    }

    @Override
    @Deprecated
    public void setPrimaryColors(int ... colors) {
        // colors[0] becomes the highlight only when at least two colors are given; a single color
        // is used only to derive the base color, blended with a fixed overlay color.
        if (!this.attrColorSet && colors.length > 1) {
            this.highlightColor = colors[0];
            this.attrColorSet = true;
            if (this.animating) {
                this.paint.setColor(this.highlightColor);
            }
            this.attrColorSet = false;
        }
        if (!this.primaryColorSet) {
            if (colors.length > 1) {
                this.setBaseColor(colors[1]);
            }
            else if (colors.length > 0) {
                this.setBaseColor(ColorUtils.compositeColors(-1711276033, colors[0]));
            }
            this.primaryColorSet = false;
        }
    }

    public DotsLoadingHeader setBaseColor(int color) {
        this.backgroundColor = color;
        this.primaryColorSet = true;
        // While animating, the paint keeps the highlight color; the new base color shows after
        // onFinish.
        if (!this.animating) {
            this.paint.setColor(this.backgroundColor);
        }
        return this;
    }
}
