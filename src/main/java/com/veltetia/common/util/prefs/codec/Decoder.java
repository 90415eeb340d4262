/*
 * Reverses an Encoder's byte transform; Codec combines both for PrefsStore.
 */
package com.veltetia.common.util.prefs.codec;

/**
 * 解码器
 */

public interface Decoder {
    byte[] decode(byte[] data);
}
