/*
 * Debug logging of a collection's size and contents under one tag.
 */
package app.util

import android.util.Log

/** Logs how many results a search gave, and which (debug output only). */
fun Collection<*>.logResults() {
    Log.d("SearchResults", "$size results: $this")
}
