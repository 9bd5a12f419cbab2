/*
 * Turns taps and long presses on RecyclerView children into OnItemClickListener callbacks.
 * onInterceptTouchEvent feeds touches over a child to the GestureDetector. When the detector
 * reports a completed single tap, it calls onItemClick with that child and its adapter position.
 * The GestureListener detects long presses, looks up the child under the press again and calls
 * onItemLongClick. Intercept always returns false, so the RecyclerView and its children still
 * receive every event for scrolling and their own clicks.
 */
package di

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RecyclerItemTouchListener(
    context: Context,
    recyclerView: RecyclerView,
    private val listener: OnItemClickListener?
) : RecyclerView.OnItemTouchListener {

    private val gestureDetector: GestureDetector = GestureDetector(context, GestureListener(recyclerView, this))

    override fun onInterceptTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent): Boolean {
        val childView = recyclerView.findChildViewUnder(motionEvent.x, motionEvent.y)
        // Because of the && order, the detector only receives events that land on a child while a
        // listener exists. Other events never reach it.
        if (childView != null && listener != null && gestureDetector.onTouchEvent(motionEvent)) {
            // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) during pending
            // layout, and that value is passed on unchanged.
            listener.onItemClick(childView, recyclerView.getChildAdapterPosition(childView))
        }
        return false
    }

    override fun onTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    private class GestureListener(private val recyclerView: RecyclerView, private val touchListener: RecyclerItemTouchListener) : GestureDetector.SimpleOnGestureListener() {
        /**
         * Returning true makes the detector's onTouchEvent report true on the finger-up of a tap,
         * and that is what triggers onItemClick above.
         */
        override fun onSingleTapUp(motionEvent: MotionEvent): Boolean {
            return true
        }

        override fun onLongPress(motionEvent: MotionEvent) {
            // The child is resolved from the long-press event's own coordinates, not from the
            // original down event.
            val childView = recyclerView.findChildViewUnder(motionEvent.x, motionEvent.y)
            if (childView != null && touchListener.listener != null) {
                touchListener.listener.onItemLongClick(childView, recyclerView.getChildAdapterPosition(childView))
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
        fun onItemLongClick(view: View, position: Int)
    }
}
