/*
 * Sends the new notification switch state to the settings view model, but only when the login
 * response captured at construction is non-empty.
 */
package presentation.settings;

import android.widget.CompoundButton;

import com.melrezo.network.presentation.settings.SettingsFragment;
import com.melrezo.network.presentation.settings.SettingsViewModel;

import java.util.Objects;

public  final class NotificationToggleListener implements CompoundButton.OnCheckedChangeListener{
    public final String loginResponse;
    public final SettingsFragment fragment;

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        String response = this.loginResponse;
        SettingsFragment settingsFragment = this.fragment;
        // An empty string skips the update; a null one would throw here.
        if (!response.equals("")) {
            // Checked maps to "On", unchecked to "Off".
            String status = !isChecked ? "Off" : "On";
            SettingsViewModel viewModel = settingsFragment.getViewModel();
            // Fails fast with NullPointerException if the fragment has no view model.
            Objects.requireNonNull(viewModel);

            viewModel.changeNotifications(status);
        }
    }

    public NotificationToggleListener(String loginResponse, SettingsFragment fragment) {
        this.loginResponse = loginResponse;
        this.fragment = fragment;
    }
}
