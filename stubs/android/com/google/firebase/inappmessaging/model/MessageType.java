// Stands in for firebase-inappmessaging's MessageType (firebase-inappmessaging-display is not served).
package com.google.firebase.inappmessaging.model;

public enum MessageType {
    UNSUPPORTED,
    MODAL,
    IMAGE_ONLY,
    BANNER,
    CARD
}
