/*
 * Measures a view with a given size and mode per axis; the two helpers cap one axis at the parent
 * size and fix the other exactly.
 */
package view.measure;

import android.view.View;

public class ViewMeasure {

    public static void measureView(View view, int widthSize, int heightSize,
                                   int widthMode, int heightMode) {
        int lastWidth = view.getMeasuredWidth();
        int lastHeight = view.getMeasuredHeight();

        // A GONE view is measured at size 0 in both axes, whatever the modes.
        if (view.getVisibility() == View.GONE) {
            widthSize = 0;
            heightSize = 0;
        }

        view.measure(
                View.MeasureSpec.makeMeasureSpec(widthSize, widthMode),
                View.MeasureSpec.makeMeasureSpec(heightSize, heightMode)
        );

        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
    }

    public static void measureWidthAtMost(View view, int parentW, int parentH) {
        // Width may shrink up to parentW; height is exactly parentH.
        measureView(view, parentW, parentH,
                View.MeasureSpec.AT_MOST, View.MeasureSpec.EXACTLY);
    }

    public static void measureHeightAtMost(View view, int parentW, int parentH) {
        measureView(view, parentW, parentH,
                View.MeasureSpec.EXACTLY, View.MeasureSpec.AT_MOST);
    }
}
