/*
 * Shows a paged list of notifications with pull-to-refresh and load-more, and reacts to four
 * view-model flows: page loads, mark-seen, mark-read and rate/review submission. Pages accumulate
 * in the private notifications list, which backs the adapter and is copied into
 * notificationsResponsePayload. isRefreshing, isLoadingMore and currentPage are shared between the
 * refresh entry points and the page-load collector, which reads them to decide whether to replace
 * or append and which spinner to stop. A refresh starts on every onResume and on a main-thread
 * EventBus event received between onStart and onStop. A successful mark-read parses the selected
 * notification's payload as JSON and, by its type, shows a plain dialog, nothing, or the
 * rate/review dialog built in showRateReviewDialog.
 */
package com.melrezo.network.presentation.notifications

import android.app.Dialog
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.ActivityDialogListener
import app.json.PreferenceStore
import app.splash.PrefValueMatcher
import app.ui.UiHelpers
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.melrezo.network.R
import com.melrezo.network.base.BaseActivity
import com.melrezo.network.domain.model.Base
import com.melrezo.network.models.Body
import com.melrezo.network.models.LoginResponsePayload
import com.melrezo.network.models.Notification
import com.melrezo.network.models.NotificationPayloadJSONModel
import com.melrezo.network.models.NotificationsResponsePayload
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import di.AppConfig
import di.Result2
import di.UserSession
import events.EventMessage
import adapters.ActionClickListener
import notifications.ui.NotificationReadListener
import notifications.ui.NotificationsAdapter
import notifications.ui.NotificationsDismissListener
import notifications.ui.NotificationsNavListener
import notifications.ui.NotificationsRefreshListener
import notifications.ui.RateReviewSubmitListener
import notifications.ui.VisitDetailsOpenListener
import kotlinx.coroutines.flow.collect
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NotificationsActivity : BaseActivity(), NotificationReadListener {

    /**
     * Created lazily by viewModels() and scoped to this activity, so the same instance and its
     * flows outlive configuration changes.
     */
    val viewModel: NotificationsViewModel by viewModels()
    /**
     * Stays null until the first successful page load that is not a load-more; that path builds a
     * new adapter over the same notifications list each time.
     */
    var notificationsAdapter: NotificationsAdapter? = null
    /**
     * Initialised in onCreate, before onResume or any collector can reach it; its notifications
     * list mirrors the private list after each non-empty page.
     */
    lateinit var notificationsResponsePayload: NotificationsResponsePayload
    /**
     * The one list given to every adapter created here, so appending to it and calling
     * notifyDataSetChanged is how new pages appear.
     */
    private val notifications: ArrayList<Notification> = ArrayList()
    @JvmField var isLoadingMore = false
    @JvmField var isRefreshing = false

    /**
     * Next page to request. It is reset to 1 on refresh and advanced by one only when a page comes
     * back non-empty: loading page 1 with items leaves it at 2, and an empty page leaves it
     * unchanged.
     */
    @JvmField var currentPage = 1
    /**
     * Guards the mark-seen call so it is sent at most once per activity instance, even though
     * every refresh delivers a new page 1.
     */
    private var hasMarkedSeen = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notifications)
        notificationsResponsePayload = NotificationsResponsePayload()

        // Both header images share one listener class and are told apart only by the int passed.
        findViewById<ImageView>(R.id.backImageView).setOnClickListener(NotificationsNavListener(this, 0))

        findViewById<ImageView>(R.id.search_image_view).setOnClickListener(NotificationsNavListener(this, 1))

        // launchWhenStarted suspends collection while the activity is stopped, so results are
        // handled only while it is started; each collector handles the same three cases: Failure,
        // Loading and Success.
        lifecycleScope.launchWhenStarted {
            viewModel.rateReviewFlow.collect { result ->
                when (result) {
                    is Result2.Failure -> {
                        dismissProgress()
                        showError(this@NotificationsActivity, result.error)
                    }
                    Result2.Loading -> {
                        finishProgress()
                    }
                    is Result2.Success<*> -> {
                        dismissProgress()
                        val customDialog = AlertDialog.Builder(this@NotificationsActivity)
                        customDialog.setTitle("")
                        // The message shown is the server's responseMessage from the Base result,
                        // with an empty title.
                        customDialog.setMessage((result.data as Base).responseMessage)
                        customDialog
                            .setPositiveButton(getString(R.string.ok), ActivityDialogListener.DISMISS_ONLY)
                            .setOnDismissListener(NotificationsDismissListener(this@NotificationsActivity))
                            .show()
                    }
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.notificationsFlow.collect { result ->
                when (result) {
                    is Result2.Failure -> {
                        dismissProgress()
                        showError(this@NotificationsActivity, result.error)
                        // On failure, both spinners are stopped so the layout does not stay in its
                        // refreshing or loading state, and currentPage is not advanced.
                        if (isRefreshing) {
                            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh(0)
                            isRefreshing = false
                        }
                        if (isLoadingMore) {
                            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore(0)
                            isLoadingMore = false
                        }
                    }
                    Result2.Loading -> {
                        finishProgress()
                    }
                    is Result2.Success<*> -> {
                        dismissProgress()

                        val response = result.data as NotificationsResponsePayload

                        // A refresh replaces the list: it is emptied here before the new page is
                        // appended, so a refresh with an empty response leaves the list empty.
                        if (isRefreshing) {
                            notifications.clear()
                        }

                        // The mirror is rebuilt from the whole accumulated list, not just this
                        // page, and only when the page has items.
                        if (response.notifications.isNotEmpty()) {
                            notifications.addAll(response.notifications)
                            notificationsResponsePayload.notifications.clear()
                            notificationsResponsePayload.notifications.addAll(notifications)
                        }

                        val prefs = PreferenceStore.getInstance(this@NotificationsActivity)
                        // Mark-seen runs only once, and only when matchesPrefValue returns false
                        // for the "user" key; an empty IDs string sends nothing but still sets
                        // hasMarkedSeen.
                        if (!PrefValueMatcher.matchesPrefValue(prefs, "user", "", "") && !hasMarkedSeen) {
                            hasMarkedSeen = true
                            if (response.getUpdateToSeenIDs() != "") {
                                viewModel.notificationsMarkSeen(response.getUpdateToSeenIDs(), "Multiple")
                            }
                        }

                        notificationsAdapter?.notifyDataSetChanged()

                        // A load-more keeps the existing adapter and only notifies it; any other
                        // success, such as a first load or a refresh, builds a fresh adapter and
                        // layout manager.
                        if (isLoadingMore) {
                            if (response.notifications.isNotEmpty()) {
                                currentPage++
                                notificationsAdapter?.notifyDataSetChanged()
                            }
                        } else {
                            if (response.notifications.isNotEmpty()) {
                                currentPage++
                            }

                            notificationsAdapter = NotificationsAdapter(this@NotificationsActivity, notifications, this@NotificationsActivity)

                            // A span count of 1 lays the items out as a single column.
                            val linearLayoutManager = GridLayoutManager(this@NotificationsActivity, 1)
                            findViewById<RecyclerView>(R.id.recyclerView).layoutManager = linearLayoutManager
                            findViewById<RecyclerView>(R.id.recyclerView).adapter = notificationsAdapter
                        }

                        // An empty page during load-more marks the end: load-more is disabled and
                        // flagged as having no more data until refreshNotifications or
                        // ReloadNotificationsEvent turns it back on. For example, if page 3 is
                        // empty, currentPage stays 3 and the layout stops offering load-more.
                        if (response.notifications.isEmpty()) {
                            if (isRefreshing) {
                                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh(0)
                                isRefreshing = false
                            }

                            if (isLoadingMore) {
                                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore(0)
                                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(false)
                                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMoreWithNoMoreData()
                                isLoadingMore = false
                            }
                        } else {
                            if (isRefreshing) {
                                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh(0)
                                isRefreshing = false
                            }

                            if (isLoadingMore) {
                                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore(0)
                                isLoadingMore = false
                            }
                        }
                    }
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.markReadFlow.collect { result ->
                when (result) {
                    is Result2.Failure -> {
                        // A mark-read failure only hides progress and shows no error.
                        dismissProgress()
                    }
                    Result2.Loading -> {
                        finishProgress()
                    }
                    is Result2.Success<*> -> {
                        dismissProgress()

                        // The notification the adapter last marked as selected, if still in range
                        val adapter = notificationsAdapter
                        val selectedNotification: Notification? = adapter?.items?.getOrNull(adapter.position)

                        // Nothing happens unless a selected notification exists and carries a
                        // payload JSON string.
                        if (selectedNotification != null && selectedNotification.getNotificationPayloadJSON() != null) {
                            // Any exception from parsing the payload, reading its nested fields or
                            // building a dialog is caught and only printed, so no dialog appears
                            // in that case.
                            try {
                                val gson = Gson()
                                val notificationPayloadJSONModel = gson.fromJson(selectedNotification.getNotificationPayloadJSON(), NotificationPayloadJSONModel::class.java)

                                // "Normal" and "Birthday" share one dialog and differ only in the
                                // tag passed. "CalviTix" shows nothing. Every other type,
                                // including a null type, opens the rate/review dialog.
                                when (notificationPayloadJSONModel.dataContent.body.Type) {
                                    "Normal" -> {
                                        UiHelpers.showNormalDialog(this@NotificationsActivity, notificationPayloadJSONModel.dataContent.body.Icon, notificationPayloadJSONModel.dataContent.body.titleContent, notificationPayloadJSONModel.dataContent.body.messageBody, "Normal")
                                    }
                                    "Birthday" -> {
                                        UiHelpers.showNormalDialog(this@NotificationsActivity, notificationPayloadJSONModel.dataContent.body.Icon, notificationPayloadJSONModel.dataContent.body.titleContent, notificationPayloadJSONModel.dataContent.body.messageBody, "Birthday")
                                    }
                                    "CalviTix" -> {

                                    }
                                    else -> {
                                        // Of all the fields read here, only IsElectronic gets a
                                        // default: an empty string when it is absent.
                                        val subscriberId = notificationPayloadJSONModel.dataContent.body.SubscriberId
                                        val seqId = notificationPayloadJSONModel.dataContent.body.SeqId
                                        val parentHcpId = notificationPayloadJSONModel.dataContent.body.PARENT_HCP_ID
                                        val hcpId = notificationPayloadJSONModel.dataContent.body.HCP_ID
                                        val brnId = notificationPayloadJSONModel.dataContent.body.BRN_ID
                                        val hcpName = notificationPayloadJSONModel.dataContent.body.HCPName
                                        val showRate = notificationPayloadJSONModel.dataContent.body.ShowRate
                                        val question = notificationPayloadJSONModel.dataContent.body.messageBody
                                        val title = notificationPayloadJSONModel.dataContent.body.titleContent
                                        val isElectronic = notificationPayloadJSONModel.dataContent.body.IsElectronic ?: ""

                                        // When the "user" preference is non-empty, it is parsed so
                                        // its app language can be set on UserSession before the
                                        // dialog is built; otherwise user stays null and is passed
                                        // on as null.
                                        val prefs = PreferenceStore.getInstance(this@NotificationsActivity)
                                        val userJson = prefs.getString("user", "")
                                        val user: LoginResponsePayload?
                                        if (userJson != "") {
                                            user = gson.fromJson(userJson, LoginResponsePayload::class.java)
                                            UserSession.language = user.userInfo.appLanguage
                                        } else {
                                            user = null
                                        }
                                        showRateReviewDialog(notificationPayloadJSONModel.dataContent.body, title, question, showRate, seqId, subscriberId, user, hcpId, hcpName, parentHcpId, brnId, isElectronic)
                                    }
                                }
                            } catch (ex: Exception) {
                                System.out.print("Exception = $ex")
                            }
                        }
                    }
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.markSeenFlow.collect { result ->
                when (result) {
                    is Result2.Failure -> {
                        dismissProgress()
                        showError(this@NotificationsActivity, result.error)
                    }
                    Result2.Loading -> {
                        finishProgress()
                    }
                    is Result2.Success<*> -> {
                        dismissProgress()
                        UserSession.deviceId = ""
                        findViewById<TextView>(R.id.notification_count_text_view).text = UserSession.deviceId
                        if (UserSession.deviceId == "" || UserSession.deviceId == "0") {
                            findViewById<TextView>(R.id.notification_count_text_view).visibility = View.GONE
                        } else {
                            findViewById<TextView>(R.id.notification_count_text_view).visibility = View.VISIBLE
                        }
                    }
                }
            }
        }

        // The refresh and load-more gestures go to one listener class, told apart by 0 and 1; the
        // page collector above finishes either gesture.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener(NotificationsRefreshListener(this, 0))

        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener(NotificationsRefreshListener(this, 1))
    }

    /**
     * Restarts paging at page 1 with load-more re-enabled. isRefreshing is set, so the success
     * handler replaces the held list with page 1 instead of appending it again.
     */
    fun refreshNotifications() {
        // Only the mirror is cleared here; the adapter's list is emptied later, when the page
        // collector sees isRefreshing.
        notificationsResponsePayload.notifications.clear()
        // Re-enables load-more and clears any no-more-data state left by an earlier empty
        // load-more page.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(true)
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false)
        isRefreshing = true
        isLoadingMore = false
        currentPage = 1
        viewModel.loadNotifications(currentPage.toString())
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, including right after onCreate, so the first
        // page load also starts here.
        refreshNotifications()
    }

    /**
     * Builds and shows a new dialog on each call; showRate decides whether the rating controls
     * appear or the rate-later text becomes a Close button.
     */
    private fun showRateReviewDialog(body: Body, title: String, question: String, showRate: Boolean, seqId: String, subscriberId: String, user: LoginResponsePayload?, hcpId: String, hcpName: String, parentHcpId: String, brnId: String, isElectronic: String) {
        val rateReviewDialog = Dialog(this@NotificationsActivity)
        rateReviewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable, so the back key and taps outside the dialog do not dismiss it.
        rateReviewDialog.setCancelable(false)
        rateReviewDialog.setContentView(R.layout.rate_dialog_layout)
        if (rateReviewDialog.window != null) {
            rateReviewDialog.window!!.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this@NotificationsActivity, R.color.md_transparent)))
        }

        // The window's current attributes are copied and only the size and gravity are changed, so
        // the dialog spans the full width, wraps its height and sits centred.
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(rateReviewDialog.window!!.attributes)
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.CENTER
        rateReviewDialog.window!!.attributes = layoutParams

        // The image URL is AppConfig.defaultImageUrl with body.Icon appended directly, with no
        // separator added.
        Glide.with(this).load(AppConfig.defaultImageUrl + body.Icon).into(rateReviewDialog.findViewById<ImageView>(R.id.image_image_view))

        rateReviewDialog.findViewById<TextView>(R.id.title_text_view).text = title
        rateReviewDialog.findViewById<TextView>(R.id.question_text_view).text = question

        rateReviewDialog.findViewById<TextView>(R.id.rate_later_text_view).visibility = View.VISIBLE
        // OR-ing in the underline flag keeps any paint flags already set on the view.
        rateReviewDialog.findViewById<TextView>(R.id.tvOpenVisitDetails).paintFlags = rateReviewDialog.findViewById<TextView>(R.id.tvOpenVisitDetails).paintFlags or Paint.UNDERLINE_TEXT_FLAG

        // With showRate, the rate-later view is plain black text on a transparent background next
        // to the visible submit button.
        if (showRate) {
            rateReviewDialog.findViewById<TextView>(R.id.rate_later_text_view).text = getString(R.string.rr4)

            rateReviewDialog.findViewById<Button>(R.id.submit_button).visibility = View.VISIBLE
            rateReviewDialog.findViewById<RatingBar>(R.id.rateVisitRatingBar1).visibility = View.VISIBLE
            rateReviewDialog.findViewById<EditText>(R.id.comment_edit_text).visibility = View.VISIBLE
            rateReviewDialog.findViewById<TextView>(R.id.tvFeedMessage).visibility = View.VISIBLE

            rateReviewDialog.findViewById<TextView>(R.id.rate_later_text_view).setBackgroundResource(R.color.md_transparent)
            rateReviewDialog.findViewById<TextView>(R.id.rate_later_text_view).setTextColor(Color.BLACK)
        } else {
            // Without showRate, the rating, comment and feedback views are GONE and take no space,
            // and rate-later is restyled as a filled button with white text.
            rateReviewDialog.findViewById<Button>(R.id.submit_button).visibility = View.GONE
            rateReviewDialog.findViewById<RatingBar>(R.id.rateVisitRatingBar1).visibility = View.GONE
            rateReviewDialog.findViewById<EditText>(R.id.comment_edit_text).visibility = View.GONE
            rateReviewDialog.findViewById<TextView>(R.id.tvFeedMessage).visibility = View.GONE

            rateReviewDialog.findViewById<TextView>(R.id.rate_later_text_view).text = getString(R.string.close)

            rateReviewDialog.findViewById<TextView>(R.id.rate_later_text_view).setBackgroundResource(R.drawable.btn_bg)
            rateReviewDialog.findViewById<TextView>(R.id.rate_later_text_view).setTextColor(Color.WHITE)
        }

        // Each listener receives the dialog itself, plus the visit and user fields it needs, so it
        // can act on the dialog after a tap.
        rateReviewDialog.findViewById<TextView>(R.id.rate_later_text_view).setOnClickListener(ActionClickListener(this@NotificationsActivity, rateReviewDialog))
        rateReviewDialog.findViewById<Button>(R.id.submit_button).setOnClickListener(RateReviewSubmitListener(rateReviewDialog, this@NotificationsActivity, seqId, isElectronic, user, body, hcpId, brnId, hcpName))
        rateReviewDialog.findViewById<TextView>(R.id.tvOpenVisitDetails).setOnClickListener(VisitDetailsOpenListener(this@NotificationsActivity, subscriberId, body, seqId, parentHcpId, hcpId, brnId, hcpName, showRate, question, title, isElectronic, rateReviewDialog))

        rateReviewDialog.show()
    }

    /**
     * Success on markReadFlow then opens the dialog for the adapter's selected position, so that
     * position must be set before this call.
     */
    // The rate result's dialog was closed: the list is loaded again from page 1.
    fun onRateDialogDismissed() = refreshNotifications()

    override fun markNotificationRead(notificationId: String) {
        // Adds no local state; it only forwards the id to the view model.
        viewModel.notificationsMarkRead(notificationId)
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws if the same subscriber registers twice, so registration is guarded;
        // because of the unregister in onStop, events arrive only while the activity is started.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so the views and fields below are touched from the UI thread
     * even when the event is posted from another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ReloadNotificationsEvent(obj: EventMessage) {
        // Only the mirror is emptied here; the list shown is rebuilt when the page-1 result
        // reaches the collector.
        notificationsResponsePayload.notifications.clear()
        notificationsAdapter?.notifyDataSetChanged()

        // Load-more is reset the same way as in refreshNotifications.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(true)
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false)
        // Like refreshNotifications, this sets isRefreshing, so the next success replaces the
        // list instead of appending to it.
        isRefreshing = true
        isLoadingMore = false
        currentPage = 1

        val prefs = PreferenceStore.getInstance(this)
        // Without a stored user, no request is made. (autoRefresh would load page 1 a second time
        // through the refresh listener.)
        if (!PrefValueMatcher.matchesPrefValue(prefs, "user", "", "")) {
            viewModel.loadNotifications(currentPage.toString())
        }
    }
}
