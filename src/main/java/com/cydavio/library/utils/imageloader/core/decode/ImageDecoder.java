package com.cydavio.library.utils.imageloader.core.decode;

import android.graphics.Bitmap;

import java.io.IOException;

/** 解码的图片在内存中 */
public interface ImageDecoder {
    /**
     * 解码的图片的输入流到位图
     *
     * @return 完成的bitmap, 可能是空的.
     */
    Bitmap decode(ImageDecodingInfo imageDecodingInfo) throws IOException;
}
