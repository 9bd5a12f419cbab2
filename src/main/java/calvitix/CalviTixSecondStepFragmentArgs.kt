/*
 * Reads the second claim step's three optional parcelable arguments out of a navigation Bundle;
 * any key that is absent becomes null.
 */
package calvitix

import android.os.Bundle
import androidx.navigation.NavArgs
import com.melrezo.network.domain.model.CalviTixData
import com.melrezo.network.domain.model.CalviTixDetails
import com.melrezo.network.presentation.cash_claim.CalviTixArgs

/** Safe Args of destination calviTixSecondStep (written by hand: no Safe Args plugin in this build). */
class CalviTixSecondStepFragmentArgs(
    val calviTixData: CalviTixData?,
    val calviTixArgs: CalviTixArgs?,
    val calviTixDetails: CalviTixDetails?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CalviTixSecondStepFragmentArgs {
            // The app's class loader lets the Bundle unparcel these app-defined types.
            bundle.classLoader = CalviTixSecondStepFragmentArgs::class.java.classLoader
            // The keys must match what the sender put: calviTixData, calviTixArgs and
            // calviTixDetails.
            return CalviTixSecondStepFragmentArgs(
                bundle.getParcelable("calviTixData"),
                bundle.getParcelable("calviTixArgs"),
                bundle.getParcelable("calviTixDetails")
            )
        }
    }
}
