/*
 * Shows a horizontal list of cities and a one-column grid of healthcare-provider category counts,
 * and swaps the grid when a city is picked. In onCreate, two collectors are started on the view
 * model's networkInfo and hcpsCount flows, and only then is loadMedicalNetworkInfo requested. The
 * first payload fills both lists and marks its first city as selected. A CityselectedEvent from
 * EventBus requests counts for that city, and the hcpsCount collector replaces the grid's adapter
 * with them. The notification badge shows UserSession.deviceId and is refreshed in onCreate and
 * again in every onResume.
 */
package com.melrezo.network.presentation.medicalnetwork

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.CityAdapter
import adapters.CityCategoryAdapter
import adapters.FirstCityCategoryAdapter
import com.melrezo.network.R
import com.melrezo.network.base.BaseActivity
import com.melrezo.network.models.CityHCPsCategoryCount
import com.melrezo.network.models.LoadMedicalNetworkInfoResponsePayload
import di.Result2
import di.UserSession
import events.CityselectedEvent
import kotlinx.android.synthetic.main.activity_medical_network.*
import listeners.MedicalNetworkClickListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MedicalNetworkActivity : BaseActivity() {
    private val viewModel: MedicalNetworkViewModel by viewModels()
    lateinit var cityAdapter: CityAdapter
    lateinit var cityHCPsCategoryAdapter: FirstCityCategoryAdapter
    lateinit var cityCategoryAdapter: CityCategoryAdapter

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun HCPsCountViaCityEvent(event: CityselectedEvent) {
        // The counts arrive on the hcpsCount collector in onCreate, which puts a
        // CityCategoryAdapter on the same categoriesRecyclerView.
        viewModel.loadHCPsCountViaCity(UserSession.fcmToken, event.city)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_medical_network)
        // launchWhenStarted suspends collection while the activity is below STARTED, so emissions
        // made during that time wait until it starts again.
        lifecycleScope.launchWhenStarted {
            viewModel.networkInfo.collect {
                when (it) {
                    Result2.Loading -> finishProgress()
                    is Result2.Success<*> -> {
                        dismissProgress()
                        // This is an unchecked-type cast, so a payload of any other class throws
                        // ClassCastException here.
                        val response = it.data as LoadMedicalNetworkInfoResponsePayload
                        // DEFAULT_INDEX is 0, so this is a non-empty check. For a list of three
                        // cities, the city at index 0 is flagged as selected and its city becomes
                        // UserSession.stateName before the adapter is built.
                        if (response.hcpCountviaCity.size != DEFAULT_INDEX) {
                            // select the first city by default
                            response.hcpCountviaCity[DEFAULT_INDEX].isSelected = true
                            UserSession.stateName=response.hcpCountviaCity[DEFAULT_INDEX].city


                        }
                        cityAdapter =
                            CityAdapter(this@MedicalNetworkActivity, response.hcpCountviaCity)
                        val layoutManager = LinearLayoutManager(
                            baseContext, LinearLayoutManager.HORIZONTAL, false
                        )
                        cityRecyclerView.layoutManager = layoutManager
                        cityRecyclerView.itemAnimator = DefaultItemAnimator()
                        cityRecyclerView.adapter = cityAdapter

                        // The first city's categories come in the same payload, so the grid is
                        // filled without a separate per-city request.
                        cityHCPsCategoryAdapter = FirstCityCategoryAdapter(
                            this@MedicalNetworkActivity,
                            response.firstCityHCPsCategory_Count
                        )
                        // A span count of 1 lays the categories out as a single column.
                        val layoutManager2 = GridLayoutManager(this@MedicalNetworkActivity, 1)
                        categoriesRecyclerView.layoutManager = layoutManager2
                        categoriesRecyclerView.itemAnimator = DefaultItemAnimator()
                        categoriesRecyclerView.adapter = cityHCPsCategoryAdapter
                    }
                    is Result2.Failure ->{
                        dismissProgress()
                        showError(
                            this@MedicalNetworkActivity,
                            it.error
                        )
                    }
                    else -> Unit
                }
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.hcpsCount.collect {
                when (it) {
                    Result2.Loading -> finishProgress()
                    is Result2.Success<*> -> {
                        dismissProgress()
                        // The cast does not check element types; a non-`CityHCPsCategoryCount` element
                        // fails only when the adapter reads it.
                        val response = it.data as List<CityHCPsCategoryCount>
                        // An empty list leaves the previous adapter and its categories showing.
                        if (response.size != DEFAULT_INDEX) {
                            cityCategoryAdapter =
                                CityCategoryAdapter(this@MedicalNetworkActivity, response)
                            val layoutManager2 = GridLayoutManager(this@MedicalNetworkActivity, 1)
                            categoriesRecyclerView.layoutManager = layoutManager2
                            categoriesRecyclerView.itemAnimator = DefaultItemAnimator()
                            categoriesRecyclerView.adapter = cityCategoryAdapter

                        }

                    }
                    is Result2.Failure ->{
                        dismissProgress()
                        showError(
                            this@MedicalNetworkActivity,
                            it.error
                        )
                    }
                    else -> Unit
                }
            }
        }
        backImageView.setOnClickListener(MedicalNetworkClickListener(this, 0))
        // The badge is hidden when deviceId is empty or "0", and visible otherwise.
        notification_count_text_view.text= UserSession.deviceId
        if (UserSession.deviceId != "" && UserSession.deviceId != "0") {
            notification_count_text_view.visibility = View.VISIBLE
        } else {
            notification_count_text_view.visibility = View.GONE
        }
        notifications_frame_layout.setOnClickListener(
            MedicalNetworkClickListener(
                this,
                1
            )
        )
        //---------search stuff start code-----------
        search_image_view.setOnClickListener(
            MedicalNetworkClickListener(
                this,
                2
            )
        )
        //---------search stuff end code-----------
        viewModel.loadMedicalNetworkInfo(UserSession.fcmToken)
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws if the same subscriber registers twice, so this check guards against
        // registering again on a repeated onStart.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        // This pairs with onStart, so city-selection events reach this activity only while it is
        // started.
        EventBus.getDefault().unregister(this)
    }

    companion object {
        /**
         * Serves both as the index of the city selected by default and as the size an empty list
         * is compared against.
         */
        const val DEFAULT_INDEX = 0
    }

    override fun onResume() {
        super.onResume()
        // This repeats the badge update from onCreate, so a deviceId changed while the activity
        // was paused shows when it resumes.
        notification_count_text_view.text= UserSession.deviceId
        if (UserSession.deviceId != "" && UserSession.deviceId != "0") {
            notification_count_text_view.visibility = View.VISIBLE
        } else {
            notification_count_text_view.visibility = View.GONE
        }
    }

}
