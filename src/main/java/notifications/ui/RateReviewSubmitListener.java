/*
 * Handles the submit button of the rating dialog. A zero star rating only shows a toast and keeps
 * the dialog open. Otherwise the notifications list is reset to page 1 and reloaded, then the
 * rating and review are sent through addRateReview with the values captured at construction, and
 * the dialog is dismissed.
 */
package notifications.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.melrezo.network.R;
import com.melrezo.network.models.Body;
import com.melrezo.network.models.LoginResponsePayload;
import com.melrezo.network.models.UserInfo;
import com.melrezo.network.presentation.notifications.NotificationsActivity;
import com.melrezo.network.presentation.notifications.NotificationsViewModel;

public final class RateReviewSubmitListener implements View.OnClickListener {
    public final Dialog dialog;
    public final NotificationsActivity activity;
    public final String seqId;
    public final String isElectronic;
    public final LoginResponsePayload loginPayload;
    public final Body body;
    public final String hcpId;
    public final String brnId;
    public final String hcpName;

    public RateReviewSubmitListener(Dialog dialog, NotificationsActivity activity, String seqId, String isElectronic, LoginResponsePayload loginPayload, Body body, String hcpId, String brnId, String hcpName) {
        this.dialog = dialog;
        this.activity = activity;
        this.seqId = seqId;
        this.isElectronic = isElectronic;
        this.loginPayload = loginPayload;
        this.body = body;
        this.hcpId = hcpId;
        this.brnId = brnId;
        this.hcpName = hcpName;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        NotificationsActivity activity = this.activity;
        // A rating of exactly 0.0 means no star was chosen.
        if (0.0F == ((RatingBar) dialog.findViewById(R.id.rateVisitRatingBar1)).getRating()) {
            Toast.makeText(activity, activity.getString(R.string.please_select_rating_star_first), Toast.LENGTH_LONG).show();
        } else {
            // The reload is requested before the review is sent, so the two calls to the view
            // model happen in that order.
            activity.getNotificationsAdapter().getItems().clear();
            RecyclerView.Adapter adapter = activity.getNotificationsAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            activity.isRefreshing = true;
            activity.isLoadingMore = false;
            activity.currentPage = 1;
            activity.getViewModel().loadNotifications(String.valueOf(activity.currentPage));
            // A null payload or null user info leaves name null, and String.valueOf then yields
            // the text "null", so the subscriber name sent is "null" rather than empty.
            String name = null;
            if (loginPayload != null) {
                UserInfo info = loginPayload.getUserInfo();
                if (info != null) {
                    name = info.getName();
                }
            }
            String subscriberName = String.valueOf(name);
            String insurerId = String.valueOf(body.getInsurerId());
            // The float rating is sent as text: 4 stars gives "4.0", and 3.5 stars gives "3.5".
            String rate = String.valueOf(((RatingBar) dialog.findViewById(R.id.rateVisitRatingBar1)).getRating());
            // The review may be an empty string; only the rating is checked.
            String review = ((EditText) dialog.findViewById(R.id.comment_edit_text)).getText().toString();
            NotificationsViewModel model = activity.getViewModel();
            model.addRateReview(seqId, isElectronic, subscriberName, insurerId, hcpId, brnId, hcpName, rate, review);
            // The dialog is dismissed only after the review call, so a failed rating check leaves
            // it open.
            dialog.dismiss();
        }
    }
}
