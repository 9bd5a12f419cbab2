/*
 * Kotlin extension forms for showing and hiding a view through its visibility flag.
 */
package app.ui

import android.view.View

/** Shows the view (as UiHelpers.showView). */
fun View.showView() {
    visibility = View.VISIBLE
}

/** Hides the view and frees its space (as UiHelpers.hideView). */
fun View.hideView() {
    visibility = View.GONE
}
