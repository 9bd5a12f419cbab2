/*
 * Picks documents for the claim. Four buttons share ChooseDocumentClickListener by index. Pick
 * results come back through this fragment's onActivityResult into one EasyImage instance, which
 * turns them into files for the DocumentAdapter.
 */
package com.melrezo.network.presentation.cash_claim.step3

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.melrezo.network.R
import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage
import pl.aprilapps.easyphotopicker.MediaFile
import pl.aprilapps.easyphotopicker.MediaSource
import presentation.claim.ChooseDocumentClickListener
import presentation.claim.DocumentAdapter

/** Camera, gallery or documents; the picked files go to listener, then the dialog closes. */
class ChooseDocumentDialog : DialogFragment(R.layout.choose_document_dialog) {
    /**
     * lateinit: it must be assigned before a pick completes, or addFiles throws.
     */
    lateinit var listener: DocumentAdapter

    /** One picker for the dialog's life: the camera's file is kept by the instance that opened it. */
    val easyImage: EasyImage by lazy { EasyImage.Builder(requireContext()).allowMultiple(true).build() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Indexes 0 to 3 follow the buttons in this order: close, camera, gallery, documents.
        view.findViewById<View>(R.id.btnClose).setOnClickListener(ChooseDocumentClickListener(this, 0))
        view.findViewById<View>(R.id.btnCamera).setOnClickListener(ChooseDocumentClickListener(this, 1))
        view.findViewById<View>(R.id.btnGallery).setOnClickListener(ChooseDocumentClickListener(this, 2))
        view.findViewById<View>(R.id.btnDocuments).setOnClickListener(ChooseDocumentClickListener(this, 3))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is handed to the picker, and only a completed pick reaches
        // onMediaFilesPicked.
        easyImage.handleActivityResult(requestCode, resultCode, data, requireActivity(), object : DefaultCallback() {
            override fun onMediaFilesPicked(imageFiles: Array<MediaFile>, source: MediaSource) {
                // allowMultiple can yield several files; all go to the adapter in one call before
                // the dialog closes.
                listener.addFiles(imageFiles.map { it.file })
                dismiss()
            }
        })
    }
}
