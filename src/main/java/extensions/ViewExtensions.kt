// Receiver forms of app.ui.UiHelpers.showView / hideView / makeInvisible, as the Kotlin screens call them.
package extensions

import android.view.View
import app.ui.UiHelpers

/**
 * These add no logic; the visibility each one sets is whatever the UiHelpers method sets.
 */
fun View.showView() = UiHelpers.showView(this)

fun View.hideView() = UiHelpers.hideView(this)

fun View.makeInvisible() = UiHelpers.makeInvisible(this)
