/*
 * Copies the certificate id from AppConfig when the object is first loaded.
 */
package di

object APIs {
    /**
     * The raw certificate resource the HTTPS client trusts.
     */
    @JvmField
    val CERTIFICATE_ID = AppConfig.certificateResId
}
