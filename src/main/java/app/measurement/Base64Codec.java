/*
 * Static helpers that turn each byte into two hex digits and back again. The two directions
 * round-trip, e.g. {0x0A, -1} becomes "0aff" and back.
 */
package app.measurement;

/**
 * Hex text for the AES helpers in CommonUtils2 and SecureRandomBytes: lower-case out, either case
 * in; text that is not hex decodes to an empty array.
 */
public final class Base64Codec {

    public static String encode(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The & 0xF masks undo sign extension: byte -1 shifted right is still -1, and masked
            // it is 15, giving "ff".
            builder.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return builder.toString();
    }

    public static byte[] decode(String text) {
        // An odd length such as "abc" cannot pair into bytes, so null or odd input yields an empty
        // array.
        if (text == null || text.length() % 2 != 0) {
            return new byte[0];
        }
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(text.charAt(2 * i), 16);
            int low = Character.digit(text.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                return new byte[0];
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }
}
