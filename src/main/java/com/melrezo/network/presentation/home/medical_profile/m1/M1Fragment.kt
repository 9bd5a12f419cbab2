package com.melrezo.network.presentation.home.medical_profile.m1

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.DependentAdapter
import app.ui.hideView
import app.ui.showView
import com.google.gson.Gson
import com.melrezo.network.R
import com.melrezo.network.models.LoginResponsePayload
import com.melrezo.network.presentation.base.BaseFragment
import di.Result2 as ApiResult
import di.UserSession
import di.getLanguage
import di.getUser
import di.setAppLocale
import di.setLanguage
import events.DependentProfileEvent
import events.DependentVisitsEvent
import events.OpenDependentProfileEvent
import events.RequestDependentVisitsEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class M1Fragment : BaseFragment(R.layout.fragment_m1) {

    lateinit var root: View

    private val viewModel: M1ViewModel by viewModels()
    private lateinit var yourDependentsAdapter: DependentAdapter

    /**
     * Runs on the main thread and forwards the dependent as a DependentProfileEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OpenDependentProfileEvent(obj: OpenDependentProfileEvent) {
        UserSession.isNotificationsEnabled = true
        // Throws if the event carries a null dependent.
        EventBus.getDefault().post(DependentProfileEvent(obj.dependent!!))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun RequestDependentVisitsEvent(obj: RequestDependentVisitsEvent) {
        UserSession.isNotificationsEnabled = true
        EventBus.getDefault().post(DependentVisitsEvent(obj.dependent))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Applies the stored language before inflating, so the layout's strings resolve in that
        // locale.
        val language = getLanguage(requireContext())
        setAppLocale(requireContext(), language)
        setLanguage(requireContext(), language)

        root = inflater.inflate(R.layout.fragment_m1, container, false)

        // Results are handled only while the fragment is at least started.
        lifecycleScope.launchWhenStarted {
            viewModel.profile.collect { result ->
                when (result) {
                    is ApiResult.Failure -> {
                        dismissProgressHUD()
                        showErrorAlert(this@M1Fragment, result.error)
                    }

                    ApiResult.Loading -> releaseProgressHUD()
                    is ApiResult.Success -> {

                        dismissProgressHUD()

                        val profile = result.data

                        if (profile.userInfo.canClaimCash)
                            // These containers belong to the host activity, not this fragment's
                            // layout.
                            requireActivity().findViewById<FrameLayout>(R.id.calviTixContainer).showView()
                        else
                            requireActivity().findViewById<FrameLayout>(R.id.calviTixContainer).hideView()

                        if (profile.userInfo.canInvite)
                            requireActivity().findViewById<FrameLayout>(R.id.flInvite).showView()
                        else
                            requireActivity().findViewById<FrameLayout>(R.id.flInvite).hideView()

                        //Dependent Adapter
                        if (profile.dependents.isNotEmpty())
                            // Lookup or adapter errors here are caught, so the rest of the result
                            // handling still runs.
                            try {
                                requireActivity().findViewById<LinearLayout>(R.id.llYourDependentsLabel)
                                    .showView()
                                yourDependentsAdapter =
                                    DependentAdapter(requireContext(), profile.dependents)
                                // A span count of 1 shows one dependent per row.
                                val layoutManager = GridLayoutManager(context, 1)
                                root.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
                                root.findViewById<RecyclerView>(R.id.recyclerView).itemAnimator = DefaultItemAnimator()
                                root.findViewById<RecyclerView>(R.id.recyclerView).adapter = yourDependentsAdapter
                            } catch (exception: Exception) {
                                print(exception)
                            }
                    }
                }
            }
        }

        val loginRes = getUser(requireContext())
        // The profile is requested only when a stored user string is non-empty.
        if (loginRes != "") {
            val payload = Gson().fromJson(loginRes, LoginResponsePayload::class.java)
            viewModel.getMilaRo()
        }

        return root
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws when an already registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        // Pairs with onStart, so events are received only while the fragment is started.
        EventBus.getDefault().unregister(this)
    }
}
