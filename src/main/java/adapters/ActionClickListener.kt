/*
 * Routes click events from many screens through a single View.OnClickListener. Each constructor
 * records a numeric kind together with two references, target and payload, both held as Any?.
 * onClick switches on kind, casts both references back to the types that constructor took, and
 * runs the matching action. Actions include opening detail screens or URLs, resetting paging state
 * and reloading a list, dismissing dialogs and finishing activities, and saving country and
 * language choices. Only the constructors fix which types go with which kind, so a new case needs
 * a constructor and a when branch whose kind and casts match.
 */
package adapters

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.melrezo.network.R
import com.melrezo.network.domain.model.CalviTixHistoryList
import com.melrezo.network.domain.model.UploadedFile
import com.melrezo.network.domain.model.UploadedFiles
import com.melrezo.network.domain.model.VisitCalviTixInfo
import com.melrezo.network.models.Body
import com.melrezo.network.models.Favorite
import com.melrezo.network.models.LoginResponsePayload
import com.melrezo.network.models.UserInfoX
import com.melrezo.network.presentation.cash_claim_history.calvitix_bottomsheet.CalviTixDetailsBottomSheet
import com.melrezo.network.presentation.changepassword.ChangePasswordActivity
import com.melrezo.network.presentation.globalsearch.GlobalSearchActivity
import com.melrezo.network.presentation.home.WebViewActivity
import com.melrezo.network.presentation.home.medical_profile.m2.M2Fragment
import com.melrezo.network.presentation.home.medical_profile.m3.M3Fragment
import com.melrezo.network.presentation.insurancecompanies.InsuranceCompaniesActivity
import com.melrezo.network.presentation.languageandcountry.ChangeLanguageAndCountryActivity
import com.melrezo.network.presentation.localsearchactivity.LocalSearchActivity
import com.melrezo.network.presentation.loginflow.EnterPhoneNumberActivity
import com.melrezo.network.presentation.notifications.NotificationsActivity
import com.melrezo.network.presentation.serviceproviderdetails.ServiceProviderDetailsActivity
import com.melrezo.network.presentation.visitdetails.VisitDetailsActivity
import com.melrezo.network.utils.AlertDialogHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import app.json.PreferenceStore
import app.ui.UiHelpers
import di.UserSession
import di.getLanguage
import di.setAppLocale
import di.setCountry
import di.setLanguage
import dialogs.DialogHandler
import notifications.ui.NotificationsAdapter
import presentation.claim.UploadedFilesAdapter
import uploads.UploadedFileAdapter.UploadedFileViewHolder
import ui.calvitix.CalviTixHistoryAdapter

/**
 * A listener stays tied to one kind for its whole life, since all three fields are vals set once
 * by a constructor.
 */
class ActionClickListener : View.OnClickListener {
    /**
     * Holds the first constructor argument, and its real type depends on kind: for example
     * FavoritesAdapter for 0, a Dialog for 4, 7 and 10, and a possibly null DialogHandler for 16.
     */
    val target: Any?
    val payload: Any?
    val kind: Int

    constructor(parent: FavoritesAdapter, item: Favorite) {
        this.kind = 0
        this.target = parent
        this.payload = item
    }

    constructor(parent: UploadedFilesAdapter, item: UploadedFiles) {
        this.kind = 1
        this.target = parent
        this.payload = item
    }

    constructor(parent: CalviTixHistoryAdapter, item: CalviTixHistoryList) {
        this.kind = 2
        this.target = parent
        this.payload = item
    }

    constructor(parent: UploadedFile, holder: UploadedFileViewHolder) {
        this.kind = 3
        this.target = parent
        this.payload = holder
    }

    /**
     * A ChangePasswordActivity argument picks this overload over the Dialog and Activity one,
     * because Kotlin chooses the most specific match; in onClick, kinds 4 and 10 both dismiss the
     * dialog and then finish the activity.
     */
    constructor(parent: Dialog, activity: ChangePasswordActivity) {
        this.kind = 4
        this.target = parent
        this.payload = activity
    }

    constructor(parent: GlobalSearchActivity, countryCode: String) {
        this.kind = 5
        this.target = parent
        this.payload = countryCode
    }

    constructor(parent: M2Fragment, info: UserInfoX) {
        this.kind = 6
        this.target = parent
        this.payload = info
    }

    constructor(parent: Dialog, fragment: M2Fragment) {
        this.kind = 7
        this.target = parent
        this.payload = fragment
    }

    constructor(parent: M3Fragment, dialog: Dialog) {
        this.kind = 8
        this.target = parent
        this.payload = dialog
    }

    constructor(parent: String, activity: InsuranceCompaniesActivity) {
        this.kind = 9
        this.target = parent
        this.payload = activity
    }

    /**
     * Any Activity other than ChangePasswordActivity lands here; the click closes the dialog and
     * then finishes the activity.
     */
    constructor(parent: Dialog, activity: Activity) {
        this.kind = 10
        this.target = parent
        this.payload = activity
    }

    /**
     * The country string is kept as payload, and onClick only checks whether it is empty.
     */
    constructor(parent: ChangeLanguageAndCountryActivity, country: String) {
        this.kind = 11
        this.target = parent
        this.payload = country
    }

    constructor(parent: LocalSearchActivity, countryCode: String) {
        this.kind = 12
        this.target = parent
        this.payload = countryCode
    }

    constructor(parent: NotificationsActivity, dialog: Dialog) {
        this.kind = 13
        this.target = parent
        this.payload = dialog
    }

    constructor(parent: NotificationsAdapter, item: Body) {
        this.kind = 14
        this.target = parent
        this.payload = item
    }

    constructor(parent: VisitDetailsActivity, info: VisitCalviTixInfo) {
        this.kind = 15
        this.target = parent
        this.payload = info
    }

    /**
     * The handler may be null; onClick then only dismisses the helper's dialog.
     */
    constructor(parent: DialogHandler?, helper: AlertDialogHelper) {
        this.kind = 16
        this.target = parent
        this.payload = helper
    }

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val itemsAdapterParam = target as FavoritesAdapter
                val favoritesParam = payload as Favorite
                // The check is on the adapter's whole list, not on the clicked item, so no screen
                // opens while that list is empty.
                if (itemsAdapterParam.favorites.size != 0) {
                    val intent = Intent(itemsAdapterParam.context, ServiceProviderDetailsActivity::class.java)
                    intent.putExtra("HCPId", favoritesParam.hcpId)
                    intent.putExtra("BRN_Id", favoritesParam.brnId)
                    itemsAdapterParam.context.startActivity(intent)
                }
            }
            1 -> {
                val itemsAdapterParam = target as UploadedFilesAdapter
                val itemsParam = payload as UploadedFiles
                // A null filePath is passed on as an empty string, so openUrl never receives null
                // from here.
                itemsAdapterParam.presenter.openUrl(itemsParam.filePath ?: "")
            }
            2 -> {
                val refTarget = target as CalviTixHistoryAdapter
                val itemsParam = payload as CalviTixHistoryList
                refTarget.onItemClick(itemsParam)
            }
            3 -> {
                val refTarget = target as UploadedFile
                val holderParam = payload as UploadedFileViewHolder
                // Any exception thrown while parsing the path or starting a viewer, such as when
                // no app handles the URI, is caught and dropped, and the click then has no effect.
                runCatching {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(refTarget.filePath))
                    holderParam.itemView.context.startActivity(intent)
                }
            }
            4 -> {
                val refTarget = target as Dialog
                val activityParam = payload as ChangePasswordActivity
                // The dialog is dismissed first, so it is closed before its activity goes away.
                refTarget.dismiss()
                activityParam.finish()
            }
            5 -> {
                val refTarget = target as GlobalSearchActivity
                val countryCodeParam = payload as String
                // Both the payload list and the shown list are cleared and the adapter refreshed
                // before loading, so results from an earlier search are not shown alongside the
                // new page.
                refTarget.searchResponsePayloadToPass.serviceProviders.clear()
                refTarget.serviceProviders.clear()
                refTarget.adapter?.notifyDataSetChanged()
                // setNoMoreData(false) reopens load-more in case an earlier search reached its
                // last page.
                refTarget.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(true)
                refTarget.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false)
                refTarget.isRefreshing = false
                refTarget.isLoadingMore = false
                // The page number is reset before the call because the request reads it, so the
                // first request asks for page "1"; it also passes the session's FCM token and the
                // current text of the search box.
                refTarget.pageNumber = 1
                refTarget.loadSearchResults(
                    refTarget.pageNumber.toString(),
                    UserSession.fcmToken,
                    refTarget.findViewById<EditText>(R.id.searchEditText).text.toString()
                )
            }
            6 -> {
                val refTarget = target as M2Fragment
                val infoParam = payload as UserInfoX
                // policyLink may be null, and it is still passed as the url extra.
                val requestValue: String? = infoParam.policyLink
                val intent = Intent(refTarget.requireContext(), WebViewActivity::class.java).putExtra("url", requestValue)
                refTarget.startActivity(intent)
            }
            7 -> {
                val refTarget = target as Dialog
                val fragmentParam = payload as M2Fragment
                // The dialog's text field is read once; an empty message sends nothing but still
                // closes the dialog below.
                val message = refTarget.findViewById<EditText>(R.id.info_edit_text).text.toString()
                if (message != "") {
                    if (UserSession.token != "") {
                        fragmentParam.requireArguments().getString("InsurerId")
                        fragmentParam.requireArguments().getString("Name")
                        // A request goes out only when a stored "user" JSON is present. It is
                        // parsed into loginResponsePayload on each click, so the subscriber number
                        // comes from the latest stored login.
                        val storedUser = PreferenceStore.getInstance(fragmentParam.requireContext()).getString("user", "")
                        if (storedUser != "") {
                            fragmentParam.loginResponsePayload = Gson().fromJson(storedUser, LoginResponsePayload::class.java)
                            fragmentParam.viewModel.sendInfoChangeRequest(fragmentParam.loginResponsePayload.userInfo.nationalId, message)
                        }
                    } else {
                        val storedUser = PreferenceStore.getInstance(fragmentParam.requireContext()).getString("user", "")
                        if (storedUser != "") {
                            fragmentParam.loginResponsePayload = Gson().fromJson(storedUser, LoginResponsePayload::class.java)
                            fragmentParam.viewModel.sendInfoChangeRequest(fragmentParam.loginResponsePayload.userInfo.nationalId, message)
                        }
                    }
                }
                refTarget.dismiss()
            }
            8 -> {
                val refTarget = target as M3Fragment
                val dialogParam = payload as Dialog
                // The policy text is blanked and then set to the session's policy number, and the
                // static visitType filter is cleared to an empty string before the first page
                // reloads.
                refTarget.root.findViewById<TextView>(R.id.policyTextView).text = ""
                refTarget.root.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(true)
                refTarget.root.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false)
                // The paging flags are reset so the reload counts as a refresh of page 1 with no
                // first page loaded yet; loadVisits then receives "1", the fragment's nationalId,
                // the empty visitType and the session member id.
                refTarget.isRefreshing = true
                refTarget.isLoadingMore = false
                refTarget.pageNumber = 1
                refTarget.isFirstPageLoaded = false
                M3Fragment.visitType = ""
                refTarget.root.findViewById<TextView>(R.id.policyTextView).text = UserSession.policyNumber
                refTarget.loadVisits(refTarget.pageNumber.toString(), refTarget.nationalId, M3Fragment.visitType, UserSession.memberId)
                // The dialog closes only after the reload call has been made.
                dialogParam.dismiss()
            }
            9 -> {
                // A non-empty string opens notifications; an empty one sends the user to
                // phone-number entry instead.
                val subscriberNumber = target as String
                val activityParam = payload as InsuranceCompaniesActivity
                if (subscriberNumber != "") {
                    val newIntent = Intent(activityParam, NotificationsActivity::class.java)
                    activityParam.startActivity(newIntent)
                } else {
                    val newIntent = Intent(activityParam, EnterPhoneNumberActivity::class.java)
                    activityParam.startActivity(newIntent)
                }
            }
            10 -> {
                val refTarget = target as Dialog
                val activityParam = payload as Activity
                refTarget.dismiss()
                activityParam.finish()
            }
            11 -> {
                val itemsAdapter = target as ChangeLanguageAndCountryActivity
                val items = payload as String
                // The stored countryCode depends on the chosen country. For palestine, index 0
                // stores 970, index 1 stores 972, and any other index stores nothing. jordan
                // stores 962, and any other country leaves the stored value unchanged.
                if (itemsAdapter.countryCode == "palestine") {
                    if (itemsAdapter.currentIndex == 0) {
                        PreferenceStore.getInstance(itemsAdapter).putString("countryCode", "970")
                    } else if (itemsAdapter.currentIndex == 1) {
                        PreferenceStore.getInstance(itemsAdapter).putString("countryCode", "972")
                    }
                }
                if (itemsAdapter.countryCode == "jordan") {
                    PreferenceStore.getInstance(itemsAdapter).putString("countryCode", "962")
                }
                // setCountry and observeValues run on every click, before the language branch
                // below.
                setCountry(itemsAdapter, itemsAdapter.countryCode)
                itemsAdapter.observeValues()
                // There are three outcomes, compared ignoring case, so "en" and "EN" count as
                // unchanged. A changed language with a non-empty payload is stored and
                // viewModel.changeLanguage is called, and this screen is not finished here. A
                // changed language with an empty payload updates the app locale and stored
                // language, marks the session as guest and finishes. An unchanged language only
                // marks guest and finishes.
                if (!itemsAdapter.getLanguage().equals(itemsAdapter.languageCode, ignoreCase = true)) {
                    if (items != "") {
                        // Stored first, so the request carries the new language.
                        itemsAdapter.setLanguage(itemsAdapter.languageCode)
                        itemsAdapter.viewModel.changeLanguage()
                    } else {
                        itemsAdapter.setAppLocale(itemsAdapter.languageCode)
                        itemsAdapter.setLanguage(itemsAdapter.languageCode)
                        UserSession.isGuest = true
                        itemsAdapter.finish()
                    }
                } else {
                    UserSession.isGuest = true
                    itemsAdapter.finish()
                }
            }
            12 -> {
                val activity = target as LocalSearchActivity
                val countryCodeParam = payload as String
                // This is the same reset as the global search branch, except that the list is
                // refreshed through the RecyclerView found in the layout and the search re-runs
                // with the screen's speciality, city and type filters.
                activity.searchResponsePayloadToPass.serviceProviders.clear()
                activity.searchResults.clear()
                activity.findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
                activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(true)
                activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false)
                activity.isRefresh = false
                activity.isLoadMore = false
                activity.pageNumber = 1
                activity.fetchResults(activity.pageNumber.toString(), activity.findViewById<EditText>(R.id.searchEditText).text.toString(), activity.speciality, activity.city, activity.type)
            }
            13 -> {
                val activity = target as NotificationsActivity
                val dialog = payload as Dialog
                // The notification list is emptied and the adapter, if one exists, refreshed
                // before page 1 is requested; the dialog is dismissed after the request starts.
                activity.notificationsResponsePayload.notifications.clear()
                if (activity.notificationsAdapter != null) {
                    activity.notificationsAdapter!!.notifyDataSetChanged()
                }
                activity.isRefreshing = true
                activity.isLoadingMore = false
                activity.currentPage = 1
                activity.viewModel.loadNotifications(activity.currentPage.toString())
                dialog.dismiss()
            }
            14 -> {
                val refTarget = target as NotificationsAdapter
                val bodyParam = payload as Body
                // The adapter's context must be an AppCompatActivity for this cast to succeed;
                // after the dialog is shown, the clicked view is passed on to the adapter's
                // handleClick.
                UiHelpers.showCalviTixRejectionDialog(refTarget.context as androidx.appcompat.app.AppCompatActivity, bodyParam.CalviTixId, bodyParam.RejectionInfo)
                refTarget.handleClick(view)
            }
            15 -> {
                val refTarget = target as VisitDetailsActivity
                val infoParam = payload as VisitCalviTixInfo
                val manager = refTarget.supportFragmentManager
                // A new bottom sheet is built on each click, given this visit's details and shown
                // on the activity's fragment manager.
                val calviTix = CalviTixDetailsBottomSheet()
                calviTix.calviTixDetails = infoParam
                calviTix.show(manager, calviTix.tag)
            }
            else -> {
                // Reached for kind 16; a null handler is skipped, and a null dialog on the helper
                // is not dismissed.
                val refTarget = target as DialogHandler?
                val helperParam = payload as AlertDialogHelper
                refTarget?.handle()
                helperParam.dialog?.dismiss()
            }
        }
    }
}
