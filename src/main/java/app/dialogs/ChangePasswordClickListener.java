/*
 * Handles clicks on the change-password screen: index 0 closes the activity, and any other index
 * validates three password fields before sending a change request. Validation runs in a fixed
 * order (current, then new, then confirm), each field must be non-empty and at least 8 characters,
 * and then new must equal confirm. The first failed check shows an alert and stops the click
 * there. When every check passes and a stored login response exists, the old and new passwords go
 * to the activity's ChangePasswordViewModel.
 */
package app.dialogs;

import android.app.Activity;
import android.text.SpannableString;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.splash.DismissDialogListener;
import com.google.gson.Gson;
import com.melrezo.network.R;
import com.melrezo.network.models.LoginResponsePayload;
import com.melrezo.network.presentation.changepassword.ChangePasswordActivity;
import com.melrezo.network.presentation.changepassword.ChangePasswordViewModel;

import di.AppPreferencesKt;

import java.util.Objects;

public final class ChangePasswordClickListener implements View.OnClickListener {

    /**
     * Host activity used for strings, field lookups, alert dialogs and the view model.
     */
    public final ChangePasswordActivity activity;

    /**
     * 0 means close the screen; any other value means submit.
     */
    public final int index;

    public ChangePasswordClickListener(ChangePasswordActivity activity, int index) {
        this.index = index;

        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0: {
                // Closes the screen without reading or checking any field.
                Activity owner = activity;
                owner.finish();
                break;
            }
            default: {
                ChangePasswordActivity host = activity;

                String requiredText = host.getString(R.string.password_is_required);
                // Each message is built at size 16 before any check so that every branch below can
                // reuse the same spannable.
                SpannableString requiredMessage = AppPreferencesKt.createCustomFontSpannable(host, requiredText, 16);

                String incorrectText = host.getString(R.string.password_incorrect);
                AppPreferencesKt.createCustomFontSpannable(host, incorrectText, 16);

                String notMatchedText = host.getString(R.string.password_not_matched);
                SpannableString notMatchedMessage = AppPreferencesKt.createCustomFontSpannable(host, notMatchedText, 16);

                String policyText = host.getString(R.string.password_policy);
                AppPreferencesKt.createCustomFontSpannable(host, policyText, 16);

                String minLengthText = host.getString(R.string.password_8);
                SpannableString minLengthMessage = AppPreferencesKt.createCustomFontSpannable(host, minLengthText, 16);

                // An empty or null current password shows the required message; later fields are
                // not checked until this one passes.
                CharSequence currentText = ((EditText) host.findCachedViewById(R.id.input_current_password)).getText();
                if (currentText == null || currentText.length() == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(host);
                    builder.setTitle("");
                    builder.setMessage(requiredMessage);
                    builder.setPositiveButton(host.getString(R.string.ok), DismissDialogListener.DISMISS_CHANGE_PASSWORD);
                    builder.create().show();
                } else if (((EditText) host.findCachedViewById(R.id.input_current_password)).getText().toString().length() < 8) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(host);
                    builder.setTitle("");
                    builder.setMessage(minLengthMessage);
                    // DialogDismissListener index 0 dismisses the alert when OK is tapped.
                    builder.setPositiveButton(host.getString(R.string.ok), DialogDismissListener.CHANGE_PASSWORD_FIRST);
                    builder.create().show();
                } else {
                    CharSequence newText = ((EditText) host.findCachedViewById(R.id.input_new_password)).getText();
                    if (newText == null || newText.length() == 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(host);
                        builder.setTitle("");
                        builder.setMessage(requiredMessage);
                        // ActivityDialogListener index 0 also dismisses the alert on OK.
                        builder.setPositiveButton(host.getString(R.string.ok), ActivityDialogListener.CHANGE_PASSWORD_FIRST);
                        builder.create().show();
                    } else if (((EditText) host.findCachedViewById(R.id.input_new_password)).getText().toString().length() < 8) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(host);
                        builder.setTitle("");
                        builder.setMessage(minLengthMessage);
                        builder.setPositiveButton(host.getString(R.string.ok), DialogDismissListener.CHANGE_PASSWORD_FIRST);
                        builder.create().show();
                    } else {
                        // Reached only after the current and new passwords both have at least 8
                        // characters.
                        CharSequence confirmText = ((EditText) host.findCachedViewById(R.id.input_confirm_password)).getText();
                        if (confirmText == null || confirmText.length() == 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(host);
                            builder.setTitle("");
                            builder.setMessage(requiredMessage);
                            builder.setPositiveButton(host.getString(R.string.ok), DismissDialogListener.DISMISS_CHANGE_PASSWORD);
                            builder.create().show();
                        } else if (((EditText) host.findCachedViewById(R.id.input_confirm_password)).getText().toString().length() < 8) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(host);
                            builder.setTitle("");
                            builder.setMessage(minLengthMessage);
                            builder.setPositiveButton(host.getString(R.string.ok), DialogDismissListener.CHANGE_PASSWORD_SECOND);
                            builder.create().show();
                        } else if (!(((EditText) host.findCachedViewById(R.id.input_new_password)).getText().toString()).equals(
                                ((EditText) host.findCachedViewById(R.id.input_confirm_password)).getText().toString())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(host);
                            builder.setTitle("");
                            builder.setMessage(notMatchedMessage);
                            builder.setPositiveButton(host.getString(R.string.ok), ActivityDialogListener.CHANGE_PASSWORD_SECOND);
                            builder.create().show();
                        } else {
                            // Earlier checks already required at least 8 characters in both
                            // fields, so the non-empty branch is taken and the empty-string
                            // fallback stays unused in this flow.
                            CharSequence currentInput = ((EditText) host.findCachedViewById(R.id.input_current_password)).getText();
                            String oldpassword;
                            if (currentInput.length() > 0) {
                                oldpassword = ((EditText) host.findCachedViewById(R.id.input_current_password)).getText().toString();
                            } else {
                                oldpassword = "";
                            }

                            CharSequence newInput = ((EditText) host.findCachedViewById(R.id.input_new_password)).getText();
                            String newpassword;
                            if (newInput.length() > 0) {
                                newpassword = ((EditText) host.findCachedViewById(R.id.input_new_password)).getText().toString();
                            } else {
                                newpassword = "";
                            }

                            // Nothing is sent when the stored login response is an empty string,
                            // and no alert is shown in that case.
                            String loginresponse = AppPreferencesKt.getUser(host);
                            if (!loginresponse.equals("")) {
                                Object parsed = new Gson().fromJson(loginresponse, LoginResponsePayload.class);
                                LoginResponsePayload payload = (LoginResponsePayload) parsed;
                                // requireNonNull throws NullPointerException if the delegate
                                // yields null, rather than calling changePassword on null.
                                ChangePasswordViewModel viewModel = (ChangePasswordViewModel) host.viewModelDelegate.getValue();
                                Objects.requireNonNull(viewModel);
                                viewModel.changePassword(oldpassword, newpassword);
                            }
                        }
                    }
                }
                break;
            }
        }
    }
}
