// Stands in for EasyImage 3's MediaSource: where the picked images came from.
package pl.aprilapps.easyphotopicker;

/**
 * Lacks the library's CAMERA_VIDEO and CHOOSER values.
 */
public enum MediaSource {
    GALLERY, DOCUMENTS, CAMERA_IMAGE
}
