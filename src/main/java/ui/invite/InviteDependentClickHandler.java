/*
 * Handles clicks on the invite-dependent screen, choosing its behaviour from the action code fixed
 * at construction. Code 0 closes the activity, code 1 opens a two-item country popup whose
 * selections go to a MultiActivityListener, and any other code checks that the national ID and
 * phone fields are non-empty, showing an alert for the first empty one, before sending both values
 * with the signed-in user's national ID and name to the view model. Menu titles and alert messages
 * are styled with the app font at size 16.
 */
package ui.invite;

import androidx.core.content.res.ResourcesCompat;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import app.dialogs.DialogDismissListener;
import app.listeners.MultiActivityListener;

import com.melrezo.network.R;
import com.melrezo.network.models.LoginResponsePayload;
import com.melrezo.network.presentation.invitedependent.InviteDependentActivity;
import com.melrezo.network.presentation.invitedependent.InviteDependentViewModel;
import com.melrezo.network.utils.CustomTypefaceSpan;

import kotlin.jvm.internal.Intrinsics;

public final class InviteDependentClickHandler implements View.OnClickListener {

  /**
   * Selects the branch in onClick: 0 and 1 are special, and every other value means submit.
   */
  public final int action;

  public final InviteDependentActivity activity;


  public InviteDependentClickHandler(InviteDependentActivity activity, int action) {
    this.action = action; this.activity = activity;
  }


  @Override
  public final void onClick(View view) {

    switch (action) {
      case 0:
        // closes the screen
        activity.finish();
        break;
      case 1:
        // shows the country picker popup
        final PopupMenu popupMenu = new PopupMenu(activity, view);

        // Group, item ID and order are all 1 for the first country and 2 for the second, so the
        // two items keep this order in the popup.
        popupMenu.getMenu().add(1, 1, 1, activity.getString(R.string.jordan));
        popupMenu.getMenu().add(2, 2, 2, activity.getString(R.string.palestine));

        popupMenu.setOnMenuItemClickListener(new MultiActivityListener(activity));

        Menu menu = popupMenu.getMenu();
        {
          int next;
          int itemCount = menu.size();

          // apply the custom font to every menu item title
          for (int index = 0; index < itemCount; index = next) {
            // next is set before the body runs, so the loop advances by exactly one item per pass;
            // with two items it visits indexes 0 and 1.
            next = index + 1;
            MenuItem mi = menu.getItem(index);
            final int menu_item_text_size = 16;

            SpannableString title = new SpannableString(mi.getTitle());

            Typeface typeface = ResourcesCompat.getFont(activity, R.font.the_sans_plain);
            // The span covers the whole title.
            // When the font does not load, no CustomTypefaceSpan is created.
            title.setSpan((typeface == null) ? null : new CustomTypefaceSpan("", typeface, menu_item_text_size), 0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            mi.setTitle(title);
          }
        }

        popupMenu.show();
        break;
      default:
        // validates the inputs and sends the invite request
        // Both alert messages are styled before any check runs, even though at most one of them is
        // shown per click.
        String subscriberRequired = activity.getString(R.string.subscriber_number_is_required);
        SpannableString subscriberMessage = new SpannableString(subscriberRequired);
        Typeface typefaceA = ResourcesCompat.getFont(activity, R.font.the_sans_plain);
        subscriberMessage.setSpan((typefaceA == null) ? null : new CustomTypefaceSpan("", typefaceA, 16), 0, subscriberMessage.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        String phoneRequired = activity.getString(R.string.phone_is_required);
        SpannableString phoneMessage = new SpannableString(phoneRequired);
        Typeface typefaceB = ResourcesCompat.getFont(activity, R.font.the_sans_plain);
        phoneMessage.setSpan((typefaceB == null) ? null : new CustomTypefaceSpan("", typefaceB, 16), 0, phoneMessage.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        CharSequence nationalIdText = ((EditText) activity.findViewById(R.id.input_national_id)).getText();
        // Only null or zero length counts as empty, so a field holding just spaces passes this
        // check.
        boolean nationalIdEmpty = (nationalIdText == null || nationalIdText.length() == 0);
        // The national ID is checked before the phone, so when both are empty only the
        // subscriber-number alert appears.
        if (nationalIdEmpty) {
          AlertDialog.Builder builder = new AlertDialog.Builder(activity);

          builder.setTitle("");
          builder.setMessage(subscriberMessage);

          builder.setPositiveButton(activity.getString(R.string.ok), DialogDismissListener.INVITE_DEPENDENT);
          builder.create().show();
          // Leaving the switch here means no request is sent until the user fills the field and
          // clicks again.
          break;
        }

        CharSequence phoneText = ((EditText) activity.findViewById(R.id.phoneNumberEditText)).getText();
        boolean phoneEmpty = (phoneText == null || phoneText.length() == 0);
        if (phoneEmpty) {
          AlertDialog.Builder builder = new AlertDialog.Builder(activity);

          builder.setTitle("");
          builder.setMessage(phoneMessage);

          builder.setPositiveButton(activity.getString(R.string.ok), DialogDismissListener.INVITE_DEPENDENT);
          builder.create().show();
          break;
        }

        CharSequence nationalIdInput = ((EditText) activity.findViewById(R.id.input_national_id)).getText();
        String requestedNId;
        if (nationalIdInput.length() > 0) {
          requestedNId = ((EditText) activity.findViewById(R.id.input_national_id)).getText().toString();
        } else {
          requestedNId = "";
        }

        CharSequence phoneInput = ((EditText) activity.findViewById(R.id.phoneNumberEditText)).getText();
        String requestedPhone;
        if (phoneInput.length() > 0) {
          requestedPhone = ((EditText) activity.findViewById(R.id.phoneNumberEditText)).getText().toString();
        } else {
          requestedPhone = "";
        }

        ((EditText) activity.findViewById(R.id.countryCodeTextView)).getText().toString();

        InviteDependentViewModel viewModel = activity.getViewModel();

        LoginResponsePayload payload = activity.getLoginPayload();
        // A null login payload throws UninitializedPropertyAccessException naming
        // loginResponsePayload, as a Kotlin lateinit property does when read before assignment;
        // the following throw null is never reached because that call always throws.
        if (payload == null) {
          Intrinsics.throwUninitializedPropertyAccessException("loginResponsePayload");
          throw null;
        }
        // The subscriber number sent is the signed-in user's national ID from the login payload,
        // fetched separately from the name below.
        String subscriberNumber = payload.getUserInfo().getNationalId();

        LoginResponsePayload payload1 = activity.getLoginPayload();
        if (payload1 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("loginResponsePayload");
          throw null;
        }
        String subscriberName = payload1.getUserInfo().getName();

        // Argument order is the signed-in user's ID and name first, then the phone and national ID
        // typed into the form.
        viewModel.addInviteRequest(subscriberNumber, subscriberName, requestedPhone, requestedNId);
        break;
    }
  }

}
