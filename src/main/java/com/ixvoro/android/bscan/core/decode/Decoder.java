package com.ixvoro.android.bscan.core.decode;

/**
 * Implementations take a single luminance plane of width by height bytes and return a
 * DecodeResult.
 */
public interface Decoder {


    /**
     * 解码
     *
     * @param data   Y数据
     * @param width  数据宽
     * @param height 数据高
     * @return 解析结果
     */
    DecodeResult decode(byte[] data, int width, int height);

}
