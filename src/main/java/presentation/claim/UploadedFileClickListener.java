/*
 * Forwards a tap on an uploaded-file row to the adapter's presenter as a delete request.
 */
package presentation.claim;

import android.view.View;

import com.melrezo.network.domain.model.UploadedFiles;

import kotlin.jvm.internal.Intrinsics;

public  final class UploadedFileClickListener implements View.OnClickListener{
    public final UploadedFilesAdapter adapter;
    public final int position;
    public final UploadedFiles uploadedFile;

    @Override
    public final void onClick(View view) {
        // Position and file are fixed when the listener is built, so they reflect the row as it
        // was bound.
        adapter.presenter.onDeleteItemListener(position, uploadedFile);
    }

    public UploadedFileClickListener(UploadedFilesAdapter adapter, int position,
                               UploadedFiles uploadedFile) {
        this.adapter = adapter;
        this.position = position;
        this.uploadedFile = uploadedFile;
    }
}
