// Stands in for EasyImage 3 (pl.aprilapps.easyphotopicker.EasyImage), which no registry here serves: opens the camera, the
// gallery or the document picker from a fragment, and in handleActivityResult hands the picked images back as MediaFiles
// (camera pictures are written to the app cache's "EasyImage" folder; gallery and document picks are copied there, with
// their own extension).
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Only camera, gallery and documents can be opened here; the library also has openChooser and
 * openCameraForVideo.
 */
public final class EasyImage {

    private static final int DOCUMENTS = 34961;
    private static final int GALLERY = 34962;
    private static final int CAMERA_IMAGE = 34964;

    private final Context context;
    private final boolean allowMultiple;
    private MediaFile lastCameraFile;

    private EasyImage(Context context, boolean allowMultiple) {
        this.context = context;
        this.allowMultiple = allowMultiple;
    }

    public void openCameraForImage(Fragment fragment) {
        try {
            File file = File.createTempFile("ei_" + System.currentTimeMillis(), ".jpg", folder());
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".easyphotopicker.fileprovider", file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                lastCameraFile = new MediaFile(uri, file);
                fragment.startActivityForResult(intent, CAMERA_IMAGE);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void openGallery(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        fragment.startActivityForResult(intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple), GALLERY);
    }

    public void openDocuments(Fragment fragment) {
        // any document: the claim screens upload PDF and Word files as well as pictures
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
        fragment.startActivityForResult(intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple), DOCUMENTS);
    }

    /** Results of other requests are left alone. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, Callbacks callbacks) {
        MediaSource source = requestCode == CAMERA_IMAGE ? MediaSource.CAMERA_IMAGE
                : requestCode == GALLERY ? MediaSource.GALLERY : requestCode == DOCUMENTS ? MediaSource.DOCUMENTS : null;
        if (source == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(source);
            return;
        }
        try {
            List<MediaFile> files = new ArrayList<>();
            if (source == MediaSource.CAMERA_IMAGE) {
                files.add(lastCameraFile);
            } else {
                ClipData clip = data.getClipData();
                for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
                    files.add(copy(activity, clip.getItemAt(i).getUri()));
                }
                if (clip == null) {
                    files.add(copy(activity, data.getData()));
                }
            }
            callbacks.onMediaFilesPicked(files.toArray(new MediaFile[0]), source);
        } catch (Exception e) {
            callbacks.onImagePickerError(e, source);
        }
    }

    private File folder() {
        File folder = new File(context.getCacheDir(), "EasyImage");
        folder.mkdirs();
        return folder;
    }

    /** The copy keeps the picked file's extension (from its name, else its type), so documents stay documents. */
    private MediaFile copy(Context activity, Uri uri) throws IOException {
        String name = String.valueOf(uri.getLastPathSegment()), type = activity.getContentResolver().getType(uri);
        String extension = name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.') + 1)
                : type != null && MimeTypeMap.getSingleton().hasMimeType(type) ? MimeTypeMap.getSingleton().getExtensionFromMimeType(type) : "jpg";
        File file = File.createTempFile("ei_" + System.currentTimeMillis(), "." + extension, folder());
        try (InputStream in = activity.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return new MediaFile(uri, file);
    }

    public interface Callbacks {
        void onImagePickerError(Throwable error, MediaSource source);

        void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source);

        void onCanceled(MediaSource source);
    }

    /**
     * Only allowMultiple can be set here; the library's Builder also takes a chooser title, a
     * folder name and a gallery-copy setting.
     */
    public static final class Builder {
        private final Context context;
        private boolean allowMultiple;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder allowMultiple(boolean allowMultiple) {
            this.allowMultiple = allowMultiple;
            return this;
        }

        public EasyImage build() {
            return new EasyImage(context, allowMultiple);
        }
    }
}
