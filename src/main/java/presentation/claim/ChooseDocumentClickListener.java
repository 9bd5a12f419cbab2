package presentation.claim;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.melrezo.network.presentation.cash_claim.step3.ChooseDocumentDialog;

import java.io.File;
import java.util.List;
import java.util.Objects;

import pl.aprilapps.easyphotopicker.MediaFile;

import imagepicker.ImagePicker;

import runtime.Intrinsics;

public  final class ChooseDocumentClickListener implements View.OnClickListener{
  public final int kind;
    public final ChooseDocumentDialog dialog;

    @Override
    public final void onClick(View view) {
        try {
            // kind 0 closes the dialog, 1 captures with the camera and 2 picks from the gallery. 3
            // and any other value open the document picker.
            switch (kind) {
                case 0: {
                    DialogFragment dialogFragment = this.dialog;
                    int code = ChooseDocumentDialog.DEFAULT_CODE;
                    Intrinsics.j(dialogFragment, "this$0");

                    dialogFragment.F0();
                    return;
                }
                case 1: {
                    ChooseDocumentDialog documentDialog = this.dialog;
                    int code = ChooseDocumentDialog.DEFAULT_CODE;
                    Intrinsics.j(documentDialog, "this$0");

                    ImagePicker picker = documentDialog.getEasyImage();
                    Objects.requireNonNull(picker);
                    // The picker is reset before every capture or pick, so earlier state does not
                    // leak into this one.
                    picker.reset();
                    ImagePicker.PickerTarget target = picker.pickerFor(documentDialog);
                    // When no target exists for this dialog, the click does nothing.
                    if (target != null) {
                        Context context = picker.context;
                        Intrinsics.j(context, "context");
                        // Captures go into an "EasyImage" folder under the app cache. The folder
                        // is created on first use.
                        File dir = new File(context.getCacheDir(), "EasyImage");
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }

                        File file =
                                File.createTempFile("ei_" + System.currentTimeMillis(), ".jpg", dir);
                        Intrinsics.i(file, "file");
                        Context appContext = context.getApplicationContext();
                        Intrinsics.i(appContext, "context.applicationContext");
                        // The authority is the package name plus ".easyphotopicker.fileprovider".
                        // It must match the FileProvider declared by the app, or no uri is
                        // returned.
                        Uri uri = FileProvider.a(context,
                                appContext.getPackageName() + ".easyphotopicker.fileprovider").b(file);
                        Intrinsics.i(uri, "FileProvider.getUriForFi\u2026context, authority, file)");
                        // The media file is stored on the picker before launch, so the result
                        // handler can find the output uri.
                        picker.mediaFile = new MediaFile(uri, file);
                        picker.commitCapture();

                        // The launching context is looked up in order: the target's own context,
                        // then the support fragment, then the framework fragment's activity.
                        Context targetContext = target.context;
                        ComponentName started = null;
                        if (targetContext == null) {
                            Fragment fragment = target.fragment;
                            if (fragment != null) {
                                targetContext = fragment.B();
                            } else {
                                targetContext = null;
                            }
                        }

                        if (targetContext == null) {
                            android.app.Fragment frameworkFragment = target.frameworkFragment;
                            if (frameworkFragment != null) {
                                targetContext = frameworkFragment.getActivity();
                            } else {
                                targetContext = null;
                            }
                        }

                        Intrinsics.f(targetContext);
                        MediaFile mediaFile = picker.mediaFile;
                        Intrinsics.f(mediaFile);
                        Uri fileUri = mediaFile.a;
                        Intrinsics.j(fileUri, "fileUri");
                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        try {
                            // "output" is the extra where the camera app writes the full-size
                            // image.
                            intent.putExtra("output", fileUri);
                            List<ResolveInfo> activities =
                                    targetContext.getPackageManager().queryIntentActivities(intent, 65536);
                            Intrinsics.i(activities, "context.packageManager.q\u2026nager.MATCH_DEFAULT_ONLY)");
                            for (ResolveInfo info : activities) {
                                // Flag 3 grants both read and write on the uri to every matching
                                // camera app.
                                targetContext.grantUriPermission(info.activityInfo.packageName,
                                        fileUri, 3);
                            }
                        } catch (Exception e) {
                            // A failed grant is only logged. The launch is still attempted.
                            e.printStackTrace();
                        }

                        // resolveActivity returns null when no app can take pictures. In that case
                        // nothing starts and the picker is reset.
                        ComponentName resolved = intent.resolveActivity(picker.context.getPackageManager());
                        if (resolved != null) {
                            // 34964 marks the result as a camera capture. 34962 below marks a
                            // gallery pick.
                            target.startForResult(intent, 34964);
                            started = resolved;
                        }

                        if (started == null) {
                            picker.reset();
                        }
                    }
                    return;
                }
                case 2: {
                    ChooseDocumentDialog documentDialog = this.dialog;
                    int code = ChooseDocumentDialog.DEFAULT_CODE;
                    Intrinsics.j(documentDialog, "this$0");

                    ImagePicker picker = documentDialog.getEasyImage();
                    Objects.requireNonNull(picker);
                    picker.reset();
                    ImagePicker.PickerTarget target = picker.pickerFor(documentDialog);
                    if (target != null) {
                        boolean allowMultiple = picker.allowMultiple;
                        Intent intent = new Intent("android.intent.action.PICK",
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // Multiple selection follows the picker's own allowMultiple setting.
                        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", allowMultiple);
                        target.startForResult(intent, 34962);
                    }
                    return;
                }
                case 3: {
                    ChooseDocumentDialog documentDialog = this.dialog;
                    int code = ChooseDocumentDialog.DEFAULT_CODE;
                    Intrinsics.j(documentDialog, "this$0");

                    documentDialog.getEasyImage().openDocumentPicker(documentDialog);
                    return;
                }
                default: {
                    ChooseDocumentDialog documentDialog = this.dialog;
                    int code = ChooseDocumentDialog.DEFAULT_CODE;
                    Intrinsics.j(documentDialog, "this$0");

                    documentDialog.getEasyImage().openDocumentPicker(documentDialog);
                    return;
                }
            }
        } catch (Throwable thrown) {
            // Lets checked exceptions leave onClick, which cannot declare them.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * i selects the onClick branch.
     */
    public ChooseDocumentClickListener(ChooseDocumentDialog dialog, int i) {
        this.kind = i;
        this.dialog = dialog;
    }

    // rethrows checked exceptions (e.g. from createTempFile) without declaring them
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
