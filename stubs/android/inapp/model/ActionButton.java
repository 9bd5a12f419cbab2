// Stands in for firebase-inappmessaging's Button (firebase-inappmessaging-display is not served): its text and
// background colour.
package inapp.model;

public class ActionButton {
    public Text text;
    public String buttonHexColor;
}
