/*
 * Shows one visit's claim from calviTixDetails, which the caller sets before showing the sheet;
 * status and bank fill formatted string resources and the files fill a list.
 */
package com.melrezo.network.presentation.cash_claim_history.calvitix_bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melrezo.network.R
import com.melrezo.network.domain.model.VisitCalviTixInfo
import uploads.UploadedFileAdapter

/** The cash claim of a visit: status, bank and its files (a file opens its link). */
class CalviTixDetailsBottomSheet : BottomSheetDialogFragment() {
    /**
     * The details live only in this field, not in the arguments, so a sheet the system recreates
     * starts with null and dismisses itself.
     */
    var calviTixDetails: VisitCalviTixInfo? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.calvitix_details_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val details = calviTixDetails ?: return dismiss()
        view.findViewById<TextView>(R.id.tvStatus).text = getString(R.string.title_label_status, details.status)
        view.findViewById<TextView>(R.id.tvBank).text = getString(R.string.title_label_bank, details.bank)
        // A null file list becomes empty, so the adapter always receives a list.
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = UploadedFileAdapter(details.uploadedFiles.orEmpty())
    }
}
