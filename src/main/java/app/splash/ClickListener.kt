/*
 * Routes clicks from many screens through one View.OnClickListener. Each constructor overload
 * records a kind number and the object it was given, and onClick switches on that number, casts
 * target back to the matching type and runs that screen's action. The actions finish activities,
 * dismiss dialogs, open URLs or start activities with extras, keep single-selection lists in
 * adapters, store the chosen value in UserSession or M3Fragment and post it on EventBus, or build
 * and show dialogs. Adapter cases read the row index from the clicked view's tag, so the adapter
 * must tag each view with its position before a click can arrive.
 */
package app.splash

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrezo.network.R
import com.melrezo.network.activities.DetailsAndHistoryActivity
import com.melrezo.network.activities.MainActivity
import com.melrezo.network.activities.WebActivity
import com.melrezo.network.models.HCPCountviaCity
import com.melrezo.network.models.HCPsCategory
import com.melrezo.network.presentation.advancedsearchresult.AdvancedSearchResultActivity
import com.melrezo.network.presentation.cash_claim.CalviTixActivity
import com.melrezo.network.presentation.cash_claim.step3.CalviTixSuccessDialog
import com.melrezo.network.presentation.cash_claim.step3.GenericMessageDialog
import com.melrezo.network.presentation.cash_claim_history.CalviTixHistoryActivity
import com.melrezo.network.presentation.cash_claim_history.CalviTixHistoryFragment
import com.melrezo.network.presentation.force_update.ForceUpdateFragment
import com.melrezo.network.presentation.globalsearch.GlobalSearchActivity
import com.melrezo.network.presentation.hcp_type.ListOfHCPTypeDetailsActivity
import com.melrezo.network.presentation.home.TermsDialogFragment
import com.melrezo.network.presentation.home.WebViewActivity
import com.melrezo.network.presentation.home.medical_profile.m2.M2Fragment
import com.melrezo.network.presentation.home.medical_profile.m3.M3Fragment
import com.melrezo.network.presentation.localsearchactivity.LocalSearchActivity
import com.melrezo.network.presentation.loginflow.EnterPhoneNumberActivity
import com.melrezo.network.presentation.notifications.NotificationsActivity
import com.melrezo.network.presentation.privacypolicy.PrivacyPolicyActivity
import com.melrezo.network.presentation.serviceproviderdetails.ServiceProviderDetailsActivity
import com.melrezo.network.presentation.termsofservice.TermsOfServiceActivity
import com.melrezo.network.presentation.visitdetails.VisitDetailsActivity
import adapters.ActionClickListener
import adapters.CityAdapter
import adapters.CityCategoryAdapter
import adapters.FirstCityCategoryAdapter
import adapters.HcpAdapter
import adapters.HcpCategoryAdapter
import adapters.InsuranceCompanyAdapter
import adapters.PolicyAdapter
import adapters.PromoVideoAdapter
import adapters.ObneFenAdapter
import adapters.SpecialityAdapter
import adapters.VisitAdapter
import adapters.VisitCountAdapter
import app.search.listeners.DialogDismissListener
import di.RecyclerItemTouchListener
import di.UserSession
import events.CategorySelectedEvent
import events.CityselectedEvent
import events.SpecialitySelectedEvent
import events.VisitTypeSelectedEvent
import notifications.ui.NotificationsAdapter
import org.greenrobot.eventbus.EventBus
import policy.PolicyItemListener

/**
 * Shared click listener; [kind] selects the behaviour for the [target] passed to the constructor.
 */
class ClickListener : View.OnClickListener {
    /**
     * Set once by a constructor and read only in onClick to pick the branch; each overload assigns
     * a different value from 0 to 28.
     */
    val kind: Int
    /**
     * The constructor argument, kept as Any and cast back in onClick; the listener holds a strong
     * reference to it for as long as a view keeps the listener.
     */
    val target: Any

    /**
     * Kind numbers pair one-to-one with parameter types, and the casts in onClick rely on that
     * pairing, so a new overload needs an unused number and its own when branch.
     */
    constructor(host: DetailsAndHistoryActivity) {
        kind = 0
        target = host
    }

    constructor(host: WebActivity) {
        kind = 2
        target = host
    }

    constructor(host: AdvancedSearchResultActivity) {
        kind = 14
        target = host
    }

    constructor(host: CalviTixSuccessDialog) {
        kind = 15
        target = host
    }

    constructor(host: GenericMessageDialog) {
        kind = 16
        target = host
    }

    constructor(host: CalviTixHistoryActivity) {
        kind = 17
        target = host
    }

    constructor(host: CalviTixHistoryFragment) {
        kind = 18
        target = host
    }

    constructor(host: ForceUpdateFragment) {
        kind = 19
        target = host
    }

    constructor(host: GlobalSearchActivity) {
        kind = 20
        target = host
    }

    constructor(host: TermsDialogFragment) {
        kind = 21
        target = host
    }

    constructor(host: WebViewActivity) {
        kind = 22
        target = host
    }

    constructor(host: M2Fragment) {
        kind = 23
        target = host
    }

    constructor(host: M3Fragment) {
        kind = 24
        target = host
    }

    constructor(host: LocalSearchActivity) {
        kind = 25
        target = host
    }

    constructor(host: PrivacyPolicyActivity) {
        kind = 27
        target = host
    }

    constructor(host: TermsOfServiceActivity) {
        kind = 28
        target = host
    }

    /**
     * The only overload taking a plain value rather than a screen or adapter; kind 1 decides only
     * from whether this string is empty.
     */
    constructor(host: String) {
        kind = 1
        target = host
    }

    constructor(host: NotificationsAdapter) {
        kind = 26
        target = host
    }

    constructor(host: HcpCategoryAdapter) {
        kind = 3
        target = host
    }

    constructor(host: CityAdapter) {
        kind = 4
        target = host
    }

    constructor(host: FirstCityCategoryAdapter) {
        kind = 5
        target = host
    }

    constructor(host: CityCategoryAdapter) {
        kind = 6
        target = host
    }

    constructor(host: HcpAdapter) {
        kind = 7
        target = host
    }

    constructor(host: InsuranceCompanyAdapter) {
        kind = 8
        target = host
    }

    constructor(host: PromoVideoAdapter) {
        kind = 9
        target = host
    }

    constructor(host: ObneFenAdapter) {
        kind = 10
        target = host
    }

    constructor(host: SpecialityAdapter) {
        kind = 11
        target = host
    }

    constructor(host: VisitAdapter) {
        kind = 12
        target = host
    }

    constructor(host: VisitCountAdapter) {
        kind = 13
        target = host
    }

    /**
     * Every branch casts target to the type its kind was built with, and adapter branches index
     * their list with the view tag, so a tag that is not a valid position throws here.
     */
    override fun onClick(view: View) {
        // The numbered branches cover 0 to 27; the else branch is reached only with 28, which only
        // the TermsOfServiceActivity constructor assigns.
        when(kind) {
            0 -> {
                val host : DetailsAndHistoryActivity = target as DetailsAndHistoryActivity
                host.finish()
            }
            1 -> {
                val host : String = target as String
                // A non-empty string opens NotificationsActivity; an empty one goes to
                // EnterPhoneNumberActivity.
                if (host != "") {
                    // Starts through the static MainActivity.context, not through the clicked
                    // view's context.
                    MainActivity.context.startActivity(
                        Intent(MainActivity.context, NotificationsActivity::class.java)
                    )
                } else { // navigate to login
                    MainActivity.context.startActivity(
                        Intent(MainActivity.context, EnterPhoneNumberActivity::class.java)
                    )
                }
            }
            2 -> {
                val host : WebActivity = target as WebActivity
                host.finish()
            }
            3 -> {
                val host : HcpCategoryAdapter = target as HcpCategoryAdapter
                // The tag must be a boxed Int; any other type throws ClassCastException.
                val position =  view.tag as Int
                // Clearing every flag before setting one keeps exactly one category selected. For
                // example, with three categories where index 1 was selected, a click on a view
                // tagged 2 leaves the flags false, false, true.
                for (category: HCPsCategory in host.categories) {
                    category.isSelected = false
                }
                host.categories[position].isSelected = true
                // The event carries the category object itself, whose isSelected is already true
                // when subscribers receive it.
                EventBus.getDefault().post(
                    CategorySelectedEvent(
                    host.categories[position]
                )
                )
                // Redraws the whole list so the row that lost its selection is rebound as well.
                host.notifyDataSetChanged()
            }
            4 -> {
                val host : CityAdapter = target as CityAdapter
                val position : Int = view.tag as Int
                // Same single-selection step as kind 3, applied to cities.
                for (city: HCPCountviaCity in host.cities) {
                    city.isSelected = false
                }
                host.cities[position].isSelected = true
                // The chosen city is written to UserSession.stateName before the event is posted,
                // so a subscriber reading the session sees the new value.
                UserSession.stateName = host.cities[position].city
                EventBus.getDefault().post(
                    CityselectedEvent(host.cities[position].city)
                )
                host.notifyDataSetChanged()
            }
            5 -> {
                val host : FirstCityCategoryAdapter = target as FirstCityCategoryAdapter
                val position : Int = view.tag as Int
                // Both session fields are set before ListOfHCPTypeDetailsActivity starts, passing
                // the chosen type and its image through UserSession instead of intent extras.
                UserSession.cityName = host.firstCityCounts[position].type
                UserSession.userAvatarUrl = host.firstCityCounts[position].typeImage
                val intent = Intent(host.mContext, ListOfHCPTypeDetailsActivity::class.java)
                host.mContext.startActivity(intent)
            }
            6 -> {
                val host : CityCategoryAdapter = target as CityCategoryAdapter
                val position : Int = view.tag as Int
                // Same as kind 5, but it reads cityCounts instead of firstCityCounts.
                UserSession.cityName = host.cityCounts[position].type
                UserSession.userAvatarUrl = host.cityCounts[position].typeImage
                val intent = Intent(host.mContext, ListOfHCPTypeDetailsActivity::class.java)
                host.mContext.startActivity(intent)
            }
            7 -> {
                val host : HcpAdapter = target as HcpAdapter
                val position : Int = view.tag as Int
                // Both ids go to ServiceProviderDetailsActivity as extras under the keys "HCPId"
                // and "BRN_Id", and that activity must read those exact keys.
                val hcpId = host.HCPsList[position].hcpId
                val brnId = host.HCPsList[position].brnId
                val intent = Intent(host.context, ServiceProviderDetailsActivity::class.java)
                intent.putExtra("HCPId", hcpId)
                intent.putExtra("BRN_Id", brnId)
                host.context.startActivity(intent)
            }
            8 -> {
                val host : InsuranceCompanyAdapter = target as InsuranceCompanyAdapter
                // With an empty list nothing happens, and the tag is not read.
                val isEmpty = host.list.isEmpty()
                if (!isEmpty) {
                    // Going through toString accepts any tag whose text is a whole number; a tag
                    // of Integer 3 or of the String "3" both give position 3, and other text
                    // throws NumberFormatException.
                    val position = view.tag.toString().toInt()
                    val strLink = host.list[position].Website
                    // Failures from parsing or from starting the browser, such as no app handling
                    // ACTION_VIEW, are caught and printed, so the click silently does nothing.
                    try {
                        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(strLink))
                        host.context.startActivity(browserIntent)
                    } catch (exception: Exception) {
                        System.out.print(exception.stackTrace)
                    }
                }
            }
            9 -> {
                val host : PromoVideoAdapter = target as PromoVideoAdapter
                val position : Int = view.tag as Int
                // Unlike kinds 8 and 10, there is no empty-list check and no try block, so a URL
                // no app can open throws out of onClick.
                val browserIntent =
                    Intent(Intent.ACTION_VIEW, Uri.parse(host.videoList[position].URL))
                host.context.startActivity(browserIntent)
            }
            10 -> {
                val host : ObneFenAdapter = target as ObneFenAdapter
                // Same flow as kind 8, using obneFenList.
                val isEmpty = host.obneFenList.isEmpty()
                if (!isEmpty) {
                    val position = view.tag.toString().toInt()
                    val strLink = host.obneFenList[position].Website
                    try {
                        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(strLink))
                        host.context.startActivity(browserIntent)
                    } catch (exception: Exception) {
                        System.out.print(exception.stackTrace)
                    }
                }
            }
            11 -> {
                val host : SpecialityAdapter = target as SpecialityAdapter
                val position : Int = view.tag as Int
                // Same single-selection step as kind 3, applied to specialities.
                for (speciality in host.SpecialitiesList) {
                    speciality.isSelected = false
                }
                host.SpecialitiesList[position].isSelected = true
                // The chosen speciality is stored in UserSession.countryCode before the event is
                // posted.
                UserSession.countryCode = host.SpecialitiesList[position].speciality
                EventBus.getDefault().post(
                    SpecialitySelectedEvent(host.SpecialitiesList[position].speciality)
                )
                host.notifyDataSetChanged()
            }
            12 -> {
                val host : VisitAdapter = target as VisitAdapter
                val position : Int = view.tag as Int
                // VisitDetailsActivity receives seqId, isElectronic and an isFromNotification of
                // false.
                val seqId : String = host.visits[position].SeqId
                val isElectronic : String = host.visits[position].IsElectronic
                val intent = Intent(host.context, VisitDetailsActivity::class.java)
                intent.putExtra("seqId", seqId)
                intent.putExtra("isElectronic", isElectronic)
                intent.putExtra("isFromNotification", false)
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when host.context is not
                // an Activity context.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                host.context.startActivity(intent)
            }
            13 -> {
                val host : VisitCountAdapter = target as VisitCountAdapter
                val position : Int = view.tag as Int
                // Single selection over counts uses the is_selected flag.
                for (count in host.counts) {
                    count.is_selected = false
                }
                host.counts[position].is_selected = true
                // The filter key is kept in the static M3Fragment.visitType, and the event posts
                // that same stored value. Unlike the other selection kinds, the list is redrawn
                // before the event goes out.
                M3Fragment.visitType = host.counts[position].FilterKey
                host.notifyDataSetChanged()
                EventBus.getDefault().post(
                    VisitTypeSelectedEvent(M3Fragment.visitType)
                )
            }
            14 -> {
                val host : AdvancedSearchResultActivity = target as AdvancedSearchResultActivity
                host.finish()
            }
            15 -> {
                val host : CalviTixSuccessDialog = target as CalviTixSuccessDialog
                // Finishes the activity hosting the dialog, not only the dialog.
                host.requireActivity().finish()
            }
            16 -> {
                val host : GenericMessageDialog = target as GenericMessageDialog
                host.dismiss()
            }
            17 -> {
                val host : CalviTixHistoryActivity = target as CalviTixHistoryActivity
                host.finish()
            }
            18 -> {
                val host : CalviTixHistoryFragment = target as CalviTixHistoryFragment
                // Opens CalviTixActivity from the fragment, with the fragment's activity as the
                // intent's context.
                val intent = Intent(host.requireActivity(), CalviTixActivity::class.java)
                host.startActivity(intent)
            }
            19 -> {
                val host : ForceUpdateFragment = target as ForceUpdateFragment
                // The fragment's description is parsed as the URI to open.
                val about = host.description
                // Any failure to build or launch the intent is swallowed.
                try {
                    val launchIntent: Intent =
                        Intent(Intent.ACTION_VIEW).apply {
                        this.data = Uri.parse(about)
                        }
                    host.startActivity(launchIntent)
                } catch (e: Exception) {
                }
                // Ends the process whether or not the launch succeeded.
                System.exit(0)
                host.dismiss()
            }
            20 -> {
                val host : GlobalSearchActivity = target as GlobalSearchActivity
                host.finish()
            }
            21 -> {
                val host : TermsDialogFragment = target as TermsDialogFragment
                host.dismiss()
            }
            22 -> {
                val host : WebViewActivity = target as WebViewActivity
                host.finish()
            }
            23 -> {
                val host : M2Fragment = target as M2Fragment
                // Builds a new dialog on every click, with no title bar and
                // change_info_dialog_layout as its content.
                val dialog = Dialog(host.requireActivity())
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                // Not cancelable, so back presses and outside touches leave it open; only the
                // buttons wired below close it.
                dialog.setCancelable(false)
                dialog.setContentView(R.layout.change_info_dialog_layout)
                val window = dialog.window
                // The transparent window background lets the layout's own background show.
                if (window != null) {
                    window.setBackgroundDrawable(
                        ColorDrawable(
                            ContextCompat.getColor(
                                host.requireActivity(),
                                R.color.md_transparent
                            )
                        )
                    )
                }
                // Send passes the dialog first and the fragment second; cancel uses
                // DialogDismissListener with code 1.
                dialog.findViewById<Button>(R.id.sendButton).setOnClickListener(ActionClickListener(dialog, host))
                dialog.findViewById<TextView>(R.id.cancel_text_view).setOnClickListener(DialogDismissListener(dialog, 1))
                dialog.show()
            }
            24 -> {
                val host : M3Fragment = target as M3Fragment
                // Builds the policies dialog on every click, configured like kind 23's dialog.
                val dia = Dialog(host.requireActivity())
                dia.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dia.setCancelable(false)
                dia.setContentView(R.layout.polices_dialog_layout)
                val window = dia.window
                if (window != null) {
                    window.setBackgroundDrawable(
                        ColorDrawable(
                            ContextCompat.getColor(
                                host.requireActivity(),
                                R.color.md_transparent
                            )
                        )
                    )
                }
                // Copies the current window attributes, then overrides width to fill the screen,
                // height to fit content and centring, and writes the result back.
                val layoutParams = WindowManager.LayoutParams()
                layoutParams.copyFrom(dia.window!!.attributes)
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                layoutParams.gravity = Gravity.CENTER
                dia.window!!.attributes = layoutParams
                // Lists host.policies in a one-column grid inside the dialog.
                val mAdapter =
                    PolicyAdapter(host.requireContext(), host.policies)
                val mLayoutManager =
                    GridLayoutManager(host.requireContext(), 1)
                dia.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = mLayoutManager
                dia.findViewById<RecyclerView>(R.id.recyclerView).itemAnimator = DefaultItemAnimator()
                dia.findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
                // Row touches are handled by RecyclerItemTouchListener with a PolicyItemListener
                // that holds the fragment and this adapter.
                dia.findViewById<RecyclerView>(R.id.recyclerView).addOnItemTouchListener(
                    RecyclerItemTouchListener(
                        host.requireContext(),
                        dia.findViewById<RecyclerView>(R.id.recyclerView),
                        PolicyItemListener(host, mAdapter)
                    )
                )
                // Cancel uses DialogDismissListener with code 2; OK passes the fragment first and
                // the dialog second, the reverse of kind 23's send button.
                dia.findViewById<TextView>(R.id.cancel_text_view).setOnClickListener(DialogDismissListener(dia, 2))
                dia.findViewById<TextView>(R.id.ok_text_view).setOnClickListener(ActionClickListener(host, dia))
                dia.show()
            }
            25 -> {
                val host : LocalSearchActivity = target as LocalSearchActivity
                host.finish()
            }
            26 -> {
                val host : NotificationsAdapter = target as NotificationsAdapter
                // Passes the clicked view to the adapter, which handles the click itself.
                host.onItemClicked(view)
            }
            27 -> {
                val host : PrivacyPolicyActivity = target as PrivacyPolicyActivity
                host.finish()
            }
            else -> {
                // Reached only with kind 28.
                val host : TermsOfServiceActivity = target as TermsOfServiceActivity
                host.finish()
            }
        }
    }
}
