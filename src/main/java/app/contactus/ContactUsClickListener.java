/*
 * Handles the clicks on the contact-us screen, with one listener instance per button and the
 * action code choosing what it does. Codes 0 to 2 close the screen, place a phone call or open an
 * e-mail chooser. Any other code checks the feedback field and sends its text to the screen's view
 * model. The phone number and address come from the main-page response kept in UserSession.
 */
package app.contactus;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;

import com.melrezo.network.R;
import com.melrezo.network.domain.model.ContactUs;
import com.melrezo.network.presentation.contactus.ContactUsActivity;
import com.melrezo.network.presentation.contactus.ContactUsViewModel;
import com.melrezo.network.utils.CustomTypefaceSpan;

import di.UserSession;

import java.util.Objects;

import kotlin.text.StringsKt;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

@SuppressWarnings("all")
public final class ContactUsClickListener implements View.OnClickListener {

    // 0 = back, 1 = call, 2 = e-mail, otherwise send feedback
    public final int action;

    public final ContactUsActivity activity;

    public ContactUsClickListener(ContactUsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                ContactUsActivity this_ = this.activity;
                this_.finish();
                break;
            }
            case 1: {
                ContactUsActivity this_ = this.activity;
                int result = ContextCompat.checkSelfPermission(this_, "android.permission.CALL_PHONE");
                if (result != PackageManager.PERMISSION_GRANTED) {
                    // Without the permission, this click only requests it under the activity's
                    // call request code, and no call is placed.
                    ActivityCompat.requestPermissions(this_, new String[]{"android.permission.CALL_PHONE"}, this_.getCallRequestCode());
                } else if (result == PackageManager.PERMISSION_GRANTED) {
                    ContactUs data = UserSession.INSTANCE.getMainPageResponse().getContactUs();
                    String phone = data == null ? null : data.getPhone();
                    // With no contact data or no phone number, callPhone gets an empty string
                    // rather than null.
                    this_.callPhone(phone != null ? phone : "");
                }
                break;
            }
            case 2: {
                ContactUsActivity this_ = this.activity;
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/html");
                // EXTRA_EMAIL expects an array of addresses, so the single address goes in a
                // one-element array.
                String[] emailAddress = new String[1];

                ContactUs data = UserSession.INSTANCE.getMainPageResponse().getContactUs();
                // This stays null when the response carries no contact data.
                emailAddress[0] = data == null ? null : data.getEmail();

                intent.putExtra("android.intent.extra.EMAIL", emailAddress);
                // A chooser titled with the send_email string lets the user pick the mail app.
                this_.startActivity(Intent.createChooser(intent, this_.getString(com.melrezo.network.R.string.send_email)));
                break;
            }
            default: {
                ContactUsActivity this_ = this.activity;
                String string = this_.getString(com.melrezo.network.R.string.feedback_content_is_required);

                SpannableString mString = new SpannableString(string);

                // getFont can return null, for example when the font fails to load, so the span is
                // only built when a typeface exists.
                Typeface typeface = ResourcesCompat.getFont(this_, com.melrezo.network.R.font.the_sans_plain);
                CustomTypefaceSpan customTypefaceSpan = null;
                if (typeface != null) {
                    customTypefaceSpan = new CustomTypefaceSpan("", typeface, 16);
                }
                // The span covers the whole message. The
                // span passed is null when the font did not load.
                mString.setSpan(customTypefaceSpan, 0, mString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                Editable editText = ((EditText) this_.findCachedView(R.id.input_feedback)).getText();
                // Kotlin's trim counts a whitespace-only entry as empty, so it gets the error too.
                boolean z = StringsKt.trim(editText).toString().length() == 0;
                if (z) {
                    ((EditText) this_.findCachedView(R.id.input_feedback)).setError(mString);
                    // z is reused with the opposite meaning: from here on, true means the input is
                    // valid and may be sent.
                    z = false;
                } else {
                    ((EditText) this_.findCachedView(R.id.input_feedback)).setError(null);
                    z = true;
                }
                if (z) {
                    ContactUsViewModel model = this_.getViewModel();

                    // The untrimmed text is sent, including any leading or trailing whitespace.
                    String feedback = ((EditText) this_.findCachedView(R.id.input_feedback)).getText().toString();
                    // A null view model throws NullPointerException here, before anything is sent.
                    Objects.requireNonNull(model);
                    model.sendFeedback(feedback);
                }
                break;
            }
        }
    }
}
