package com.veltetia.common.util.prefs.codec;

/**
 * 编码器
 */

public abstract class Codec implements Encoder, Decoder {
}
