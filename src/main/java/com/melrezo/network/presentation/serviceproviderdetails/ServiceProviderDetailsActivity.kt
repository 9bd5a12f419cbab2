package com.melrezo.network.presentation.serviceproviderdetails

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.melrezo.network.R
import com.melrezo.network.base.BaseActivity
import com.melrezo.network.models.LoginResponsePayload
import di.Result2 as Result
import di.UserSession
import listeners.ShareListener
import me.zhanghai.android.materialratingbar.MaterialRatingBar
import network.GsonHelper
import app.splash.PreferenceHelper
import app.json.PreferenceStore

class ServiceProviderDetailsActivity : BaseActivity() {

    lateinit var HCPId : String
    lateinit var BRN_Id : String
    lateinit var workPhone : String
    lateinit var favoriteStatus : String
    lateinit var city : String
    lateinit var clinicEmail : String
    lateinit var providerName : String

    /**
     * This identifies the CALL_PHONE request when its result comes back.
     */
    private val requestCode = 1

    private val viewModel : ServiceProviderDetailsViewModel by viewModels()



    /**
     * The call is placed only when CALL_PHONE is already granted; otherwise nothing happens.
     * Exceptions are printed and not rethrown.
     */
    fun makeCall(phone: String) {
        try {
            val dialIntent = Intent(Intent.ACTION_CALL)
            dialIntent.data = Uri.parse("tel:$phone")
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.CALL_PHONE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                startActivity(dialIntent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_provider_details)

        (findCachedView(R.id.frameWhiteId) as FrameLayout).visibility = View.VISIBLE

        // launchWhenStarted pauses collection while the activity is below STARTED. Success and
        // Failure both dismiss the progress indicator before showing a dialog or handling the
        // error.
        lifecycleScope.launchWhenStarted {
            viewModel.addFavoriteFlow.collect { event ->
                when (event) {
                    is Result.Success -> {
                        dismissProgress()
                        // favoriteStatus is kept as the strings "true" and "false", the same form
                        // the details response uses for isFavorites.
                        favoriteStatus = "true"
                        (findCachedView(R.id.favorite_card_view) as CardView).setCardBackgroundColor(ContextCompat.getColor(this@ServiceProviderDetailsActivity,R.color.md_bg_view7))
                        showMessageDialog(event.data.responseMessage.toString())
                    }
                    is Result.Failure -> {
                        dismissProgress()
                        this@ServiceProviderDetailsActivity.handleError(this@ServiceProviderDetailsActivity, event.error)
                    }
                    Result.Loading ->
                        finishProgress()
                }
            }
        }


        lifecycleScope.launchWhenStarted {
            viewModel.deleteFavoriteFlow.collect { event ->
                when (event) {
                    is Result.Success -> {
                        dismissProgress()
                        favoriteStatus = "false"
                        (findCachedView(R.id.favorite_card_view) as CardView).setCardBackgroundColor(ContextCompat.getColor(this@ServiceProviderDetailsActivity,R.color.md_bg_view2))
                        showMessageDialog(event.data.responseMessage.toString())
                    }
                    is Result.Failure -> {
                        dismissProgress()
                        this@ServiceProviderDetailsActivity.handleError(this@ServiceProviderDetailsActivity, event.error)
                    }
                    Result.Loading ->
                        finishProgress()
                }
            }
        }


        lifecycleScope.launchWhenStarted {
            viewModel.providerDetailsFlow.collect { event ->
                when (event) {
                    is Result.Success -> {
                        dismissProgress()

                        val providers = event.data


                        (findCachedView(R.id.frameWhiteId) as FrameLayout).visibility = View.GONE

                        // These lateinit fields are assigned only here, on a successful load. The
                        // call and navigation click handlers read workPhone and city, and reading
                        // a lateinit field before this point throws.
                        workPhone = providers.workPhone
                        favoriteStatus = providers.isFavorites
                        clinicEmail = providers.longitude
                        city = providers.latitude
                        providerName = providers.name


                        // Only "true" or "false" change the card colour; any other value leaves
                        // the layout default.
                        if (providers.isFavorites == "true") {
                            (findCachedView(R.id.favorite_card_view) as CardView).setCardBackgroundColor(
                                ContextCompat.getColor(this@ServiceProviderDetailsActivity,R.color.md_bg_view7)
                            )
                        } else if (providers.isFavorites == "false"){
                            (findCachedView(R.id.favorite_card_view) as CardView).setCardBackgroundColor(ContextCompat.getColor(this@ServiceProviderDetailsActivity,R.color.md_bg_view2))
                        }

                        val imageUrl = providers.image
                        Glide.with(this@ServiceProviderDetailsActivity)
                            .load(imageUrl)
                            .into(findCachedView(R.id.image_circular_image_view) as ImageView)


                        // An empty field leaves the view with its layout text instead of an empty
                        // value.
                        if (providers.name != "")
                            (findCachedView(R.id.name_text_view) as TextView).setText(providers.name)
                        if (providers.speciality != "")
                            (findCachedView(R.id.speciality_text_view) as TextView).setText(providers.speciality)
                        else if (providers.type != "")
                            (findCachedView(R.id.speciality_text_view) as TextView).setText(providers.type)
                        else
                            (findCachedView(R.id.speciality_text_view) as TextView).visibility = View.GONE
                        // A non-empty rate must parse as a float, because toFloat throws
                        // otherwise. An empty rate shows zero stars.
                        if (providers.rate != "")
                            (findCachedView(R.id.ratingBar) as MaterialRatingBar).setRating(providers.rate.toFloat())
                        else
                            (findCachedView(R.id.ratingBar) as MaterialRatingBar).setRating("0".toFloat())
                        if (providers.area != "")
                            (findCachedView(R.id.area_text_view) as TextView).setText(getString(R.string.area) + " : " + providers.area)
                        if (providers.streetName != "")
                            (findCachedView(R.id.street_text_view) as TextView).setText(getString(R.string.street_name) + " : " + providers.streetName)
                        if (providers.building != "")
                            (findCachedView(R.id.building_text_view) as TextView).setText(getString(R.string.building) + " : " + providers.building)
                        if (workPhone != "")
                            (findCachedView(R.id.phone_text_view) as TextView).setText(getString(R.string.work_phone) + " : " + workPhone)
                        if (providers.workingHours != "")
                            (findCachedView(R.id.open_close_text_view) as TextView).setText(providers.workingHours)


                        // A null rateCount shows as an empty label.
                        runCatching {
                            providers.rateCount ?: ""
                        }.onSuccess { rateCount ->
                            (findCachedView(R.id.tvRateCount) as TextView).text = "$rateCount" + ""
                        }.onFailure { e ->
                            e.printStackTrace()
                        }





                    }
                    is Result.Failure -> {
                        dismissProgress()
                        this@ServiceProviderDetailsActivity.handleError(this@ServiceProviderDetailsActivity, event.error)
                    }
                    Result.Loading ->
                        finishProgress()
                }
            }
        }





        (findCachedView(R.id.backImageView) as ImageView).setOnClickListener {
            finish() // Close the activity when the back button is clicked
        }
        (findCachedView(R.id.notification_count_text_view) as TextView).text = UserSession.deviceId
        // The badge shows UserSession.deviceId and is hidden when that is empty or "0". onResume
        // repeats this so the badge is refreshed on return from another screen.
        if (UserSession.deviceId != "" && UserSession.deviceId != "0")
            (findCachedView(R.id.notification_count_text_view) as TextView).visibility = View.VISIBLE
        else
            (findCachedView(R.id.notification_count_text_view) as TextView).visibility = View.GONE

        (findCachedView(R.id.notifications_frame_layout) as FrameLayout).setOnClickListener {
            val intent = Intent(this, NotificationActivity::class.java)
            startActivity(intent)
        }

        (findCachedView(R.id.search_image_view) as ImageView).setOnClickListener {
            val intent = Intent(this, SearchActivity::class.java)
            startActivity(intent)
        }



        // Missing extras become empty strings and are passed to the details request as they are.
        HCPId = intent.getStringExtra("HCPId") ?: ""
        BRN_Id = intent.getStringExtra("BRN_Id") ?: ""


        val key = "user"
        // pref is the JSON stored under "user", or "" when nothing is stored. getInstance is
        // asserted non-null.
        val pref = PreferenceHelper.getPreference(
            PreferenceStore.getInstance(
                this@ServiceProviderDetailsActivity
            )!!, key, ""
        )

        (findCachedView(R.id.favorite_card_view)as CardView).setOnClickListener (ShareListener(pref,this))

        (findCachedView(R.id.call_card_view)as CardView).setOnClickListener {


            // When the permission is not yet granted, the call is not placed here. It continues in
            // onRequestPermissionsResult, matched by requestCode.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) !=
                PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.CALL_PHONE),
                    requestCode
                )
            } else {
                makeCall(workPhone)
            }

        }


        (findCachedView(R.id.nav_card_view)as CardView).setOnClickListener {

            // Opening the Maps app directly is tried first; setPackage makes startActivity throw
            // ActivityNotFoundException when that app is missing, which falls through to the web
            // directions URL. Uri.encode escapes the destination, so "a b" becomes "a%20b".
            val navIntent = Intent(Intent.ACTION_VIEW, "google.navigation:q=${Uri.encode("$city")}".toUri())
                .setPackage("com.google.android.apps.maps")

            val webIntent = Intent(Intent.ACTION_VIEW, "https://www.google.com/maps/dir/?api=1&destination=${Uri.encode("$city")}".toUri())

            try {
                startActivity(navIntent)
            } catch (ex: ActivityNotFoundException) {
                try {
                    // Without the WebView system feature the web fallback is replaced by a dialog
                    // asking the user to update it.
                    if (!packageManager?.hasSystemFeature(PackageManager.FEATURE_WEBVIEW)!!){

                        showMessageDialog(
                            getString(R.string.update_the_web_view)
                        )
                    }else {
                        startActivity(webIntent)
                    }

                } catch (innerEx: ActivityNotFoundException) {
                    startActivity(webIntent)


                }

            }

        }



        (findCachedView(R.id.share_card_view)as CardView).setOnClickListener(ShareListener(this,pref))


        // A deep link takes the coverage id from the "SubsNId" extra instead of the stored login.
        val isFromDeepLink = intent.getBooleanExtra("isFromDeepLink",false)
        if(isFromDeepLink){
            val countryCode = intent.getStringExtra("CountryCode") ?: ""
            val coverageId = intent.getStringExtra("SubsNId") ?: ""

            viewModel.getServiceProviderDetails(coverageId, HCPId, BRN_Id)

        }else{
            // Without a stored login the details are requested with an empty coverage id.
            if(pref != ""){
                val data = GsonHelper.fromJson(pref, LoginResponsePayload::class.java)
                viewModel.getServiceProviderDetails(data.userInfo.coverageId, HCPId, BRN_Id)
            }else
                viewModel.getServiceProviderDetails("", HCPId, BRN_Id)
        }




    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == this.requestCode) {
            // grantResults can be empty when the permission request is interrupted, so its size is
            // checked before reading the first entry.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                makeCall(workPhone)
            } else {
                Toast.makeText(
                    this,
                    getString(R.string.call_permission_denied),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    companion object {
        const val initialIndex = 0

    }

    private val viewCache = mutableMapOf<Int, View>()

    // Looks a view up once and keeps it; views that are not found are not cached
    fun findCachedView(resId: Int): View? {
        // Lookups are cached per resource id for the life of the activity. The content view is set
        // once in onCreate, so a cached view stays valid.
        var view = viewCache[resId]
        if (view == null) {
            view = findViewById(resId)
            if (view != null) {
                viewCache[resId] = view
            }
        }
        return view
    }


    override fun onResume() {
        super.onResume()

        (findCachedView(R.id.notification_count_text_view) as TextView).text = UserSession.deviceId
        if (UserSession.deviceId != "" && UserSession.deviceId != "0")
            (findCachedView(R.id.notification_count_text_view) as TextView).visibility = View.VISIBLE
        else
            (findCachedView(R.id.notification_count_text_view) as TextView).visibility = View.GONE

    }
}
