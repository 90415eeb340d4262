/*
 * Encodes bytes as single-line Base64 text, because NO_WRAP inserts no newlines; toBytes decodes a
 * char array with the same flag.
 */
package com.veltetia.common.util.prefs.codec;

import android.util.Base64;

/**
 * Turns stored bytes into text that a preference can hold, and back, without loss (Base64).
 */
public class TextCoder {

    public static String toText(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] toBytes(char[] text) {
        return Base64.decode(new String(text), Base64.NO_WRAP);
    }
}
