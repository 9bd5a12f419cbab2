// Stands in for firebase-inappmessaging's InAppMessage (firebase-inappmessaging-display is not served): a message of
// some type.
package inapp.model;

import com.google.firebase.inappmessaging.model.MessageType;

public class MessageListener {
    public MessageType messageType;
}
