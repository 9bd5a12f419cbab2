/*
 * A single callback; implementers receive all picked files in one list.
 */
package presentation.claim

import java.io.File

/** Receives the files picked in ChooseDocumentDialog. */
interface DocumentAdapter {
    fun addFiles(files: List<File>)
}
