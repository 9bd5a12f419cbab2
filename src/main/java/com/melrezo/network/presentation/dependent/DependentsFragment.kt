/*
 * Shows the current user's profile and, for subscribers, a one-column list of members built from
 * it. When a "user" JSON string is stored, it parses that string and asks the view model for a
 * fresh profile. A collector tied to the view's lifecycle then reacts to each state the view model
 * emits. Loading calls releaseProgressHUD, a failure hides the HUD and shows an error dialog, and
 * a success replaces the stored "user" JSON before the list is filled.
 */
package com.melrezo.network.presentation.dependent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import adapters.HomeMembersAdapter
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.melrezo.network.R
import com.melrezo.network.models.LoginResponsePayload
import com.melrezo.network.presentation.base.BaseFragment
import di.Result2 as Result
import kotlinx.android.synthetic.main.fragment_dependent.view.*
import app.json.PreferenceStore

class DependentsFragment : BaseFragment(R.layout.fragment_dependent) {
    lateinit var root: View
    lateinit var loginResponsePayload: LoginResponsePayload
    lateinit var homeAdapter: HomeMembersAdapter
    val viewModel by viewModels<DependentsViewModel>()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated view is kept in a field so the collector below can reach recyclerView
        // through the synthetic accessors.
        root = inflater.inflate(R.layout.fragment_dependent, container, false)

        var user = PreferenceStore.get(requireContext())
            .getPreference("user","")
        var fcmToken = ""
        // With no stored user, no profile is requested and loginResponsePayload stays
        // uninitialised, so reading it would throw.
        if ("" != user) {
            if ("" == fcmToken)
                fcmToken = PreferenceStore.get(requireContext())
                    .getPreference("fcm_token", "")
            // Only tells whether a token is stored, never the token itself
            println("fcmToken: " + if (fcmToken.isEmpty()) "" else "<redacted>")

            loginResponsePayload = Gson().fromJson(user, LoginResponsePayload::class.java)
            viewModel.getProfile()
        }

        // launchWhenStarted pauses collection while the view is below STARTED, and the
        // view-lifecycle scope ends it when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.getState().collect { state ->
                if (state is Result.Failure) {
                    dismissProgressHUD()
                    showErrorDialog(this@DependentsFragment, error = state.error)
                } else if (state == Result.Loading) {
                    releaseProgressHUD()
                } else if (state is Result.Success) {
                    dismissProgressHUD()
                    val resp = state.data;
                    // Removing and then setting the key replaces the stored user with Gson's JSON
                    // of the fetched payload.
                    PreferenceStore.get(requireContext()).removePreference("user")
                    val userData: String = Gson().toJson(resp)
                    PreferenceStore.get(requireContext())
                        .setPreference("user", userData)
                    // Role check and list use the fresh resp.
                    if(resp.userInfo.userType.equals("Subscriber")){
                        homeAdapter = HomeMembersAdapter(requireContext(), resp)
                        // A span count of 1 lays the members out as a single column.
                        val gridLayoutManager =
                            GridLayoutManager(
                                context, 1
                            )
                        root.recyclerView.layoutManager = gridLayoutManager
                        root.recyclerView.itemAnimator = DefaultItemAnimator()
                        root.recyclerView.adapter = homeAdapter
                    }

                }
            }
        }
        return root
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
