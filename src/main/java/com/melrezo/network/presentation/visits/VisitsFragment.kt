/*
 * Visits screen that inflates its own layout, reads the NationalId argument and, when a logged-in
 * user is stored in preferences, parses that record to read the user type. It empties the
 * inherited view cache each time its view is destroyed.
 */
package com.melrezo.network.presentation.visits

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melrezo.network.R
import com.melrezo.network.models.LoginResponsePayload
import com.melrezo.network.presentation.base.BaseFragment
import app.splash.JsonHelper
import app.splash.PreferenceHelper
import app.json.PreferenceStore

@Suppress("DEPRECATION")
class VisitsFragment : BaseFragment(R.layout.visits_fragment) {

    private lateinit var rootView: View

    private lateinit var nationalId: String

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.visits_fragment, container, false)
        // arguments!! throws when the fragment was created without arguments; a missing key gives
        // null, which toString turns into the text "null".
        nationalId = arguments!!.getString("NationalId").toString()

        val preferences = PreferenceStore.getInstance(context = requireContext())
        // The stored "user" value is read as login-response JSON; when nothing is stored the
        // default comes back and parsing is skipped.
        val authtoken = PreferenceHelper.getPreference(preferences, "user", "")
        if (authtoken != "") {
            // userInfo!! throws if the stored payload has no userInfo.
            val userType =
                (JsonHelper.fromJson(
                    authtoken,
                    LoginResponsePayload::class.java,
                    "Gson().fromJson(loginRes\u2026ponsePayload::class.java)"
                ) as LoginResponsePayload).userInfo!!.userType.toString()

            if (userType != "Subscriber") {
            } else {
            }
        }
        return rootView!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the base teardown and empties viewCache, so a later onCreateView starts with
        // an empty cache alongside its freshly inflated rootView.
        clearCache()
    }

    private fun clearCache() {
        viewCache.clear()
    }
}
