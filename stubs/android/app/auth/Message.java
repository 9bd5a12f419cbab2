// Stands in for MessageLiteOrBuilder of firebase-auth's shaded protobuf (firebase-auth is not served).
package app.auth;

public interface Message {
}
