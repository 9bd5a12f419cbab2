/*
 * Single callback that receives the SettingsFragment when settings are requested.
 */
package presentation.settings;

import com.melrezo.network.presentation.settings.SettingsFragment;

public interface SettingsCallback {
    void onSettingsRequested(SettingsFragment settingsFragment);
}
