/*
 * Shows a member's medical visits for one policy: a horizontal strip of per-type visit counts
 * above a paged vertical list of visits. onCreateView starts two collectors on the view model's
 * policy and visit flows, wires pull-to-refresh and load-more, and then requests the policies for
 * the national ID. A successful policy result selects the first policy, stores its id in
 * UserSession.memberId and asks for page 1 of visits. The refresh, load-more and
 * VisitTypeSelectedEvent handlers set pageNumber, isRefreshing and isLoadingMore before calling
 * loadVisits, and the visits collector reads those flags to decide whether to replace or append.
 * onViewCreated builds the adapters over the fragment's own lists, so the collectors change those
 * lists and then notify.
 */
package com.melrezo.network.presentation.home.medical_profile.m3

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import adapters.VisitAdapter
import adapters.VisitCountAdapter
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.melrezo.network.R
import com.melrezo.network.models.LoginResponsePayload
import com.melrezo.network.models.Policy
import com.melrezo.network.models.VisitX
import com.melrezo.network.models.VisitsResponsePayload
import com.melrezo.network.models.VisitsTypesCount
import com.melrezo.network.presentation.base.BaseFragment
import com.melrezo.network.utils.AppController
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import di.Result2 as Result
import di.UserSession
import di.getLanguage
import di.setAppLocale
import di.setLanguage
import events.VisitTypeSelectedEvent
import kotlinx.coroutines.flow.collect
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.json.PreferenceStore
import app.splash.ClickListener

class M3Fragment : BaseFragment(R.layout.fragment_m3) {

    val viewModel: M3ViewModel by viewModels()

    companion object {
        // Kept in the companion object, so one value is shared by every instance of the fragment.
        // Each loadVisits call here passes its current value.
        var visitType = ""
    }

    private var visitsAdapter: VisitAdapter? = null
    private var visitsCountAdapter: VisitCountAdapter? = null

    /**
     * Set on the first successful visits result and never reset in this class. After that, every
     * result goes through the refresh or load-more branch instead.
     */
    var isFirstPageLoaded = false
    lateinit var root: View

    var isLoadingMore = false
    var isRefreshing = false

    /**
     * Holds a second copy of the loaded visits. It is assigned in onCreateView before the
     * started-state collectors or the refresh handlers can touch it.
     */
    lateinit var visitsResponsePayloadToPass: VisitsResponsePayload

    /**
     * Next page to request. Example: a refresh sets it to 1, page 1 returns 10 visits, and it
     * becomes 2, so the next load-more requests "2". An empty page leaves it unchanged.
     */
    var pageNumber =1
    private var visits: MutableList<VisitX> = mutableListOf()
    private var visitsTypesCounts: MutableList<VisitsTypesCount> = mutableListOf()

    var nationalId = ""

    var policies = mutableListOf<Policy>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Applies the stored language to the context before inflating, so the layout's strings
        // resolve in that locale.
        val lang = requireContext().getLanguage()
        lang.let { requireContext().setAppLocale(it) }
        lang.let { requireContext().setLanguage(it) }

        root = inflater.inflate(R.layout.fragment_m3, container, false)

        // launchWhenStarted pauses collection while the view lifecycle is below STARTED, so
        // results are handled only while the view is visible.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.policyList.collect { policies ->

                when(policies) {
                    // SUCCESS
                    is Result.Success -> {

                        dismissProgressHUD()

                        val policyList = policies.data

                        this@M3Fragment.policies.clear()
                        this@M3Fragment.policies.addAll(policyList)

                        // With an empty policy list, no policy is selected, the policy text is not
                        // set and no visits are requested.
                        if (policyList.isNotEmpty()) {
                            val selectedPolicy = policyList[0]
                            root.findViewById<TextView>(R.id.policyTextView)
                                .setText(selectedPolicy.getPolicyDate())
                            selectedPolicy.isSelected = true

                            // Any exception from reading the policy id or starting the visit load
                            // is caught and ignored. The visit list then keeps whatever it held
                            // before.
                            try {
                                UserSession.memberId = selectedPolicy.getPolicyId()
                                loadVisits(pageNumber.toString(), nationalId, visitType, UserSession.memberId)
                            } catch (e: Exception) {
                            }
                        }
                    }

                    // FAILURE
                    is Result.Failure -> {
                        dismissProgressHUD()
                        showError(policies.error)
                    }

                    // LOADING
                    Result.Loading -> {
                        // The Loading state calls releaseProgressHUD, while the Success and
                        // Failure branches call dismissProgressHUD.
                        releaseProgressHUD()
                    }

                    else -> { }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.visits.collect { visits ->

                when(visits) {
                    //SUCCESS
                    is Result.Success -> {

                        dismissProgressHUD()

                        val visitsResponsePayload = visits.data

                        // Visit-type counts are copied only in this first-result branch, so later
                        // refreshes and pages leave the count strip unchanged.
                        if (!isFirstPageLoaded) {
                            isFirstPageLoaded = true

                            this@M3Fragment.visits.clear()
                            visitsAdapter?.notifyDataSetChanged()

                            this@M3Fragment.visitsTypesCounts.clear()
                            this@M3Fragment.visitsTypesCounts.addAll(visitsResponsePayload.VisitsTypesCount)
                            visitsCountAdapter?.notifyDataSetChanged()

                            // Posting to the main looper repeats the notify after the current
                            // frame's work, once the list change has been handled.
                            Handler().post {
                                visitsCountAdapter?.notifyDataSetChanged()
                            }

                            // pageNumber advances only when the first page actually had visits.
                            if (visitsResponsePayload.Visits.size != 0) {
                                if (visitsResponsePayload.Visits.size != 0) {
                                    pageNumber++
                                }

                                this@M3Fragment.visits.clear()
                                this@M3Fragment.visits.addAll(visitsResponsePayload.Visits)

                                this@M3Fragment.visitsResponsePayloadToPass.Visits.clear()
                                this@M3Fragment.visitsResponsePayloadToPass.Visits.addAll(this@M3Fragment.visits)
                                visitsAdapter?.notifyDataSetChanged()
                            }

                        } else {
                            // Load-more appends the page to the list. An empty page leaves the
                            // list and pageNumber untouched.
                            if (isLoadingMore) {
                                if (visitsResponsePayload.Visits.size != 0) {
                                    pageNumber++
                                    this@M3Fragment.visits.addAll(visitsResponsePayload.Visits)
                                    visitsAdapter?.notifyDataSetChanged()
                                }
                            } else {
                                // Refresh or a visit-type change replaces the list. An empty
                                // result therefore clears the visible visits.
                                if (visitsResponsePayload.Visits.size != 0) {
                                    pageNumber++
                                }

                                this@M3Fragment.visits.clear()
                                this@M3Fragment.visits.addAll(visitsResponsePayload.Visits)

                                this@M3Fragment.visitsResponsePayloadToPass.Visits.clear()
                                this@M3Fragment.visitsResponsePayloadToPass.Visits.addAll(this@M3Fragment.visits)
                                visitsAdapter?.notifyDataSetChanged()
                            }
                        }

                        // An empty page ends any spinner. During load-more it also disables
                        // further loading and shows the no-more-data footer, until a refresh or a
                        // visit-type event turns load-more back on.
                        if (visitsResponsePayload.Visits.size == 0) {
                            if (isRefreshing) {
                                root.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                                    .finishRefresh(0)
                                isRefreshing = false
                            }
                            if (isLoadingMore) {
                                root.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                                    .finishLoadMore(0)
                                root.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                                    .setEnableLoadMore(false)
                                root.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                                    .finishLoadMoreWithNoMoreData()
                                isLoadingMore = false
                            }
                        } else {
                            if (isRefreshing) {
                                root.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                                    .finishRefresh(0)
                                isRefreshing = false
                            }
                            if (isLoadingMore) {
                                root.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                                    .finishLoadMore(0)
                                isLoadingMore = false
                            }
                        }
                    }

                    // FAILURE
                    is Result.Failure -> {
                        // On failure the refresh or load-more indicator is closed so it does not
                        // keep spinning. pageNumber is unchanged, so a retry asks for the same
                        // page.
                        dismissProgressHUD()
                        if (isRefreshing) {
                            root.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                                .finishRefresh(0)
                            isRefreshing = false
                        }
                        if (isLoadingMore) {
                            root.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                                .finishLoadMore(0)
                            isLoadingMore = false
                        }
                        showErrorDialog(this@M3Fragment, visits.error)
                    }

                    // LOADING
                    Result.Loading -> {
                        releaseProgressHUD()
                    }

                    else -> { }
                }
            }
        }

        // requireArguments throws when no arguments were passed, and that case is caught here. If
        // the key is missing, the string template turns null into the text "null" and stores that
        // as nationalId.
        try {
            requireArguments().getString("SubscriberId")
            nationalId = "${requireArguments().getString("NationalId")}"

        } catch (ex: Exception){

            println("ex: ${ex.stackTrace}")
        }

        visitsResponsePayloadToPass = VisitsResponsePayload()

        val loginResponsePayload: LoginResponsePayload
        // The stored "user" preference is parsed with Gson only when it is non-empty.
        val loginResponsePayloadJson = PreferenceStore.getInstance(AppController.appContext!!)
            .getPreference("user", "")

        if (loginResponsePayloadJson != "") {

            loginResponsePayload = Gson().fromJson(loginResponsePayloadJson, LoginResponsePayload::class.java)
        }

        root.findViewById<TextView>(R.id.policyTextView).setOnClickListener(ClickListener(this))

        root.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setOnRefreshListener(object : OnRefreshListener{

                // Restarts paging at page 1 and re-enables load-more. After the first load, the
                // result is handled by the replace branch because isFirstPageLoaded is already
                // true.
                override fun onRefresh(refreshLayout: RefreshLayout) {

                    visitsResponsePayloadToPass.Visits.clear()
                    visitsAdapter?.notifyDataSetChanged()

                    root.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                        .setEnableLoadMore(true)
                    isRefreshing = true
                    isLoadingMore = false
                    pageNumber =1

                    loadVisits((pageNumber).toString(), nationalId, visitType, UserSession.memberId)
                }

            })

        root.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setOnLoadMoreListener(object : OnLoadMoreListener{

                // Requests the current pageNumber, which already points one past the last
                // non-empty page.
                override fun onLoadMore(refreshLayout: RefreshLayout) {

                    isLoadingMore = true
                    isRefreshing = false

                    loadVisits((pageNumber).toString(), nationalId, visitType, UserSession.memberId)
                }
            })

        // Starts the whole chain: the policy result triggers the first visits request.
        viewModel.getPolicyList(nationalId)

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()

        // EventBus throws if the same subscriber registers twice. onStart can run many times, so
        // registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()

        // Unregistering when stopped means no VisitTypeSelectedEvent is delivered while the
        // fragment is not visible.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Every caller here passes pageNumber as text in the first parameter. Note that policyId and
     * visitType swap order when forwarded to the view model.
     */
    fun loadVisits(pageSize: String, subscriberNumber: String, visitType: String, policyId: String) {

        viewModel.getVisits(pageSize, subscriberNumber, policyId, visitType)
    }

    /**
     * Runs on the main thread. It resets paging the way onRefresh does and also clears the
     * no-more-data state. It then reloads page 1 with the current companion visitType.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun VisitsEvent(obj: VisitTypeSelectedEvent) {

        visitsResponsePayloadToPass.Visits.clear()
        visitsAdapter?.notifyDataSetChanged()

        root.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setEnableLoadMore(true)
        root.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setNoMoreData(false)
        isRefreshing = true
        isLoadingMore = false
        pageNumber =1

        loadVisits((pageNumber).toString(), nationalId, visitType, UserSession.memberId)
    }

    /**
     * Both adapters wrap the fragment's own mutable lists, so the collectors' clear, addAll and
     * notify calls are what update the screen.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        visitsCountAdapter = VisitCountAdapter(requireContext(), visitsTypesCounts)
        val mLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)

        requireView().findViewById<RecyclerView>(R.id.visitsCountRecyclerView).layoutManager = mLayoutManager
        requireView().findViewById<RecyclerView>(R.id.visitsCountRecyclerView).itemAnimator = DefaultItemAnimator()
        requireView().findViewById<RecyclerView>(R.id.visitsCountRecyclerView).adapter = visitsCountAdapter

        visitsAdapter = VisitAdapter(requireContext(), visits)
        // A GridLayoutManager with a span count of 1 lays the visits out as a single column.
        val mLayoutManager2: RecyclerView.LayoutManager = GridLayoutManager(AppController.appContext!!, 1)

        requireView().findViewById<RecyclerView>(R.id.visitsRecyclerView).layoutManager = mLayoutManager2
        requireView().findViewById<RecyclerView>(R.id.visitsRecyclerView).itemAnimator = DefaultItemAnimator()
        requireView().findViewById<RecyclerView>(R.id.visitsRecyclerView).adapter = visitsAdapter
    }
}
