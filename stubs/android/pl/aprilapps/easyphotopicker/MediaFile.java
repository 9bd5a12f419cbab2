// Stands in for EasyImage 3's MediaFile (pl.aprilapps.easyphotopicker, served by no registry here): a picked image, its
// uri and the local file that holds it.
package pl.aprilapps.easyphotopicker;

import android.net.Uri;

import java.io.File;

public final class MediaFile {

    private final Uri uri;
    private final File file;

    public MediaFile(Uri uri, File file) {
        this.uri = uri;
        this.file = file;
    }

    public Uri getUri() {
        return uri;
    }

    public File getFile() {
        return file;
    }
}
