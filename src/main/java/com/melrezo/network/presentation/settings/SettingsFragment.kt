/*
 * Builds the settings screen from the login response saved on the device. With none stored, the
 * password, dependants and notification rows are hidden; otherwise the notification switch starts
 * from the stored setting. Switch changes go through one NotificationToggleListener. The fragment
 * collects viewModel.result to show progress, reverse the switch on failure, or store the returned
 * login data on success. Row taps navigate elsewhere, and on resume a set guest flag restarts
 * MainActivity.
 */
package com.melrezo.network.presentation.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import datasource.RemoteDataSource
import com.google.gson.Gson
import com.melrezo.network.R
import com.melrezo.network.activities.MainActivity
import com.melrezo.network.models.LoginResponsePayload
import com.melrezo.network.presentation.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import di.Result2 as Result
import di.UserSession
import di.getLoginResponseStr
import di.savePreference
import kotlinx.android.synthetic.main.fragment_settings.view.*
import presentation.settings.NotificationToggleListener

@AndroidEntryPoint
class SettingsFragment : BaseFragment(R.layout.fragment_settings) {

    val viewModel by viewModels<SettingsViewModel>()
    private lateinit var rootView: View

    lateinit var remoteDataSource: RemoteDataSource

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_settings, container, false)
        val loginResponse = requireContext().getLoginResponseStr()
        // Kept in a local so the same instance can be detached and re-attached around the
        // programmatic toggle on failure.
        val toggleListener = NotificationToggleListener(loginResponse, this)
        if (loginResponse == "") {
            rootView.ll_change_you_passwordc.visibility = View.GONE
            rootView.ll_manage_your_dependantsc.visibility = View.GONE
            rootView.ll_notificationsc.visibility = View.GONE
        } else {
            val loginResponsePayload = Gson().fromJson(loginResponse, LoginResponsePayload::class.java)
            // Only the exact strings "On" and "Off" set the switch; any other value leaves it in
            // the layout's default state.
            if (loginResponsePayload.userInfo.notifications == "On") {
                rootView.notification_switch.isChecked = true
            } else if (loginResponsePayload.userInfo.notifications == "Off"){
                rootView.notification_switch.isChecked = false
            }
        }
        rootView.ll_change_you_password.setOnClickListener {
            findNavController().navigate(R.id.changePasswordFragment)
        }
        rootView.ll_manage_your_dependants.setOnClickListener {
            findNavController().navigate(R.id.manageDependantsFragment)
        }

        // The block runs only while the fragment is at least STARTED and is suspended otherwise.
        lifecycleScope.launchWhenStarted {
            viewModel.result.collect {
                when (it) {
                    is Result.Failure -> {
                        dismissProgressHUD()
                        showError(it.error)
                        // The switch goes back to the state the server still holds.
                        rootView.notification_switch.setOnCheckedChangeListener(null)
                        rootView.notification_switch.toggle()
                        rootView.notification_switch.setOnCheckedChangeListener(toggleListener)
                    }
                    Result.Loading -> {
                        releaseProgressHUD()
                    }
                    is Result.Success -> {
                        dismissProgressHUD()
                        val loginResponse = it.data
                        // Overwrites the stored user data with the server's response, serialized
                        // as JSON.
                        val loginResponseStr = Gson().toJson(loginResponse)
                        requireContext().savePreference("user", loginResponseStr)
                        requireContext().savePreference("IsUserLoggedIn", "true")
                    }
                }
            }
        }
        // Attached only after the initial isChecked is set above, so loading the stored state does
        // not fire the listener.
        rootView.notification_switch.setOnCheckedChangeListener(toggleListener)

        rootView.ll_language_and_country.setOnClickListener {
            findNavController().navigate(R.id.languageFragment)
        }

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (UserSession.isGuest) {
            // The flag is cleared before the restart so that later resumes do not restart
            // MainActivity again.
            UserSession.isGuest = false
            val intent = Intent(requireContext(), MainActivity::class.java)
            // With CLEAR_TOP, an existing MainActivity in the task has the activities above it
            // cleared, and finish() then closes the current one.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            requireActivity().startActivity(intent)
            requireActivity().finish()
        }
    }
}
