/*
 * Shows a paged list of HCP rows for a type, with a horizontal speciality strip above it and
 * pull-to-refresh and load-more handled by a SmartRefreshLayout. onCreate starts three collectors
 * on the view model's details, hcpsByType and hcpsBySpeciality flows, attaches an adapter over
 * hcpList, wires the refresh listeners and then asks for the details. Each non-empty page is
 * appended to hcpList and bumps pageNum. The response handlers clear the isRefreshing and
 * isLoadingMore flags that the refresh code reads. A SpecialitySelectedEvent resets paging and
 * reloads. onResume checks location settings and then fills currentLocation from the fused
 * location client.
 */
package com.melrezo.network.presentation.hcp_type

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.HcpAdapter
import adapters.SpecialityAdapter
import com.bumptech.glide.Glide
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.melrezo.network.R
import com.melrezo.network.base.BaseActivity
import com.melrezo.network.models.HCPs
import com.melrezo.network.models.LoadHCPTypeDetailsResponsePayload
import com.melrezo.network.models.Specialities
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import di.AppConfig
import di.Result2
import di.UserSession
import events.SpecialitySelectedEvent
import app.splash.PreferenceHelper
import app.listeners.HcpListRefreshListener
import app.listeners.NavigationClickListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.json.PreferenceStore
import app.ui.UiHelpers
import java.util.Locale

class ListOfHCPTypeDetailsActivity : BaseActivity() {

    /**
     * Public JVM fields so other code can set them. The collectors read them to choose which
     * SmartRefreshLayout animation to end, and clear them on every failure and on the matching
     * success.
     */
    @JvmField var isRefreshing = false
    @JvmField var isLoadingMore = false
    /**
     * Mirrors specialityList and hcpList after each details load: it is cleared and then refilled
     * from them. HCPsViaSpecialityEvent and a refresh also clear its lists. It is created in
     * onCreate before any collector can run.
     */
    lateinit var loadHCPTypeDetailsResponsePayloadToPass: LoadHCPTypeDetailsResponsePayload
    /**
     * Assigned only when a details response carries specialities, and replaced on each such
     * response.
     */
    lateinit var specialityAdapter: SpecialityAdapter
    /**
     * First set in onCreate over hcpList, then replaced by a new HcpAdapter each time a details
     * response has rows. Every instance wraps the same hcpList, so clearing or appending to that
     * list and then notifying updates the screen.
     */
    lateinit var hCPsListAdapter: HcpAdapter

    lateinit var fusedLocationClient: FusedLocationProviderClient
    lateinit var locationCallback: LocationCallback
    /**
     * Stays null until the first fix arrives, either from lastLocation or from locationCallback.
     */
    var currentLocation: Location? = null
    lateinit var locationRequest: LocationRequest

    /**
     * Next page to request. It starts at 1 and goes up by one after every non-empty page from any
     * of the three flows. Example: details returns rows (2), then a load-more page returns rows
     * (3), then an empty page leaves it at 3.
     */
    @JvmField var pageNum = 1

    /**
     * Backing list shared by every HcpAdapter created here, so it must be changed in place and
     * never reassigned.
     */
    @JvmField var hcpList = mutableListOf<HCPs>()
    @JvmField var specialityList = mutableListOf<Specialities>()
    val defaultLocation =
        Location("")
    /**
     * The viewModels delegate scopes the view model to this activity, so the flows and any loaded
     * state outlive a configuration change.
     */
    val viewModel by viewModels<ListOfHCPTypeDetailsViewModel>()

    /**
     * Runs on the main thread, and only between onStart and onStop, because EventBus registration
     * is tied to those callbacks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun HCPsViaSpecialityEvent(event: SpecialitySelectedEvent){

        val lan =
            PreferenceHelper.getPreference(PreferenceStore.getInstance(this), "country", "")
                .toLowerCase(
                    Locale.getDefault()
                )
        if (lan != "jordan"){
            val countryCode =
                PreferenceHelper.getPreference(
                    PreferenceStore.getInstance(this@ListOfHCPTypeDetailsActivity),
                    "countryCode",
                    ""
                )
                    .toLowerCase(
                        Locale.getDefault()
                    )

            if (countryCode != "970") {
            }
        }

        // Empties both copies of the rows and redraws before the new request, so rows from the
        // previous speciality never stay on screen while the first page loads.
        loadHCPTypeDetailsResponsePayloadToPass.hcpsList.clear()
        hcpList.clear()
        // Requires specialityAdapter to have been set by a details load that returned
        // specialities. Otherwise this lateinit access throws.
        specialityAdapter.notifyDataSetChanged()
        hCPsListAdapter.notifyDataSetChanged()

        // Turns load-more back on and clears the no-more-data footer. An earlier empty load-more
        // page may have disabled both, and in this class only this handler turns them back on.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(true)
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false)
        // A zero delay ends any running footer or header animation at once, because the flags
        // below are cleared and no later response would end it.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore(0)
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh(0)
        // With both flags false, the next hcpsBySpeciality success only appends rows and bumps
        // pageNum, and an empty reply changes no refresh state.
        isLoadingMore = false
        isRefreshing = false
        pageNum = 1

        // The second argument is UserSession.countryCode. The details handler sets it to the first
        // speciality's value, or clears it when none came back, so it reaches the view model as
        // the speciality. pageNum is sent as "1".
        loadSpecialityHcps(
            UserSession.stateName,
            UserSession.cityName,
            UserSession.countryCode,
            pageNum.toString()
        )
    }

    /**
     * Requests fixes without checking permission here. It is called when permission request 34 is
     * granted and when the settings check in onResume succeeds.
     */
    @SuppressLint("MissingPermission")
    fun startLocationUpdates() {
        // Uses the cached fix for a quick first value. A null result is ignored, so
        // currentLocation keeps whatever it held.
        fusedLocationClient.lastLocation.addOnSuccessListener { location: Location? ->
            if (location != null) {
                currentLocation = location
            }
        }
        // Later fixes arrive through locationCallback.
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
    }

    /**
     * Forwards to the view model, which takes the token, city, state, page and then speciality.
     * The result arrives in the hcpsBySpeciality collector.
     */
    fun loadSpecialityHcps(
        cityName: String,
        stateName: String,
        speciality: String,
        pageNum: String
    ) {
        viewModel.loadHCPsViaSpeciality(
            UserSession.fcmToken,
            cityName,
            stateName,
            pageNum,
            speciality
        )
    }

    /**
     * Requests a page of rows by type. The rows arrive in the hcpsByType collector, which appends
     * them to hcpList and bumps pageNum.
     */
    fun loadHcpsByType(
        cityName: String,
        stateName: String,
        pageNum: String
    ) {

        // During a refresh, all list copies are cleared and the field is reset to 1. The pageNum
        // argument is still sent as given.
        if (isRefreshing) {
            loadHCPTypeDetailsResponsePayloadToPass.specialitiesList.clear()
            loadHCPTypeDetailsResponsePayloadToPass.hcpsList.clear()
            specialityList.clear()
            hcpList.clear()
            this.pageNum = 1
        }

        //Load from API
        viewModel.loadHCPsViaType(
            UserSession.fcmToken,
            cityName,
            stateName,
            pageNum
        )
    }

    /**
     * The collectors are launched first, but launchWhenStarted suspends them until the STARTED
     * state, which comes after onCreate returns. So the lateinit fields assigned further down are
     * ready before any state is handled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_of_h_c_p_type_details)

        // Handles the first details load. It fills the header, the speciality strip and the first
        // page of rows.
        lifecycleScope
            .launchWhenStarted {
                viewModel
                    .details
                    .collect { state ->

                        when (state) {
                            is Result2.Failure -> {
                                dismissProgress()
                                showErrorDialog(this@ListOfHCPTypeDetailsActivity, state.error)

                            }

                            Result2.Loading -> {
                                // Loading calls finishProgress from BaseActivity. Success and
                                // Failure call dismissProgress.
                                finishProgress()
                            }

                            is Result2.Success -> {
                                dismissProgress()

                                val responsePayload = state.data
                                val spannableBuilder = SpannableStringBuilder()
                                // Example: if type is "Clinic", R.string.in_ reads "in", stateName
                                // is "North", R.string.total reads "Total" and count is 12, the
                                // header reads "Clinic in North" in bold followed by " Total :
                                // 12".
                                val typeText = responsePayload.type + " " + getString(R.string.in_) + " " + UserSession.stateName
                                val bold = SpannableString(typeText)
                                // The span covers only typeText, so the total part keeps normal
                                // weight.
                                bold.setSpan(StyleSpan(android.graphics.Typeface.BOLD), 0, bold.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                spannableBuilder.append(bold)
                                spannableBuilder.append(" ")
                                spannableBuilder.append("${getString(R.string.total)} : ${responsePayload.count}")

                                findViewById<TextView>(R.id.category_text_view).setText(
                                    spannableBuilder,
                                    TextView.BufferType.SPANNABLE
                                )

                                // Specialities are appended without clearing specialityList first.
                                // Only the refresh branch of loadHcpsByType empties it.
                                if (responsePayload.specialitiesList.size != 0) {

                                    specialityList.addAll(responsePayload.specialitiesList)

                                    loadHCPTypeDetailsResponsePayloadToPass.specialitiesList.clear()
                                    loadHCPTypeDetailsResponsePayloadToPass.specialitiesList.addAll(specialityList)

                                    // The new adapter holds specialityList itself, so marking the
                                    // first item selected before attaching still shows on first
                                    // bind. This needs at least one item, which the size check
                                    // guarantees.
                                    specialityAdapter = SpecialityAdapter(
                                        this@ListOfHCPTypeDetailsActivity,
                                        specialityList
                                    )
                                    specialityList[0].isSelected = true

                                    // Stores the first speciality's value in
                                    // UserSession.countryCode, which HCPsViaSpecialityEvent later
                                    // sends as the speciality.
                                    UserSession.countryCode = specialityList[0].speciality

                                    val linearLayoutManager =
                                        LinearLayoutManager(
                                            this@ListOfHCPTypeDetailsActivity,
                                            RecyclerView.HORIZONTAL,
                                            false
                                        )

                                    findViewById<RecyclerView>(R.id.specialitiesListRecyclerView).layoutManager =
                                        linearLayoutManager
                                    findViewById<RecyclerView>(R.id.specialitiesListRecyclerView).itemAnimator =
                                        DefaultItemAnimator()
                                    findViewById<RecyclerView>(R.id.specialitiesListRecyclerView).adapter =
                                        specialityAdapter

                                } else {

                                    // With no specialities, specialityAdapter stays unassigned
                                    // unless an earlier details load set it.
                                    UserSession.countryCode = ""

                                }

                                // A non-empty first page counts as page 1, so pageNum moves from 1
                                // to 2 and the next load-more asks for page 2.
                                if (responsePayload.hcpsList.size != 0) {

                                    if (responsePayload.hcpsList.size != 0) {
                                        pageNum++
                                    }

                                    hcpList.addAll(responsePayload.hcpsList)

                                    loadHCPTypeDetailsResponsePayloadToPass.hcpsList.clear()
                                    loadHCPTypeDetailsResponsePayloadToPass.hcpsList.addAll(hcpList)

                                    // Replaces the adapter attached in onCreate. It still points
                                    // at the same hcpList.
                                    hCPsListAdapter = HcpAdapter(
                                        this@ListOfHCPTypeDetailsActivity,
                                        hcpList
                                    )
                                    // A span count of 1 lays the rows out as a single column.
                                    val layoutManager =
                                        GridLayoutManager(this@ListOfHCPTypeDetailsActivity, 1)

                                    findViewById<RecyclerView>(R.id.HCPsListRecyclerView).layoutManager =
                                        layoutManager
                                    findViewById<RecyclerView>(R.id.HCPsListRecyclerView).itemAnimator =
                                        DefaultItemAnimator()
                                    findViewById<RecyclerView>(R.id.HCPsListRecyclerView).adapter =
                                        hCPsListAdapter
                                }
                            }
                        }
                    }
            }

        // Handles pages loaded by type through refresh or load-more.
        lifecycleScope
            .launchWhenStarted {
                viewModel
                    .hcpsByType
                    .collect { state ->

                        when (state) {
                            is Result2.Failure -> {
                                // Ends both animations and clears both flags, so the user can pull
                                // again after an error.
                                dismissProgress()
                                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh(0)
                                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore(0)
                                isRefreshing = false
                                isLoadingMore = false
                                // The callback gets the error code and message. Code "6" goes to
                                // UiHelpers.showResponseAlert, and any other code gets a plain
                                // dialog with an empty title and an OK button that only dismisses
                                // it.
                                showErrorDialog(this@ListOfHCPTypeDetailsActivity, state.error) { code: String, message: String ->

                                    if (code == "6") {

                                        UiHelpers.showResponseAlert(this@ListOfHCPTypeDetailsActivity, message)

                                    } else {
                                        val alertBuilder = AlertDialog.Builder(this@ListOfHCPTypeDetailsActivity)
                                        alertBuilder.setTitle("")
                                        alertBuilder.setMessage(message)
                                        alertBuilder.setPositiveButton(getString(R.string.ok)) { dialog, _ -> dialog.dismiss() }
                                        alertBuilder.create().show()
                                    }
                                }
                            }

                            Result2.Loading -> {
                                finishProgress()
                            }

                            is Result2.Success -> {
                                dismissProgress()

                                val responsePayload = state.data

                                // Both branches append a non-empty page, bump pageNum and notify.
                                // During a refresh, loadHcpsByType has already emptied hcpList, so
                                // the list then shows only the new page.
                                if (isRefreshing) {

                                    if (responsePayload.size != 0) {

                                        hcpList.addAll(responsePayload)
                                        pageNum++

                                    }
                                    // Safe to call on the first reply because onCreate always
                                    // assigns hCPsListAdapter.
                                    hCPsListAdapter.notifyDataSetChanged()
                                } else {

                                    if (responsePayload.size != 0) {

                                        hcpList.addAll(responsePayload)
                                        pageNum++

                                    }
                                    hCPsListAdapter.notifyDataSetChanged()

                                }

                                // An empty page leaves pageNum unchanged. During load-more it also
                                // ends the footer, disables load-more and shows the no-more-data
                                // state until HCPsViaSpecialityEvent turns it back on.
                                if (responsePayload.size == 0) {

                                    if (isLoadingMore) {

                                        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore(0)
                                        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                                            .setEnableLoadMore(false)
                                        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMoreWithNoMoreData()
                                        isLoadingMore = false

                                    }

                                    // An empty refresh only ends the header animation. Load-more
                                    // stays in whatever state it had.
                                    if (isRefreshing) {

                                        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh(0)
                                        isRefreshing = false

                                    }

                                } else {

                                    // A non-empty page ends whichever animation started the
                                    // request and clears its flag, so the next pull or scroll can
                                    // start a new request.
                                    if (isLoadingMore) {

                                        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore(0)
                                        isLoadingMore = false

                                    }

                                    if (isRefreshing) {

                                        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh(0)
                                        isRefreshing = false

                                    }
                                }
                            }
                        }
                    }
            }

        // Handles pages loaded by speciality. It works like the hcpsByType collector, except that
        // a failure shows the error dialog without a per-code callback.
        lifecycleScope
            .launchWhenStarted {
                viewModel
                    .hcpsBySpeciality
                    .collect { state ->

                        when (state) {
                            is Result2.Failure -> {
                                dismissProgress()
                                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh(0)
                                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore(0)
                                isRefreshing = false
                                isLoadingMore = false
                                showErrorDialog(this@ListOfHCPTypeDetailsActivity, state.error)
                            }
                            Result2.Loading -> {
                                finishProgress()
                            }

                            is Result2.Success -> {
                                dismissProgress()

                                val responsePayload = state.data

                                // As in the type collector, a non-empty page is appended, pageNum
                                // goes up and the adapter is notified, whatever the flags are.
                                if (isRefreshing) {

                                    if (responsePayload.size != 0) {

                                        hcpList.addAll(responsePayload)
                                        pageNum++

                                    }
                                    hCPsListAdapter.notifyDataSetChanged()
                                } else {

                                    if (responsePayload.size != 0) {

                                        hcpList.addAll(responsePayload)
                                        pageNum++

                                    }
                                    hCPsListAdapter.notifyDataSetChanged()

                                }

                                // Empty page: the load-more footer gets the no-more-data state and
                                // is disabled, and a running refresh is ended.
                                if (responsePayload.size == 0) {

                                    if (isLoadingMore) {

                                        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore(0)
                                        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                                            .setEnableLoadMore(false)
                                        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMoreWithNoMoreData()
                                        isLoadingMore = false

                                    }

                                    if (isRefreshing) {

                                        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh(0)
                                        isRefreshing = false

                                    }

                                } else {

                                    // Non-empty page: ends the running animation and clears its
                                    // flag.
                                    if (isLoadingMore) {

                                        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore(0)
                                        isLoadingMore = false

                                    }

                                    if (isRefreshing) {

                                        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh(0)
                                        isRefreshing = false

                                    }
                                }
                            }
                        }
                    }
            }

        // Created here so the collectors and HCPsViaSpecialityEvent can clear and refill its
        // lists. They only run after onCreate, once the activity is started.
        loadHCPTypeDetailsResponsePayloadToPass = LoadHCPTypeDetailsResponsePayload()
        // The list shows hcpList from the start, so a refresh or load-more after a details load
        // without rows has an adapter to notify.
        hCPsListAdapter = HcpAdapter(this, hcpList)
        findViewById<RecyclerView>(R.id.HCPsListRecyclerView).layoutManager = GridLayoutManager(this, 1)
        findViewById<RecyclerView>(R.id.HCPsListRecyclerView).adapter = hCPsListAdapter

        //Notifications
        findViewById<TextView>(R.id.notification_count_text_view).text = UserSession.deviceId

        // The badge shows whatever UserSession.deviceId holds and is hidden when that is blank or
        // "0". onResume repeats this so a change made on another screen appears on return.
        if (UserSession.deviceId != "" && UserSession.deviceId != "0"){
            findViewById<TextView>(R.id.notification_count_text_view).visibility = View.VISIBLE
        } else{

            findViewById<TextView>(R.id.notification_count_text_view).visibility = View.GONE
        }

        // The five clickable views each get a NavigationClickListener with their own index from 0
        // to 4. The listener decides what each index does.
        findViewById<FrameLayout>(R.id.notifications_frame_layout).setOnClickListener(
            NavigationClickListener(this, 0)
        )

        findViewById<ImageView>(R.id.search_image_view).setOnClickListener(
            NavigationClickListener(this, 1)
        )

        findViewById<ImageView>(R.id.backImageView).setOnClickListener(
            NavigationClickListener(this, 2)
        )

        // Picks the value passed to both refresh listeners. A "country" preference of "jordan"
        // gives "962". Otherwise a "countryCode" preference of "970" gives "970", and anything
        // else, including a missing preference, gives "972". Both preferences are lower-cased
        // first.
        val lan =
            PreferenceHelper.getPreference(PreferenceStore.getInstance(this), "country", "")
                .toLowerCase(
                    Locale.getDefault()
                )
        val defaultTelOrMobnum = if (lan == "jordan") {
            "962"
        } else {
            val countryCode =
                PreferenceHelper.getPreference(
                    PreferenceStore.getInstance(this@ListOfHCPTypeDetailsActivity),
                    "countryCode",
                    ""
                )
                    .toLowerCase(
                        Locale.getDefault()
                    )

            if (countryCode == "970") {
                "970"
            } else {
                "972"
            }
        }

        // Both gestures share one listener class: mode 0 is registered for pull-to-refresh and
        // mode 1 for load-more.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener(HcpListRefreshListener(
            this, defaultTelOrMobnum, 0
        ))
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener(
            HcpListRefreshListener(this, defaultTelOrMobnum, 1)
        )

        // Starts the first load. Its result reaches the details collector once the activity has
        // started.
        viewModel.loadHCPTypeDetails(
            UserSession.fcmToken,
            UserSession.stateName,
            UserSession.cityName
        )

        // The image URL is AppConfig.defaultImageUrl with the user's avatar path appended.
        Glide.with(this).load(
            AppConfig.defaultImageUrl + UserSession.userAvatarUrl
        ).into(findViewById<ImageView>(R.id.image_image_view))

        findViewById<ImageView>(R.id.filter_image_view).setOnClickListener(
            NavigationClickListener(this, 3)
        )

        findViewById<ImageView>(R.id.search_image_view1).setOnClickListener(
            NavigationClickListener(this, 4)
        )

        // Sets defaultLocation's coordinates to 0.0 and 0.0.
        defaultLocation.latitude = 0.0
        defaultLocation.longitude = 0.0
        // The client, request and callback are all built here, before onResume can call
        // startLocationUpdates, which uses all three.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        // -- new location request --
        locationRequest = LocationRequest.create()
            .setInterval(5000)
            .setFastestInterval(5000)
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        // Each update overwrites currentLocation with the newest fix in the batch and prints it to
        // standard output.
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                currentLocation = locationResult.lastLocation!!

                System.out.println("mCurrentLocation")
                System.out.println(currentLocation)
            }
        }
    }

    /**
     * Only request code 34 is handled here. Other codes are ignored.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {

        if (requestCode == 34) {

            // If request is cancelled, the result  is empty.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission was granted: do the location-related task.
                startLocationUpdates()

            } else {
                // On denial, or on an empty result from a cancelled request, it opens this app's
                // details page in system settings so the user can grant the permission there.
                System.out.println("permission_denied")

                val myAppSettings =
                    Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                myAppSettings.data =
                    Uri.fromParts("package", "com.melrezo.network", null);
                // FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task.
                myAppSettings.flags =
                    Intent.FLAG_ACTIVITY_NEW_TASK;
                startActivity(myAppSettings)
            }
        }

    }

    /**
     * Runs on every return to the foreground. It refreshes the notification badge, then checks the
     * location settings that locationRequest needs.
     */
    override fun onResume() {
        super.onResume()

        //Notifications
        findViewById<TextView>(R.id.notification_count_text_view).text = UserSession.deviceId

        if (UserSession.deviceId != "" && UserSession.deviceId != "0"){
            findViewById<TextView>(R.id.notification_count_text_view).visibility = View.VISIBLE
        } else{

            findViewById<TextView>(R.id.notification_count_text_view).visibility = View.GONE
        }

        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        val client = LocationServices.getSettingsClient(this)
        val task = client.checkLocationSettings(builder.build())
        // Starts location updates only when the device settings satisfy locationRequest, so each
        // resume with passing settings registers the request again.
        task.addOnSuccessListener {
            System.out.println("true_updates")
            startLocationUpdates()
        }
        // A failed settings check is ignored
        task.addOnFailureListener { }
    }

    override fun onStart() {
        super.onStart()

        // onStart runs each time the activity becomes visible and onStop unregisters; the
        // isRegistered check still guards EventBus, which throws if a subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Pairs with the registration in onStart. While the activity is stopped, speciality events do
     * not reach HCPsViaSpecialityEvent.
     */
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
