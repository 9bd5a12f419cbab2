/*
 * Contract for receiving the first-step claim fragment to bind.
 */
package app.calvitix;

import com.melrezo.network.presentation.cash_claim.step1.CalviTixFirstStepFragment;

public interface CalviTixFirstStepListener {
    void bindFragment(CalviTixFirstStepFragment calviTixFirstStepFragment);
}
