package com.veltetia.common.util.prefs.codec;

/**
 * 解码器
 */

public interface Decoder {
    /**
     * PrefsStore.putObject applies this to serialized bytes before storing them.
     */
    byte[] decode(byte[] data);
}
