/*
 * Runs the inner codec, when set, and then ByteCoder with 0 on its output, in both encode and
 * decode.
 */
package com.veltetia.common.util.prefs.codec;

/**
 * 支持Codec嵌套的链式结构
 */

public class ChainCodec extends Codec {

    private Codec inner;

    @Override
    public byte[] encode(byte[] data) {
        return ByteCoder.encode(inner != null ? inner.encode(data) : data, 0);
    }

    @Override
    public byte[] decode(byte[] data) {
        return ByteCoder.decode(inner != null ? inner.decode(data) : data, 0);
    }
}
