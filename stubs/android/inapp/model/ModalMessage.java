// Stands in for firebase-inappmessaging's ModalMessage (firebase-inappmessaging-display is not served): image, title,
// body, one action and a background colour.
package inapp.model;

/**
 * Public mutable fields here; the library's ModalMessage extends InAppMessage and offers these
 * parts only through getters.
 */
public class ModalMessage extends MessageListener {
    public ImageData imageData;
    public Text title;
    public Text body;
    public MessageAction action;
    public String backgroundHexColor;
}
