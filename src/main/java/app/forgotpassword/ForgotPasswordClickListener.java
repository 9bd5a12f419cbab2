/*
 * Handles the clickable controls of ForgotPasswordActivity, choosing the behaviour by the action
 * code passed at construction: 0 closes the screen, 1 validates the two input fields and starts a
 * reset, and any other code opens a country picker. Validation checks the subscriber-number field
 * first, then the phone field, and shows one alert for the first empty field, with its message set
 * in the_sans_plain at size 16. Only when both fields have text are their values passed to the
 * view model's passwordResetMobile. The picker's items get the same font span, and their clicks go
 * to MenuItemClickHandler.
 */
package app.forgotpassword;


import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.appcompat.widget.PopupMenu;

import com.melrezo.network.R;
import com.melrezo.network.presentation.forgotpassword.ForgotPasswordActivity;
import com.melrezo.network.presentation.forgotpassword.ForgotPasswordViewModel;
import com.melrezo.network.utils.CustomTypefaceSpan;

import java.util.Objects;

import app.splash.DismissDialogListener;
import menus.MenuItemClickHandler;

public final class ForgotPasswordClickListener implements View.OnClickListener {

  public final int action;
  public final ForgotPasswordActivity activity;

  @Override
  public final void onClick(View view) {
    switch(action) {
      case 0:
        ForgotPasswordActivity activity = this.activity;

        activity.finish();
        break;
      case 1:
        activity = this.activity;

        // Both messages are built before validation, even though at most one is shown per click.
        String arabicNationalId = activity.getString(R.string.subscriber_number_is_required);
        SpannableString spannableStringNationalId = new SpannableString(arabicNationalId);
        Typeface fontNationalId = ResourcesCompat.getFont(activity, R.font.the_sans_plain);
        CustomTypefaceSpan spanNationalId;
        // If the font resource cannot be loaded, the span is null rather than a fallback typeface.
        if(fontNationalId == null) {
          spanNationalId = null;
        } else {
          spanNationalId = new CustomTypefaceSpan("", fontNationalId, 16);
        }

        // The span covers the whole message.
        spannableStringNationalId.setSpan(spanNationalId, 0, spannableStringNationalId.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        String arabicPhoneNumber = activity.getString(R.string.phone_is_required);
        SpannableString spannableStringPhoneNumber = new SpannableString(arabicPhoneNumber);
        Typeface fontPhoneNumber = ResourcesCompat.getFont(activity, R.font.the_sans_plain);
        CustomTypefaceSpan spanPhoneNumber;
        if(fontPhoneNumber == null) {
          spanPhoneNumber = null;
        } else {
          spanPhoneNumber = new CustomTypefaceSpan("", fontPhoneNumber, 16);
        }

        spannableStringPhoneNumber.setSpan(spanPhoneNumber, 0, spannableStringPhoneNumber.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        CharSequence textNationalId = ((EditText)activity.findViewById(R.id.input_national_id)).getText();
        // Only zero length counts as empty, so a field holding just spaces passes this check.
        boolean emptyNationalId = textNationalId == null || textNationalId.length() == 0 ? true : false;

        if(emptyNationalId) {
          AlertDialog.Builder builderNationalId = new AlertDialog.Builder(activity);
          builderNationalId.setTitle("");
          builderNationalId.setMessage(spannableStringNationalId);
          // The two alerts take different dismiss listeners: this one uses
          // DISMISS_FORGOT_PASSWORD, while the phone alert uses DISMISS_ONLY.
          builderNationalId.setPositiveButton(activity.getString(R.string.ok), DismissDialogListener.DISMISS_FORGOT_PASSWORD);

          AlertDialog alertDialognNationalId = builderNationalId.create();
          alertDialognNationalId.show();
        } else {
          // This is reached only when the subscriber number has text, so one click never shows
          // both alerts.
          CharSequence textPhoneNumber = ((EditText)activity.findViewById(R.id.phoneNumberEditText)).getText();
          boolean emptyPhoneNumber = textPhoneNumber == null || textPhoneNumber.length() == 0 ? true : false;

          if(emptyPhoneNumber) {
            AlertDialog.Builder builderPhoneNumber = new AlertDialog.Builder(activity);
            builderPhoneNumber.setTitle("");
            builderPhoneNumber.setMessage(spannableStringPhoneNumber);
            builderPhoneNumber.setPositiveButton(activity.getString(R.string.ok), DismissDialogListener.DISMISS_ONLY);
            AlertDialog alertDialogPhoneNumber = builderPhoneNumber.create();
            alertDialogPhoneNumber.show();
          } else {
            ForgotPasswordViewModel viewModel2 = activity.getViewModel();
            // Both fields are read again and turned into strings. They are passed mobile first,
            // then subscriber number.
            String subscriberMobile = ((EditText)activity.findViewById(R.id.phoneNumberEditText)).getText().toString();
            String subscriberNumber = ((EditText)activity.findViewById(R.id.input_national_id)).getText().toString();
            Objects.requireNonNull(viewModel2);
            viewModel2.passwordResetMobile(subscriberMobile, subscriberNumber);
          }
        }
        break;
      default:
        activity = this.activity;


        PopupMenu popupMenu = new PopupMenu(activity, view);
        // Item ids 1 and 2 set the two countries apart in the MenuItem that MenuItemClickHandler
        // receives.
        popupMenu.getMenu().add(1, 1, 1, activity.getString(R.string.jordan));
        popupMenu.getMenu().add(2, 2, 2, activity.getString(R.string.palestine));
        popupMenu.setOnMenuItemClickListener(new MenuItemClickHandler(activity));
        Menu menu = popupMenu.getMenu();
        int i = 0;
        // Titles are restyled after both items are added: each plain title is replaced by a
        // spanned copy in the same font as the alerts.
        for (int length = menu.size(); i < length; i++) {
          MenuItem mi = menu.getItem(i);


          SpannableString spannableString = new SpannableString(mi.getTitle());

          Typeface font = ResourcesCompat.getFont(activity, R.font.the_sans_plain);
          CustomTypefaceSpan span;
          if(font == null) {
            span = null;
          } else {
            span = new CustomTypefaceSpan("", font, 16);
          }

          spannableString.setSpan(span, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
          mi.setTitle(spannableString);
        }

        popupMenu.show();
        break;
    }
  }

  public ForgotPasswordClickListener(ForgotPasswordActivity activity, int rid) {
    action = rid;
    this.activity = activity;
  }
}
