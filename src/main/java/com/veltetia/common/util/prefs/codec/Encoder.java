/*
 * Transforms bytes before PrefsStore stores them, through a Codec in putObject.
 */
package com.veltetia.common.util.prefs.codec;

/**
 * 编码器
 */

public interface Encoder {
    byte[] encode(byte[] data);
}
