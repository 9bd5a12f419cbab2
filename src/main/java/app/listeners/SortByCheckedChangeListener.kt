/*
 * Writes each radio choice into a Ref shared with the code that built the dialog, so the value
 * outlives this call. Only the nearest choice leads to any location work.
 */
package app.listeners

import android.location.Location
import com.google.android.gms.tasks.OnCompleteListener
import android.Manifest
import android.app.Dialog
import android.content.pm.PackageManager
import android.view.View
import android.widget.RadioGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.melrezo.network.presentation.hcp_type.ListOfHCPTypeDetailsActivity
import kotlin.jvm.internal.Ref

/**
 * The sort dialog's choice: the checked button's tag is the FilterType code that Apply sends ("1" = nearest).
 * Nearest needs the host's position: the location permission is asked for (request 34, which the activity answers
 * by starting its location updates), or, when already granted, the last known position is read now.
 */
class SortByCheckedChangeListener(
    private val dialog: Dialog,
    private val filterType: Ref.ObjectRef<String>,
    private val activity: ListOfHCPTypeDetailsActivity
) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // The cast needs every radio button to carry a String tag.
        filterType.element = dialog.findViewById<View>(checkedId).tag as String
        // Every other code, e.g. "2", stops here with only the Ref updated.
        if (filterType.element != "1") return
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Once the last-location task completes, its result goes to a MultiActivityListener
            // built on the same activity.
            activity.fusedLocationClient.lastLocation.addOnCompleteListener(MultiActivityListener(activity) as OnCompleteListener<Location>)
        } else {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 34)
        }
    }
}
