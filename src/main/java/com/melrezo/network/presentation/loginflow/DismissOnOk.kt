/*
 * Dismisses the given alert dialog when invoked, for use as an OK-button action.
 */
package com.melrezo.network.presentation.loginflow

import com.melrezo.network.utils.AlertDialogHelper

class DismissOnOk(private val dialogHelper: AlertDialogHelper) : () -> Unit {
    override fun invoke() {
        dialogHelper.dismiss()
    }
}
