/*
 * Draws an anti-aliased, filled circle centred in the view's padded content area. Its diameter is
 * the smaller of the content width and height. The colour starts as red and can be changed at
 * runtime through the setter, which also triggers a redraw.
 */
package com.melrezo.network.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import kotlin.math.min

class CircleView(context: Context, attrs: AttributeSet?): View(context, attrs) {
   private var paint: Paint = Paint()
    private var circleColor: Int = Color.RED
    init {
        paint.isAntiAlias  = true
    }

    fun getCircleColor(): Int = circleColor

    fun setCircleColor(color: Int){
        circleColor = color
        // Calling invalidate schedules onDraw, so the new colour shows without waiting for some
        // other redraw.
        invalidate()
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val viewWidth = width
        val viewHeight = height

        val paddingLeft = paddingLeft
        val paddingRight = paddingRight
        val paddingTop = paddingTop
        val paddingBottom = paddingBottom

        val actualWidth = viewWidth - (paddingLeft + paddingRight)
        val actualHeight = viewHeight - (paddingTop + paddingBottom)

        // Integer maths throughout. For example, a 220x120 view with 10 px padding on every side
        // gives 200x100 content, radius 50 and centre (110, 60).
        val radius = min(actualWidth, actualHeight) / 2
        val cx = paddingLeft + (actualWidth) / 2
        val cy = paddingTop + (actualHeight) / 2
        // The colour is copied into the shared Paint on every draw, so it always reflects the
        // latest setCircleColor call.
        paint.color = circleColor
        canvas.drawCircle(cx.toFloat(), cy.toFloat(), radius.toFloat(), paint)
    }


}
