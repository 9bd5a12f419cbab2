/*
 * Sets the given text as the positive button's label with the given listener, then creates and
 * shows the dialog.
 */
package app.dialogs;

import androidx.appcompat.app.AlertDialog;

public final class DialogHelper {

    public static void showDialog(AlertDialog.Builder alertDialogBuilder, String message, ActivityDialogListener listener) {
        alertDialogBuilder.setPositiveButton(message, listener);

        alertDialogBuilder.create().show();
    }
}
