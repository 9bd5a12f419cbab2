/*
 * Opens VisitDetailsActivity from a notification dialog. The constructor values and fields read
 * from Body are copied into intent extras, isFromNotification is set to true and clickAction to an
 * empty string, then the activity starts and the dialog is dismissed.
 */
package notifications.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.melrezo.network.models.Body;
import com.melrezo.network.presentation.notifications.NotificationsActivity;
import com.melrezo.network.presentation.visitdetails.VisitDetailsActivity;

public final class VisitDetailsOpenListener implements View.OnClickListener {
    public final NotificationsActivity activity;
    public final String messageBody;
    public final String titleContent;
    public final String isElectronic;
    public final Dialog dialog;
    public final String subscriberId;
    public final Body body;
    public final String seqId;
    public final String parentHcpId;
    public final String hcpId;
    public final String brnId;
    public final String hcpName;
    public final boolean showRate;

    public VisitDetailsOpenListener(NotificationsActivity activity, String subscriberId, Body body, String seqId, String parentHcpId, String hcpId, String brnId, String hcpName, boolean showRate, String messageBody, String titleContent, String isElectronic, Dialog dialog) {
        this.activity = activity;
        this.subscriberId = subscriberId;
        this.body = body;
        this.seqId = seqId;
        this.parentHcpId = parentHcpId;
        this.hcpId = hcpId;
        this.brnId = brnId;
        this.hcpName = hcpName;
        this.showRate = showRate;
        this.messageBody = messageBody;
        this.titleContent = titleContent;
        this.isElectronic = isElectronic;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The extra keys are string literals, so renaming one here breaks its pairing with the
        // code that reads it.
        Intent intent = new Intent(activity, VisitDetailsActivity.class);
        intent.putExtra("SubscriberId", subscriberId);
        // Body is read at click time, so the icon, insurer id and visit owner reflect its state
        // when the click happens, not when the listener was built.
        intent.putExtra("VisitOwnerNId", body.getVisitOwnerNId());
        intent.putExtra("seqId", seqId);
        intent.putExtra("PARENT_HCP_ID", parentHcpId);
        intent.putExtra("HCP_ID", hcpId);
        intent.putExtra("BRN_ID", brnId);
        intent.putExtra("HCPName", hcpName);
        intent.putExtra("ShowRate", showRate);
        intent.putExtra("messageBody", messageBody);
        intent.putExtra("titleContent", titleContent);
        intent.putExtra("clickAction", "");
        intent.putExtra("isFromNotification", true);
        intent.putExtra("isElectronic", isElectronic);
        intent.putExtra("Icon", body.getIcon());
        intent.putExtra("InsurerId", body.getInsurerId());
        activity.startActivity(intent);
        // Dismissing after startActivity closes the dialog once the visit details screen has been
        // requested.
        dialog.dismiss();
    }
}
