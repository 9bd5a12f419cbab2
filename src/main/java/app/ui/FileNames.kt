/*
 * Shortens long file names for display and keeps the extension.
 */
package app.ui

import java.io.File

/**
 * The file's name cut to maxLength characters, the extension kept (as UiHelpers.truncateFileName).
 */
fun File.truncateFileName(maxLength: Int = 20): String {
    if (name.length <= maxLength) return name
    val extension = name.substringAfterLast('.')
    // With maxLength 20 and extension pdf, 16 base characters remain: 16 + 1 + 3 = 20.
    return name.substringBeforeLast('.').take(maxLength - extension.length - 1) + "." + extension
}
