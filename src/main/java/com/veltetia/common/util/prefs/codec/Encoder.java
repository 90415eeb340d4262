package com.veltetia.common.util.prefs.codec;

/**
 * 编码器
 */

public interface Encoder {
    /**
     * PrefsStore.getObject applies this to stored bytes before deserializing them.
     */
    byte[] encode(byte[] data);
}
