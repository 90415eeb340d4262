/*
 * A thin wrapper over android.util.Base64, used in the preference codec chain; decode throws
 * IllegalArgumentException on input that is not valid Base64.
 */
package com.veltetia.common.util.prefs.codec;

import android.util.Base64;

/**
 * A reversible byte format used by ChainCodec: encode writes the bytes as Base64 with the given
 * android.util.Base64 flags, and decode with the same flags gives the original bytes back.
 */
public class ByteCoder {

    public static byte[] encode(byte[] data, int flags) {
        return Base64.encode(data, flags);
    }

    public static byte[] decode(byte[] data, int flags) {
        return Base64.decode(data, flags);
    }
}
