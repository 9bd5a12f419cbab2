/*
 * Drives the language and country selection screen. Each choice button sets the activity's
 * language or country field and swaps the matching selected and unselected images, one button
 * opens the country code dialog, and the last writes the choices to app preferences and moves on
 * to MainActivity. The fields it sets on the activity are shared with CountrySelectionListener and
 * are saved only when the continue button is pressed; until then the choices exist only in memory.
 */
package app.splash;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.melrezo.network.R;
import com.melrezo.network.activities.MainActivity;
import com.melrezo.network.activities.SelectLanguageAndCountryActivity;

import di.AppPreferencesKt;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the language and country choices of {@code SelectLanguageAndCountryActivity} and stores them
 * before moving on to {@code MainActivity}.
 */
public final class LanguageClickListener implements View.OnClickListener {

    /**
     * 0 picks English, 1 Arabic, 2 jordan, 3 opens the country code dialog; any other value runs
     * the save-and-continue step.
     */
    public final int kind;
    public final SelectLanguageAndCountryActivity activity;

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                final SelectLanguageAndCountryActivity selectLanguageAndCountryActivityObject = this.activity;
                // Only the field and the images change here; the locale is applied later, in the
                // default branch.
                selectLanguageAndCountryActivityObject.language = "en";
                ((ImageView)selectLanguageAndCountryActivityObject.findCachedViewById(R.id.english_image_view)).setImageResource(R.drawable.en_selected);
                ((ImageView)selectLanguageAndCountryActivityObject.findCachedViewById(R.id.arabic_image_view)).setImageResource(R.drawable.ar_unselected);
                break;
            }
            case 1: {
                final SelectLanguageAndCountryActivity selectLanguageAndCountryActivityObject = this.activity;
                selectLanguageAndCountryActivityObject.language = "ar";
                ((ImageView)selectLanguageAndCountryActivityObject.findCachedViewById(R.id.english_image_view)).setImageResource(R.drawable.en_unselected);
                ((ImageView)selectLanguageAndCountryActivityObject.findCachedViewById(R.id.arabic_image_view)).setImageResource(R.drawable.ar_selected);
                break;
            }
            case 2: {
                final SelectLanguageAndCountryActivity selectLanguageAndCountryActivityObject = this.activity;
                // Choosing jordan leaves countryCodeIndex as it was, so the dialog preselects the
                // earlier palestine code if the user goes back to it.
                selectLanguageAndCountryActivityObject.country = "jordan";
                ((ImageView)selectLanguageAndCountryActivityObject.findCachedViewById(R.id.jordan_image_view)).setImageResource(R.drawable.jo_selected);
                ((ImageView)selectLanguageAndCountryActivityObject.findCachedViewById(R.id.palestine_image_view)).setImageResource(R.drawable.pal_unselected);
                break;
            }
            case 3: {
                final SelectLanguageAndCountryActivity selectLanguageAndCountryActivityObject = this.activity;
                final AlertDialog.Builder builder = new AlertDialog.Builder(selectLanguageAndCountryActivityObject);
                // Not cancelable, so Back and taps outside do not close it; only OK does.
                builder.setCancelable(false);
                builder.setTitle(selectLanguageAndCountryActivityObject.getString(R.string.please_select_country_code));
                final String[] array = { "970", "972" };
                // The current index preselects one item; if it is -1, no item starts checked.
                final int p = selectLanguageAndCountryActivityObject.countryCodeIndex;
                final CountrySelectionListener countrySelectionListener = new CountrySelectionListener(selectLanguageAndCountryActivityObject, 0);
                // Tapping an item only records the index through the kind 0 listener; the kind 1
                // OK listener then commits the country and the flags.
                builder.setSingleChoiceItems(array, p, countrySelectionListener);
                builder.setPositiveButton(selectLanguageAndCountryActivityObject.getString(R.string.ok1), new CountrySelectionListener(selectLanguageAndCountryActivityObject, 1));
                builder.create().show();
                break;
            }
            default: {
                final SelectLanguageAndCountryActivity selectLanguageAndCountryActivityObject = this.activity;
                // The locale and the stored language both come from the same field, before the
                // country values are saved.
                AppPreferencesKt.setAppLocale(selectLanguageAndCountryActivityObject, selectLanguageAndCountryActivityObject.language);
                AppPreferencesKt.setLanguage(selectLanguageAndCountryActivityObject, selectLanguageAndCountryActivityObject.language);
                // The code follows the country: for palestine, index 0 gives "970" and index 1
                // gives "972", and any other index writes no code; jordan always gives "962"; any
                // other country writes no code.
                if (Intrinsics.areEqual(selectLanguageAndCountryActivityObject.country, "palestine")) {
                    final int getSelected = selectLanguageAndCountryActivityObject.countryCodeIndex;
                    if (getSelected == 0) {
                        AppPreferencesKt.setCountryCode(selectLanguageAndCountryActivityObject, "970");
                    }
                    else if (getSelected == 1) {
                        AppPreferencesKt.setCountryCode(selectLanguageAndCountryActivityObject, "972");
                    }
                }
                if (Intrinsics.areEqual(selectLanguageAndCountryActivityObject.country, "jordan")) {
                    AppPreferencesKt.setCountryCode(selectLanguageAndCountryActivityObject, "962");
                }
                // The country is saved whatever its value, after the code, so both are written
                // before MainActivity starts.
                AppPreferencesKt.setCountry(selectLanguageAndCountryActivityObject, selectLanguageAndCountryActivityObject.country);
                selectLanguageAndCountryActivityObject.startActivity(new Intent(selectLanguageAndCountryActivityObject, MainActivity.class));
                // finish closes the selection screen after MainActivity is launched, so Back from
                // MainActivity does not return here.
                selectLanguageAndCountryActivityObject.finish();
                break;
            }
        }
    }

    public LanguageClickListener(SelectLanguageAndCountryActivity selectLanguageAndCountryActivityObject, int n) {
        this.kind = n;
        this.activity = selectLanguageAndCountryActivityObject;
    }
}
