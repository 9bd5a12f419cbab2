/*
 * A text span that draws and measures text with a given typeface at a fixed size in dp. Both
 * callbacks use one helper, so measured widths match what is drawn.
 */
package com.melrezo.network.utils

import android.content.res.Resources
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan
import android.util.TypedValue

class CustomTypefaceSpan(s: String, private val typeface: Typeface, private val textSize: Int) :
    TypefaceSpan(s) {

    override fun updateDrawState(ds: TextPaint) {
        applyFont(ds, typeface, textSize)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyFont(paint, typeface, textSize)
    }

    companion object {
        private fun applyFont(paint: Paint, typeface: Typeface, textSize: Int) {
            try {
                val oldStyle: Int
                val old = paint.typeface
                oldStyle = old?.style ?: 0
                // Styles the current typeface has that the new one lacks, and these get simulated;
                // old BOLD_ITALIC (3) with new BOLD (1) gives 3 and not 1 = 2, ITALIC, so only
                // skew is applied.
                val fake = oldStyle and typeface.style.inv()
                if (fake and Typeface.BOLD != 0) {
                    paint.isFakeBoldText = true
                }

                if (fake and Typeface.ITALIC != 0) {
                    paint.textSkewX = -0.25f
                }
                // textSize is taken as dp using system display metrics; 16 at density 2.0 gives 32
                // px.
                paint.textSize =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        textSize.toFloat(),
                        Resources.getSystem().displayMetrics
                    )
                paint.typeface = typeface
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }
}
