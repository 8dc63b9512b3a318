package com.cydavio.library.utils.imageloader.core.process;

import android.graphics.Bitmap;

/** 解码的图片上进行一些操作,返回处理过的图片. */
public interface BitmapProcessor {

	  /**
     * Process bitmap image
     *
     * @param bitmap 非空的位图，可以执行任何图像处理
     * @return 返回一个处理过的位图
     */
    Bitmap process(Bitmap bitmap);
}
