/*
 * Opens a settings destination from the fragment on each click, picked by the kind given at
 * construction: the password change screen, the MilaRo screen, or the language and country screen.
 */
package presentation.settings;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.melrezo.network.domain.model.NetworkOption;
import com.melrezo.network.presentation.changepassword.ChangePasswordActivity;
import com.melrezo.network.presentation.languageandcountry.ChangeLanguageAndCountryActivity;
import com.melrezo.network.presentation.milaro.MilaRoActivity;
import com.melrezo.network.presentation.settings.SettingsFragment;

import di.UserSession;

public  final class SettingsClickListener implements View.OnClickListener{

    public final int kind;
    public final SettingsFragment fragment;

    @Override
    public final void onClick(View view) {
        // Kind 0 goes to password change, 1 to the options check; every other value reaches the
        // default branch.
        switch (kind) {
            case 0: {
                Fragment settingsFragment = this.fragment;

                settingsFragment.startActivity(new Intent(settingsFragment.requireContext(), ChangePasswordActivity.class));
                return;
            }
            case 1: {
                Fragment settingsFragment = this.fragment;

                // Reads the options from the UserSession singleton; a null list opens nothing.
                Iterable networkOptions = UserSession.INSTANCE.getMainPageResponse().getNetworkOptions();
                if (networkOptions != null) {
                    for (NetworkOption option : (Iterable<NetworkOption>) networkOptions) {
                        // Starts MilaRoActivity once for every option typed "Medical Profile", so
                        // nothing opens when none matches. Putting the literal first keeps a null
                        // type from throwing.
                        if ("Medical Profile".equals(option.getType())) {
                            settingsFragment.startActivity(new Intent(settingsFragment.requireContext(), MilaRoActivity.class));
                        }
                    }
                }
                return;
            }
            default: {
                Fragment settingsFragment = this.fragment;

                settingsFragment.startActivity(new Intent(settingsFragment.requireContext(), ChangeLanguageAndCountryActivity.class));
                return;
            }
        }
    }

    public SettingsClickListener(SettingsFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }
}
