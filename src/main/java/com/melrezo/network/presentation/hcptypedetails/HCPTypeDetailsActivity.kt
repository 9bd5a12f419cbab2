package com.melrezo.network.presentation.hcptypedetails

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.splash.PreferenceHelper
import com.bumptech.glide.Glide
import com.github.jivimberg.library.AutoResizeTextView
import com.melrezo.network.BuildConfig
import com.melrezo.network.R
import com.melrezo.network.base.BaseActivity
import com.melrezo.network.models.LoginResponsePayload
import com.willy.ratingbar.ScaleRatingBar
import di.AppConfig
import di.Result2 as Result
import java.util.Locale
import java.util.UUID

/**
 * Screen for one provider's details. It reads the ids from intent extras, loads the details
 * through the view model, and offers favorite toggling, calling, directions and sharing.
 */
class HCPTypeDetailsActivity : BaseActivity() {
    private val viewModel: HCPTypeDetailsViewModel by viewModels()
    /**
     * Filled from the "HCPId" and "BRN_Id" extras, or "" when an extra is missing. They are sent
     * with every request and HCPId also goes into the share link.
     */
    lateinit var HCPId: String
    lateinit var BRN_Id: String
    /**
     * workPhone, latitude, longitude and providerName are assigned only in the details Success
     * branch. The call, directions and share handlers read them, so those actions depend on the
     * details having loaded.
     */
    lateinit var workPhone: String
    lateinit var latitude: String
    lateinit var longitude: String
    lateinit var providerName: String
    /**
     * Kept as the strings "true" or "false". The favorite click handler treats any value other
     * than "true" as not yet a favorite and sends an add.
     */
    lateinit var favoriteStatus: String
    /**
     * Matched in onRequestPermissionsResult to tell the CALL_PHONE request apart from other
     * results.
     */
    private val CALL_PERMISSION_REQUEST_CODE = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hcptype_details)

        findViewById<FrameLayout>(R.id.frameWhiteId).visibility = View.VISIBLE

        findViewById<ImageView>(R.id.closeImageView).setOnClickListener {
            finishAndStopProgress()
        }

        // All three collectors are launched before the details request at the end of onCreate.
        // launchWhenStarted runs them only while the activity is at least started.
        this.lifecycleScope.launchWhenStarted {
            viewModel.getAddFavoriteFlow.collect {
                // Each flow is handled the same way. Loading calls finishProgress, while Failure
                // and Success call dismissProgress.
                when (it) {
                    is Result.Failure -> {
                        dismissProgress()
                        showError(this@HCPTypeDetailsActivity, it.error)
                    }

                    is Result.Loading -> {
                        finishProgress()
                    }

                    is Result.Success -> {
                        dismissProgress()
                        // The local status and icon are flipped here without reloading the
                        // details, so the next tap sends a delete.
                        favoriteStatus = "true"
                        findViewById<ImageView>(R.id.add_remove_favoriteImageView).setImageResource(R.drawable.ic_bookmark_filled)
                        showMessageDialog(it.data.responseMessage.toString())
                    }
                }
            }
        }

        this.lifecycleScope.launchWhenStarted {
            viewModel.getDeleteFavoriteFlow.collect {
                when (it) {
                    is Result.Failure -> {
                        dismissProgress()
                        showError(this@HCPTypeDetailsActivity, it.error)
                    }

                    is Result.Loading -> {
                        finishProgress()
                    }

                    is Result.Success -> {
                        dismissProgress()
                        // Mirrors the add case: the next tap sends an add.
                        favoriteStatus = "false"
                        findViewById<ImageView>(R.id.add_remove_favoriteImageView).setImageResource(R.drawable.ic_fav_empty)
                        showMessageDialog(it.data.responseMessage.toString())
                    }
                }
            }
        }

        this.lifecycleScope.launchWhenStarted {
            viewModel.getProviderDetails.collect {
                when (it) {
                    is Result.Failure -> {
                        dismissProgress()
                        showError(this@HCPTypeDetailsActivity, it.error)
                    }

                    is Result.Loading -> {
                        finishProgress()
                    }

                    is Result.Success -> {
                        dismissProgress()
                        // Cached for the click handlers, which run later and no longer have the
                        // result.
                        workPhone = it.data.workPhone
                        favoriteStatus = it.data.isFavorites
                        longitude = it.data.longitude
                        latitude = it.data.latitude
                        providerName = it.data.name

                        val title =
                            "${getString(R.string.melreZo_network)} (${it.data.city})"
                        findViewById<TextView>(R.id.titleTextView).text = title
                        // Only the exact strings "true" and "false" change the icon. Any other
                        // value leaves whatever icon the layout or an earlier result set.
                        if (it.data.isFavorites == "true") {
                            findViewById<ImageView>(R.id.add_remove_favoriteImageView).setImageResource(
                                R.drawable.ic_bookmark_filled
                            )
                        } else if (it.data.isFavorites == "false") {
                            findViewById<ImageView>(R.id.add_remove_favoriteImageView).setImageResource(
                                R.drawable.ic_fav_empty
                            )
                        }

                        Glide.with(this@HCPTypeDetailsActivity)
                            .load("${AppConfig.citiesImageBaseUrl}${it.data.cityImage}")
                            .into(findViewById<ImageView>(R.id.bgImageView))

                        Glide.with(this@HCPTypeDetailsActivity)
                            .load("${AppConfig.defaultImageUrl}${it.data.image}")
                            .into(findViewById<ImageView>(R.id.logoImageView))


                        // Unlike the rows below, an empty name has no else branch. The view keeps
                        // its current text instead of being hidden.
                        if (it.data.name != "") {
                            findViewById<TextView>(R.id.nameTextView).text = it.data.name
                        }

                        if (it.data.status != "") {
                            findViewById<LinearLayout>(R.id.statusLL).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.statusTextView).text = it.data.status

                        } else {
                            findViewById<LinearLayout>(R.id.statusLL).visibility = View.GONE
                        }

                        // Hidden only when rate is exactly the string "0.0". Any other value is
                        // parsed with toFloat and shown with rateCount.
                        if (it.data.rate != "0.0") {
                            findViewById<ScaleRatingBar>(R.id.simpleRatingBar).rating =
                                it.data.rate.toFloat()
                            findViewById<ScaleRatingBar>(R.id.simpleRatingBar).visibility =
                                View.VISIBLE
                            findViewById<AutoResizeTextView>(R.id.voteTextView).visibility =
                                View.VISIBLE
                            findViewById<AutoResizeTextView>(R.id.voteTextView).text =
                                it.data.rateCount
                        } else {
                            findViewById<ScaleRatingBar>(R.id.simpleRatingBar).visibility =
                                View.GONE
                            findViewById<AutoResizeTextView>(R.id.voteTextView).visibility =
                                View.GONE
                        }

                        if (it.data.location != "") {
                            findViewById<LinearLayout>(R.id.locationLL).visibility = View.VISIBLE
                            findViewById<AutoResizeTextView>(R.id.locationTextView).text =
                                it.data.location
                        } else {
                            findViewById<LinearLayout>(R.id.locationLL).visibility = View.GONE
                        }
                        if (it.data.workingHours != "") {
                            findViewById<LinearLayout>(R.id.workingHoursLL).visibility =
                                View.VISIBLE
                            findViewById<AutoResizeTextView>(R.id.toTimeTextView).text =
                                it.data.workingHours
                        } else {
                            findViewById<LinearLayout>(R.id.workingHoursLL).visibility = View.GONE
                        }
                        if (it.data.workingDays != "") {
                            findViewById<LinearLayout>(R.id.workingDaysLL).visibility = View.VISIBLE
                            findViewById<AutoResizeTextView>(R.id.toDayTextView).text =
                                it.data.workingDays
                        } else {
                            findViewById<LinearLayout>(R.id.workingDaysLL).visibility = View.GONE
                        }
                        if (it.data.workPhone != "") {
                            findViewById<LinearLayout>(R.id.phoneLL).visibility = View.VISIBLE
                            findViewById<AutoResizeTextView>(R.id.phone1TextView).text =
                                it.data.workPhone
                        } else {
                            findViewById<LinearLayout>(R.id.phoneLL).visibility = View.GONE
                        }

                        // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws
                        // IllegalArgumentException on anything it cannot parse.
                        if (it.data.colorCode != "") {
                            findViewById<ImageView>(R.id.statusImageView).setColorFilter(
                                Color.parseColor(
                                    it.data.colorCode
                                )
                            )
                        }

                        // White marks the call action as usable and grey (#9E9E9E) as not. The
                        // callLL handler checks the same empty-phone condition, so a grey action
                        // does nothing when tapped.
                        if (it.data.workPhone != "") {
                            findViewById<ImageView>(R.id.callImageView).setColorFilter(
                                Color.parseColor(
                                    "#ffffff"
                                )
                            )
                            findViewById<AutoResizeTextView>(R.id.callTextView).setTextColor(
                                Color.parseColor(
                                    "#ffffff"
                                )
                            )
                        } else {
                            findViewById<ImageView>(R.id.callImageView).setColorFilter(
                                Color.parseColor(
                                    "#9E9E9E"
                                )
                            )
                            findViewById<AutoResizeTextView>(R.id.callTextView).setTextColor(
                                Color.parseColor(
                                    "#9E9E9E"
                                )
                            )
                        }

                        // Directions need both coordinates. This is the same check the
                        // directionsLL handler makes before opening navigation.
                        if (it.data.latitude != "" && it.data.longitude != "") {
                            findViewById<ImageView>(R.id.directionsImageView).setColorFilter(
                                Color.parseColor(
                                    "#ffffff"
                                )
                            )
                            findViewById<AutoResizeTextView>(R.id.directionsTextView).setTextColor(
                                Color.parseColor(
                                    "#ffffff"
                                )
                            )
                        } else {
                            findViewById<ImageView>(R.id.directionsImageView).setColorFilter(
                                Color.parseColor(
                                    "#9E9E9E"
                                )
                            )
                            findViewById<AutoResizeTextView>(R.id.directionsTextView).setTextColor(
                                Color.parseColor(
                                    "#9E9E9E"
                                )
                            )
                        }
                    }
                }
            }
        }

        HCPId = intent.getStringExtra("HCPId").orEmpty()
        BRN_Id = intent.getStringExtra("BRN_Id").orEmpty()

        // The "user" preference holds the stored login payload, and "" means no one is signed in.
        // INVISIBLE keeps the icon's layout space, which GONE would not.
        val userData = PreferenceHelper.getPreference(context = this, "user", "")

        if (userData != "") {
            findViewById<ImageView>(R.id.add_remove_favoriteImageView).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.add_remove_favoriteImageView).visibility = View.INVISIBLE
        }

        val country = PreferenceHelper.getPreference(context = this, "country", "")

        if (country.lowercase(Locale.getDefault()) == "jordan") {
        } else {
        }

        findViewById<ImageView>(R.id.add_remove_favoriteImageView).setOnClickListener {
            shouldDoIfTokenExpired(this, userData) {
                // The country code is read again at tap time rather than captured once in
                // onCreate.
                val countryCode = PreferenceHelper.getPreference(context = this, "country", "")
                // The toast appears as soon as the request is sent. The icon and favoriteStatus
                // change only when the matching flow reports Success.
                if (favoriteStatus == "true") {
                    showToast(
                        applicationContext,
                        "permportal",
                        "162",
                        languageKey
                    )
                    viewModel.deleteFavorite(
                        payload = BodyRequest(
                            hcpId = HCPId,
                            brnId = BRN_Id,
                            countryCode = countryCode
                        )
                    )
                } else {
                    showToast(applicationContext, "permportal", "161", languageKey)
                    viewModel.addFavorite(
                        payload = BodyRequest(
                            hcpId = HCPId,
                            brnId = BRN_Id,
                            countryCode = countryCode
                        )
                    )
                }
            }
        }

        findViewById<LinearLayout>(R.id.callLL).setOnClickListener {
            if (workPhone != "") {
                val phoneNumber = workPhone

                // The positive button only closes the dialog. The call is placed from the negative
                // button's handler.
                val builder = AlertDialog.Builder(this)
                builder.setMessage(
                    getMessageForLanguage(applicationContext, "permportal", "163", languageKey)
                )
                    .setPositiveButton(
                        getMessageForLanguage(applicationContext, "permportal", "12", languageKey)
                    ) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .setNegativeButton(
                        getMessageForLanguage(applicationContext, "permportal", "10", languageKey)
                    ) { dialog, _ ->
                        dialog.dismiss()
                        // When permission is missing, the call is placed after the grant, in
                        // onRequestPermissionsResult, using the cached workPhone.
                        if (ContextCompat.checkSelfPermission(
                                this,
                                Manifest.permission.CALL_PHONE
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            callPhone(phoneNumber)
                        } else {
                            ActivityCompat.requestPermissions(
                                this,
                                arrayOf(Manifest.permission.CALL_PHONE),
                                CALL_PERMISSION_REQUEST_CODE
                            )
                        }
                    }
                builder.create().show()
            }
        }

        findViewById<LinearLayout>(R.id.directionsLL).setOnClickListener {
            if (latitude != "" && longitude != "") {
                val builder = AlertDialog.Builder(this)
                builder.setMessage(
                    getMessageForLanguage(applicationContext, "permportal", "164", languageKey)
                )
                    .setPositiveButton(
                        getMessageForLanguage(applicationContext, "permportal", "12", languageKey)
                    ) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .setNegativeButton(
                        getMessageForLanguage(applicationContext, "permportal", "10", languageKey)
                    ) { dialog, _ ->
                        dialog.dismiss()

                        // Example: latitude "31.95" and longitude "35.91" give
                        // "google.navigation:q=31.95,35.91&mode=d". The mode=d parameter asks for
                        // driving directions.
                        val uri =
                            "google.navigation:q=$latitude,$longitude&mode=d"
                        val intent = Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri))
                        // Restricts the intent to Google Maps, so it resolves only when that app
                        // is installed.
                        intent.setPackage("com.google.android.apps.maps")
                        startActivity(intent)
                    }
                builder.create().show()
            }
        }

        findViewById<LinearLayout>(R.id.shareLL).setOnClickListener {
            shouldDoIfTokenExpired(this, userData) {
                // A fresh UUID is made for every share, so no two shared links carry the same
                // sharedId. The shape is DEFAULT_URL?ProviderId=<HCPId>&sharedId=<uuid>.
                val shareid = UUID.randomUUID().toString()
                val shareUrl = "${BuildConfig.DEFAULT_URL}?ProviderId=${HCPId}&sharedId=${shareid}"
                val builder = AlertDialog.Builder(this)
                builder.setMessage(
                    "${
                        getString(R.string.app_name)
                    } - ${
                        getMessageForLanguage(
                            context = applicationContext,
                            moduleKey = "permportal",
                            messageKey = "166",
                            languageKey = languageKey
                        )
                    }"
                )
                    .setPositiveButton(
                        "${
                            getMessageForLanguage(
                                context = applicationContext,
                                moduleKey = "permportal",
                                messageKey = "12",
                                languageKey = languageKey
                            )
                        } ${
                            getMessageForLanguage(
                                context = applicationContext,
                                moduleKey = "permportal",
                                messageKey = "169",
                                languageKey = languageKey
                            )
                        }"
                    ) { dialog, _ ->
                        dialog.dismiss()
                        // The text is built from the app label, the store link, the provider name
                        // and then shareUrl, in that order.
                        val stringBuilder = StringBuilder()
                        stringBuilder.append("Sample Care Directory || ")
                        stringBuilder.append(" https://play.google.com/store/apps/details?id=com.example.app")
                        stringBuilder.append(" Provider Name : $providerName")
                        stringBuilder.append(shareUrl)
                        val sendIntent: Intent = Intent().apply {
                            action = Intent.ACTION_SEND
                            putExtra(Intent.EXTRA_TEXT, stringBuilder.toString())
                            type = "text/plain"
                        }
                        // A null title still shows the system chooser, so the user picks the
                        // target app on every share.
                        val shareIntent = Intent.createChooser(sendIntent, null)
                        startActivity(shareIntent)
                    }
                    .setNegativeButton(
                        getMessageForLanguage(
                            context = applicationContext,
                            moduleKey = "permportal",
                            messageKey = "10",
                            languageKey = languageKey
                        )
                    ) { dialog, _ ->
                        dialog.dismiss()
                    }
                builder.create().show()


            }
        }

        // A deep link carries the subscriber number in the "SubsNId" extra. Otherwise it comes
        // from the stored login, or is "" for a guest.
        if (intent.getBooleanExtra("isFromDeepLink", false)) {
            intent.getStringExtra("CountryCode")
            fetchProviderDetails(
                subsNId = intent.getStringExtra("SubsNId").orEmpty(),
                hcpId = HCPId,
                brnId = BRN_Id
            )
        } else {
            if (userData != "") {
                fetchProviderDetails(
                    hcpId = HCPId,
                    brnId = BRN_Id,
                    subsNId = userData.toObject<LoginResponsePayload>().userInfo.subscriberNumber,
                )
            } else {
                fetchProviderDetails(
                    hcpId = HCPId,
                    brnId = BRN_Id,
                    subsNId = "",
                )
            }
        }
    }

    private fun fetchProviderDetails(hcpId: String, brnId: String, subsNId: String) {
        viewModel.getServiceProviderDetails(hcpId, brnId, subsNId)
    }

    /**
     * ACTION_CALL dials directly and requires CALL_PHONE. The permission is checked again because
     * this method is also reached from the permission callback. Any exception is printed and the
     * call is dropped.
     */
    private fun callPhone(phoneNumber: String) {
        try {
            val intent = Intent(Intent.ACTION_CALL)
            intent.data = Uri.parse("tel:$phoneNumber")
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
            ) {
                startActivity(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == CALL_PERMISSION_REQUEST_CODE) {
            // grantResults can be empty when the permission request is interrupted. Index
            // DEFAULT_CODE (0) refers to CALL_PHONE, the only permission requested.
            if (grantResults.isNotEmpty() && grantResults[DEFAULT_CODE] == PackageManager.PERMISSION_GRANTED) {
                callPhone(workPhone)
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
        /**
         * Used as the index of the first entry in grantResults.
         */
        const val DEFAULT_CODE = 0
    }
}
