/*
 * Displays a medical profile by applying the saved language, inflating the layout and filling
 * labelled text views from a profile result delivered through M2ViewModel. Two view-model flows,
 * milaRo and infoChangeResult, are collected on the view lifecycle. Each one drives the progress
 * HUD and error display before it handles success. When UserSession.token is non-empty, the screen
 * is first pre-filled from fragment arguments and later refined with the dependent whose
 * NationalId matches; otherwise it is filled from the profile's user info. The load is started
 * with getMilaRo only when a stored user string exists.
 */
package com.melrezo.network.presentation.home.medical_profile.m2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import adapters.ActionClickListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.melrezo.network.R
import com.melrezo.network.models.LoginResponsePayload
import com.melrezo.network.presentation.base.BaseFragment
import di.Result2 as Result
import di.UserSession
import di.getLanguage
import di.getUser
import di.saveLanguage
import di.setAppLocale
import extensions.hideView
import extensions.showView
import kotlinx.android.synthetic.main.fragment_m2.view.*
import app.splash.ClickListener
import app.json.PreferenceStore
import java.util.Locale

class M2Fragment : BaseFragment(R.layout.fragment_m2) {

    /**
     * Scoped to this fragment by viewModels(), so the same instance serves both collectors and the
     * getMilaRo call.
     */
    val viewModel: M2ViewModel by viewModels()
    /**
     * Assigned in onCreateView before any collector body runs; every view lookup in the result
     * handlers goes through it.
     */
    lateinit var root: View
    /**
     * Initialized only when getUser returns a non-empty string; reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loginResponsePayload: LoginResponsePayload
    /**
     * Stays empty unless the token path reads it from arguments; the dependent lookup compares
     * against it, so an empty value matches only a dependent whose NationalId is also empty.
     */
    private var nationalId = ""

    companion object {
        const val DEFAULT_STATE = 0
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // The stored language is applied and saved back before the layout is inflated and before
        // any label is built with getString.
        val lang = getLanguage(requireContext())
        setAppLocale(requireContext(), lang)
        saveLanguage(requireContext(), lang)

        root = inflater.inflate(R.layout.fragment_m2, container, false)

        // Both collectors are registered before getMilaRo is requested below.
        // launchWhenStarted pauses collection while the fragment is below STARTED, so results are
        // handled only on a started view.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Only the success case shows a dialog; a null responseMessage becomes an empty
            // message rather than skipping the dialog.
            viewModel.infoChangeResult.collect { result ->
                when (result) {
                    is Result.Failure -> {
                        dismissProgressHUD()
                        showError(result.error)
                    }

                    is Result.Loading -> releaseProgressHUD()

                    is Result.Success -> {
                        dismissProgressHUD()
                        val status = result.data
                        showMessageDialog(status.responseMessage ?: "")
                    }

                }

            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Both the failure and success branches dismiss the HUD first; success always reveals
            // informationContainer before choosing between the dependent layout and the own-info
            // layout.
            viewModel.milaRo.collect { result ->
                when (result) {
                    is Result.Failure -> {
                        dismissProgressHUD()
                        showError(result.error)
                    }

                    is Result.Loading -> releaseProgressHUD()

                    is Result.Success -> {
                        dismissProgressHUD()
                        val profile = result.data
                        root.informationContainer.showView()

                        if (UserSession.token != "") {
                            // nationalId is filled from arguments during onCreateView, which
                            // completes before this collector can run, so the lookup sees the
                            // argument value. If no dependent matches, find returns null, let is
                            // skipped and the pre-filled argument values stay on screen.
                            val dependent = profile.getDependents().find { it.NationalId == nationalId }

                            dependent?.let { payload ->
                                root.national_id_text_view.text =
                                    getString(R.string.subscriber_number) + ": " + payload.NationalId
                                root.mobile_number_text_view.text =
                                    getString(R.string.mobile_number) + ": " + payload.PhoneNumber
                                if (payload.PhoneNumber == "") {
                                    root.mobile_number_text_view.visibility = View.GONE
                                }
                                root.gender_text_view.text =
                                    getString(R.string.gender) + ": " + payload.GenderAndroid

                                root.insurer_name_text_view.text =
                                    getString(R.string.insurer_name) + ": " + payload.InsurerName

                                root.policy_expiry_text_view.text =
                                    getString(R.string.policy_expiry_date) + ": " + payload.ExpirationDate
                                // Reads the "Language" preference, lowercases it and compares it
                                // with "ar"; an unset preference gives an empty string and takes
                                // the else branch. Only the Arabic branch hides a blank date of
                                // birth; the other branch always shows it with the R.string.dob
                                // label.
                                if (PreferenceStore.getInstance(requireContext()).getString("Language", "")
                                        .lowercase(Locale.getDefault()) == "ar"
                                ) {
                                    if (!payload.DateofBirthAndroid.isBlank())
                                        root.dob_text_view.showView()
                                    else
                                        root.dob_text_view.hideView()

                                    // The Arabic label here is a fixed literal, not a string
                                    // resource, unlike every other label on this screen.
                                    root.dob_text_view.text =
                                        "تاريخ الميلاد: " + payload.DateofBirthAndroid

                                } else {
                                    root.dob_text_view.text =
                                        getString(R.string.dob) + ": " + payload.DateofBirthAndroid

                                }

                                if (payload.PhoneNumber.isNotEmpty())
                                    root.mobile_number_text_view.text =
                                        getString(R.string.mobile_number) + ": " + payload.PhoneNumber
                                else
                                    root.mobile_number_text_view.hideView()
                            }

                        } else {

                            // Own-info path: each field is hidden when its value is empty. Some
                            // fields choose between setting text and hideView, while others set
                            // text first and hide afterwards; both orders leave an empty field
                            // hidden.
                            val info = profile.getUserInfo()
                            root.tvPolicy.visibility =
                                if (info.showPolicy) View.VISIBLE else View.GONE
                            // The listener receives the fragment and this info object, so a tap
                            // acts on the data just loaded.
                            root.tvPolicy.setOnClickListener(
                                ActionClickListener(
                                    this@M2Fragment,
                                    info
                                )
                            )
                            if (info.Nationality.isNotEmpty())
                                root.nationality_text_view.text =
                                    getString(R.string.nationality) + ": " + info.Nationality
                            else
                                root.nationality_text_view.hideView()

                            if (info.NationalId.isNotEmpty())
                                root.national_id_text_view.text =
                                    getString(R.string.subscriber_number) + ": " + info.NationalId
                            else
                                root.national_id_text_view.hideView()

                            if (info.PhoneNumber.isNotEmpty())
                                root.mobile_number_text_view.text =
                                    getString(R.string.mobile_number) + ": " + info.PhoneNumber
                            else
                                root.mobile_number_text_view.hideView()

                            if (PreferenceStore.getInstance(requireContext()).getString("Language", "")
                                    .lowercase(Locale.getDefault()) == "ar"
                            ) {
                                // Keeps only the text before the first space, e.g. "1990-05-01
                                // 00:00:00" becomes "1990-05-01"; a date with no space is shown
                                // whole. Unlike the other fields, the date of birth is never
                                // hidden on this path.
                                root.dob_text_view.text =
                                    "تاريخ الميلاد: " + info.DateofBirth.date.split(" ")[0]
                            } else {
                                root.dob_text_view.text =
                                    getString(R.string.dob) + ": " + info.DateofBirth.date.split(" ")[0]

                            }
                            if (info.GenderAndroid.isNotEmpty())
                                root.gender_text_view.text =
                                    getString(R.string.gender) + ": " + info.GenderAndroid
                            else
                                root.gender_text_view.hideView()

                            root.marital_status_text_view.text =
                                getString(R.string.marital_status) + ": " + info.MaritalStatus
                            if (info.MaritalStatus.isEmpty())
                                root.marital_status_text_view.hideView()

                            root.working_at_text_view.text =
                                getString(R.string.worked_at) + ": " + info.WorkedAt
                            if (info.WorkedAt.isEmpty())
                                root.working_at_text_view.hideView()

                            if (info.BloodType.isNotEmpty())
                                root.blood_type_text_view.text =
                                    getString(R.string.blood_type) + ": " + info.BloodType
                            else
                                root.blood_type_text_view.hideView()
                            root.insurer_name_text_view.text =
                                getString(R.string.insurer_name) + ": " + info.InsurerName
                            if (info.InsurerName.isEmpty())
                                root.insurer_name_text_view.hideView()

                            root.policy_expiry_text_view.text =
                                getString(R.string.policy_expiry_date) + ": " + info.ExpirationDate
                            if (info.ExpirationDate.isEmpty())
                                root.policy_expiry_text_view.hideView()
                            root.emergency_mobile_no_text_view.text =
                                getString(R.string.emergency_mobile_no) + ": " + info.EmergencyPhone
                            if (info.EmergencyPhone.isEmpty())
                                root.emergency_mobile_no_text_view.hideView()

                            // sc is made visible only here and in the argument pre-fill, not in
                            // the dependent handler.
                            root.sc.visibility = View.VISIBLE

                        }
                    }
                }
            }
        }

        // Pre-fill the fields from the fragment arguments
        if (UserSession.token != "") {
            // getString returns null for a missing key, and toString turns that into the text
            // "null", so a missing PhoneNumber is not caught by the empty check below.
            nationalId = requireArguments().getString("NationalId").toString()
            val gender = requireArguments().getString("Gender").toString()
            val phoneNumber = requireArguments().getString("PhoneNumber").toString()
            val insurerName = requireArguments().getString("InsurerName").toString()
            val expirationDate = requireArguments().getString("ExpirationDate").toString()

            // INVISIBLE keeps the view's space in the layout while GONE removes it. Nationality,
            // blood type and emergency number therefore leave gaps, while marital status and
            // workplace collapse.
            root.nationality_text_view.visibility = View.INVISIBLE
            root.national_id_text_view.text =
                getString(R.string.subscriber_number) + ": " + nationalId
            root.mobile_number_text_view.text =
                getString(R.string.mobile_number) + ": " + phoneNumber
            if (phoneNumber == "") {
                root.mobile_number_text_view.visibility = View.GONE
            }
            root.gender_text_view.text =
                getString(R.string.gender) + ": " + gender
            root.insurer_name_text_view.text =
                getString(R.string.insurer_name) + ": " + insurerName
            root.policy_expiry_text_view.text =
                getString(R.string.policy_expiry_date) + ": " + expirationDate
            root.sc.visibility = View.VISIBLE
            root.marital_status_text_view.visibility = View.GONE
            root.working_at_text_view.visibility = View.GONE
            root.blood_type_text_view.visibility = View.INVISIBLE
            root.emergency_mobile_no_text_view.visibility = View.INVISIBLE
            root.informationContainer.showView()
        }

        // Parsing and the load request happen only for a non-empty stored user; with an empty one,
        // no request is made here and loginResponsePayload stays uninitialized.
        val user = getUser(requireContext())
        if (user != "") {
            loginResponsePayload = Gson().fromJson(
                user,
                LoginResponsePayload::class.java
            )
            // Called after both collectors are registered and, on the token path, after nationalId
            // is set, so the result is handled with the argument value in place.
            viewModel.getMilaRo()
        }

        // Taps on the change-info view are handled by ClickListener with this fragment.
        root.change_info_text_view.setOnClickListener(
            ClickListener(this)
        )

        return root
    }

    /**
     * Only delegates to the superclass; no view references are cleared here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
