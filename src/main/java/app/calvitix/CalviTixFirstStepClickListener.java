package app.calvitix;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.melrezo.network.R;
import com.melrezo.network.domain.model.UploadedFiles;
import com.melrezo.network.presentation.cash_claim.step1.CalviTixFirstStepFragment;
import com.melrezo.network.presentation.cash_claim.step1.CalviTixFirstStepViewModel;
import com.melrezo.network.presentation.cash_claim.step3.ChooseDocumentDialog;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Objects;

/**
 * One listener class serves three buttons of the first claim step, chosen by action. 0 closes, 1
 * adds a document, and any other value submits.
 */
public final class CalviTixFirstStepClickListener implements View.OnClickListener {
    public final int action;
    public final CalviTixFirstStepFragment fragment;

    public CalviTixFirstStepClickListener(CalviTixFirstStepFragment f, int i) {
        this.action = i;
        this.fragment = f;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                // close the screen
                Fragment host = this.fragment;
                Intrinsics.checkNotNullParameter(host, "this$0");
                host.requireActivity().finish();
                return;
            }
            case 1: {
                // pick another document, at most four files
                CalviTixFirstStepFragment host = this.fragment;
                Intrinsics.checkNotNullParameter(host, "this$0");
                // The dialog opens only while 0 to 3 files are attached. At 4 or more, the user
                // gets the error message instead.
                if (host.getListOfFiles().size() < 4) {
                    ChooseDocumentDialog dialog = new ChooseDocumentDialog();
                    // The fragment receives the document picked in the dialog.
                    dialog.listener = host;
                    FragmentManager manager = host.getChildFragmentManager();
                    // The dialog goes through the child fragment manager, so it is tied to this
                    // fragment rather than to the activity.
                    dialog.show(manager, "TAG");
                } else {
                    String message = host.getString(R.string.title_error_sorry_you_can_t_upload_more_than_4_files);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.title\u2026upload_more_than_4_files)");
                    host.showMessageDialog(message);
                }
                return;
            }
            default: {
                // go on with the selected files
                CalviTixFirstStepFragment host = this.fragment;
                Intrinsics.checkNotNullParameter(host, "this$0");
                CalviTixFirstStepViewModel model = host.getViewModel();
                ArrayList<UploadedFiles> list = host.getListOfFiles();
                Objects.requireNonNull(model);
                Intrinsics.checkNotNullParameter(list, "listOfFiles");
                // The check runs in the view model's scope, so it outlives this click and ends
                // with the view model.
                model.onNextButtonClicked(list);
                return;
            }
        }
    }
}
