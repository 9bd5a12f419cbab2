// Stands in for firebase-inappmessaging's Action (firebase-inappmessaging-display is not served): the button that
// triggers it.
package inapp.model;

public class MessageAction {
    public ActionButton button;
}
