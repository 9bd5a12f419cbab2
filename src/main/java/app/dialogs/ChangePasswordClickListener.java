package app.dialogs;

import android.app.Activity;
import android.text.SpannableString;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import app.splash.DismissDialogListener;
import com.google.gson.Gson;
import com.melrezo.network.R;
import com.melrezo.network.models.LoginResponsePayload;
import com.melrezo.network.presentation.changepassword.ChangePasswordActivity;
import com.melrezo.network.presentation.changepassword.ChangePasswordViewModel;
import com.melrezo.network.presentation.changepassword.ChangePasswordViewModel$changePassword$1;

import di.AppPreferencesKt;
import prompts.PromptDismissListener;

import java.util.Objects;

/**
 * Click handler for ChangePasswordActivity. Index 0 closes the screen; any other index validates
 * the three password fields and, if they pass, starts the change.
 */
public final class ChangePasswordClickListener implements View.OnClickListener {

    public final ChangePasswordActivity activity;

    public final int index;

    public ChangePasswordClickListener(ChangePasswordActivity activity, int index) {
        this.index = index;

        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0: {
                Activity owner = activity;
                int companion = ChangePasswordActivity.Companion;
                u.c_2.j(owner, "this$0");
                // Closes the screen without reading or checking any field.
                owner.finish();
                break;
            }
            default: {
                ChangePasswordActivity host = activity;
                int companion = ChangePasswordActivity.Companion;
                u.c_2.j(host, "this$0");

                // All messages are built before any check, on every click, whichever check ends up
                // failing.
                String requiredText = host.getString(R.string.password_is_required);
                u.c_2.i(requiredText, "getString(R.string.password_is_required)");
                SpannableString requiredMessage = AppPreferencesKt.toSpannable(host, requiredText, 16);

                String incorrectText = host.getString(R.string.password_incorrect);
                u.c_2.i(incorrectText, "getString(R.string.password_incorrect)");
                AppPreferencesKt.toSpannable(host, incorrectText, 16);

                String notMatchedText = host.getString(R.string.password_not_matched);
                u.c_2.i(notMatchedText, "getString(R.string.password_not_matched)");
                SpannableString notMatchedMessage = AppPreferencesKt.toSpannable(host, notMatchedText, 16);

                String policyText = host.getString(R.string.password_policy);
                u.c_2.i(policyText, "getString(R.string.password_policy)");
                AppPreferencesKt.toSpannable(host, policyText, 16);

                String minLengthText = host.getString(R.string.password_8);
                u.c_2.i(minLengthText, "getString(R.string.password_8)");
                SpannableString minLengthMessage = AppPreferencesKt.toSpannable(host, minLengthText, 16);

                // Fields are checked in a fixed order: current, then new, then confirm. For each
                // field, empty comes before length. Only the first failure shows a dialog, so one
                // message appears per click.
                CharSequence currentText = ((EditText) host.findCachedViewById(R.id.input_current_password)).getText();
                if (currentText == null || currentText.length() == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(host);
                    AlertController.AlertParams params = builder.a;
                    params.d = "";
                    params.f = requiredMessage;
                    // Each failing check pairs its message with its own OK listener. Keep that
                    // pairing if checks are reordered.
                    builder.b(host.getString(R.string.ok), DismissDialogListener.dismissChangePassword);
                    builder.a().show();
                } else if (((EditText) host.findCachedViewById(R.id.input_current_password)).getText().toString().length() < 8) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(host);
                    AlertController.AlertParams params = builder.a;
                    params.d = "";
                    params.f = minLengthMessage;
                    builder.b(host.getString(R.string.ok), DialogDismissListener.CHANGE_PASSWORD_FIRST);
                    builder.a().show();
                } else {
                    CharSequence newText = ((EditText) host.findCachedViewById(R.id.input_new_password)).getText();
                    if (newText == null || newText.length() == 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(host);
                        AlertController.AlertParams params = builder.a;
                        params.d = "";
                        params.f = requiredMessage;
                        builder.b(host.getString(R.string.ok), ActivityDialogListener.CHANGE_PASSWORD_FIRST);
                        builder.a().show();
                    } else if (((EditText) host.findCachedViewById(R.id.input_new_password)).getText().toString().length() < 8) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(host);
                        AlertController.AlertParams params = builder.a;
                        params.d = "";
                        params.f = minLengthMessage;
                        builder.b(host.getString(R.string.ok), PromptDismissListener.DISMISS_CHANGE_PASSWORD);
                        builder.a().show();
                    } else {
                        CharSequence confirmText = ((EditText) host.findCachedViewById(R.id.input_confirm_password)).getText();
                        if (confirmText == null || confirmText.length() == 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(host);
                            AlertController.AlertParams params = builder.a;
                            params.d = "";
                            params.f = requiredMessage;
                            builder.b(host.getString(R.string.ok), DismissDialogListener.dismissChangePasswordRetry);
                            builder.a().show();
                        } else if (((EditText) host.findCachedViewById(R.id.input_confirm_password)).getText().toString().length() < 8) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(host);
                            AlertController.AlertParams params = builder.a;
                            params.d = "";
                            params.f = minLengthMessage;
                            builder.b(host.getString(R.string.ok), DialogDismissListener.CHANGE_PASSWORD_SECOND);
                            builder.a().show();
                        } else if (!u.c_2.c(((EditText) host.findCachedViewById(R.id.input_new_password)).getText().toString(),
                                ((EditText) host.findCachedViewById(R.id.input_confirm_password)).getText().toString())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(host);
                            AlertController.AlertParams params = builder.a;
                            params.d = "";
                            params.f = notMatchedMessage;
                            builder.b(host.getString(R.string.ok), ActivityDialogListener.CHANGE_PASSWORD_SECOND);
                            builder.a().show();
                        } else {
                            CharSequence currentInput = ((EditText) host.findCachedViewById(R.id.input_current_password)).getText();
                            u.c_2.i(currentInput, "input_current_password.text");
                            String oldpassword;
                            // Current and new already passed their non-empty checks above, so the
                            // "" fallback is not taken on this path.
                            if (currentInput.length() > 0) {
                                oldpassword = ((EditText) host.findCachedViewById(R.id.input_current_password)).getText().toString();
                            } else {
                                oldpassword = "";
                            }

                            CharSequence newInput = ((EditText) host.findCachedViewById(R.id.input_new_password)).getText();
                            u.c_2.i(newInput, "input_new_password.text");
                            String newpassword;
                            if (newInput.length() > 0) {
                                newpassword = ((EditText) host.findCachedViewById(R.id.input_new_password)).getText().toString();
                            } else {
                                newpassword = "";
                            }

                            // The change is sent only when getUser returns a non-empty string.
                            // Otherwise the click ends with no request and no dialog.
                            String loginresponse = AppPreferencesKt.getUser(host);
                            if (!u.c_2.c(loginresponse, "")) {
                                // Gson throws on malformed JSON, and the exception leaves onClick
                                // uncaught.
                                Object parsed = new Gson().fromJson(loginresponse, LoginResponsePayload.class);
                                u.c_2.i(parsed, "Gson().fromJson(loginRes…ponsePayload::class.java)");
                                LoginResponsePayload payload = (LoginResponsePayload) parsed;
                                ChangePasswordViewModel viewModel = (ChangePasswordViewModel) host.viewModelDelegate.getValue();
                                // Throws NullPointerException if the view model delegate yields
                                // null, before anything is sent.
                                Objects.requireNonNull(viewModel);
                                u.c_2.j(oldpassword, "oldPassword");
                                u.c_2.j(newpassword, "newPassword");
                                // Only the current and new passwords are passed on. The confirm
                                // value is used for the match check alone.
                                ra.a_2.e(j4.a_2.l(viewModel), null, null,
                                        new ChangePasswordViewModel$changePassword$1(viewModel, oldpassword, newpassword, null), 3, null);
                            }
                        }
                    }
                }
                break;
            }
        }
    }
}
