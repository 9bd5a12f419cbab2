/*
 * Plays both roles in the country code dialog built by LanguageClickListener. As the list listener
 * it records which code was tapped; as the OK listener it commits the palestine choice and swaps
 * the flag images. The tapped index goes straight into countryCodeIndex, which the continue step
 * later turns into a code.
 */
package app.splash;

import android.content.DialogInterface;
import android.widget.ImageView;

import com.melrezo.network.R;
import com.melrezo.network.activities.SelectLanguageAndCountryActivity;


/**
 * Handles the country code choice dialog of {@code SelectLanguageAndCountryActivity}.
 */
public final class CountrySelectionListener implements DialogInterface.OnClickListener {

    /**
     * 0 means the list item listener, where n is the tapped position; any other value means the OK
     * button, where n is the button constant and is ignored.
     */
    public final int kind;
    public final SelectLanguageAndCountryActivity activity;

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        switch (kind) {
            case 0: {
                final SelectLanguageAndCountryActivity selectLanguageAndCountryActivityObject = this.activity;
                // Tapping an item does not close a single-choice dialog, so this index can change
                // several times before OK. For example, tapping the second item stores 1, which
                // the continue step saves as "972".
                selectLanguageAndCountryActivityObject.countryCodeIndex = n;
                selectLanguageAndCountryActivityObject.country = "palestine";
                break;
            }
            default: {
                // OK selects palestine with the checked code (the index was set on item tap, or
                // keeps its earlier value) and updates the flags.
                final SelectLanguageAndCountryActivity selectLanguageAndCountryActivityObject = this.activity;
                selectLanguageAndCountryActivityObject.country = "palestine";
                ((ImageView)selectLanguageAndCountryActivityObject.findCachedViewById(R.id.jordan_image_view)).setImageResource(R.drawable.jo_unselected);
                ((ImageView)selectLanguageAndCountryActivityObject.findCachedViewById(R.id.palestine_image_view)).setImageResource(R.drawable.pal_selected);
                break;
            }
        }
    }

    public CountrySelectionListener(SelectLanguageAndCountryActivity selectLanguageAndCountryActivityObject, int n) {
        this.kind = n;
        this.activity = selectLanguageAndCountryActivityObject;
    }
}
