/*
 * Gives each screen its own shared dialog listener that closes the dialog on click. The kind only
 * tags the instance: every branch of the switch dismisses, so all instances act the same whichever
 * button or item was pressed.
 */
package app.splash;

import android.content.DialogInterface;

/**
 * Dialog click listener that only dismisses the dialog.
 */
public final class DismissDialogListener implements  DialogInterface.OnClickListener {

    /**
     * Set once by the constructor; the shared instances use 0 through 7, and any other value
     * reaches the default branch, which also dismisses.
     */
    public final int kind;

    public DismissDialogListener(int n) {
        this.kind = n;
    }

    /**
     * The instances hold no state, so they can be reused across dialogs and screens;
     * MainActivityClickListener passes DISMISS_MAIN as the No button of the logout prompt.
     */
    public static final DismissDialogListener DISMISS_MAIN = new DismissDialogListener(0);
    public static final DismissDialogListener DISMISS_BASE_FRAGMENT = new DismissDialogListener(1);
    public static final DismissDialogListener DISMISS_CHANGE_PASSWORD = new DismissDialogListener(2);
    public static final DismissDialogListener DISMISS_COMPLETE_PROFILE = new DismissDialogListener(3);
    public static final DismissDialogListener DISMISS_COMPLETE_PROFILE_ALT = new DismissDialogListener(4);
    public static final DismissDialogListener DISMISS_FORGOT_PASSWORD = new DismissDialogListener(5);
    public static final DismissDialogListener DISMISS_ONLY = new DismissDialogListener(6);
    public static final DismissDialogListener DISMISS_LOGIN = new DismissDialogListener(7);

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        // The index n of the clicked button or item is ignored in every branch.
        switch(this.kind) {
            case 0: {
                dialogInterface.dismiss();
                return;
            }
            case 1: {
                dialogInterface.dismiss();
                return;
            }
            case 2: {
                dialogInterface.dismiss();
                return;
            }
            case 3: {
                dialogInterface.dismiss();
                return;
            }
            case 4: {
                dialogInterface.dismiss();
                return;
            }
            case 5: {
                dialogInterface.dismiss();
                return;
            }
            case 6: {
                dialogInterface.dismiss();
                return;
            }
            default: {
                dialogInterface.dismiss();
                return;
            }
        }
    }
}
