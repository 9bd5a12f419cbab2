// Stands in for EasyImage 3's DefaultCallback: EasyImage.Callbacks whose error and cancel callbacks do nothing.
package pl.aprilapps.easyphotopicker;

public abstract class DefaultCallback implements EasyImage.Callbacks {

    @Override
    public void onImagePickerError(Throwable error, MediaSource source) {
    }

    @Override
    public void onCanceled(MediaSource source) {
    }
}
