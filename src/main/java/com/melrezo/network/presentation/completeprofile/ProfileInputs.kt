/*
 * Country-code check and date-picker helpers for the profile form.
 */
package com.melrezo.network.presentation.completeprofile

import android.app.Activity
import android.app.DatePickerDialog

/** The country codes the app serves: Jordan 962, Palestine 970 and 972. */
fun String.isValidCountryCode() = this in listOf("962", "970", "972")

/** A date picker opened on the given year; the picked date comes back as year-month-day. */
fun showDatePickDialog(activity: Activity, year: Int, onDate: (String) -> Unit) {
    // Opens on 1 January. Months arrive zero-based, hence m + 1, and nothing is zero-padded, so 7
    // March 1990 becomes 1990-3-7.
    DatePickerDialog(activity, { _, y, m, d -> onDate("$y-${m + 1}-$d") }, year, 0, 1).show()
}
