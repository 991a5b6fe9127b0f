package es.bralera.succesions.zip;

import java.util.Base64;

/**
 * Base64 text of a byte array, in one line.
 */
public final class Base64Encoder {

    private Base64Encoder() {
    }

    public static String encode(byte[] data) {
        // Uses the standard alphabet with padding and no line breaks. Null data throws.
        return Base64.getEncoder().encodeToString(data);
    }
}
