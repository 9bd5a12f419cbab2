/*
 * Handles a tap on one option of a ChooseDocumentDialog, with the kind fixed at construction
 * deciding the action: close the dialog, or ask the dialog's EasyImage instance to open the
 * camera, the gallery or the document picker, passing the dialog as the caller. Any throwable
 * raised while doing so leaves onClick unchanged and unwrapped.
 */
package presentation.claim;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.melrezo.network.presentation.cash_claim.step3.ChooseDocumentDialog;

import java.io.File;
import java.util.List;
import java.util.Objects;

import pl.aprilapps.easyphotopicker.MediaFile;

public  final class ChooseDocumentClickListener implements View.OnClickListener{
  /**
   * 0 dismisses, 1 opens the camera, 2 the gallery, and 3 or any other value the documents.
   */
  public final int kind;
    public final ChooseDocumentDialog dialog;

    @Override
    public final void onClick(View view) {
        try {
            switch (kind) {
                case 0: {
                    dialog.dismiss();
                    return;
                }
                case 1: {
                    ChooseDocumentDialog documentDialog = this.dialog;

                    // The camera writes into an "EasyImage" folder under the app cache; the picture
                    // comes back to the dialog's onActivityResult.
                    documentDialog.getEasyImage().openCameraForImage(documentDialog);
                    return;
                }
                case 2: {
                    ChooseDocumentDialog documentDialog = this.dialog;

                    documentDialog.getEasyImage().openGallery(documentDialog);
                    return;
                }
                case 3: {
                    ChooseDocumentDialog documentDialog = this.dialog;

                    documentDialog.getEasyImage().openDocuments(documentDialog);
                    return;
                }
                // Values outside 0 to 3 fall back to the document picker, the same as 3.
                default: {
                    ChooseDocumentDialog documentDialog = this.dialog;

                    documentDialog.getEasyImage().openDocuments(documentDialog);
                    return;
                }
            }
        } catch (Throwable thrown) {
            // rethrowUnchecked always throws, so this throw never runs; it only tells the compiler
            // the method ends here.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * kind selects the onClick branch.
     */
    public ChooseDocumentClickListener(ChooseDocumentDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    // rethrows checked exceptions (e.g. from createTempFile) without declaring them
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is,
        // checked or not.
        throw (T) thrown;
    }
}
