/*
 * Gives dialog buttons a click action chosen by an integer index fixed at construction, with named
 * shared instances for indices 0 to 7. onClick switches on that index: index 4 (INVITE_DEPENDENT)
 * leaves the dialog open, and every other value, including 7 and any unlisted number, dismisses
 * it. The instances hold no changing state, so one instance can serve as the button listener of
 * many dialogs.
 */
package app.dialogs;

import android.content.DialogInterface;

import com.melrezo.network.presentation.changepassword.ChangePasswordActivity;
import com.melrezo.network.presentation.completeprofile.CompleteProfileActivity;
import com.melrezo.network.presentation.invitedependent.InviteDependentActivity;
import com.melrezo.network.presentation.loginflow.LoginActivity;
import com.melrezo.network.presentation.visitdetails.VisitDetailsActivity;

public final class ActivityDialogListener implements DialogInterface.OnClickListener {

    public static final ActivityDialogListener CHANGE_PASSWORD_FIRST = new ActivityDialogListener(0);
    public static final ActivityDialogListener CHANGE_PASSWORD_SECOND = new ActivityDialogListener(1);

    public static final ActivityDialogListener COMPLETE_PROFILE_FIRST = new ActivityDialogListener(2);
    public static final ActivityDialogListener COMPLETE_PROFILE_SECOND = new ActivityDialogListener(3);

    public static final ActivityDialogListener INVITE_DEPENDENT = new ActivityDialogListener(4);
    public static final ActivityDialogListener LOGIN = new ActivityDialogListener(5);

    public static final ActivityDialogListener DISMISS_ONLY = new ActivityDialogListener(6);

    public static final ActivityDialogListener VISIT_DETAILS = new ActivityDialogListener(7);

    /**
     * Picks the branch in onClick; values outside 0 to 6 fall through to the default case.
     */
    public final int index;

    public ActivityDialogListener(int index) {
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only the dialog passed in is acted on; the button id in which is ignored, so positive
        // and negative buttons behave the same.
        switch (index) {
            case 0: {
                dialog.dismiss();
                break;
            }
            case 1: {
                dialog.dismiss();
                break;
            }
            case 2: {
                dialog.dismiss();
                break;
            }
            case 3: {
                dialog.dismiss();
                break;
            }
            case 4: {
                // This dialog is left open on purpose.
                break;
            }
            case 5: {
                dialog.dismiss();
                break;
            }
            case 6: {
                dialog.dismiss();
                break;
            }
            // Covers VISIT_DETAILS (7) and any other index, dismissing the dialog.
            default: {
                dialog.dismiss();
                break;
            }
        }
    }
}
