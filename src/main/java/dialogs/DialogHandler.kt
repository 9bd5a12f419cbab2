/*
 * A fun interface, so a Kotlin lambda converts to it directly.
 */
package dialogs

/** What an AlertDialogHelper button runs before the dialog closes. */
fun interface DialogHandler {
    fun handle()
}
