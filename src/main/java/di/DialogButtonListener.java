/*
 * Stores activity and kind in public final fields; a click on any button, whatever which is,
 * dismisses the dialog.
 */
package di;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Button handler of the alerts that UiHelpers shows for an activity; each kind closes the alert.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {

    public final Activity activity;
    public final int kind;

    public DialogButtonListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The activity is left as it is; only the dialog closes.
        dialog.dismiss();
    }
}
