package app.dialogs;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

public final class DialogHelper {

    /**
     * Writes the message and listener into the builder's params before building. A reused builder
     * keeps these values.
     */
    public static void showDialog(AlertDialog.Builder alertDialogBuilder, String message, ActivityDialogListener listener) {
        AlertController.AlertParams params = alertDialogBuilder.a;
        params.g = message;
        params.h = listener;

        alertDialogBuilder.a().show();
    }
}
