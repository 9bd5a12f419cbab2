/*
 * Opens DetailsAndHistoryActivity when a home member row is tapped, choosing what to send by the
 * action code fixed at construction. Action 0 sends the payload's UserInfo flagged as subscriber
 * info. Every other action reads a row index from the clicked view's tag and sends that dependent
 * flagged as dependent info. All data is taken from the owning HomeMembersAdapter's payload and
 * context at click time.
 */
package adapters;

import android.content.Intent;
import android.view.View;

import com.melrezo.network.activities.DetailsAndHistoryActivity;
import com.melrezo.network.models.Dependent;
import com.melrezo.network.models.UserInfo;

public final class DetailsClickListener implements View.OnClickListener {

  public final int action;
  public final HomeMembersAdapter owner;

  @Override
  public final void onClick(View view) {
    switch(action) {
      // Although default is listed first, Java still matches cases 0 and 1 by value, so this
      // branch runs only for other codes and does the same as case 1.
      default:
        HomeMembersAdapter owner = this.owner;


        // The adapter must tag each row with a decimal index string: a null tag throws
        // NullPointerException, a non-numeric one throws NumberFormatException, and an index past
        // the dependents list fails in get.
        int index = Integer.parseInt(view.getTag().toString());

        Dependent dependent = owner.getHomeResponsePayload().getDependents().get(index);

        Intent intent = new Intent(owner.getContext(), DetailsAndHistoryActivity.class);
        intent.putExtra("obj", dependent);
        intent.putExtra("isSubscriberInfo", false);
        intent.putExtra("isDependentInfo", true);


        owner.getContext().startActivity(intent);
        break;
      case 1:
        owner = this.owner;


        index = Integer.parseInt(view.getTag().toString());

        dependent = owner.getHomeResponsePayload().getDependents().get(index);

        intent = new Intent(owner.getContext(), DetailsAndHistoryActivity.class);
        intent.putExtra("obj", dependent);
        intent.putExtra("isSubscriberInfo", false);
        intent.putExtra("isDependentInfo", true);

        owner.getContext().startActivity(intent);
        break;
      case 0:
        owner = this.owner;


        UserInfo userInfo = owner.getHomeResponsePayload().getUserInfo();

        intent = new Intent(owner.getContext(), DetailsAndHistoryActivity.class);
        intent.putExtra("obj", userInfo);
        intent.putExtra("isSubscriberInfo", true);
        intent.putExtra("isDependentInfo", false);

        owner.getContext().startActivity(intent);
        break;
    }
  }

  public DetailsClickListener(HomeMembersAdapter owner, int action) {
    this.action = action;
    this.owner = owner;
  }
}
