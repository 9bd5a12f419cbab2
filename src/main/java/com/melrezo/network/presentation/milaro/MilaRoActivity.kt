/*
 * Shows a profile header for either the stored signed-in user or a chosen dependent, and swaps the
 * content area between M1Fragment and M3Fragment as EventBus events and back presses arrive. Which
 * screen and header appear depends on shared UserSession flags (isTermsAccepted, isLoggedIn,
 * isFirstLaunch, isNotificationsEnabled, dependent) and on the user JSON kept under "user" in
 * PreferenceStore. A new profile picture flows from the picker result (200), through an optional
 * storage permission (201), to the crop result (203), then to viewModel.editProfile, whose profile
 * flow stores the returned user and refreshes the header. Fragment changes go through
 * showFragment, which posts to handler, so handler must exist before the first switch. The
 * subscribers only receive events between onStart and onStop.
 */
package com.melrezo.network.presentation.milaro

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Base64
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.mikhaellopez.circularimageview.CircularImageView
import com.melrezo.network.R
import com.melrezo.network.activities.MainActivity
import com.melrezo.network.base.BaseActivity
import com.melrezo.network.components.CircleView
import com.melrezo.network.models.DependentX
import com.melrezo.network.models.LoginResponsePayload
import com.melrezo.network.presentation.home.medical_profile.m1.M1Fragment
import com.melrezo.network.presentation.home.medical_profile.m3.M3Fragment
import com.theartofdev.edmodo.cropper.CropImage
import di.Result2 as Result
import di.UserSession
import events.DependentProfileEvent
import events.DependentVisitsEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.json.PreferenceStore
import tasks.ShowFragmentTask
import app.milaro.MilaRoClickListener
import app.milaro.MilaRoLoadListener
import com.melrezo.network.presentation.notifications.NotificationsActivity
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

class MilaRoActivity : BaseActivity() {
    /**
     * Set from the crop result or kept while the storage permission is pending;
     * compressImageToBytes and the 201 permission grant read it.
     */
    private var imageUri: Uri? = null
    /**
     * Starts as "" in onCreate and becomes the cropped file's path, which is what editProfile
     * uploads.
     */
    private lateinit var imagePath: String
    /**
     * Guards InitDependentProfileEvent so only the first event is handled until a back press sets
     * it to false again.
     */
    @JvmField var profileFilled = false
    /**
     * Initialized only when a non-empty "user" preference exists; reading it otherwise throws
     * UninitializedPropertyAccessException, so readers check the stored string first.
     */
    lateinit var loginResponsePayload: LoginResponsePayload
    @JvmField var selectedDependent = DependentX()
    private val viewModel: MilaRoViewModel by viewModels()
    /**
     * Created in onCreate on the main thread; until then showFragment's post is skipped by the
     * safe call.
     */
    var handler: Handler? = null

    /**
     * Resets to the M1 view: notifications flag off, visits row shown, circle and camera icons
     * hidden, tap text shown; onBackPressed also calls it directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun InitMilaRoEvent(obj: String) {

        UserSession.isNotificationsEnabled = false
        findViewById<LinearLayout>(R.id.show_visits_ll).visibility = View.VISIBLE
        showFragment(M1Fragment())
        findViewById<CircleView>(R.id.circleView).visibility = View.GONE
        findViewById<ImageView>(R.id.camera_imageView).visibility = View.GONE
        findViewById<TextView>(R.id.tap_text_view).visibility = View.VISIBLE
    }

    /**
     * Switches to M3Fragment for the dependent carried by the event and puts that dependent in the
     * header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OpenDependentVisitsEvent(obj: DependentVisitsEvent) {
        // Recorded before the stored-user check, so UserSession.dependent changes even when
        // nothing else on screen does.
        UserSession.dependent = obj.dependent
        val loginRes =
            PreferenceStore.getInstance(this)!!.getPreference("user", "")!!
        if (loginRes != "") {
            // This local shadows the loginResponsePayload field, so the field is left as it was.
            val loginResponsePayload = Gson().fromJson(
                loginRes, LoginResponsePayload::class.java
            )
            // M3Fragment gets the subscriber's id and the dependent's NationalId under the keys
            // "SubscriberId" and "NationalId".
            val bundle = Bundle()
            bundle.putString("SubscriberId", loginResponsePayload.userInfo.id)
            bundle.putString("NationalId", obj.dependent.NationalId)
            val fragment = M3Fragment()
            fragment.arguments = bundle
            showFragment(fragment)

            // Setting this flag is what lets a later back press take the isNotificationsEnabled
            // branch and return to M1.
            UserSession.isNotificationsEnabled = true
            findViewById<LinearLayout>(R.id.show_visits_ll).visibility = View.GONE
            findViewById<CircleView>(R.id.circleView).visibility = View.GONE
            findViewById<ImageView>(R.id.camera_imageView).visibility = View.GONE
            findViewById<TextView>(R.id.tap_text_view).visibility = View.VISIBLE
            findViewById<TextView>(R.id.user_name_text_view).text = obj.dependent.Name
            findViewById<TextView>(R.id.user_type_text_view).text =
                obj.dependent.DependentType
            Glide.with(this).load(obj.dependent.ImageURL)
                .into(findViewById<CircularImageView>(R.id.circleProfileImage))

            selectedDependent = obj.dependent

        }
    }

    /**
     * Only the first event after profileFilled becomes false is acted on; later ones are dropped
     * until onBackPressed clears the flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun InitDependentProfileEvent(obj: DependentProfileEvent) {
        if (!profileFilled) {
            profileFilled = true
            selectedDependent = obj.dependent
            // Runs the same listener as the holder image tap (index 0) with a null view, once
            // selectedDependent holds the event's dependent.
            MilaRoClickListener(this, 0).onClick(null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_medical_profile)

        // Gives the lateinit field a value at once, so reading it before a crop returns "" and
        // does not throw.
        imagePath = ""
        // Collection pauses while the activity is below STARTED and resumes after, so results are
        // only handled while the screen is visible.
        lifecycleScope.launchWhenStarted {
            viewModel.profile.collect { result ->
                when (result) {
                    is Result.Failure -> {
                        // On failure the progress indicator is dismissed before the error dialog
                        // is shown.
                        this@MilaRoActivity.dismissProgress()
                        showErrorDialog(this@MilaRoActivity, result.error)
                    }

                    // Loading calls finishProgress on the activity.
                    Result.Loading -> this@MilaRoActivity.finishProgress()
                    is Result.Success -> {
                        this@MilaRoActivity.dismissProgress()
                        val userInfoResource = result.data
                        // The returned payload replaces the stored "user" JSON, so onResume,
                        // onBackPressed and later reads see the new profile.
                        val stringUserInfo = Gson().toJson(userInfoResource)
                        val prefStore = PreferenceStore.getInstance(this@MilaRoActivity)
                        prefStore!!.updatePreference("user", stringUserInfo)
                        showMessageDialog(userInfoResource.responseMessage)
                        // Also refreshes MainActivity's header through its static
                        // updateUserHeader.
                        MainActivity.updateUserHeader()

                        findViewById<TextView>(R.id.user_name_text_view).text = userInfoResource.userInfo.name

                        findViewById<TextView>(R.id.user_type_text_view).text = userInfoResource.userInfo.userType

                        Glide.with(this@MilaRoActivity).load(userInfoResource.userInfo.imageURL)
                            .into(findViewById<CircularImageView>(R.id.circleProfileImage))
                    }
                }
            }
        }

        // Must come before the showFragment call below; with handler still null the post would be
        // skipped and M1 would not appear.
        handler = Handler()
        findViewById<LinearLayout>(R.id.show_visits_ll).visibility = View.VISIBLE
        showFragment(M1Fragment())
        findViewById<CircleView>(R.id.circleView).visibility = View.GONE
        findViewById<ImageView>(R.id.camera_imageView).visibility = View.GONE
        findViewById<TextView>(R.id.tap_text_view).visibility = View.VISIBLE

        findViewById<ImageView>(R.id.holder_image_view).setOnClickListener(MilaRoClickListener(this, 0))
        // The count badge shows UserSession.deviceId and is visible only when that value is
        // neither "" nor "0"; onResume repeats this check.
        findViewById<TextView>(R.id.notification_count_text_view).text = UserSession.deviceId
        if (UserSession.deviceId != "" && UserSession.deviceId != "0") findViewById<TextView>(R.id.notification_count_text_view).visibility =
            View.VISIBLE
        else findViewById<TextView>(R.id.notification_count_text_view).visibility = View.GONE
        findViewById<ImageView>(R.id.search_image_view1).setOnClickListener(MilaRoClickListener(this, 2))
        findViewById<androidx.appcompat.widget.LinearLayoutCompat>(R.id.btnCalviTix).setOnClickListener(MilaRoClickListener(this, 3))
        // The same string is handed to the two load listeners below, so they see the stored user
        // as it was at creation, not later updates.
        val loginRes =
            PreferenceStore.getInstance(this)!!.getPreference("user", "")!!
        if (loginRes != "") {
            loginResponsePayload = Gson().fromJson(
                loginRes, LoginResponsePayload::class.java
            )
            findViewById<TextView>(R.id.user_name_text_view).text = loginResponsePayload.userInfo.name

            findViewById<TextView>(R.id.user_type_text_view).text = loginResponsePayload.userInfo.userType

            Glide.with(this).load(loginResponsePayload.userInfo.imageURL)
                .into(findViewById<CircularImageView>(R.id.circleProfileImage))
        }
        findViewById<CircleView>(R.id.circleView).setCircleColor(Color.parseColor("#7D0E447E"))
        findViewById<androidx.appcompat.widget.LinearLayoutCompat>(R.id.btnInvite).setOnClickListener(MilaRoClickListener(this, 4))
        // MilaRoLoadListener index 0 handles the visits button and index 1 the back arrow; the
        // MilaRoClickListener indexes are 0 holder image, 1 notifications, 2 search, 3 CalviTix, 4
        // invite.
        findViewById<LinearLayout>(R.id.btnShowVisits).setOnClickListener(MilaRoLoadListener(this, loginRes, 0))
        findViewById<ImageView>(R.id.backImageView).setOnClickListener(MilaRoLoadListener(this, loginRes, 1))
        findViewById<FrameLayout>(R.id.notifications_frame_layout).setOnClickListener(MilaRoClickListener(this, 1))
    }

    /**
     * Switches fragments by posting a ShowFragmentTask to handler, so the switch runs on a later
     * main-loop pass rather than inside the caller.
     */
    fun showFragment(fragment: Fragment?) {
        try {
            val showFragmentRunnable = ShowFragmentTask(this, fragment)
            // Exceptions thrown while posting are printed and ignored; exceptions from the task
            // itself surface later, when the handler runs it.
            handler?.post(showFragmentRunnable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the whole stream into memory in 1024-byte chunks, then decodes it downsampled; returns
     * null after an IOException.
     */
    private fun readSampledBitmap(input: InputStream?, reqWidth: Int, reqHeight: Int): Bitmap? {
        var bMap: Bitmap? = null
        val baos = ByteArrayOutputStream()
        val data = ByteArray(1024)
        var count = 0
        try {
            // A null input raises NullPointerException here, which the IOException catch does not
            // handle, so it reaches the caller.
            while (input!!.read(data).also { count = it } > 0) {
                baos.write(data, 0, count)
            }
            val bitmapBytes = baos.toByteArray()
            // Decoding from a byte array lets the bounds pass and the real decode read the same
            // data twice, which a one-pass stream could not.
            bMap = decodeSampledBitmap(bitmapBytes, reqWidth, reqHeight)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                baos.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return bMap
    }

    /**
     * Decodes at the largest power-of-two inSampleSize that keeps both halved sides at or above
     * the requested size.
     */
    private fun decodeSampledBitmap(
        bitmapBytes: ByteArray, reqWidth: Int, reqHeight: Int
    ): Bitmap {
        val options = BitmapFactory.Options()
        // This first pass fills only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.size, options)
        // Raw height and width of image
        val height = options.outHeight
        val width = options.outWidth
        // Example: 1600x1200 toward 200x200 gives halves 800x600; 800/1 and 600/1 pass, so 2; 400
        // and 300 pass, so 4; 150 < 200 stops, giving 4 and a 400x300 bitmap.
        var inSampleSize = 1
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize >= reqHeight
                && halfWidth / inSampleSize >= reqWidth
            ) {
                inSampleSize *= 2
            }
        }
        // An image already within the requested size keeps inSampleSize 1 and is decoded at full
        // size.
        options.inSampleSize = inSampleSize

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.size, options)
    }

    /**
     * Returns a JPEG at quality 100 of the image downsampled toward 200x200, or null if the URI
     * cannot be opened. The path parsing below reads this.imageUri, not the parameter, so callers
     * set the field first, as the crop result does.
     */
    private fun compressImageToBytes(imageUri: Uri?): ByteArray? {

        // Stays null when the URI cannot be opened, because FileNotFoundException is caught and
        // the method returns what it has.
        var compressedBytes: ByteArray? = null
        try {
            val path: String
            val lastIndex: String
            val lastIndexString: String
            val imageEncodeBase64Ext: String
            val mContentResolver = baseContext.contentResolver
            // Images are sampled down toward 200x200 before compression, which keeps the encoded
            // bytes small.
            val bMapScaled = readSampledBitmap(
                mContentResolver.openInputStream(imageUri!!), 200, 200
            )
            // Width times height is only the starting buffer capacity; the stream grows as needed.
            val bao = ByteArrayOutputStream(bMapScaled!!.width * bMapScaled.height)
            bMapScaled.compress(Bitmap.CompressFormat.JPEG, 100, bao)
            compressedBytes = bao.toByteArray()
            // Example: a path ending in /images/photo.jpg gives lastIndexString "photo.jpg" and
            // extension "jpg"; these values are only printed.
            path = this.imageUri!!.path.toString()
            println("path: $path")
            lastIndex = "/"
            lastIndexString = path.split(lastIndex.toRegex()).toTypedArray()[path.split(
                lastIndex.toRegex()
            ).toTypedArray().size - 1]
            println("lastIndexString: $lastIndexString")
            val imageExt = "[.]"
            // For a name with no dot the split returns the whole name, so the extension equals the
            // file name.
            imageEncodeBase64Ext =
                lastIndexString.split(imageExt.toRegex()).toTypedArray()[lastIndexString.split(imageExt.toRegex())
                    .toTypedArray().size - 1]
            println("imageEncodeBase64Ext: $imageEncodeBase64Ext")
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        return compressedBytes
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // requestCode 200 is handled as the picker's result; a cancelled pick fails the RESULT_OK
        // check and does nothing.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            val imageUri = CropImage.getPickImageResultUri(this, data)
            // When reading the picked URI needs the storage permission, the URI is kept and the permission
            // requested (its grant starts the crop); otherwise the crop screen is started and its result
            // returns under 203.
            if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
                //Request permissions
                this.imageUri = imageUri
                requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 201)
            } else {
                CropImage.activity(imageUri).start(this)
            }
        }
        // The crop result is read from the "CROP_IMAGE_EXTRA_RESULT" extra.
        if (requestCode == 203) {
            val result = data?.getParcelableExtra<CropImage.ActivityResult>("CROP_IMAGE_EXTRA_RESULT")

            if (resultCode == RESULT_OK) {
                // The field is set first because compressImageToBytes parses this.imageUri, not
                // its argument.
                imageUri = result!!.uri
                findViewById<CircularImageView>(R.id.circleProfileImage).setImageURI(this.imageUri)
                // Passing the compressed bytes to Base64 gives the encoded image, which is only
                // printed here; the upload below sends the file.
                val imageEncodeBase64 = Base64.encodeToString(compressImageToBytes(imageUri), Base64.DEFAULT)
                println("imageEncodeBase64: $imageEncodeBase64")
                // The uploaded file is the cropped file at this path, not the compressed bytes.
                imagePath = result.uri.path.toString()
                val loginRes =
                    PreferenceStore.getInstance(this)!!.getPreference("user", "")!!
                if (loginRes != "") {
                    // The stored-user check keeps the lateinit payload from being read before it
                    // is set; only users whose userType is "Subscriber" upload a new picture.
                    if (loginResponsePayload.userInfo.userType == "Subscriber") {

                        // The response arrives through the viewModel.profile collector in
                        // onCreate, which saves it and updates the header.
                        viewModel.editProfile(File(imagePath))
                    }
                }
            } else if (resultCode == 204) {
                // resultCode 204 is treated as a failed crop, and the result's error is appended
                // to the message.
                Toast.makeText(
                    this,
                    getString(R.string.txt_Cropping_failed) + result!!.error,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    // The camera permission asked for by MilaRoClickListener's picker branch: once granted, the picker opens.
    // The storage permission asked for a picked image (201): once granted, the kept image is cropped.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Both branches need a non-empty grant array, since a cancelled permission request returns
        // empty arrays.
        if (requestCode == 200 && grantResults.isNotEmpty() && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            CropImage.startPickImageActivity(this)
        }
        if (requestCode == 201 && grantResults.isNotEmpty() && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            CropImage.activity(imageUri).start(this)
        }
    }

    /**
     * Back presses step through the states in a fixed order: terms accepted, logged in, first
     * launch, notifications enabled, and only then finish.
     */
    override fun onBackPressed() {
        val loginRes =
            PreferenceStore.getInstance(this)!!.getPreference("user", "")!!
        // Cleared on every back press, whichever branch runs.
        UserSession.hasPendingUpdate = false
        if (UserSession.isTermsAccepted) {
            UserSession.isTermsAccepted = false
            profileFilled = false
            // Reposts the current dependent so OpenDependentVisitsEvent shows M3 for them again,
            // while this activity is registered.
            EventBus.getDefault().post(DependentVisitsEvent(UserSession.dependent))
        } else if (UserSession.isLoggedIn) {
            // Example: with isLoggedIn true, this branch sets notifications on, then
            // InitMilaRoEvent sets it off, so the next back with no other flag set finishes the
            // activity.
            UserSession.isLoggedIn = false
            UserSession.isNotificationsEnabled = true
            findViewById<LinearLayout>(R.id.ll_addImage).setOnClickListener(null)
            findViewById<CircleView>(R.id.circleView).visibility = View.GONE
            findViewById<ImageView>(R.id.camera_imageView).visibility = View.GONE
            findViewById<TextView>(R.id.tap_text_view).visibility = View.VISIBLE
            UserSession.token = ""
            profileFilled = false
            if (loginRes != "") {
                loginResponsePayload = Gson().fromJson(loginRes, LoginResponsePayload::class.java)
                findViewById<TextView>(R.id.user_name_text_view).text = loginResponsePayload.userInfo.name

                findViewById<TextView>(R.id.user_type_text_view).text = loginResponsePayload.userInfo.userType

                Glide.with(this).load(loginResponsePayload.userInfo.imageURL)
                    .into(findViewById<CircularImageView>(R.id.circleProfileImage))
            }
            // InitMilaRoEvent runs here as a direct call, returning the view to M1; its Unit
            // result is what gets posted.
            EventBus.getDefault().post(InitMilaRoEvent(""))
        } else if (UserSession.isFirstLaunch) {
            // Same reset as the logged-in branch, this time clearing isFirstLaunch.
            UserSession.isFirstLaunch = false
            UserSession.isNotificationsEnabled = true
            findViewById<LinearLayout>(R.id.ll_addImage).setOnClickListener(null)
            findViewById<CircleView>(R.id.circleView).visibility = View.GONE
            findViewById<ImageView>(R.id.camera_imageView).visibility = View.GONE
            findViewById<TextView>(R.id.tap_text_view).visibility = View.VISIBLE
            UserSession.token = ""
            profileFilled = false
            if (loginRes != "") {
                loginResponsePayload = Gson().fromJson(
                    loginRes, LoginResponsePayload::class.java
                )
                findViewById<TextView>(R.id.user_name_text_view).text = loginResponsePayload.userInfo.name

                findViewById<TextView>(R.id.user_type_text_view).text = loginResponsePayload.userInfo.userType

                Glide.with(this).load(loginResponsePayload.userInfo.imageURL)
                    .into(findViewById<CircularImageView>(R.id.circleProfileImage))
            }
            EventBus.getDefault().post(InitMilaRoEvent(""))
        } else if (UserSession.isNotificationsEnabled) {
            // Reached after OpenDependentVisitsEvent set the flag; the reset returns to M1 and its
            // call clears the flag again.
            findViewById<LinearLayout>(R.id.ll_addImage).setOnClickListener(null)
            findViewById<CircleView>(R.id.circleView).visibility = View.GONE
            findViewById<ImageView>(R.id.camera_imageView).visibility = View.GONE
            findViewById<TextView>(R.id.tap_text_view).visibility = View.VISIBLE
            UserSession.token = ""
            profileFilled = false
            if (loginRes != "") {
                loginResponsePayload = Gson().fromJson(
                    loginRes, LoginResponsePayload::class.java
                )
                findViewById<TextView>(R.id.user_name_text_view).text = loginResponsePayload.userInfo.name

                findViewById<TextView>(R.id.user_type_text_view).text = loginResponsePayload.userInfo.userType

                Glide.with(this).load(loginResponsePayload.userInfo.imageURL)
                    .into(findViewById<CircularImageView>(R.id.circleProfileImage))
            }
            EventBus.getDefault().post(InitMilaRoEvent(""))
        } else finish()
    }

    /**
     * EventBus throws when an object registers twice, so registration is checked first.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        // After this, events posted while the activity is stopped are not delivered to it.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Refreshed on each resume, since UserSession.deviceId may change while another screen is
        // in front.
        findViewById<TextView>(R.id.notification_count_text_view).text = UserSession.deviceId
        if (UserSession.deviceId != "" && UserSession.deviceId != "0") findViewById<TextView>(R.id.notification_count_text_view).visibility =
            View.VISIBLE
        else findViewById<TextView>(R.id.notification_count_text_view).visibility = View.GONE
        // When logged in, the header shows UserSession.dependent instead of the stored user, and
        // the visits row is hidden.
        if (UserSession.isLoggedIn) {
            UserSession.isNotificationsEnabled = true
            findViewById<LinearLayout>(R.id.show_visits_ll).visibility = View.GONE
            findViewById<TextView>(R.id.user_name_text_view).text = UserSession.dependent.Name

            findViewById<TextView>(R.id.user_type_text_view).text = UserSession.dependent.DependentType

            Glide.with(this).load(UserSession.dependent.ImageURL)
                .into(findViewById<CircularImageView>(R.id.circleProfileImage))
        } else {
            // Not logged in: the header is rebuilt from the stored user, which may have been
            // updated while the activity was in the background.
            val loginRes =
                PreferenceStore.getInstance(this)!!.getPreference("user", "")!!
            if (loginRes != "") {
                loginResponsePayload = Gson().fromJson(loginRes, LoginResponsePayload::class.java)
                findViewById<TextView>(R.id.user_name_text_view).text = loginResponsePayload.userInfo.name

                findViewById<TextView>(R.id.user_type_text_view).text = loginResponsePayload.userInfo.userType

                Glide.with(this).load(loginResponsePayload.userInfo.imageURL)
                    .into(findViewById<CircularImageView>(R.id.circleProfileImage))
            }
        }
    }

    /**
     * Looks the view up with findViewById on each call; nothing is stored.
     */
    fun getCachedView(id: Int): View = findViewById(id)

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
