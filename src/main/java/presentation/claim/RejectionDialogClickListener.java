package presentation.claim;

import android.content.Intent;
import android.view.View;

import com.melrezo.network.presentation.cash_claim.CalviTixActivity;
import com.melrezo.network.presentation.cash_claim.step3.CalviTixRejectionDialog;

import events.EventMessage;

public  final class RejectionDialogClickListener implements View.OnClickListener{
   public final int kind;
    public final CalviTixRejectionDialog dialog;

    @Override
    public final void onClick(View view) {
        // kind 0 reopens CalviTixActivity for this claim. Any other value dismisses the dialog
        // and posts an empty EventMessage.
        switch (kind) {
            case 0: {
                CalviTixRejectionDialog rejectionDialog = this.dialog;

                Intent intent = new Intent(rejectionDialog.requireContext(), CalviTixActivity.class);
                // The claim id travels under the extra key "CalviTixId".
                intent.putExtra("CalviTixId", rejectionDialog.extraInfo);
                rejectionDialog.startActivity(intent);
                rejectionDialog.dismiss();
                return;
            }
            default: {
                dialog.dismiss();
                // The event is posted only after the dialog call, on the default bus.
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(""));
                return;
            }
        }
    }

    /**
     * kind selects the onClick branch: 0 means retry the claim, anything else means close.
     */
    public RejectionDialogClickListener(CalviTixRejectionDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }
}
