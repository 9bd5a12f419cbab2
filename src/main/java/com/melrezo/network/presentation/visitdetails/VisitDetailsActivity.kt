/*
 * Loads one visit's details and renders them on a single screen. onStart reads the intent extras
 * and the stored login JSON, and only for a "Subscriber" user type asks VisitDetailsViewModel for
 * the visit. Two lifecycle-bound collectors then turn the visitDetails and rateReview flows into
 * the header, the info list, the cash claim card, the rating dialog and a response dialog. The
 * collectors are registered in onCreate, before onStart starts the first request. Fields such as
 * hcpName, photoUrl, iconUrl, titleContent, messageBody, showRate and fromNotification are written
 * in onStart or on a successful result, and later read by showRateDialog.
 */
package com.melrezo.network.presentation.visitdetails

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import adapters.ActionClickListener
import adapters.VisitInfoAdapter
import clicks.VisitDetailsClickListener
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.melrezo.network.R
import com.melrezo.network.base.BaseActivity
import com.melrezo.network.domain.model.Base
import com.melrezo.network.models.LoginResponsePayload
import com.melrezo.network.models.VisitDetailsX
import com.melrezo.network.utils.AlertDialogHelper
import di.Result2 as Result
import di.UserSession
import app.dialogs.ActivityDialogListener
import app.dialogs.DialogHelper
import extensions.makeInvisible
import extensions.showView
import kotlinx.android.synthetic.main.activity_visit_details.*
import app.search.listeners.DialogDismissListener
import app.splash.PreferenceHelper.getPreference
import app.listeners.DialogButtonClickListener
import app.json.PreferenceStore
import java.util.Locale

/**
 * Most fields are mutable and are filled from two sources: the intent in onStart and the
 * VisitDetailsX result in the visitDetails collector. Whichever source writes last wins for shared
 * fields like hcpName, brnId and insurerId.
 */
class VisitDetailsActivity : BaseActivity() {
    /**
     * The viewModels() delegate scopes the view model to this activity, so it outlives
     * configuration changes while the collectors are recreated.
     */
    val viewModel: VisitDetailsViewModel by viewModels()

    /**
     * This is only assigned when the "user" preference is non-empty, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loginResponsePayload: LoginResponsePayload
    var hcpName: String = ""
    var parentHcpId: String = ""
    var hcpId: String = ""
    var brnId: String = ""
    private var photoUrl: String = ""
    /**
     * Both branches of onStart assign this before getVisitDetails reads it.
     */
    lateinit var seqId: String
    var isElectronic: String = ""
    private var messageBody: String = ""
    private var titleContent: String = ""
    private var iconUrl: String = ""
    /**
     * This flag picks the rating dialog's image and text source: the notification extras when
     * true, the loaded visit otherwise.
     */
    var fromNotification: Boolean = false
    /**
     * When true, the rate-later link in the dialog is made invisible, so the user cannot postpone
     * rating.
     */
    private var showRate: Boolean = false
    var visitName: String = ""
    var insurerId: String = ""
    private lateinit var NationalId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_visit_details)

        // The content stays hidden until a Success result arrives with a non-empty SeqId.
        content_id.visibility = View.INVISIBLE

        // launchWhenStarted suspends collection while the activity is below STARTED and resumes it
        // on the next start.
        lifecycleScope.launchWhenStarted {
            viewModel.visitDetails.collect {
                when (it) {
                    Result.Loading -> {
                        finishProgress()
                    }
                    is Result.Failure -> {
                        dismissProgress()
                        showError(this@VisitDetailsActivity, it.error)
                    }
                    is Result.Success -> {
                        dismissProgress()
                        // The cast throws ClassCastException if the data is not a VisitDetailsX. A
                        // when with only an else branch always runs that block.
                        when (val result = (it.data as VisitDetailsX)) {
                            else -> {
                                // An empty SeqId counts as an unusable visit: an error dialog is
                                // shown instead, and its OK button finishes the activity.
                                if (result.SeqId.isNotEmpty()) {
                                    hcpName = result.ProviderName
                                    photoUrl = result.VisitIcon
                                    parentHcpId = result.PARENT_HCP_ID
                                    brnId = result.BRN_ID.toString()
                                    visitName = result.ProviderName
                                    insurerId = result.InsurerId

                                    content_id.visibility = View.VISIBLE
                                    Glide.with(applicationContext)
                                        .load(result.VisitIcon)
                                        .into(image_imageView)

                                    name_text_view.text = result.ProviderName
                                    specialty_text_view.text = result.Speciality
                                    // The text is the localized ref_id label, a colon, a space and
                                    // then RefId, for example "<label>: 123".
                                    ref_no_text_view.text = "${getString(R.string.ref_id)}: ${result.RefId}"

                                    val adapter =
                                        VisitInfoAdapter(
                                            this@VisitDetailsActivity,
                                            result.VisitInfo
                                        )
                                    // A span count of 1 gives a single-column list.
                                    val linearLayoutManager =
                                        GridLayoutManager(this@VisitDetailsActivity, 1)

                                    recyclerView.layoutManager = linearLayoutManager
                                    recyclerView.itemAnimator = DefaultItemAnimator()
                                    recyclerView.adapter = adapter

                                    // Only the exact string "0" opens the rating dialog. Any other
                                    // value, including an empty one, hides the rate link.
                                    if(result.HasRateReview == "0") {
                                        showRateDialog(this@VisitDetailsActivity)
                                    }
                                    else {
                                        rateTextView.makeInvisible()
                                    }
                                } else {
                                    val helper = AlertDialogHelper(
                                        this@VisitDetailsActivity,
                                        getString(R.string.app_name_title),
                                        getString(R.string.error_message_sorry_cant_show_visit),
                                    )
                                    helper.setPositiveButton(R.string.ok) {
                                        finish()
                                    }
                                    helper.show().show()
                                }
                                // View Cash claim Section
                                val calviTixInfo = result.calviTixInfo
                                // The cash claim section appears only when calviTixInfo is
                                // non-null. Otherwise the container keeps its layout default.
                                calviTixInfo?.let {
                                val container = findViewById<FrameLayout>(R.id.calviTixContainer)
                                container.showView()
                                }
                                // This block runs under the same non-null condition as the one
                                // above and fills the card that was just shown.
                                calviTixInfo?.let {

                                val statusView = findViewById<TextView>(R.id.tvCalviTixStatus)
                                // The status string resource is used as a format pattern, with
                                // status filling its placeholder.
                                statusView.text = String.format(getString(R.string.title_label_calvitix_status), it.status)

                                val dateView = findViewById<TextView>(R.id.tvCalviTixDate)
                                dateView.text = String.format(resources.getString(R.string.title_label_date), it.calviTixLogDate)

                                // Color.parseColor throws IllegalArgumentException on a string it
                                // cannot parse, such as "abc". runCatching turns that into a
                                // failure, and the card then falls back to colorPrimaryDark.
                                val result = runCatching {
                                    val bgColor = Color.parseColor(it.backgroundColor)
                                    findViewById<ConstraintLayout>(R.id.card).setBackgroundColor(bgColor)
                                }

                                result.onFailure {
                                    findViewById<ConstraintLayout>(R.id.card).setBackgroundColor(resources.getColor(R.color.colorPrimaryDark))
                                }

                                // The listener gets the whole calviTixInfo object, so the details
                                // button acts on the same data shown in the card.
                                findViewById<Button>(R.id.btnOpenCalviTixDetails).setOnClickListener(ActionClickListener(this@VisitDetailsActivity, calviTixInfo))
                                }

                            }
                        }
                    }
                }
            }
        }

        // Collects the outcome of a submitted rating. On success the server's responseMessage is
        // shown through DialogHelper, tagged with VISIT_DETAILS.
        lifecycleScope.launchWhenStarted {
            viewModel.rateReview.collect {
                when (it) {
                    Result.Loading -> {
                        finishProgress()
                    }
                    is Result.Failure -> {
                        dismissProgress()
                        showError(this@VisitDetailsActivity, it.error)
                    }
                    is Result.Success -> {
                        dismissProgress()
                        when (val result = (it.data as Base)) {
                            else -> {
                                val dialog = AlertDialog.Builder(this@VisitDetailsActivity).apply {
                                    // An empty title leaves only the message in the dialog.
                                    setTitle("")
                                    setMessage(result.responseMessage)
                                }
                                DialogHelper.showDialog(
                                    dialog,
                                    getString(R.string.ok),
                                    ActivityDialogListener.VISIT_DETAILS
                                )
                            }
                        }
                    }
                }
            }
        }

        // The second argument tells VisitDetailsClickListener which control fired: 0 back, 1 rate,
        // 2 notifications, 3 search.
        backImageView.setOnClickListener(VisitDetailsClickListener(this, 0))
        rateTextView.setOnClickListener(VisitDetailsClickListener(this, 1))
        // UserSession.deviceId is used as the badge text. The badge is hidden when the value is ""
        // or "0".
        notification_count_text_view.text = UserSession.deviceId
        if ((UserSession.deviceId != "") && (UserSession.deviceId != "0")) {
            notification_count_text_view.visibility = View.VISIBLE
        } else {
            notification_count_text_view.visibility = View.GONE
        }
        notifications_frame_layout.setOnClickListener(VisitDetailsClickListener(this, 2))
        search_image_view.setOnClickListener(VisitDetailsClickListener(this, 3))
    }

    /**
     * The badge logic is repeated here so the badge reflects the current UserSession value after
     * returning to this screen.
     */
    override fun onResume() {
        super.onResume()
        notification_count_text_view.text = UserSession.deviceId
        if ((UserSession.deviceId != "") && (UserSession.deviceId != "0")) {
            notification_count_text_view.visibility = View.VISIBLE
        } else {
            notification_count_text_view.visibility = View.GONE
        }
    }

    /**
     * onStart runs every time the activity becomes visible, so the extras are re-read and the
     * visit is fetched again on each start.
     */
    override fun onStart() {
        super.onStart()

        fromNotification = intent.getBooleanExtra("isFromNotification", false)

        if (fromNotification) {
            // getStringExtra returns null for a missing extra, and toString() on null yields the
            // string "null", so these fields never hold Kotlin null.
            seqId = intent.getStringExtra("seqId").toString()
            NationalId = intent.getStringExtra("VisitOwnerNId").toString()
            val subscriberId = intent.getStringExtra("SubscriberId")
            val visitNationalId = intent.getStringExtra("VisitOwnerNId")

            parentHcpId = intent.getStringExtra("PARENT_HCP_ID").toString()
            hcpId = intent.getStringExtra("HCP_ID").toString()
            brnId = intent.getStringExtra("BRN_ID").toString()
            hcpName = intent.getStringExtra("HCPName").toString()

            showRate = intent.getBooleanExtra("ShowRate", false)

            val notificationType = intent.getStringExtra("clickAction")
            messageBody = intent.getStringExtra("messageBody").toString()
            titleContent = intent.getStringExtra("titleContent").toString()
            insurerId = intent.getStringExtra("InsurerId").toString()

            isElectronic = intent.getStringExtra("isElectronic").toString()
            iconUrl = intent.getStringExtra("Icon").toString()

            // The notification path stores the visit owner's value through setLanguage. The other
            // path reads it back with getLanguage, and the same getter supplies the request
            // argument below.
            UserSession.setLanguage(NationalId)
        } else {
            isElectronic = intent.getStringExtra("isElectronic").toString()
            seqId = intent.getStringExtra("seqId").toString()
            NationalId = UserSession.getLanguage()
        }
        // The stored login JSON defaults to "". An empty value skips the request entirely, leaving
        // the content invisible.
        val loginRes = getPreference(PreferenceStore.getInstance(this), "user", "")

        when (loginRes) {
            "" -> Unit
            else -> {
                loginResponsePayload = Gson().fromJson(
                    loginRes, LoginResponsePayload::class.java
                )
                // Only the "Subscriber" user type triggers the request. Other types get no request
                // and no content.
                when (loginResponsePayload.userInfo.userType) {
                    "Subscriber" -> {
                        viewModel.getVisitDetails(
                            seqId,
                            UserSession.getLanguage(),
                            isElectronic
                        )
                    }
                }
            }
        }
    }

    /**
     * Builds and shows a custom, non-cancelable rating dialog. Its image and text come from the
     * notification extras or from the loaded visit, depending on fromNotification.
     */
    fun showRateDialog(activity: Activity) {
        val dialog = Dialog(activity)
        with(dialog) {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Because the dialog is not cancelable, back presses and outside taps do nothing. Only
            // the rate-later and submit listeners can act on it.
            setCancelable(false)
            setContentView(R.layout.rate_dialog_layout)
            // The transparent window background lets the layout's own shape show, without the
            // default dialog frame behind it.
            dialog.window
                ?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(activity, R.color.md_transparent)))
            // The current window attributes are copied and then overridden to full width, wrapped
            // height and centred; they only take effect once assigned back below. The !! throws if
            // the dialog has no window.
            val layoutParams = WindowManager.LayoutParams().apply {
                copyFrom(dialog.window!!.attributes)
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
            }
            dialog.window!!.attributes = layoutParams

            val img = if (fromNotification) iconUrl else photoUrl
            Glide.with(applicationContext)
                .load(img)
                .into(dialog.findViewById<ImageView>(R.id.image_image_view))

            if (fromNotification) {
                dialog.findViewById<TextView>(R.id.title_text_view).text = titleContent
                dialog.findViewById<TextView>(R.id.question_text_view).text = messageBody
            } else {
                // The stored language is lowercased and its first letter title-cased, so "EN" and
                // "en" both become "En". A value like "ar" becomes "Ar" and takes the else branch,
                // which ends the question with the Arabic question mark.
                val language = getPreference(PreferenceStore.getInstance(this@VisitDetailsActivity), "Language", "")
                        .lowercase(Locale.getDefault())
                        .replaceFirstChar {
                            if (it.isLowerCase()) it.titlecase(
                                Locale.getDefault()
                            ) else it.toString()
                        }
                if (language == "En") {
                    dialog.findViewById<TextView>(R.id.question_text_view).text =
                        "${getString(R.string.how_was_this_visit_at)} $hcpName ?"
                } else {
                    dialog.findViewById<TextView>(R.id.question_text_view).text =
                        "${getString(R.string.how_was_this_visit_at)} $hcpName \u061F"
                }
            }
            // Inside with(dialog) this findViewById resolves on the dialog, not the activity, so
            // these views come from rate_dialog_layout.
            findViewById<TextView>(R.id.tvOpenVisitDetails).visibility = View.GONE
            if(showRate) {
                findViewById<TextView>(R.id.rate_later_text_view).visibility = View.INVISIBLE
            }
            else {
                findViewById<TextView>(R.id.rate_later_text_view).visibility = View.VISIBLE
            }
            // Here this is the dialog, so DialogDismissListener receives the dialog itself
            // together with the code 3.
            findViewById<TextView>(R.id.rate_later_text_view).setOnClickListener(
                DialogDismissListener(
                    this,
                    3
                )
            )
            // The listener receives the dialog, the activity passed in and this activity instance.
            findViewById<Button>(R.id.submit_button).setOnClickListener(
                DialogButtonClickListener(
                    this,
                    activity,
                    this@VisitDetailsActivity
                )
            )
            // show() is called last, after the window attributes, content and listeners are all in
            // place.
            show()
        }
    }
}
