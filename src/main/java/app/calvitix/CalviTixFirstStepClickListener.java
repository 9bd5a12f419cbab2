/*
 * Dispatches a click on the first claim step by the action code fixed at construction. 0 finishes
 * the host activity. 1 opens a document chooser, or an error message once the fragment already
 * lists four files. Any other value passes the fragment's file list to its view model.
 */
package app.calvitix;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.melrezo.network.R;
import com.melrezo.network.domain.model.UploadedFiles;
import com.melrezo.network.presentation.cash_claim.step1.CalviTixFirstStepFragment;
import com.melrezo.network.presentation.cash_claim.step1.CalviTixFirstStepViewModel;
import com.melrezo.network.presentation.cash_claim.step3.ChooseDocumentDialog;

import java.util.ArrayList;

public final class CalviTixFirstStepClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick; every value other than 0 and 1 falls to the default branch.
     */
    public final int action;
    public final CalviTixFirstStepFragment fragment;

    public CalviTixFirstStepClickListener(CalviTixFirstStepFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                // close the screen
                fragment.requireActivity().finish();
                return;
            }
            case 1: {
                // pick another document, at most four files
                CalviTixFirstStepFragment host = this.fragment;
                // The limit counts files already in the fragment's list: with three listed the
                // chooser opens, with four the error message shows instead.
                if (host.getListOfFiles().size() < 4) {
                    ChooseDocumentDialog dialog = new ChooseDocumentDialog();
                    // The fragment is set as the dialog's listener before the dialog is shown.
                    dialog.listener = host;
                    // The child fragment manager ties the dialog to this fragment rather than to
                    // the activity.
                    FragmentManager manager = host.getChildFragmentManager();
                    dialog.show(manager, "TAG");
                } else {
                    String message = host.getString(R.string.title_error_sorry_you_can_t_upload_more_than_4_files);
                    host.showMessageDialog(message);
                }
                return;
            }
            default: {
                // go on with the selected files
                CalviTixFirstStepFragment host = this.fragment;
                CalviTixFirstStepViewModel model = host.getViewModel();
                ArrayList<UploadedFiles> list = host.getListOfFiles();
                // The check runs in the view model's scope, so it outlives this click and ends
                // with the view model.
                model.onNextButtonClicked(list);
                return;
            }
        }
    }
}
