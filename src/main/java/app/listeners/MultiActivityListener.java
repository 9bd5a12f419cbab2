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
    public final int kind;
    public final Object activity;

    @Override
    public final void onComplete(Task taskLocation) {
        Uri uri = null;

        // Kind 0 is the location activity and kind 1 the HCP type details activity. Any other kind
        // falls through to the default branch, which casts activity to
        // ServiceProviderDetailsActivity.
        int i = this.kind;

        switch (i) {
            case 0:
                ListOfHCPTypeDetailsActivity listOfHCPTypeDetailsActivity = (ListOfHCPTypeDetailsActivity) this.activity;
                // currentLocation is only replaced when the task succeeded and a result exists. Otherwise
                // the previous value is kept.
                if (taskLocation.isSuccessful() && taskLocation.getResult() != null) {
                    Object lastLocation = taskLocation.getResult();
                    listOfHCPTypeDetailsActivity.setCurrentLocation((Location) lastLocation);
                    System.out.println((Object) "location");
                    System.out.println(listOfHCPTypeDetailsActivity.getCurrentLocation());
                } else {
                    System.out.println((Object) "getLastLocation:exception");
                }
                break;
            case 1:
                HCPTypeDetailsActivity this$02 = (HCPTypeDetailsActivity) this.activity;
                System.out.println((Object) taskLocation.getResult());
                ShortDynamicLink result2 = (ShortDynamicLink) taskLocation.getResult();
                // With no result, uri stays null, and String.valueOf shares the text "null".
                if (result2 != null) {
                    uri = result2.getShortLink();
                }
                String appLink2 = String.valueOf(uri);
                Intent intent2 = new Intent();
                intent2.setAction("android.intent.action.SEND");
                intent2.setType("text/plain");
                intent2.putExtra("android.intent.extra.TEXT", appLink2);
                // Shows a chooser titled with R.string.select, so the user picks which app
                // receives the link.
                this$02.startActivity(Intent.createChooser(intent2, this$02.getString(R.string.select)));
                break;
            default:
                ServiceProviderDetailsActivity this$0 = (ServiceProviderDetailsActivity) this.activity;
                System.out.println((Object) taskLocation.getResult());
                ShortDynamicLink result = (ShortDynamicLink) taskLocation.getResult();
                if (result != null) {
                    uri = result.getShortLink();
                }
                String appLink = String.valueOf(uri);

                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", appLink);
                this$0.startActivity(Intent.createChooser(intent, this$0.getString(R.string.select)));
                break;
        }

    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Kind 2 is invite-dependent, kind 3 is enter-phone, and every other kind is treated as
        // the login activity.
        int i = this.kind;
        switch (i) {
            case 2:
                InviteDependentActivity this$03 = (InviteDependentActivity) this.activity;
                int itemId3 = item.getItemId();
                String a3 = String.valueOf(item.getTitle());
                // Items are matched by their localized title, not by id. A menu title must equal
                // R.string.jordan or R.string.palestine exactly to have any effect.
                if (a3.equals(this$03.getString(R.string.jordan))) {
                    ((EditText) this$03.findViewById(R.id.countryCodeTextView)).setText("962");
                    ((ImageView) this$03.findViewById(R.id.countryFlagImageView)).setImageResource(R.drawable.jordan_flag);
                } else if (a3.equals(this$03.getString(R.string.palestine))) {
                    // Palestine has two codes, 970 and 972, so the user picks one in a dialog
                    // instead of having a code set directly.
                    AlertDialog.Builder aVar3 = new AlertDialog.Builder(this$03);
                    aVar3.setTitle(this$03.getString(R.string.please_select_country_code));
                    aVar3.setSingleChoiceItems(new String[]{"970", "972"}, this$03.count, new DialogConfirmListener(this$03));
                    // This kind shows the dialog through DialogHelper, tagged INVITE_DEPENDENT.
                    // Kinds 3 and 4 instead add the OK button themselves and show the dialog
                    // directly.
                    DialogHelper.showDialog(aVar3, this$03.getString(R.string.ok1), ActivityDialogListener.INVITE_DEPENDENT);
                }
                // The click is always consumed, even when the title matches neither country.
                return true;

            case 3:
                EnterPhoneNumberActivity this$0 = (EnterPhoneNumberActivity) this.activity;
                int itemId = item.getItemId();
                String a = String.valueOf(item.getTitle());
                if (a.equals(this$0.getString(R.string.jordan))) {
                    ((EditText) this$0.findViewById(R.id.countryCodeTextView)).setText("962");
                    ((ImageView) this$0.findViewById(R.id.countryFlagImageView)).setImageResource(R.drawable.jordan_flag);
                    // Creates the shared PreferenceStore on first use, with this activity as its
                    // context. Later calls reuse that instance.
                    if (PreferenceStore.instance == null) {
                        PreferenceStore.instance = new PreferenceStore(this$0, null);
                    }
                    PreferenceStore preferenceStore = PreferenceStore.instance;
                    // Unlike kind 2, the login flows also persist the chosen country.
                    preferenceStore.putString("country", "jordan");
                } else if (a.equals(this$0.getString(R.string.palestine))) {
                    AlertDialog.Builder aVar = new AlertDialog.Builder(this$0);
                    aVar.setTitle(this$0.getString(R.string.please_select_country_code));
                    aVar.setSingleChoiceItems(new String[]{"970", "972"}, 0, new EnterPhoneDialogListener(this$0, 0));
                    aVar.setPositiveButton(this$0.getString(R.string.ok1), new EnterPhoneDialogListener(this$0, 1));
                    aVar.create().show();
                }
                return true;

            default:
                LoginActivity this$02 = (LoginActivity) this.activity;
                int itemId2 = item.getItemId();
                String a2 = String.valueOf(item.getTitle());
                if (a2.equals(this$02.getString(R.string.jordan))) {
                    ((EditText) this$02.findViewById(R.id.countryCodeTextView)).setText("962");
                    ((ImageView) this$02.findViewById(R.id.countryFlagImageView)).setImageResource(R.drawable.jordan_flag);
                    if (PreferenceStore.instance == null) {
                        PreferenceStore.instance = new PreferenceStore(this$02, null);
                    }
                    PreferenceStore preferenceStore2 = PreferenceStore.instance;
                    preferenceStore2.putString("country", "jordan");
                } else if (a2.equals(this$02.getString(R.string.palestine))) {
                    AlertDialog.Builder aVar2 = new AlertDialog.Builder(this$02);
                    aVar2.setTitle(this$02.getString(R.string.please_select_country_code));
                    aVar2.setSingleChoiceItems(new String[]{"970", "972"}, 0, new LoginDialogListener(this$02, 0));
                    aVar2.setPositiveButton(this$02.getString(R.string.ok1), new LoginDialogListener(this$02, 1));
                    aVar2.create().show();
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
