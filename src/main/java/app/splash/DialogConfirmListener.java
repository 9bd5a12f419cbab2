/*
 * Handles dialog clicks for three screens and picks the behavior from the constructor that made
 * it. For the logout prompt it calls the view model's logout and closes the dialog; for the two
 * country code lists it stores the tapped index on the activity and shows the matching code and
 * flag. The forgot-password case also saves the country in the shared PreferenceStore.
 */
package app.splash;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelKt;

import app.json.PreferenceStore;
import com.melrezo.network.R;
import com.melrezo.network.activities.MainActivity;
import com.melrezo.network.presentation.forgotpassword.ForgotPasswordActivity;
import com.melrezo.network.presentation.invitedependent.InviteDependentActivity;
import com.melrezo.network.presentation.mainactivity.MainActivityViewModel;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Dialog click listener for the logout confirmation in {@code MainActivity} and for the country code
 * choice in {@code ForgotPasswordActivity} and {@code InviteDependentActivity}.
 */
public final class DialogConfirmListener implements DialogInterface.OnClickListener {

    /**
     * Held as Object and cast in onClick according to what, so what and the target's class must
     * stay paired; each constructor sets both together.
     */
    public final Object target;
    /**
     * 0 for MainActivity, 1 for ForgotPasswordActivity, 2 for InviteDependentActivity; any value
     * other than 0 or 1 is handled as the invite screen.
     */
    public final int what;

    public DialogConfirmListener(MainActivity mainActivity) {
        this.target = mainActivity;
        this.what = 0;
    }

    public DialogConfirmListener(ForgotPasswordActivity forgotPasswordActivity) {
        this.target = forgotPasswordActivity;
        this.what = 1;
    }

    public DialogConfirmListener(InviteDependentActivity inviteDependentActivityObject) {
        this.target = inviteDependentActivityObject;
        this.what = 2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        int i = this.what;
        if (i != 0) {
            if (i != 1) {
                InviteDependentActivity inviteDependentActivity = (InviteDependentActivity) this.target;
                // The index is stored even when it is neither 0 nor 1; in that case the code field
                // and the flag stay as they were.
                inviteDependentActivity.count = n;
                if (n == 0) {
                    ((EditText) inviteDependentActivity.findViewById(R.id.countryCodeTextView)).setText("970");
                    ((ImageView) inviteDependentActivity.findViewById(R.id.countryFlagImageView)).setImageResource(R.drawable.palestine_flag);
                } else if (n == 1) {
                    ((EditText) inviteDependentActivity.findViewById(R.id.countryCodeTextView)).setText("972");
                    ((ImageView) inviteDependentActivity.findViewById(R.id.countryFlagImageView)).setImageResource(R.drawable.palestine_flag);
                }
            } else {
                ForgotPasswordActivity forgotPasswordActivity2 = (ForgotPasswordActivity) this.target;
                forgotPasswordActivity2.countryCodeIndex = n;
                // Index 0 shows "970" and index 1 shows "972"; both set the same flag and save the
                // same country value.
                if (n == 0) {
                    ((EditText) forgotPasswordActivity2.findViewById(R.id.countryCodeTextView)).setText("970");
                    ((ImageView) forgotPasswordActivity2.findViewById(R.id.countryFlagImageView)).setImageResource(R.drawable.palestine_flag);
                    // PreferenceStore is a singleton made on first use; the first caller creates
                    // it from this activity, and later reads of instance reuse that object.
                    if (PreferenceStore.instance == null) {
                        PreferenceStore.instance = new PreferenceStore(forgotPasswordActivity2, null);
                    }
                    PreferenceStore preferenceStore = PreferenceStore.instance;
                    Intrinsics.checkNotNull(preferenceStore);
                    preferenceStore.putString("country", "palestine");
                } else if (n == 1) {
                    ((EditText) forgotPasswordActivity2.findViewById(R.id.countryCodeTextView)).setText("972");
                    ((ImageView) forgotPasswordActivity2.findViewById(R.id.countryFlagImageView)).setImageResource(R.drawable.palestine_flag);
                    if (PreferenceStore.instance == null) {
                        PreferenceStore.instance = new PreferenceStore(forgotPasswordActivity2, null);
                    }
                    PreferenceStore preferenceStore2 = PreferenceStore.instance;
                    Intrinsics.checkNotNull(preferenceStore2);
                    preferenceStore2.putString("country", "palestine");
                }
            }
        } else {
            MainActivity mainActivity = (MainActivity) this.target;
            // The view model is created lazily on this first access.
            MainActivityViewModel mainActivityViewModel = mainActivity.getViewModel();
            if (mainActivityViewModel == null) {
                throw null;
            }
            // Logout runs before the dismiss, so if it throws the dialog stays open.
            mainActivityViewModel.logout();
            dialogInterface.dismiss();
        }
    }
}
