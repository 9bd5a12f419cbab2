/*
 * Sends Play services task results and popup menu clicks back to one of six activities. The
 * constructor used sets kind. onComplete either stores a fetched location on the HCP list screen
 * or shares a short dynamic link through a text/plain chooser. onMenuItemClick handles a country
 * pick in one of two ways: it fills the code field and flag directly, or it opens a single-choice
 * dialog of two codes. Each branch casts activity to the type it expects, so the branch reached
 * must match the constructor that set kind.
 */
package app.listeners;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import com.google.android.gms.tasks.Task;
import com.melrezo.network.R;
import com.melrezo.network.presentation.hcp_type.ListOfHCPTypeDetailsActivity;
import com.melrezo.network.presentation.hcptypedetails.HCPTypeDetailsActivity;
import com.melrezo.network.presentation.invitedependent.InviteDependentActivity;
import com.melrezo.network.presentation.loginflow.EnterPhoneNumberActivity;
import com.melrezo.network.presentation.loginflow.LoginActivity;
import com.melrezo.network.presentation.serviceproviderdetails.ServiceProviderDetailsActivity;

import countrycode.EnterPhoneDialogListener;
import countrycode.LoginDialogListener;
import app.dialogs.ActivityDialogListener;
import app.dialogs.DialogHelper;
import app.splash.DialogConfirmListener;
import app.json.PreferenceStore;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

/**
 * One listener type serves six activities. The constructor fixes kind, and kind picks the branch.
 * Kinds 0, 1 and 5 are meant for task results in onComplete. Kinds 2, 3 and 4 are meant for menu clicks in
 * onMenuItemClick.
 */
public final class MultiActivityListener implements com.google.android.gms.tasks.OnCompleteListener, PopupMenu.OnMenuItemClickListener {
    /**
     * Set once by the constructor, from 0 to 5 in constructor order; both callbacks switch on it
     * to pick their branch.
     */
    public final int kind;
    /**
     * Held as Object so that one field can serve all six activity types; each branch casts it back
     * to its own type.
     */
    public final Object activity;

    @Override
    public final void onComplete(Task taskLocation) {
        Uri uri = null;

        switch (this.kind) {
            case 0:
                ListOfHCPTypeDetailsActivity listOfHCPTypeDetailsActivity = (ListOfHCPTypeDetailsActivity) this.activity;
                // currentLocation is only replaced when the task succeeded and a result exists. Otherwise
                // the previous value is kept.
                if (taskLocation.isSuccessful() && taskLocation.getResult() != null) {
                    // getResult is read only after the success check, because Task.getResult
                    // throws on a failed task.
                    Object lastLocation = taskLocation.getResult();
                    listOfHCPTypeDetailsActivity.setCurrentLocation((Location) lastLocation);
                    System.out.println("location");
                    System.out.println(listOfHCPTypeDetailsActivity.getCurrentLocation());
                } else {
                    System.out.println("getLastLocation:exception");
                }
                break;
            // Kind 1 and the default branch do the same work against different activities: take
            // the short link, put it in a plain-text SEND intent, and let the user pick the target
            // app through a chooser titled with the select string.
            case 1:
                HCPTypeDetailsActivity typeActivity = (HCPTypeDetailsActivity) this.activity;
                System.out.println(taskLocation.getResult());
                ShortDynamicLink result2 = (ShortDynamicLink) taskLocation.getResult();
                if (result2 != null) {
                    uri = result2.getShortLink();
                }
                // When the link result is null, uri is still null here, so String.valueOf turns it
                // into the text "null" and that text is shared.
                String appLink2 = String.valueOf(uri);
                Intent intent2 = new Intent();
                intent2.setAction("android.intent.action.SEND");
                intent2.setType("text/plain");
                intent2.putExtra("android.intent.extra.TEXT", appLink2);
                typeActivity.startActivity(Intent.createChooser(intent2, typeActivity.getString(R.string.select)));
                break;
            // Any kind other than 0 or 1 reaches this branch; kind 5 is the one whose activity
            // fits this cast.
            default:
                ServiceProviderDetailsActivity providerActivity = (ServiceProviderDetailsActivity) this.activity;
                System.out.println(taskLocation.getResult());
                ShortDynamicLink result = (ShortDynamicLink) taskLocation.getResult();
                if (result != null) {
                    uri = result.getShortLink();
                }
                String appLink = String.valueOf(uri);

                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", appLink);
                providerActivity.startActivity(Intent.createChooser(intent, providerActivity.getString(R.string.select)));
                break;
        }

    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (this.kind) {
            case 2:
                InviteDependentActivity inviteActivity = (InviteDependentActivity) this.activity;
                String inviteTitle = String.valueOf(item.getTitle());
                // The clicked item's title is compared with localized string resources, so the
                // menu titles must be built from those same resources to match.
                if (inviteTitle.equals(inviteActivity.getString(R.string.jordan))) {
                    ((EditText) inviteActivity.findViewById(R.id.countryCodeTextView)).setText("962");
                    ((ImageView) inviteActivity.findViewById(R.id.countryFlagImageView)).setImageResource(R.drawable.jordan_flag);
                } else if (inviteTitle.equals(inviteActivity.getString(R.string.palestine))) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(inviteActivity);
                    builder.setTitle(inviteActivity.getString(R.string.please_select_country_code));
                    // The preselected row is the index held in inviteActivity.count, while kinds 3
                    // and 4 always start at row 0. DialogHelper adds the ok button and shows the
                    // dialog.
                    builder.setSingleChoiceItems(new String[]{"970", "972"}, inviteActivity.count, new DialogConfirmListener(inviteActivity));
                    DialogHelper.showDialog(builder, inviteActivity.getString(R.string.ok1), ActivityDialogListener.INVITE_DEPENDENT);
                }
                // Returns true for every item, including titles that match neither country, so the
                // click always counts as handled.
                return true;

            case 3:
                EnterPhoneNumberActivity phoneActivity = (EnterPhoneNumberActivity) this.activity;
                String phoneTitle = String.valueOf(item.getTitle());
                if (phoneTitle.equals(phoneActivity.getString(R.string.jordan))) {
                    ((EditText) phoneActivity.findViewById(R.id.countryCodeTextView)).setText("962");
                    ((ImageView) phoneActivity.findViewById(R.id.countryFlagImageView)).setImageResource(R.drawable.jordan_flag);
                    // PreferenceStore.instance is created lazily, on first use, with this activity
                    // as its context; later calls reuse the same instance.
                    if (PreferenceStore.instance == null) {
                        PreferenceStore.instance = new PreferenceStore(phoneActivity, null);
                    }
                    PreferenceStore preferenceStore = PreferenceStore.instance;
                    // Only the jordan path writes the country key in this method.
                    preferenceStore.putString("country", "jordan");
                } else if (phoneTitle.equals(phoneActivity.getString(R.string.palestine))) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(phoneActivity);
                    builder.setTitle(phoneActivity.getString(R.string.please_select_country_code));
                    // Two EnterPhoneDialogListener instances are built, told apart by 0 and 1: one
                    // for the row pick and one for the positive button.
                    builder.setSingleChoiceItems(new String[]{"970", "972"}, 0, new EnterPhoneDialogListener(phoneActivity, 0));
                    builder.setPositiveButton(phoneActivity.getString(R.string.ok1), new EnterPhoneDialogListener(phoneActivity, 1));
                    builder.create().show();
                }
                return true;

            // Any kind other than 2 or 3 reaches this branch, and kind 4 is the one whose activity
            // fits this cast. The steps are the same as for kind 3, but use LoginDialogListener.
            default:
                LoginActivity loginActivity = (LoginActivity) this.activity;
                String loginTitle = String.valueOf(item.getTitle());
                if (loginTitle.equals(loginActivity.getString(R.string.jordan))) {
                    ((EditText) loginActivity.findViewById(R.id.countryCodeTextView)).setText("962");
                    ((ImageView) loginActivity.findViewById(R.id.countryFlagImageView)).setImageResource(R.drawable.jordan_flag);
                    if (PreferenceStore.instance == null) {
                        PreferenceStore.instance = new PreferenceStore(loginActivity, null);
                    }
                    PreferenceStore preferenceStore2 = PreferenceStore.instance;
                    preferenceStore2.putString("country", "jordan");
                } else if (loginTitle.equals(loginActivity.getString(R.string.palestine))) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(loginActivity);
                    builder.setTitle(loginActivity.getString(R.string.please_select_country_code));
                    builder.setSingleChoiceItems(new String[]{"970", "972"}, 0, new LoginDialogListener(loginActivity, 0));
                    builder.setPositiveButton(loginActivity.getString(R.string.ok1), new LoginDialogListener(loginActivity, 1));
                    builder.create().show();
                }
                return true;
        }
    }

    /**
     * Each constructor fixes kind from the activity type. The numbers must match the switch
     * branches in onComplete and onMenuItemClick.
     */
    public MultiActivityListener(ListOfHCPTypeDetailsActivity activity) {
        this.kind = 0;
        this.activity = activity;
    }

    public MultiActivityListener(HCPTypeDetailsActivity activity) {
        this.kind = 1;
        this.activity = activity;
    }

    public MultiActivityListener(InviteDependentActivity activity) {
        this.kind = 2;
        this.activity = activity;
    }

    public MultiActivityListener(EnterPhoneNumberActivity activity) {
        this.kind = 3;
        this.activity = activity;
    }

    public MultiActivityListener(LoginActivity activity) {
        this.kind = 4;
        this.activity = activity;
    }

    public MultiActivityListener(ServiceProviderDetailsActivity activity) {
        this.kind = 5;
        this.activity = activity;
    }
}
