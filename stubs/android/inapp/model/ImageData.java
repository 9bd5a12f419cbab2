// Stands in for firebase-inappmessaging's ImageData (firebase-inappmessaging-display is not served): the image
// address.
package inapp.model;

public class ImageData {
    public String imageUrl;
}
