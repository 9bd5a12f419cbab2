/*
 * Gives dialog buttons a click action chosen by an integer index fixed at construction, with named
 * shared instances for indices 0 to 6. onClick dismisses the dialog for every index except 4
 * (FORGOT_PASSWORD), which leaves it open. The instances hold no changing state, so each can be
 * shared across many dialogs.
 */
package app.dialogs;

import android.content.DialogInterface;

import com.melrezo.network.presentation.changepassword.ChangePasswordActivity;
import com.melrezo.network.presentation.completeprofile.CompleteProfileActivity;
import com.melrezo.network.presentation.forgotpassword.ForgotPasswordActivity;
import com.melrezo.network.presentation.invitedependent.InviteDependentActivity;
import com.melrezo.network.presentation.loginflow.EnterPhoneNumberActivity;

public final class DialogDismissListener implements DialogInterface.OnClickListener {

    public static final DialogDismissListener CHANGE_PASSWORD_FIRST = new DialogDismissListener(0);
    public static final DialogDismissListener CHANGE_PASSWORD_SECOND = new DialogDismissListener(1);

    public static final DialogDismissListener COMPLETE_PROFILE_FIRST = new DialogDismissListener(2);
    public static final DialogDismissListener COMPLETE_PROFILE_SECOND = new DialogDismissListener(3);

    public static final DialogDismissListener FORGOT_PASSWORD = new DialogDismissListener(4);

    public static final DialogDismissListener INVITE_DEPENDENT = new DialogDismissListener(5);

    public static final DialogDismissListener ENTER_PHONE_NUMBER = new DialogDismissListener(6);

    /**
     * Selects the branch in onClick; unlisted values take the default case and dismiss.
     */
    public final int index;

    public DialogDismissListener(int index) {
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The button id in which is not read, so every button wired to an instance acts the same.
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
            // Covers ENTER_PHONE_NUMBER (6) and any other index.
            default: {
                dialog.dismiss();
                break;
            }
        }
    }
}
