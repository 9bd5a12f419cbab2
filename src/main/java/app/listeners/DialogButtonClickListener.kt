/*
 * Handles the confirm button of three dialogs through a single click listener. Each public
 * constructor fixes kind and fills the two untyped slots first and second, and onClick casts them
 * back according to kind. For the sort dialog it starts FilterActivity with the choice held in a
 * shared Ref. For the invite dialog it clears the form and resets the phone prefix and flag. For
 * the rating dialog it submits the review through the visit screen's view model.
 */
package app.listeners

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.Toast

import com.google.android.material.checkbox.MaterialCheckBox
import com.melrezo.network.R
import com.melrezo.network.presentation.filter.FilterActivity
import com.melrezo.network.presentation.hcp_type.ListOfHCPTypeDetailsActivity
import com.melrezo.network.presentation.invitedependent.InviteDependentActivity
import com.melrezo.network.presentation.visitdetails.VisitDetailsActivity
import di.UserSession
import java.util.Locale
import kotlin.jvm.internal.Ref
import app.json.PreferenceStore

// kind selects the dialog this button belongs to: 0 = sort dialog, 1 = invite dependent, 2 = visit rating
class DialogButtonClickListener private constructor(
    private val kind: Int,
    private val dialog: Dialog,
    private val first: Any,
    private val second: Any
) : View.OnClickListener{

    /**
     * Kind 2 stores the host Activity in first and the VisitDetailsActivity in second; onClick
     * casts in that same order, so swapping the arguments would throw ClassCastException.
     */
    constructor(dialog: Dialog, activity: Activity, visitDetailsActivity: VisitDetailsActivity) :
        this(2, dialog, activity, visitDetailsActivity)

    /**
     * The Ref is the same object the sort radio listener writes to, so onClick reads the choice
     * made at click time rather than at construction.
     */
    constructor(dialog: Dialog, activity: ListOfHCPTypeDetailsActivity, filterType: Ref.ObjectRef<String>) :
        this(0, dialog, activity, filterType)

    constructor(dialog: Dialog, activity: InviteDependentActivity, hostActivity: Activity) :
        this(1, dialog, activity, hostActivity)

    /**
     * Every branch casts first and second without checks; correctness depends on each constructor
     * having stored the matching types for its kind.
     */
    override fun onClick(p0: View?) {
        when (kind) {
            0 -> {
                val activity = first as ListOfHCPTypeDetailsActivity
                // The cast uses a star projection because the generic argument is erased at
                // runtime; element is then cast to String, which would fail if it were still null.
                val filterType = second as Ref.ObjectRef<*>
                dialog.dismiss()
                val intent = Intent(activity, FilterActivity::class.java)
                // The extra keys and session fields pair up exactly as in
                // NavigationClickListener's local search intent, and FilterActivity reads them by
                // these keys.
                intent.putExtra("city", UserSession.stateName)
                intent.putExtra("type", UserSession.cityName)
                intent.putExtra("FilterType", filterType.element as String)
                intent.putExtra("speciality", UserSession.countryCode)
                // The availability checkbox is sent as the string "1" or "0", not as a boolean
                // extra.
                if (dialog.findViewById<MaterialCheckBox>(R.id.available_check_box).isChecked) {
                    intent.putExtra("ShowActiveOn", "1")
                } else {
                    intent.putExtra("ShowActiveOn", "0")
                }
                // The location extras are sent only for filter type "1": the host's position, or
                // (0, 0) while none is known.
                if (filterType.element == "1") {
                    intent.putExtra("subccriberLati", (activity.currentLocation ?: activity.defaultLocation).latitude.toString())
                    intent.putExtra("SubscriberLongi", (activity.currentLocation ?: activity.defaultLocation).longitude.toString())
                }
                activity.startActivity(intent)
            }
            1 -> {
                val inviteActivity = first as InviteDependentActivity
                val activity = second as Activity
                dialog.dismiss()
                // Both inputs are cleared so the next invite starts empty after the dialog closes.
                inviteActivity.findViewById<EditText>(R.id.input_national_id).setText("")
                inviteActivity.findViewById<EditText>(R.id.phoneNumberEditText).setText("")
                val country = PreferenceStore.getInstance(activity).getString("country", "")!!
                    .lowercase(Locale.getDefault())
                // Jordan users get 962; everyone else 970 when stored, otherwise 972
                val code = if (country == "jordan") {
                    "962"
                } else {
                    val countryCode = PreferenceStore.getInstance(activity).getString("countryCode", "")!!
                        .lowercase(Locale.getDefault())
                    if (countryCode == "970") "970" else "972"
                }
                // With a stored country of "Jordan", it lowercases to "jordan", so code is "962"
                // and the Jordan flag is shown. With any other country and a stored countryCode of
                // "970", the prefix is "970"; otherwise it is "972". Both 970 and 972 use the
                // Palestine flag.
                when (code) {
                    "972" -> {
                        inviteActivity.findViewById<EditText>(R.id.countryCodeTextView).setText("972")
                        inviteActivity.findViewById<ImageView>(R.id.countryFlagImageView)
                            .setImageResource(R.drawable.palestine_flag)
                    }
                    "970" -> {
                        inviteActivity.findViewById<EditText>(R.id.countryCodeTextView).setText("970")
                        inviteActivity.findViewById<ImageView>(R.id.countryFlagImageView)
                            .setImageResource(R.drawable.palestine_flag)
                    }
                    "962" -> {
                        inviteActivity.findViewById<EditText>(R.id.countryCodeTextView).setText("962")
                        inviteActivity.findViewById<ImageView>(R.id.countryFlagImageView)
                            .setImageResource(R.drawable.jordan_flag)
                    }
                }
            }
            else -> {
                val hostActivity = first as Activity
                val activity = second as VisitDetailsActivity
                // A rating of zero means no star was picked; the toast appears and the dialog
                // stays open so the user can try again.
                if (0.0f == dialog.findViewById<RatingBar>(R.id.rateVisitRatingBar1).rating)
                    Toast.makeText(hostActivity, activity.getString(R.string.please_select_rating_star_first), Toast.LENGTH_LONG).show()
                else {
                    // From a notification, hcpId and hcpName fill the fifth and seventh arguments;
                    // otherwise the visit's parentHcpId and visitName do.
                    if (activity.fromNotification) {
                            activity.viewModel.addRateReview(
                                activity.seqId,
                                activity.isElectronic,
                                activity.loginResponsePayload.userInfo.name,
                                activity.insurerId,
                                activity.hcpId,
                                activity.brnId,
                                activity.hcpName,
                                dialog.findViewById<RatingBar>(R.id.rateVisitRatingBar1).rating.toString(),
                                dialog.findViewById<EditText>(R.id.comment_edit_text).text.toString()
                            )
                    }else
                    {
                        activity.viewModel.addRateReview(
                            activity.seqId,
                            activity.isElectronic,
                            activity.loginResponsePayload.userInfo.name,
                            activity.insurerId,
                            activity.parentHcpId,
                            activity.brnId,
                            activity.visitName,
                            dialog.findViewById<RatingBar>(R.id.rateVisitRatingBar1).rating.toString(),
                            dialog.findViewById<EditText>(R.id.comment_edit_text).text.toString()
                        )

                    }
                    // The dialog closes only after addRateReview is called; the rating goes as its
                    // float text, so 4.5 stars is sent as "4.5".
                    dialog.dismiss()
                }
            }
        }
    }
}
