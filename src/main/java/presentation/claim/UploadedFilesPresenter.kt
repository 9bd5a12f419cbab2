/*
 * onDeleteItemListener gets both the row index and the item; openUrl gets a ready URL string.
 */
package presentation.claim

import com.melrezo.network.domain.model.UploadedFiles

/** What a row of the claim's file list asks of its screen. */
interface UploadedFilesPresenter {
    fun onDeleteItemListener(position: Int, file: UploadedFiles)
    fun openUrl(url: String)
}
