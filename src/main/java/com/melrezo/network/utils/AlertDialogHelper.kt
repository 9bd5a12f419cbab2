/*
 * Fills a dialog_info layout with a title, a message and up to two buttons, then wraps it in an
 * AlertDialog. The layout is inflated once, during construction, and every view lookup goes
 * through that one instance. The title and message are set immediately, while button labels and
 * handlers come from the setters. show() or create() then hides empty views, applies the
 * cancelable flag and builds a dialog, keeping it so dismiss() can close it.
 */
package com.melrezo.network.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.melrezo.network.R
import adapters.ActionClickListener
import dialogs.DialogHandler

class AlertDialogHelper(context: Context, titleText: CharSequence, messageText: CharSequence) {
    private val dialogView: Lazy<View> = lazyFast {
        LayoutInflater.from(context).inflate(R.layout.dialog_info, null)
    }

    /**
     * Reading dialogView.value here inflates the layout at construction, so dialogView must stay
     * declared above this line.
     */
    private val builder: AlertDialog.Builder = AlertDialog.Builder(context).setView(dialogView.value)

    private val title: Lazy<TextView> = lazyFast {
        getDialogView(this).findViewById<TextView>(R.id.dialogInfoTitleTextView)
    }

    private val message: Lazy<TextView> = lazyFast {
        getDialogView(this).findViewById<TextView>(R.id.dialogInfoMessageTextView)
    }

    private val positiveButton: Lazy<Button> = lazyFast {
        getDialogView(this).findViewById<Button>(R.id.dialogInfoPositiveButton)
    }

    private val negativeButton: Lazy<Button> = lazyFast {
        getDialogView(this).findViewById<Button>(R.id.dialogInfoNegativeButton)
    }


    /**
     * Read only inside show(), so setCancelable has effect only if called before building.
     */
    private var cancelable: Boolean = true
    var dialog: AlertDialog? = null

    init {
        title.value.setText(titleText);
        message.value.setText(messageText);
    }

    private fun getDialogView(helper: AlertDialogHelper): View {
        return helper.dialogView.value
    }

    // Builds the dialog and keeps it for dismiss(); the caller shows it.
    fun show(): AlertDialog {
        // A title, message or button with null or empty text is set to GONE.
        hideIfEmpty(title.value);
        hideIfEmpty(message.value);
        hideIfEmpty(positiveButton.value);
        hideIfEmpty(negativeButton.value);

        builder.setCancelable(cancelable);
        val dialog = builder.create();
        this.dialog = dialog;
        return dialog;
    }

    /**
     * Each call builds a new AlertDialog and overwrites the stored one, so dismiss() reaches only
     * the latest.
     */
    fun create(): AlertDialog = show()

    fun setCancelable(cancelable: Boolean) {
        this.cancelable = cancelable
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    /**
     * Buttons pass here because Button extends TextView; a view hidden earlier becomes VISIBLE
     * again once it has text.
     */
    fun hideIfEmpty(view: TextView) {
        if (view.text.isNullOrEmpty()) view.visibility = View.GONE
        else view.visibility = View.VISIBLE
    }

    /**
     * Null onClick still installs a listener, built with a null handler and this helper.
     */
    fun setPositiveButton(@StringRes label: Int, onClick: (() -> Unit)?) {
        val button = positiveButton.value
        button.setText(builder.context.getString(label))
        button.setOnClickListener(ActionClickListener(onClick?.let { DialogHandler(it) }, this))
    }

    fun setNegativeButton(@StringRes label: Int, onClick: () -> Unit) {
        val button = negativeButton.value
        button.setText(builder.context.getString(label))
        button.setOnClickListener(ActionClickListener(DialogHandler(onClick), this))
    }
}
