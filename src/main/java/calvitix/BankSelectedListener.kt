/*
 * Copies each spinner selection into the fragment's selectedBank; the cast needs the adapter's
 * items to be Bank.
 */
package calvitix

import android.view.View
import android.widget.AdapterView
import com.melrezo.network.domain.model.Bank
import com.melrezo.network.presentation.cash_claim.step2.CalviTixSecondStepFragment

/** Keeps the fragment's selectedBank on the spinner's choice. */
class BankSelectedListener(private val fragment: CalviTixSecondStepFragment) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        fragment.selectedBank = parent.getItemAtPosition(position) as Bank
    }

    /**
     * Clearing the selection leaves selectedBank at its last value.
     */
    override fun onNothingSelected(parent: AdapterView<*>) {}
}
