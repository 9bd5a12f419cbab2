package presentation.settings;

import android.widget.CompoundButton;

import com.melrezo.network.presentation.settings.SettingsFragment;
import com.melrezo.network.presentation.settings.SettingsViewModel;
import com.melrezo.network.presentation.settings.SettingsViewModel$changeNotifications$1;

import java.util.Objects;

import coroutines.CoroutineBuilders;

import lifecycle.ViewModelScopes;

import runtime.Intrinsics;

/**
 * Sends the new notification status when the switch is toggled.
 */
public  final class NotificationToggleListener implements CompoundButton.OnCheckedChangeListener{
    public final String loginResponse;
    public final SettingsFragment fragment;

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        String response = this.loginResponse;
        SettingsFragment settingsFragment = this.fragment;
        int value = SettingsFragment.defaultValue;
        Intrinsics.j(response, "$loginResponse");
        Intrinsics.j(settingsFragment, "this$0");
        // With an empty loginResponse the toggle is ignored. No request is made, and the switch
        // keeps its new state.
        if (!Intrinsics.c(response, "")) {
            // The status is sent as "On" when checked and "Off" when unchecked.
            String status = !isChecked ? "Off" : "On";
            SettingsViewModel viewModel = (SettingsViewModel) settingsFragment.viewModelLazy.getValue();
            Objects.requireNonNull(viewModel);
            Intrinsics.j(status, "notificationStatus");

            // The request runs in the view model's scope, so its lifetime follows the view model
            // rather than the fragment.
            CoroutineBuilders.launch(ViewModelScopes.viewModelScope(viewModel), null, null,
                    new SettingsViewModel$changeNotifications$1(viewModel, status, null), 3, null);
        }
    }

    public NotificationToggleListener(String loginResponse, SettingsFragment fragment) {
        this.loginResponse = loginResponse;
        this.fragment = fragment;
    }
}
