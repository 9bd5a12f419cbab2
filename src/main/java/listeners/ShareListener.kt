/*
 * Handles taps on the provider details screen's favourite and share cards. It reads the activity's
 * public fields (favoriteStatus, HCPId, BRN_Id, providerName, viewModel) at tap time rather than
 * at construction, so they must be set before the first tap. The favourite path only forwards to
 * the activity's viewModel. The share path asks Firebase Dynamic Links for a short link that
 * carries the provider ids, a country code and the subscriber number.
 */
package listeners

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.dynamiclinks.ShortDynamicLink
import android.net.Uri
import android.view.View
import app.json.PreferenceStore
import app.listeners.MultiActivityListener
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.melrezo.network.models.LoginResponsePayload
import com.melrezo.network.presentation.serviceproviderdetails.ServiceProviderDetailsActivity
import network.GsonHelper
import java.util.Locale

/**
 * Provider details' favourite and share cards, as app.ixrodex.HcpShareClickListener does them for HCPTypeDetailsActivity.
 * (pref, activity) toggles the favourite; (activity, pref) shares a link to the provider. pref is the stored "user" JSON,
 * "" for a guest, who cannot keep favourites.
 */
class ShareListener private constructor(
    private val activity: ServiceProviderDetailsActivity,
    private val pref: String,
    private val share: Boolean
) : View.OnClickListener {

    /**
     * The two constructors differ only in argument order, so swapping the arguments at a call site
     * still compiles and turns a favourite card into a share card.
     */
    constructor(pref: String, activity: ServiceProviderDetailsActivity) : this(activity, pref, false)

    constructor(activity: ServiceProviderDetailsActivity, pref: String) : this(activity, pref, true)

    override fun onClick(v: View?) {
        // Parsed on every tap; a guest's empty pref skips parsing and leaves the number empty, so
        // a guest's shared link has an empty SubsNId.
        val subscriberNumber = if (pref != "") GsonHelper.fromJson(pref, LoginResponsePayload::class.java).userInfo.subscriberNumber else ""
        if (!share) {
            // "true" removes the favourite and "false" adds it; the card's tint follows the result.
            if (pref == "") return
            // Any status other than exactly "true" or "false", such as an empty one, makes the tap
            // do nothing.
            if (activity.favoriteStatus == "true") {
                activity.viewModel.deleteFavorite(subscriberNumber, activity.HCPId, activity.BRN_Id)
            } else if (activity.favoriteStatus == "false") {
                activity.viewModel.addFavorite(subscriberNumber, activity.HCPId, activity.BRN_Id)
            }
            return
        }
        // The stored country is compared after lowercasing, so "Jordan" gives 962; any other
        // value, including an unset "", gives 970.
        val countryCode = if (PreferenceStore.getInstance(activity).getString("country", "").lowercase(Locale.getDefault()) == "jordan") "962" else "970"
        val builder = FirebaseDynamicLinks.getInstance().createDynamicLink()
        builder.setLink(Uri.parse("https://mobapp.clinicfinder.example?HCPId=${activity.HCPId}&BRN_Id=${activity.BRN_Id}&CountryCode=$countryCode&SubsNId=$subscriberNumber"))
        builder.setDomainUriPrefix("https://links.clinicfinder.example")
        builder.setAndroidParameters(DynamicLink.AndroidParameters.Builder("com.example.clinicfinder").setMinimumVersion(11).build())
        builder.setIosParameters(DynamicLink.IosParameters.Builder("com.example.clinicfinder-ios1").setAppStoreId("YOUR_APP_STORE_ID").setMinimumVersion("3.4").build())
        // The provider's name becomes the title shown in link previews.
        builder.setSocialMetaTagParameters(DynamicLink.SocialMetaTagParameters.Builder().setTitle(activity.providerName).build())
        // The built link comes back to MultiActivityListener, which opens the share sheet.
        builder.buildShortDynamicLink().addOnCompleteListener(MultiActivityListener(activity) as OnCompleteListener<ShortDynamicLink>)
    }
}
