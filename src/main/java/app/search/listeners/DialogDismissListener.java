/*
 * Closes the dialog it was built with when a view is clicked, and for some kinds also notifies
 * subscribers on the default EventBus.
 */
package app.search.listeners;

import android.app.Dialog;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import events.EventMessage;

public final class DialogDismissListener implements View.OnClickListener
{
    public final int kind;
    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog, int kind)
    {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        // kinds 0 to 3 only dismiss; any other kind also posts an empty event message
        switch (kind)
        {
            case 0:
            case 1:
            case 2:
            case 3:
                dialog.dismiss();
                return;
            default:
                // Dismissing first means the dialog is already closed when subscribers get the
                // message.
                dialog.dismiss();
                EventBus.getDefault().post(new EventMessage(""));
                return;
        }
    }

}
