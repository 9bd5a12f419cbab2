package dialogs

/**
 * What a dialog button does when clicked, before the dialog is dismissed.
 */
fun interface DialogHandler {
    fun handle()
}
