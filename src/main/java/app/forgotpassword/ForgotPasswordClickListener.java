package app.forgotpassword;

import fonts.FontLoader;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.b_2;
import androidx.appcompat.widget.PopupMenu;

import com.melrezo.network.R;
import com.melrezo.network.presentation.forgotpassword.ForgotPasswordActivity;
import com.melrezo.network.presentation.forgotpassword.ForgotPasswordViewModel;
import com.melrezo.network.presentation.forgotpassword.PasswordResetCoroutine;
import com.melrezo.network.utils.CustomTypefaceSpan;

import java.util.Objects;

import u.c_2;

import alerts.DismissAlertListener;
import splash.DismissDialogListener;
import app.ui.UiHelpers;
import viewmodels.ViewModelScopes;
import menus.MenuItemClickHandler;

/**
 * Action 0 closes the screen, action 1 validates the form and requests a reset, and any other
 * value opens the country menu.
 */
public final class ForgotPasswordClickListener implements View.OnClickListener {

  public final int action;
  public final ForgotPasswordActivity activity;

  @Override
  public final void onClick(View view) {
    switch(action) {
      case 0:
        ForgotPasswordActivity activity = this.activity;

        c_2.j(activity, "this$0");
        activity.finish();
        break;
      case 1:
        activity = this.activity;

        c_2.j(activity, "this$0");
        // Both messages are styled before it is known which one, if either, will be shown.
        String arabicNationalId = activity.getString(R.string.subscriber_number_is_required);
        c_2.i(arabicNationalId, "getString(R.string.subscriber_number_is_required)");
        SpannableString spannableStringNationalId = new SpannableString(arabicNationalId);
        // When the font fails to load, the span set below is null.
        Typeface fontNationalId = FontLoader.loadFont(activity, R.font.the_sans_plain);
        CustomTypefaceSpan spanNationalId;
        if(fontNationalId == null) {
          spanNationalId = null;
        } else {
          spanNationalId = new CustomTypefaceSpan("", fontNationalId, 16);
        }

        // Flag 18 is SPAN_INCLUSIVE_INCLUSIVE, and the span covers the whole message.
        spannableStringNationalId.setSpan(spanNationalId, 0, spannableStringNationalId.length(), 18);
        String arabicPhoneNumber = activity.getString(R.string.phone_is_required);
        c_2.i(arabicPhoneNumber, "getString(R.string.phone_is_required)");
        SpannableString spannableStringPhoneNumber = new SpannableString(arabicPhoneNumber);
        Typeface fontPhoneNumber = FontLoader.loadFont(activity, R.font.the_sans_plain);
        CustomTypefaceSpan spanPhoneNumber;
        if(fontPhoneNumber == null) {
          spanPhoneNumber = null;
        } else {
          spanPhoneNumber = new CustomTypefaceSpan("", fontPhoneNumber, 16);
        }

        spannableStringPhoneNumber.setSpan(spanPhoneNumber, 0, spannableStringPhoneNumber.length(), 18);

        CharSequence textNationalId = ((EditText)activity.findCachedView(R.id.input_national_id)).getText();
        // Only emptiness is checked, so text made only of spaces passes.
        boolean emptyNationalId = textNationalId == null || textNationalId.length() == 0 ? true : false;

        // The national ID is checked first. The phone field is read only when the ID is non-empty,
        // so at most one alert appears per click.
        if(emptyNationalId) {
          b_2.a_2 builderNationalId = new b_2.a_2(activity);
          AlertController.b_2 controllerNationalId = builderNationalId.a;
          controllerNationalId.d = "";
          controllerNationalId.f = spannableStringNationalId;
          builderNationalId.b(activity.getString(R.string.ok), DismissDialogListener.DISMISS_FORGOT_PASSWORD);

          b_2 alertDialognNationalId = builderNationalId.a();
          alertDialognNationalId.show();
        } else {
          CharSequence textPhoneNumber = ((EditText)activity.findCachedView(R.id.phoneNumberEditText)).getText();
          boolean emptyPhoneNumber = textPhoneNumber == null || textPhoneNumber.length() == 0 ? true : false;

          if(emptyPhoneNumber) {
            b_2.a_2 builderPhoneNumber = new b_2.a_2(activity);
            AlertController.b_2 controllerPhoneNumber = builderPhoneNumber.a;
            controllerPhoneNumber.d = "";
            controllerPhoneNumber.f = spannableStringPhoneNumber;
            builderPhoneNumber.b(activity.getString(R.string.ok), DismissAlertListener.DISMISS);
            b_2 alertDialogPhoneNumber = builderPhoneNumber.a();
            alertDialogPhoneNumber.show();
          } else {
            // Both fields are read again as strings and passed to the reset coroutine, mobile
            // before subscriber number.
            ForgotPasswordViewModel viewModel2 = (ForgotPasswordViewModel)activity.viewModel.getValue();
            String subscriberMobile = ((EditText)activity.findCachedView(R.id.phoneNumberEditText)).getText().toString();
            String subscriberNumber = ((EditText)activity.findCachedView(R.id.input_national_id)).getText().toString();
            Objects.requireNonNull(viewModel2);
            c_2.j(subscriberMobile, "subscriberMobile");
            c_2.j(subscriberNumber, "subscriberNumber");
            UiHelpers.launchCoroutine(ViewModelScopes.scopeOf(viewModel2), null, null, new PasswordResetCoroutine(viewModel2, subscriberMobile, subscriberNumber, null), 3, null);
          }
        }
        break;
      default:
        activity = this.activity;

        c_2.j(activity, "this$0");

        PopupMenu popupMenu = new PopupMenu(activity, view);
        // Ids 1 and 2 also set group and order, so Jordan is listed before Palestine.
        popupMenu.getMenu().add(1, 1, 1, activity.getString(R.string.jordan));
        popupMenu.getMenu().add(2, 2, 2, activity.getString(R.string.palestine));
        popupMenu.setOnMenuItemClickListener(new MenuItemClickHandler(activity));
        Menu menu = popupMenu.getMenu();
        c_2.i(menu, "popupMenu.menu");
        // Titles are restyled after the items are added, because each span wraps the current
        // title. Items added later would stay plain.
        int i = 0;
        for (int length = menu.size(); i < length; i++) {
          MenuItem mi = menu.getItem(i);

          c_2.i(mi, "mi");

          SpannableString spannableString = new SpannableString(mi.getTitle());

          Typeface font = FontLoader.loadFont(activity, R.font.the_sans_plain);
          CustomTypefaceSpan span;
          if(font == null) {
            span = null;
          } else {
            span = new CustomTypefaceSpan("", font, 16);
          }

          spannableString.setSpan(span, 0, spannableString.length(), 18);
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
